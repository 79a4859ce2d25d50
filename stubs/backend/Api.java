/*
 * The route handlers and in-memory state of the stand-in back end (see BackendServer). For
 * running and testing the app here only.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import backend.BackendServer.Raw;
import backend.BackendServer.Req;

final class Api {

    /** A refusal answered as BaseResult{code, message} with HTTP 200, as the app expects. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Code {
        final String value;
        final long expires;
        int tries;

        Code(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String MOBILE = "^1[3-9]\\d{9}$";
    private static final int LOGIN = 1, DELETE = 10;

    private final SecureRandom rnd = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() * 1000L);
    private final Supplier<String> base;
    private final Path media;
    private final JsonObject seed;
    private final String ossSecret;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> visitorByDevice = new HashMap<>();
    private final Set<String> visitors = new HashSet<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Code> captchas = new HashMap<>();
    private final Map<String, Code> logoutTokens = new HashMap<>();
    private final Map<String, JsonObject> catalogues = new LinkedHashMap<>();
    private final Map<String, JsonObject> resources = new LinkedHashMap<>();
    private final List<JsonObject> collections = new ArrayList<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    Api(Path seedFile, Path media, Supplier<String> base) throws IOException {
        this.base = base;
        this.media = media;
        this.seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        this.ossSecret = hex(8);
        for (JsonElement e : arr(seed, "users")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject u = newUser(str(s, "id"), str(s, "mobile"));
            for (Map.Entry<String, JsonElement> f : s.entrySet()) u.add(f.getKey(), f.getValue());
            users.put(str(u, "id"), u);
        }
        for (JsonElement e : arr(seed, "catalogues")) catalogues.put(str(e.getAsJsonObject(), "styleCode"), e.getAsJsonObject());
        for (JsonElement e : arr(seed, "resources")) resources.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : arr(seed, "collections")) {
            JsonObject c = e.getAsJsonObject();
            addCollection(str(c, "uid"), str(c, "dataId"), num(c, "dataType", 0), "");
        }
    }

    void register(BackendServer s) {
        // users and login
        s.on("POST", "user/visitor", this::visitor);
        s.on("POST", "user/fastLogin", r -> { throw new Fail(400, "此环境不提供本机号码一键登录，请使用验证码登录"); });
        s.on("POST", "user/getCaptcha", this::captcha);
        s.on("POST", "user/login", this::login);
        s.on("POST", "user/loginOut/submitCode", this::submitLogoutCode);
        s.on("POST", "user/loginOut", this::deleteUser);
        s.on("POST", "user/oaid/userInfo", this::oaidBound);
        s.on("GET", "user/refreshMemberShipInfo", r -> ok(view(self(r, r.q("uid")))));
        s.on("GET", "user/memberShipStatus/{id}", r -> ok(view(self(r, r.groups[0]))));
        s.on("GET", "user/version", this::version);
        s.on("GET", "user/matchPayStrategy", this::payStrategy);
        s.on("POST", "user/userActivityRecord", this::activity);
        s.on("POST", "user/feedback", this::feedback);
        // collections
        s.on("POST", "user/collect/add", this::collectAdd);
        s.on("POST", "user/collect/delete", this::collectDelete);
        s.on("GET", "user/collect/list", this::collectList);
        s.on("GET", "user/{id}", r -> ok(view(self(r, r.groups[0]))));
        // catalogue
        s.on("GET", "api/switch/config/list", this::configs);
        s.on("GET", "api/catalog/list", this::catalogue);
        s.on("GET", "api/catalog/res/list", this::resList);
        s.on("GET", "api/catalog/res/detail", this::resDetail);
        s.on("GET", "api/catalog/res/invalid", this::resInvalid);
        s.on("GET", "api/query/showTopic", r -> ok(m("mainTopic", perChannel("topics", r.q("sourceChannel")).getAsInt())));
        s.on("GET", "api/study/video/list", this::explainVideos);
        s.on("GET", "api/callShow/category/list", this::callShowCategories);
        s.on("GET", "api/callShow/list", this::callShowList);
        // VIP
        s.on("GET", "order/shelfProduct", this::products);
        s.on("POST", "order/createOrder", this::createOrder);
        // records
        s.on("POST", "insert-code/add", r -> record("insertCode", r.json()));
        s.on("POST", "ad_api/ad", this::adEvent);
        s.on("POST", "api/aliOssSign", this::ossSign);
        s.on("PUT", "oss-upload/{rest}", httpStatus(r -> storeUpload(r.groups[0], r.body)));
        s.on("POST", "oss-upload/{rest}", httpStatus(r -> storeUpload(r.groups[0], r.body)));
        s.on("POST", "oss-upload", httpStatus(this::multipartUpload));
        s.on("GET", "oss-upload/{rest}", this::getUpload);
        // weather and media
        s.on("GET", "weather/query", this::weather);
        s.on("GET", "weather/cities", r -> weatherCities());
        s.on("GET", "media/{id}", this::media);
    }

    // ---------- results ----------

    /** For raw upload calls, whose caller sees only the HTTP status: a refusal becomes that status. */
    private static BackendServer.Handler httpStatus(BackendServer.Handler h) {
        return r -> {
            try {
                return h.handle(r);
            } catch (Fail f) {
                return new Raw(f.code, "application/json;charset=UTF-8",
                        BackendServer.toJson(base(f.code, f.getMessage(), null)).getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    static Map<String, Object> base(int code, String message, Object result) {
        return m("success", code == 200, "message", message, "token", "", "code", code,
                "result", result, "timestamp", System.currentTimeMillis(), "status", code, "ok", code == 200);
    }

    static Map<String, Object> ok(Object result) {
        return base(200, "操作成功", result);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k, int def) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) return def;
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            throw new Fail(400, "字段 " + k + " 不是数字");
        }
    }

    static JsonArray arr(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static String need(String value, String name) {
        if (value.isEmpty()) throw new Fail(400, "缺少参数 " + name);
        return value;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private String mediaUrl(String name) {
        return name.isEmpty() ? null : base.get() + "media/" + name;
    }

    private static <T> Map<String, Object> page(List<T> all, int pageNo, int pageSize, String listKey) {
        int size = Math.max(1, Math.min(pageSize, 500));
        int current = Math.max(1, pageNo);
        int from = Math.min(all.size(), (current - 1) * size);
        int to = Math.min(all.size(), from + size);
        return m(listKey, new ArrayList<>(all.subList(from, to)), "total", all.size(), "size", size,
                "current", current, "pages", (all.size() + size - 1) / size);
    }

    // ---------- users ----------

    /** A user built from seed.json "userDefaults", then the given id and mobile. */
    private JsonObject newUser(String id, String mobile) {
        JsonObject u = seed.getAsJsonObject("userDefaults").deepCopy();
        u.addProperty("id", id);
        u.addProperty("mobile", mobile);
        u.addProperty("nickName", "用户" + (mobile.length() >= 4 ? mobile.substring(mobile.length() - 4) : mobile));
        u.addProperty("channelId", str(seed, "channelId"));
        for (String k : new String[]{"createTime", "lastUsingTime", "updateTime"}) u.addProperty(k, now());
        return u;
    }

    /** The stored user as the app sees it; an expired non-forever membership reads as status 0. */
    private JsonObject view(JsonObject u) {
        String expiry = str(u, "membershipExpiryTime");
        if (num(u, "membershipStatus", 0) == 1 && num(u, "membershipForeverStatus", 0) != 1 && !expiry.isEmpty()) {
            try {
                if (LocalDateTime.parse(expiry, TIME).isBefore(LocalDateTime.now())) u.addProperty("membershipStatus", 0);
            } catch (DateTimeParseException ignored) {
                // an unreadable expiry leaves the stored status alone
            }
        }
        return u.deepCopy();
    }

    /** The user behind the token header; 511 when it is missing or unknown. */
    private JsonObject tokenUser(Req r) {
        String uid = tokens.get(r.token());
        JsonObject u = uid == null ? null : users.get(uid);
        if (u == null) throw new Fail(511, "登录信息已失效，请重新登录");
        return u;
    }

    /** The token's user, who must be the uid asked about. */
    private JsonObject self(Req r, String uid) {
        JsonObject u = tokenUser(r);
        if (!uid.isEmpty() && !uid.equals(str(u, "id"))) throw new Fail(403, "无权访问其他用户的数据");
        return u;
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) if (mobile.equals(str(u, "mobile"))) return u;
        return null;
    }

    private Object visitor(Req r) {
        JsonObject b = r.json();
        String device = str(b, "oaId").isEmpty() ? str(b, "deviceInfo") : str(b, "oaId");
        String key = str(b, "channelId") + "|" + device;
        String id = device.isEmpty() ? null : visitorByDevice.get(key);
        if (id == null) {
            id = newId();
            visitors.add(id);
            if (!device.isEmpty()) visitorByDevice.put(key, id);
        }
        return base(200, id, id);
    }

    List<String> records(String kind) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : records.getOrDefault(kind, new ArrayList<>())) out.add(BackendServer.toJson(o));
        return out;
    }

    String peekCaptcha(String mobile, int type) {
        Code c = captchas.get(mobile + "|" + type);
        return c == null ? null : c.value;
    }

    private Object captcha(Req r) {
        String mobile = r.q("mobile");
        int type = r.qi("businessType", 0);
        if (!mobile.matches(MOBILE)) throw new Fail(400, "手机号格式不正确");
        if (type != LOGIN && type != DELETE) throw new Fail(400, "不支持的业务类型 " + type);
        if (type == DELETE && userByMobile(mobile) == null) throw new Fail(404, "该手机号未注册");
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        captchas.put(mobile + "|" + type, new Code(code, System.currentTimeMillis() + 5 * 60_000L));
        BackendServer.log("verification code for " + mobile + " (businessType " + type + "): " + code);
        return base(200, "验证码已发送", null);
    }

    /** Consumes a matching, unexpired code; five wrong tries spend it. */
    private void checkCaptcha(String mobile, int type, String given) {
        String key = mobile + "|" + type;
        Code c = captchas.get(key);
        if (c == null || c.expires < System.currentTimeMillis()) {
            captchas.remove(key);
            throw new Fail(400, "验证码已失效，请重新获取");
        }
        if (!c.value.equals(given)) {
            if (++c.tries >= 5) captchas.remove(key);
            throw new Fail(400, "验证码错误");
        }
        captchas.remove(key);
    }

    private Object login(Req r) {
        JsonObject b = r.json();
        String mobile = need(str(b, "mobile"), "mobile");
        if (!mobile.matches(MOBILE)) throw new Fail(400, "手机号格式不正确");
        checkCaptcha(mobile, LOGIN, str(b, "captcha"));
        JsonObject u = userByMobile(mobile);
        if (u == null) {
            u = newUser(newId(), mobile);
            users.put(str(u, "id"), u);
        }
        if (!str(u, "lastUsingTime").startsWith(LocalDate.now().toString())) {
            u.addProperty("activeDays", num(u, "activeDays", 0) + 1);
        }
        if (!str(b, "oaId").isEmpty()) u.addProperty("oaid", str(b, "oaId"));
        if (!str(b, "appVersion").isEmpty()) u.addProperty("appVersion", str(b, "appVersion"));
        if (!str(b, "channelId").isEmpty()) u.addProperty("channelId", str(b, "channelId"));
        u.addProperty("mobileDeviceInfo", str(b, "deviceInfo"));
        u.addProperty("loginType", 2);
        u.addProperty("lastUsingTime", now());
        u.addProperty("updateTime", now());
        String uid = str(u, "id");
        tokens.values().removeIf(uid::equals);
        String token = hex(16);
        tokens.put(token, uid);
        Map<String, Object> res = base(200, "登录成功", view(u));
        res.put("token", token);
        return res;
    }

    private Object submitLogoutCode(Req r) {
        JsonObject u = tokenUser(r);
        JsonObject b = r.json();
        String mobile = need(str(b, "mobile"), "mobile");
        if (!mobile.equals(str(u, "mobile"))) throw new Fail(400, "手机号与当前账号不一致");
        checkCaptcha(mobile, DELETE, str(b, "captcha"));
        String logoutToken = hex(16);
        logoutTokens.put(logoutToken, new Code(str(u, "id"), System.currentTimeMillis() + 10 * 60_000L));
        return base(200, "验证成功", logoutToken);
    }

    private Object deleteUser(Req r) {
        JsonObject b = r.json();
        JsonObject u = self(r, need(str(b, "uid"), "uid"));
        String uid = str(u, "id");
        Code t = logoutTokens.get(str(b, "logoutToken"));
        if (t == null || !t.value.equals(uid) || t.expires < System.currentTimeMillis()) {
            throw new Fail(400, "注销凭证无效或已过期，请重新验证");
        }
        logoutTokens.remove(str(b, "logoutToken"));
        users.remove(uid);
        tokens.values().removeIf(uid::equals);
        collections.removeIf(c -> uid.equals(str(c, "uid")));
        JsonObject rec = new JsonObject();
        rec.addProperty("uid", uid);
        rec.addProperty("mobile", str(u, "mobile"));
        rec.addProperty("reason", str(b, "reason"));
        record("accountDeleted", rec);
        return base(200, "注销成功", null);
    }

    private Object oaidBound(Req r) {
        String oaid = str(r.json(), "oaId");
        boolean bound = false;
        for (JsonObject u : users.values()) bound |= !oaid.isEmpty() && oaid.equals(str(u, "oaid"));
        return ok(bound);
    }

    private Object version(Req r) {
        long current = r.ql("version", 0);
        String channel = r.q("channelId").isEmpty() ? str(seed, "channelId") : r.q("channelId");
        JsonObject latest = null;
        for (JsonElement e : arr(seed, "versions")) {
            JsonObject v = e.getAsJsonObject();
            if (channel.equals(str(v, "channelId")) && (latest == null || num(v, "versionCode", 0) > num(latest, "versionCode", 0))) latest = v;
        }
        if (latest == null || num(latest, "versionCode", 0) <= current) {
            return ok(m("upgradeCopywriting", "当前已是最新版本", "upgradeStrategy", -1,
                    "appVersion", latest == null ? "" : str(latest, "appVersion"), "appUrl", ""));
        }
        return ok(m("upgradeCopywriting", str(latest, "upgradeCopywriting"), "upgradeStrategy", num(latest, "upgradeStrategy", 0),
                "appVersion", str(latest, "appVersion"), "appUrl", str(latest, "file").isEmpty() ? "" : mediaUrl(str(latest, "file"))));
    }

    private JsonElement perChannel(String table, String sourceChannel) {
        JsonObject t = seed.getAsJsonObject(table);
        return t.has(sourceChannel) ? t.get(sourceChannel) : t.get("default");
    }

    private Object payStrategy(Req r) {
        JsonObject s = perChannel("payStrategies", r.q("sourceChannel")).getAsJsonObject();
        boolean h5 = num(s, "payStrategy", 0) == 1 && r.q("mobile").matches(MOBILE) && !str(s, "page").isEmpty();
        return ok(m("payStrategy", h5 ? 1 : 0, "promotionalLink", h5 ? mediaUrl(str(s, "page")) : null,
                "promotionalChannel", h5 ? str(s, "channel") : null, "payAmount", h5 ? str(s, "amount") : null,
                "pageType", h5 ? num(s, "pageType", 1) : null));
    }

    private Object activity(Req r) {
        JsonObject b = r.json();
        String uid = need(str(b, "uid"), "uid");
        if (!users.containsKey(uid) && !visitors.contains(uid)) throw new Fail(404, "用户不存在");
        long start = instant(str(b, "startUseTime")), end = instant(str(b, "endUseTime"));
        if (end < start) throw new Fail(400, "结束时间早于开始时间");
        JsonObject u = users.get(uid);
        if (u != null) {
            boolean sameDay = str(u, "lastUsingTime").startsWith(LocalDate.now().toString());
            u.addProperty("dailyUsageTime", (sameDay ? num(u, "dailyUsageTime", 0) : 0) + (int) ((end - start) / 1000));
            u.addProperty("lastUsingTime", now());
        }
        return record("activity", b);
    }

    private static long instant(String t) {
        if (t.matches("\\d{10,13}")) return t.length() == 10 ? Long.parseLong(t) * 1000 : Long.parseLong(t);
        try {
            return LocalDateTime.parse(t, TIME).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new Fail(400, "时间格式应为 yyyy-MM-dd HH:mm:ss 或毫秒数: " + t);
        }
    }

    private Object feedback(Req r) {
        JsonObject b = r.json();
        need(str(b, "content"), "content");
        b.addProperty("id", newId());
        return record("feedback", b);
    }

    private Object adEvent(Req r) {
        JsonObject b = r.json();
        need(str(b, "eventType"), "eventType");
        return record("adEvent", b);
    }

    private Map<String, Object> record(String kind, JsonObject body) {
        body.addProperty("receivedAt", now());
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(body);
        BackendServer.log("record " + kind + " #" + records.get(kind).size() + ": " + BackendServer.toJson(body));
        return ok(null);
    }

    // ---------- catalogue ----------

    private Object configs(Req r) {
        String channel = r.q("channelId").isEmpty() ? str(seed, "channelId") : r.q("channelId");
        Map<String, JsonObject> byVersion = new LinkedHashMap<>();
        for (JsonElement e : arr(seed, "configs")) {
            JsonObject c = e.getAsJsonObject();
            if (!channel.equals(str(c, "channelId"))) continue;
            boolean exact = str(c, "sourceChannel").equals(r.q("sourceChannel"));
            if (exact || (str(c, "sourceChannel").equals("default") && !byVersion.containsKey(str(c, "appVersion")))) {
                byVersion.put(str(c, "appVersion"), c);
            }
        }
        return ok(new ArrayList<>(byVersion.values()));
    }

    private JsonObject catalogueOrFail(String styleCode) {
        JsonObject c = catalogues.get(need(styleCode, "styleCode"));
        if (c == null) throw new Fail(404, "目录不存在: " + styleCode);
        return c;
    }

    private Map<String, Object> tabView(JsonObject tab) {
        JsonObject jump = tab.has("jump") ? tab.getAsJsonObject("jump") : null;
        return m("id", str(tab, "id"), "name", str(tab, "name"), "coverUrl", mediaUrl(str(tab, "cover")),
                "jumpUrl", jump == null ? null : BackendServer.toJson(jump));
    }

    private Object catalogue(Req r) {
        JsonObject c = catalogueOrFail(r.q("styleCode"));
        List<Object> tabs = new ArrayList<>();
        for (JsonElement t : arr(c, "tabs")) tabs.add(tabView(t.getAsJsonObject()));
        return ok(m("id", str(c, "id"), "name", str(c, "name"), "subList", tabs));
    }

    private List<JsonObject> inTab(String tabId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject res : resources.values()) if (tabId.equals(str(res, "tab")) && !invalid(res)) out.add(res);
        return out;
    }

    private JsonObject tabById(String id) {
        for (JsonObject c : catalogues.values()) {
            for (JsonElement t : arr(c, "tabs")) if (id.equals(str(t.getAsJsonObject(), "id"))) return t.getAsJsonObject();
        }
        return null;
    }

    /** A retired resource: listed by res/invalid, left out of the catalogue lists. */
    private static boolean invalid(JsonObject res) {
        return res.has("invalid") && res.get("invalid").getAsBoolean();
    }

    /** 1 collected, 2 not collected, 0 cannot be collected, -1 not a logged-in user. */
    private int collectStatus(JsonObject res, String uid) {
        int type = num(res, "resType", 0);
        if (type != 3 && type != 4 && type != 6) return 0;
        if (!users.containsKey(uid)) return -1;
        return findCollection(uid, str(res, "id"), type) != null ? 1 : 2;
    }

    private Map<String, Object> item(JsonObject res, String uid) {
        int type = num(res, "resType", 0);
        int range = num(res, "userRange", 1);
        return m("id", str(res, "id"), "name", str(res, "name"), "componentStyleCode", str(res, "styleCode"),
                "coverUrl", mediaUrl(str(res, "cover")), "videoUrl", mediaUrl(str(res, "video")),
                "userRange", range, "jumpUrl", "", "cornerUrl", range == 2 ? mediaUrl("vip.png") : null,
                "resType", type, "collectStatus", collectStatus(res, uid),
                "functionType", num(res, "functionType", type == 2 ? 0 : 2), "appStyleCode", str(res, "appStyleCode"),
                "backgroundUrl", mediaUrl(str(res, "background")), "dialImageUrl", mediaUrl(str(res, "dial")));
    }

    private Object resList(Req r) {
        String uid = r.q("uid");
        int pageNo = r.qi("pageNo", 1), pageSize = r.qi("pageSize", 50);
        if (!r.q("id").isEmpty()) {
            JsonObject tab = tabById(r.q("id"));
            if (tab == null) throw new Fail(404, "分类不存在: " + r.q("id"));
            List<Object> items = new ArrayList<>();
            for (JsonObject res : inTab(r.q("id"))) items.add(item(res, uid));
            Map<String, Object> p = page(items, pageNo, pageSize, "subList");
            p.put("id", str(tab, "id"));
            p.put("name", str(tab, "name"));
            return ok(p);
        }
        JsonObject c = catalogueOrFail(r.q("styleCode"));
        List<Object> tabs = new ArrayList<>();
        for (JsonElement t : arr(c, "tabs")) {
            Map<String, Object> tv = tabView(t.getAsJsonObject());
            List<Object> data = new ArrayList<>();
            for (JsonObject res : inTab(str(t.getAsJsonObject(), "id"))) data.add(item(res, uid));
            tv.put("dataList", data);
            tabs.add(tv);
        }
        Map<String, Object> p = page(tabs, pageNo, pageSize, "subList");
        p.put("id", str(c, "id"));
        p.put("name", str(c, "name"));
        return ok(p);
    }

    private JsonObject resourceOrFail(String id, int type) {
        JsonObject res = resources.get(need(id, "resId/dataId"));
        if (res == null || (type != 0 && num(res, "resType", 0) != type)) throw new Fail(404, "资源不存在: " + id);
        return res;
    }

    private Object resDetail(Req r) {
        return ok(item(resourceOrFail(r.q("resId"), r.qi("resType", 0)), r.q("uid")));
    }

    private Object resInvalid(Req r) {
        int type = r.qi("resType", 0);
        List<Object> out = new ArrayList<>();
        for (JsonObject res : resources.values()) {
            if (invalid(res) && (type == 0 || num(res, "resType", 0) == type)) out.add(item(res, ""));
        }
        return ok(out);
    }

    private Object explainVideos(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : arr(seed, "explainVideos")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "phoneType").equals(r.q("phoneType"))) {
                out.add(m("videoUrl", mediaUrl(str(v, "video")), "phoneType", str(v, "phoneType"), "title", str(v, "title")));
            }
        }
        return ok(out);
    }

    private Object callShowCategories(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(seed, "callShowCategories")) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparingInt(c -> num(c, "sortOrder", 0)));
        return ok(out);
    }

    private Map<String, Object> callShowItem(JsonObject res, String uid) {
        Map<String, Object> it = item(res, uid);
        it.put("picUrl", it.get("coverUrl"));
        return it;
    }

    private Object callShowList(Req r) {
        String cat = need(r.q("appCategoryId"), "appCategoryId");
        boolean known = false;
        for (JsonElement e : arr(seed, "callShowCategories")) known |= cat.equals(str(e.getAsJsonObject(), "id"));
        if (!known) throw new Fail(404, "分类不存在: " + cat);
        List<Object> items = new ArrayList<>();
        for (JsonObject res : inTab(cat)) if (num(res, "resType", 0) == 6) items.add(callShowItem(res, r.q("uid")));
        return ok(page(items, r.qi("pageNo", 1), r.qi("pageSize", 20), "records"));
    }

    // ---------- collections ----------

    private JsonObject findCollection(String uid, String dataId, int type) {
        for (JsonObject c : collections) {
            if (uid.equals(str(c, "uid")) && dataId.equals(str(c, "dataId")) && num(c, "dataType", 0) == type) return c;
        }
        return null;
    }

    private void addCollection(String uid, String dataId, int type, String channelId) {
        JsonObject c = new JsonObject();
        c.addProperty("channelId", channelId.isEmpty() ? str(seed, "channelId") : channelId);
        c.addProperty("id", newId());
        c.addProperty("uid", uid);
        c.addProperty("dataId", dataId);
        c.addProperty("dataType", type);
        c.addProperty("createTime", now());
        collections.add(0, c);
    }

    private static int collectType(JsonObject b) {
        int type = num(b, "dataType", 0);
        if (type != 3 && type != 4 && type != 6) throw new Fail(400, "dataType 只能是 3、4 或 6");
        return type;
    }

    private Object collectAdd(Req r) {
        JsonObject b = r.json();
        String uid = str(self(r, need(str(b, "uid"), "uid")), "id");
        int type = collectType(b);
        String dataId = str(resourceOrFail(str(b, "dataId"), type), "id");
        if (findCollection(uid, dataId, type) != null) return base(200, "已收藏", null);
        addCollection(uid, dataId, type, str(b, "channelId"));
        return base(200, "收藏成功", null);
    }

    private Object collectDelete(Req r) {
        JsonObject b = r.json();
        String uid = str(self(r, need(str(b, "uid"), "uid")), "id");
        JsonObject c = findCollection(uid, need(str(b, "dataId"), "dataId"), collectType(b));
        if (c == null) throw new Fail(404, "未收藏该内容");
        collections.remove(c);
        return base(200, "已取消收藏", null);
    }

    private Object collectList(Req r) {
        String uid = str(self(r, need(r.q("uid"), "uid")), "id");
        int type = r.qi("dataType", 0);
        List<Object> out = new ArrayList<>();
        for (JsonObject c : collections) {
            JsonObject res = resources.get(str(c, "dataId"));
            if (!uid.equals(str(c, "uid")) || num(c, "dataType", 0) != type || res == null) continue;
            out.add(m("channelId", str(c, "channelId"), "coverUrl", mediaUrl(str(res, "cover")), "dataId", str(res, "id"),
                    "dataName", str(res, "name"), "dataType", type, "id", str(c, "id"), "status", 1,
                    "userRange", num(res, "userRange", 1), "uid", uid, "videoUrl", mediaUrl(str(res, "video"))));
        }
        Map<String, Object> p = page(out, r.qi("pageNo", 1), r.qi("pageSize", 20), "records");
        p.put("orders", new ArrayList<>());
        p.put("searchCount", true);
        return ok(p);
    }

    // ---------- VIP ----------

    private Object products(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : arr(seed, "products")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "status", 0) != 1) continue;
            JsonObject v = p.deepCopy();
            v.addProperty("isSelected", false);
            v.addProperty("availableCount", num(p, "availableCount", 1));
            for (String k : new String[]{"createBy", "createTime", "productShelfTime", "sysOrgCode", "updateBy", "updateTime"}) {
                if (!v.has(k)) v.addProperty(k, "");
            }
            out.add(v);
        }
        return ok(out);
    }

    private Object createOrder(Req r) throws Exception {
        JsonObject b = r.json();
        String uid = need(str(b, "uid"), "uid");
        if (!users.containsKey(uid) && !visitors.contains(uid)) throw new Fail(404, "用户不存在");
        JsonObject product = null;
        for (JsonElement e : arr(seed, "products")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "id").equals(str(b, "productId")) && num(p, "status", 0) == 1) product = p;
        }
        if (product == null) throw new Fail(404, "商品不存在或已下架");
        int payType = num(b, "payType", 0);
        if (payType != 1 && payType != 2) throw new Fail(400, "payType 只能是 1(支付宝) 或 2(微信)");
        BigDecimal amount;
        try {
            amount = new BigDecimal(str(b, "amount"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "金额格式不正确");
        }
        if (amount.compareTo(new BigDecimal(str(product, "actualPrice"))) != 0) throw new Fail(400, "金额与商品价格不符");
        String orderId = newId();
        JsonObject order = b.deepCopy();
        order.addProperty("orderId", orderId);
        order.addProperty("status", "UNPAID");
        order.addProperty("createTime", now());
        record("order", order);
        long ts = System.currentTimeMillis() / 1000;
        String nonce = hex(8);
        String signed = "orderId=" + orderId + "&amount=" + str(product, "actualPrice") + "&subject=" + str(product, "productName")
                + "&timestamp=" + ts + "&standIn=true";
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        String sign = Base64.getEncoder().encodeToString(sha.digest((signed + nonce + ossSecret).getBytes(StandardCharsets.UTF_8)));
        return ok(m("payType", payType, "alipayParam", signed + "&sign=" + sign,
                "wechatPayParam", m("appId", "stand-in", "partnerId", "stand-in", "prepayId", orderId,
                        "packageValue", "Sign=WXPay", "nonceStr", nonce, "timestamp", ts, "sign", sign)));
    }

    // ---------- uploads ----------

    private Object ossSign(Req r) throws Exception {
        String dir = "feedback/" + LocalDate.now().toString().replace("-", "") + "/";
        // The expiration is written in local time without a zone offset. This differs from the
        // Alibaba Cloud OSS policy format, which gives it as UTC ending in Z. multipartUpload
        // reads it back as local time.
        String policyJson = "{\"expiration\":\"" + LocalDateTime.now().plusMinutes(30).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                + "\",\"conditions\":[[\"starts-with\",\"$key\",\"" + dir + "\"]]}";
        String policy = Base64.getEncoder().encodeToString(policyJson.getBytes(StandardCharsets.UTF_8));
        return ok(m("accessId", "stand-in", "dir", dir, "host", base.get() + "oss-upload", "policy", policy,
                "signature", signature(policy)));
    }

    /**
     * The signature is Base64 of SHA-256 over the Base64 policy with ossSecret appended, and
     * ossSecret is made fresh by hex(8) each time Api is built. Alibaba Cloud OSS instead signs
     * the Base64 policy with HMAC-SHA1 keyed by the access key secret. A signature computed the
     * OSS way will therefore not match, and only the values handed out by ossSign pass.
     */
    private String signature(String policy) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        return Base64.getEncoder().encodeToString(sha.digest((policy + ossSecret).getBytes(StandardCharsets.UTF_8)));
    }

    private Object storeUpload(String key, byte[] bytes) {
        if (key.contains("..") || bytes.length == 0) throw new Fail(400, "上传内容为空或路径无效");
        uploads.put(key, bytes);
        BackendServer.log("stored upload " + key + " (" + bytes.length + " bytes)");
        return ok(m("url", base.get() + "oss-upload/" + key, "size", bytes.length));
    }

    /** OSS-style form upload: fields key, policy, signature and a file part. */
    private Object multipartUpload(Req r) throws Exception {
        String type = r.headers.getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new Fail(400, "需要 multipart/form-data，或直接 PUT 到 oss-upload/<key>");
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            if (head.contains("filename=")) file = content.getBytes(StandardCharsets.ISO_8859_1);
            else fields.put(n.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        String policy = fields.getOrDefault("policy", "");
        if (policy.isEmpty() || !signature(policy).equals(fields.get("signature"))) throw new Fail(403, "上传签名无效");
        JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
        if (LocalDateTime.parse(str(p, "expiration")).isBefore(LocalDateTime.now())) throw new Fail(403, "上传签名已过期");
        String key = need(fields.getOrDefault("key", ""), "key");
        // Only the expiration and the key prefix from the first condition are enforced, whereas
        // OSS checks every condition in the policy. Policies from ossSign carry just this one
        // condition.
        if (!key.startsWith(p.getAsJsonArray("conditions").get(0).getAsJsonArray().get(2).getAsString())) throw new Fail(403, "key 不在授权目录内");
        if (file == null) throw new Fail(400, "缺少文件");
        return storeUpload(key, file);
    }

    private Object getUpload(Req r) {
        byte[] b = uploads.get(r.groups[0]);
        return b == null ? new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)) : new Raw(200, contentType(r.groups[0]), b);
    }

    // ---------- weather and media ----------

    private Object weather(Req r) {
        String code = r.q("cityCode");
        if (code.isEmpty()) return m("status", 201, "msg", "缺少 cityCode");
        for (JsonElement e : arr(seed, "weather")) {
            JsonObject city = e.getAsJsonObject();
            if (code.equals(str(city, "citycode"))) return m("status", 0, "msg", "ok", "result", Weather.build(city, LocalDateTime.now()));
        }
        return m("status", 202, "msg", "城市不存在: " + code);
    }

    private Object weatherCities() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : arr(seed, "weather")) {
            JsonObject c = e.getAsJsonObject();
            out.add(m("city", str(c, "city"), "cityid", num(c, "cityid", 0), "citycode", str(c, "citycode")));
        }
        return m("status", 0, "msg", "ok", "result", out);
    }

    private Object media(Req r) throws IOException {
        String name = r.groups[0];
        Path f = media.resolve(name);
        if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".") || !Files.isRegularFile(f)) {
            return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        return new Raw(200, contentType(name), Files.readAllBytes(f));
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }
}
