#!/usr/bin/env python3
"""Maven's generate-sources step (pom.xml runs it).

1. Copies src/main/java to target/src-main, less the held-out files (pom.xml's held.out).
2. Unpacks each AAR that copy-dependencies put in target/aars: its classes.jar and libs/*.jar go
   into target/classes (Maven puts no AAR on a class path); its res/ is made fit for Debian's
   API-29 framework-res.apk and compiled with aapt2.
3. Links src/main/res with the libraries' resources (aapt2 link, stable ids read off the committed
   R.java) into target/resources.ap_ for Robolectric, and generates the libraries' R classes.
   The build fails if an id of the committed R.java comes out different; the committed R.java
   stays the app's R.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, target, framework = sys.argv[1:4]
held = set(sys.argv[4].split()) if len(sys.argv) > 4 else set()
APP = "com.norrezo.magic"
java = os.path.join(base, "src/main/java")
out = os.path.join(target, "src-main")
work = os.path.join(target, "res-work")
gen = os.path.join(target, "generated-sources/r")
classes = os.path.join(target, "classes")
os.makedirs(work, exist_ok=True)


def run(*cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:
        sys.exit("failed: %s\n%s%s" % (" ".join(cmd[:3]), p.stdout, p.stderr))
    return p.stdout


# 1. sources
missing = [h for h in held if not os.path.exists(os.path.join(java, h))]
if missing:
    sys.exit("held-out files not found: %s" % missing)
shutil.rmtree(out, ignore_errors=True)
for root, _, files in os.walk(java):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), java)
        if rel not in held:
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(java, rel), os.path.join(out, rel))

# framework attrs known to API 29
fw_attrs = os.path.join(work, "framework-attrs.txt")
if not os.path.exists(fw_attrs):
    names = re.findall(r" attr/(\w+)", run("aapt2", "dump", "resources", framework))
    open(fw_attrs, "w").write("\n".join(names))
known = set(open(fw_attrs).read().split())
# android attrs newer than API 29 that library code reads through its styleables (android-all 15 ids)
NEWER = {"lStar": 0x01010647}
dropped = {}  # styleable -> [attr]


def fix_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        body = m.group(2)
        for a in re.findall(r'<attr name="android:(\w+)"\s*/>', body):
            if a not in known:
                if a not in NEWER:
                    sys.exit("android:%s is not in API 29 and has no id here" % a)
                dropped.setdefault(m.group(1), []).append(a)
                body = re.sub(r'\s*<attr name="android:%s"\s*/>' % a, "", body)
        return '<declare-styleable name="%s">%s</declare-styleable>' % (m.group(1), body)
    text = re.sub(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', styleable, text, flags=re.S)
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    return text


def fit_res(src, dst):
    shutil.rmtree(dst, ignore_errors=True)
    macros = {}
    for f in glob.glob(os.path.join(src, "values*", "*.xml")):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()))
    unmacro = lambda t: re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], t)
    for d in os.listdir(src):
        v = re.search(r"-v(\d+)(?:-|$)", d)
        if v and int(v.group(1)) > 29:
            continue
        os.makedirs(os.path.join(dst, d))
        for f in os.listdir(os.path.join(src, d)):
            text = open(os.path.join(src, d, f), "rb").read()
            if f.endswith(".xml"):
                t = text.decode("utf-8")
                t = unmacro(fix_values(t)) if d.startswith("values") else re.sub(r'"@id/', '"@+id/', unmacro(t))
                text = t.encode("utf-8")
            open(os.path.join(dst, d, f), "wb").write(text)


# 2. libraries
libs, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    d = os.path.join(work, name)
    if not os.path.exists(d):
        zipfile.ZipFile(aar).extractall(d)
    jars = [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar"))
    for j in jars:
        if os.path.exists(j):
            with zipfile.ZipFile(j) as z:
                for e in z.namelist():
                    if e.endswith("/") or (e.startswith("META-INF/") and not e.endswith(".kotlin_module")):
                        continue
                    if not os.path.exists(os.path.join(classes, e)):
                        z.extract(e, classes)
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read()).group(1)
    res = os.path.join(d, "res")
    if os.path.isdir(res) and os.listdir(res):
        flata = os.path.join(work, name + ".flata")
        fit_res(res, os.path.join(d, "res-fit"))
        if not os.path.exists(flata):
            run("aapt2", "compile", "--dir", os.path.join(d, "res-fit"), "-o", flata)
        libs.append(flata)
    packages.append(pkg)
if dropped:
    open(os.path.join(work, "dropped.txt"), "w").write(repr(dropped))

# 3. the app's resources, linked with stable ids from the committed R.java
r_java = open(os.path.join(java, "com/norrezo/magic/R.java")).read()


def fields(src):
    """{(type, name): value} of an R.java; styleable arrays as tuples."""
    res = {}
    for t, body in re.findall(r"public static final class (\w+) \{(.*?)\n  \}", src, re.S):
        for n, v in re.findall(r"public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", body):
            res[(t, n)] = int(v, 0)
        for n, v in re.findall(r"public static (?:final )?int\[\] (\w+)\s*=\s*(?:new int\[\])?\{(.*?)\};", body, re.S):
            res[(t, n)] = tuple(int(x, 0) for x in re.findall(r"0x[0-9a-fA-F]+|\d+", v))
    return res


appres = os.path.join(base, "src/main/res")
declared = {}
for f in glob.glob(os.path.join(appres, "values*", "*.xml")):
    for n in re.findall(r'<(?:style|attr|declare-styleable|string|color|dimen|item|array|string-array|integer-array)[^>]*\bname="([^":]+)"', open(f).read()):
        declared.setdefault(n.replace(".", "_"), n)
committed = fields(r_java)
with open(os.path.join(work, "stable-ids.txt"), "w") as ids:
    for (t, n), v in committed.items():
        if t != "styleable":
            ids.write("%s:%s/%s = 0x%08x\n" % (APP, t, declared.get(n, n), v))
app_flata = os.path.join(work, "app.flata")
if os.path.exists(app_flata):
    os.remove(app_flata)
run("aapt2", "compile", "--dir", appres, "-o", app_flata)
shutil.rmtree(gen, ignore_errors=True)
cmd = ["aapt2", "link", "-o", os.path.join(target, "resources.ap_"), "-I", framework,
       "--manifest", os.path.join(base, "src/main/AndroidManifest.xml"), "--auto-add-overlay",
       "--non-final-ids", "--stable-ids", os.path.join(work, "stable-ids.txt"), "--java", gen,
       "--min-sdk-version", "24", "--extra-packages", ":".join(sorted(set(packages)))]
if os.path.isdir(os.path.join(base, "src/main/assets")):
    cmd += ["-A", os.path.join(base, "src/main/assets")]
for f in libs + [app_flata]:
    cmd += ["-R", f]
run(*cmd)
app_r = os.path.join(gen, *APP.split("."), "R.java")
made = fields(open(app_r).read())
wrong = ["%s.%s: %s, linked %s" % (t, n, v, made.get((t, n))) for (t, n), v in committed.items() if made.get((t, n)) != v]
if wrong:
    sys.exit("the linked ids differ from the committed R.java:\n  " + "\n  ".join(wrong))
os.remove(app_r)

# put the newer android attrs back into the libraries' styleables, as on a device
for r in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
    text = open(r).read()
    for s, attrs in dropped.items():
        m = re.search(r"public static (?:final )?int\[\] %s\s*=\s*\{(.*?)\};" % s, text, re.S)
        if not m:
            continue
        arr = [int(x, 0) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(1))]
        for a in attrs:
            arr.append(NEWER[a])
        arr.sort()
        names = re.findall(r"public static (?:final )?int %s_(\w+)\s*=\s*(\d+);" % s, text)
        old = [int(x, 0) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(1))]
        for n, i in names:
            text = re.sub(r"int %s_%s\s*=\s*%s;" % (s, n, i), "int %s_%s=%d;" % (s, n, arr.index(old[int(i)])), text)
        for a in attrs:
            text = text.replace(m.group(0), m.group(0) + "\n    public static int %s_android_%s = %d;" % (s, a, arr.index(NEWER[a])))
        text = text.replace(m.group(1), " " + ", ".join("0x%08x" % x for x in arr) + " ")
    open(r, "w").write(text)
