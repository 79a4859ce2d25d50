/*
 * Stand-in for the app's back end (the Retrofit API declared in api/ApiService.kt), for running
 * and testing the app here. It is not the real service: it keeps its state in memory, seeded from
 * seed.json next to this file, serves the placeholder files in media/, and binds 127.0.0.1 on a
 * free port. No SMS is sent: verification codes are printed to System.out. Nothing marks a user
 * as paid. Routes are matched on the tail of the path, so either app base URL prefix works.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** One request as the handlers see it. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final Headers headers;
        final byte[] body;
        String[] groups = new String[0];

        Req(String method, String path, Map<String, String> query, Headers headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v.trim();
        }

        int qi(String name, int def) {
            try {
                return q(name).isEmpty() ? def : Integer.parseInt(q(name));
            } catch (NumberFormatException e) {
                throw new Api.Fail(400, "参数 " + name + " 不是数字");
            }
        }

        long ql(String name, long def) {
            try {
                return q(name).isEmpty() ? def : Long.parseLong(q(name));
            } catch (NumberFormatException e) {
                throw new Api.Fail(400, "参数 " + name + " 不是数字");
            }
        }

        JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) return new JsonObject();
            try {
                return JsonParser.parseString(s).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Api.Fail(400, "请求体不是 JSON 对象");
            }
        }

        String token() {
            String t = headers.getFirst("token");
            return t == null ? "" : t.trim();
        }
    }

    /** A non-JSON answer (media, uploaded files). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;

    private BackendServer(Path seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        Path dir = seed.toAbsolutePath().getParent();
        api = new Api(seed, dir.resolve("media"), this::url);
        api.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1 and a free port, seeded from the given JSON file. */
    public static BackendServer start(String seedPath) {
        try {
            BackendServer s = new BackendServer(Paths.get(seedPath));
            s.http.start();
            log("listening on " + s.url());
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL ending in "/", e.g. http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        log("stopped");
    }

    /** The code last issued for this mobile and business type (1 login, 10 delete), or null; for tests. */
    public String peekCaptcha(String mobile, int businessType) {
        synchronized (api) {
            return api.peekCaptcha(mobile, businessType);
        }
    }

    /**
     * What the server stored of one kind, oldest first, as JSON; for tests. Kinds: insertCode,
     * activity, feedback, adEvent, order, accountDeleted.
     */
    public List<String> records(String kind) {
        synchronized (api) {
            return api.records(kind);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? args[0] : "stubs/backend/seed.json");
        System.out.println(s.url());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        new CountDownLatch(1).await();
    }

    static void log(String msg) {
        System.out.println("[backend] " + msg);
    }

    /** Registers a route; the tail may hold {id} (one segment) or {rest} (the remainder). */
    void on(String method, String tail, Handler h) {
        String re = "^(?:.*/)?" + tail.replace("{id}", "([^/]+)").replace("{rest}", "(.+)") + "$";
        routes.add(new Route(method, Pattern.compile(re), h));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String method = ex.getRequestMethod().toUpperCase();
            byte[] body = ex.getRequestBody().readAllBytes();
            Req r = new Req(method, path, query(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(), body);
            Object out;
            int status = 200;
            Route found = null;
            boolean pathKnown = false;
            for (Route rt : routes) {
                Matcher m = rt.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!rt.method.equals(method)) continue;
                found = rt;
                r.groups = new String[m.groupCount()];
                for (int i = 0; i < m.groupCount(); i++) r.groups[i] = m.group(i + 1);
                break;
            }
            if (found == null) {
                status = pathKnown ? 405 : 404;
                out = Api.base(status, pathKnown ? "method not allowed" : "no such path: " + path, null);
            } else {
                try {
                    synchronized (api) {
                        out = found.handler.handle(r);
                    }
                } catch (Api.Fail f) {
                    out = Api.base(f.code, f.getMessage(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    out = Api.base(500, "server error: " + e, null);
                }
            }
            byte[] bytes;
            String type;
            if (out instanceof Raw) {
                status = ((Raw) out).status;
                type = ((Raw) out).type;
                bytes = ((Raw) out).bytes;
            } else {
                type = "application/json;charset=UTF-8";
                bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            }
            String code = out instanceof Map ? " code=" + ((Map<?, ?>) out).get("code") : "";
            log(method + " /" + path + " -> " + status + code);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
