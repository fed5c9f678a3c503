import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Android resource step for a Maven build without the Android Gradle plugin. Run with the JDK's
 * single-file launcher (java tools/AndroidRes.java --key value ...) in generate-sources:
 *
 * <ol>
 *   <li>unpacks every AAR (list written by maven-dependency-plugin:build-classpath) and copies the
 *       classes of its classes.jar and libs/*.jar into target/classes (test-only AARs into
 *       target/test-classes), so javac, kotlinc and surefire see them;
 *   <li>copies each AAR's res/ with fixes for aapt v1 (aapt2-only syntax);
 *   <li>builds a small "framework addon" package (package android, ids pinned with public.xml) for
 *       the public framework resources newer than Debian's framework-res.apk (API 29), taken from
 *       android-all's android.R, so references such as android:lStar link;
 *   <li>merges the AAR manifests into the app manifest (simple merge);
 *   <li>runs aapt v1 to build resources.apk and the app's R.java + R.txt, then writes an R.java for
 *       each AAR package from the AAR's R.txt with the app's final ids;
 *   <li>writes com/android/tools/test_config.properties for Robolectric.
 * </ol>
 */
public class AndroidRes {
  static final Map<String, String> opt = new LinkedHashMap<>();
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

  public static void main(String[] args) throws Exception {
    for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
    long t0 = System.currentTimeMillis();
    String pkg = req("package");
    Path out = Paths.get(req("out"));
    Path classes = Paths.get(req("classes"));
    Path testClasses = Paths.get(req("test-classes"));
    Path rOut = Paths.get(req("r-out"));
    Path appRes = Paths.get(req("res"));
    Path manifest = Paths.get(req("manifest"));
    Path assets = opt.containsKey("assets") ? Paths.get(opt.get("assets")) : null;
    String aapt = opt.getOrDefault("aapt", "aapt");
    Path frameworkRes = Paths.get(opt.getOrDefault("framework-res", "/usr/share/android-framework-res/framework-res.apk"));
    boolean mergeManifests = Boolean.parseBoolean(opt.getOrDefault("merge-aar-manifests", "true"));

    List<Path> compileAars = readList(req("aars-main"));
    List<Path> testAars = readList(req("aars-test"));
    testAars.removeAll(compileAars);

    Files.createDirectories(out);
    List<Aar> aars = new ArrayList<>();
    for (Path p : compileAars) aars.add(unpack(p, out.resolve("aars"), classes));
    for (Path p : testAars) unpack(p, out.resolve("aars"), testClasses);

    // --- resources: copy + fix for aapt v1 ---
    Path resRoot = out.resolve("res");
    deleteTree(resRoot);
    Map<String, String> macros = new HashMap<>();
    List<Path> resDirs = new ArrayList<>();
    List<Path> xmlFiles = new ArrayList<>();
    Path appResCopy = resRoot.resolve("0-app");
    if (Files.isDirectory(appRes)) copyRes(appRes, appResCopy, macros, xmlFiles);
    Path genRes = resRoot.resolve("1-generated");
    int n = 2;
    // --classes-only-aars REGEX = AARs (by path) whose classes are kept but whose res and R are left out: the
    // pre-AndroidX support libraries that some served libraries still name (their resources clash with AndroidX's)
    Pattern classesOnly = Pattern.compile(opt.getOrDefault("classes-only-aars", "(?!)"));
    aars.removeIf(a -> classesOnly.matcher(a.file.toString().replace('\\', '/')).find());
    for (Aar a : aars) {
      if (!Files.isDirectory(a.dir.resolve("res"))) continue;
      Path d = resRoot.resolve(String.format("%03d-%s", n++, a.name));
      copyRes(a.dir.resolve("res"), d, macros, xmlFiles);
      resDirs.add(d);
    }
    // expand aapt2 <macro>s (aapt v1 has none), then declare every @id/ that is referenced
    Set<String> declaredIds = new HashSet<>(), referencedIds = new TreeSet<>();
    Pattern idDecl = Pattern.compile("<item[^>]*type=\"id\"[^>]*name=\"([^\"]+)\"|<item[^>]*name=\"([^\"]+)\"[^>]*type=\"id\"");
    Pattern idRef = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    for (Path f : xmlFiles) {
      String s = Files.readString(f);
      String e = expandMacros(s, macros);
      if (!e.equals(s)) Files.writeString(f, e);
      Matcher m = idDecl.matcher(e);
      while (m.find()) declaredIds.add(m.group(1) != null ? m.group(1) : m.group(2));
      m = idRef.matcher(e);
      while (m.find()) referencedIds.add(m.group(1).replace('.', '_'));
    }
    referencedIds.removeAll(declaredIds);
    Files.createDirectories(genRes.resolve("values"));
    try (PrintWriter w = new PrintWriter(Files.newBufferedWriter(genRes.resolve("values/aapt1_ids.xml")))) {
      w.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
      for (String id : referencedIds) w.println("  <item type=\"id\" name=\"" + id + "\"/>");
      w.println("</resources>");
    }

    // --- framework addon: public resources of android-all's android.R missing from framework-res ---
    Path addonApk = buildFrameworkAddon(aapt, frameworkRes, Paths.get(req("android-all")), out.resolve("fw-addon"));

    // --- manifest ---
    Path mergedManifest = out.resolve("AndroidManifest.xml");
    mergeManifest(manifest, mergeManifests ? aars : List.of(), pkg, mergedManifest);

    // --- aapt ---
    Path rTmp = out.resolve("r-app");
    deleteTree(rTmp);
    Files.createDirectories(rTmp);
    Path apk = out.resolve("resources.apk");
    // --extra-r-packages a.b:c.d = more packages that get the app's full R (e.g. modules of a merged app)
    List<String> extraR = new ArrayList<>(opt.containsKey("extra-r-packages") ? List.of(opt.get("extra-r-packages").split("[:,]")) : List.of());
    // --skip-r a.b,c.d = packages whose R.java the sources already ship (keep their fixed ids via res/values/public.xml)
    Set<String> skipR = new HashSet<>(opt.containsKey("skip-r") ? List.of(opt.get("skip-r").split("[:,]")) : List.of());
    // --sources dir1:dir2 = source roots: a given R.java is kept (its package skipped, its ids pinned in a generated
    // public.xml); every other package that the sources use an R of gets the app's full R
    if (opt.containsKey("sources")) {
      Set<String> aarPkgs = new HashSet<>();
      for (Aar a : aars) if (a.pkg != null) aarPkgs.add(a.pkg);
      scanSources(opt.get("sources"), pkg, aarPkgs, skipR, extraR, genRes.resolve("values/public.xml"));
    }
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-J", rTmp.toString(), "--output-text-symbols", rTmp.toString(), "-M", mergedManifest.toString()));
    if (Files.isDirectory(appResCopy)) cmd.addAll(List.of("-S", appResCopy.toString()));
    cmd.addAll(List.of("-S", genRes.toString()));
    for (Path d : resDirs) cmd.addAll(List.of("-S", d.toString()));
    cmd.addAll(List.of("-I", addonApk.toString(), "-I", frameworkRes.toString()));
    if (!extraR.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extraR)));
    if (assets != null && Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
    cmd.addAll(List.of("-F", apk.toString()));
    run(cmd, out.resolve("aapt.log"));

    // --- R classes ---
    deleteTree(rOut);
    Set<String> fullR = new LinkedHashSet<>();
    fullR.add(pkg);
    fullR.addAll(extraR);
    for (String rp : fullR) {
      if (skipR.contains(rp)) continue;
      Path dest = rOut.resolve(rp.replace('.', '/')).resolve("R.java");
      Files.createDirectories(dest.getParent());
      Files.copy(rTmp.resolve(rp.replace('.', '/')).resolve("R.java"), dest);
    }
    RTxt appSymbols = RTxt.parse(rTmp.resolve("R.txt"));
    Map<String, Set<String>> libSymbols = new TreeMap<>();
    for (Aar a : aars) {
      Path rtxt = a.dir.resolve("R.txt");
      if (a.pkg == null || fullR.contains(a.pkg) || skipR.contains(a.pkg) || !Files.isRegularFile(rtxt)) continue;
      RTxt lib = RTxt.parse(rtxt);
      if (lib.lines.isEmpty()) continue;
      libSymbols.computeIfAbsent(a.pkg, k -> new TreeSet<>()).addAll(lib.lines.keySet());
    }
    int missing = 0;
    for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) missing += writeLibR(e.getKey(), e.getValue(), appSymbols, rOut);

    // --- Robolectric config ---
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", mergedManifest.toAbsolutePath().toString());
    p.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    p.setProperty("android_custom_package", pkg);
    try (OutputStream os = Files.newOutputStream(cfg)) { p.store(os, "written by tools/AndroidRes.java"); }

    System.out.printf("[AndroidRes] %d AARs (+%d test-only), %d res dirs, %d macros, %d R classes (%d symbols without an id), %d ms%n",
        aars.size(), testAars.size(), resDirs.size(), macros.size(), libSymbols.size() + 1, missing, System.currentTimeMillis() - t0);
  }

  static final Pattern PKG = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE);
  static final Pattern R_IMPORT = Pattern.compile("^\\s*import\\s+([\\w.]+)\\.R\\s*;?\\s*$", Pattern.MULTILINE);
  static final String R_TYPES = "(?:anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|layout|menu|mipmap|plurals|raw|string|style|styleable|xml)";
  static final Pattern R_FQN = Pattern.compile("\\b([a-z][\\w]*(?:\\.[\\w]+)+)\\.R\\." + R_TYPES + "\\.");
  static final Pattern R_PLAIN = Pattern.compile("(?<![\\w.])R\\." + R_TYPES + "\\.");
  static final Pattern R_CLASS = Pattern.compile("class (\\w+) \\{((?:[^{}]++|\\{[^{}]*+\\})*+)\\}");
  static final Pattern R_FIELD = Pattern.compile("int (\\w+) = (0x[0-9a-fA-F]+|\\d+);");
  static final Pattern R_ASSIGN = Pattern.compile("(?m)^\\s*(\\w+) = ([A-Za-z_]\\w*);");

  static void scanSources(String roots, String appPkg, Set<String> aarPkgs, Set<String> skipR, List<String> extraR, Path publicXml)
      throws IOException {
    Map<String, String> pinByName = new TreeMap<>(); // type/name -> id
    Map<Integer, String> pinById = new TreeMap<>();
    List<String> conflicts = new ArrayList<>();
    Set<String> wanted = new TreeSet<>();
    for (String root : roots.split(File.pathSeparator)) {
      Path r = Paths.get(root);
      if (!Files.isDirectory(r)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(r)) {
        files = s.filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".kt")).sorted().collect(Collectors.toList());
      }
      for (Path f : files) {
        String src = Files.readString(f, StandardCharsets.UTF_8);
        Matcher pm = PKG.matcher(src);
        String p = pm.find() ? pm.group(1) : "";
        if (f.getFileName().toString().equals("R.java")) {
          skipR.add(p);
          Matcher cm = R_CLASS.matcher(src);
          while (cm.find()) {
            if (cm.group(1).equals("styleable") || cm.group(1).equals("attr")) continue;
            // a field may also be set in a static block through a local: "int id2 = N; cancel = id2;"
            Map<String, String> fields = new LinkedHashMap<>();
            Matcher fm = R_FIELD.matcher(cm.group(2));
            while (fm.find()) fields.put(fm.group(1), fm.group(2));
            Matcher am = R_ASSIGN.matcher(cm.group(2));
            while (am.find()) if (fields.containsKey(am.group(2))) fields.put(am.group(1), fields.remove(am.group(2)));
            for (Map.Entry<String, String> fe : fields.entrySet()) {
              String key = cm.group(1) + "/" + fe.getKey();
              int id = (int) Long.decode(fe.getValue()).longValue();
              String old = pinByName.putIfAbsent(key, Integer.toString(id));
              String oldName = pinById.putIfAbsent(id, key);
              if ((old != null && !old.equals(Integer.toString(id))) || (oldName != null && !oldName.equals(key)))
                conflicts.add(f + ": " + key + " = 0x" + Integer.toHexString(id) + " (pinned: " + (old != null ? "0x" + Integer.toHexString(Integer.parseInt(old)) : "") + " " + (oldName != null ? oldName : "") + ")");
            }
          }
          continue;
        }
        boolean imported = false;
        Matcher m = R_IMPORT.matcher(src);
        while (m.find()) { wanted.add(m.group(1)); imported = true; }
        m = R_FQN.matcher(src);
        while (m.find()) wanted.add(m.group(1));
        if (!imported && R_PLAIN.matcher(src.replaceAll("[\\w.]+\\.R\\.", "")).find()) wanted.add(p);
      }
    }
    if (!conflicts.isEmpty())
      throw new IllegalStateException("given R.java files pin clashing ids; give the later one a free id:\n  " + String.join("\n  ", conflicts));
    for (String w : wanted)
      if (!w.equals(appPkg) && !w.startsWith("android") && !aarPkgs.contains(w) && !skipR.contains(w) && !extraR.contains(w)) extraR.add(w);
    try (PrintWriter w = new PrintWriter(Files.newBufferedWriter(publicXml))) {
      w.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
      for (Map.Entry<String, String> e : pinByName.entrySet()) {
        String[] tn = e.getKey().split("/");
        w.printf("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", tn[0], tn[1], Integer.parseInt(e.getValue()));
      }
      w.println("</resources>");
    }
  }

  static String req(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing --" + k);
    return v;
  }

  static List<Path> readList(String file) throws IOException {
    String s = Files.readString(Paths.get(file)).trim();
    List<Path> l = new ArrayList<>();
    if (!s.isEmpty()) for (String e : s.split(File.pathSeparator)) l.add(Paths.get(e));
    return l;
  }

  // ---------------------------------------------------------------- AARs
  static final class Aar {
    String name, pkg;
    Path dir, file;
  }

  static Aar unpack(Path aarFile, Path aarsDir, Path classesDir) throws IOException {
    Aar a = new Aar();
    a.name = aarFile.getFileName().toString().replaceFirst("\\.aar$", "");
    a.dir = aarsDir.resolve(a.name);
    a.file = aarFile;
    Path stamp = a.dir.resolve(".unpacked");
    if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aarFile)) < 0) {
      deleteTree(a.dir);
      unzip(aarFile, a.dir, name -> true);
      Files.writeString(stamp, aarFile.toString());
    }
    // classes of classes.jar and libs/*.jar -> classesDir (every build: target/classes may have been cleaned)
    List<Path> jars = new ArrayList<>();
    if (Files.exists(a.dir.resolve("classes.jar"))) jars.add(a.dir.resolve("classes.jar"));
    if (Files.isDirectory(a.dir.resolve("libs")))
      try (Stream<Path> s = Files.list(a.dir.resolve("libs"))) { s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add); }
    for (Path j : jars)
      unzip(j, classesDir, name -> !name.equals("META-INF/MANIFEST.MF") && !name.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
          && !name.equals("module-info.class") && !name.startsWith("META-INF/versions/"));
    Path man = a.dir.resolve("AndroidManifest.xml");
    if (Files.exists(man)) {
      Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
      if (m.find()) a.pkg = m.group(1);
    }
    return a;
  }

  interface NameFilter { boolean ok(String name); }

  static void unzip(Path zip, Path dest, NameFilter f) throws IOException {
    dest = dest.toAbsolutePath().normalize();
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || !f.ok(e.getName())) continue;
        Path t = dest.resolve(e.getName()).normalize();
        if (!t.startsWith(dest)) throw new IOException("bad entry " + e.getName());
        Files.createDirectories(t.getParent());
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // ---------------------------------------------------------------- res fixes for aapt v1
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b.*?</declare-styleable>", Pattern.DOTALL);
  static final Pattern ATTR_EL = Pattern.compile("<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?/>");
  static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
  static final Pattern FORMAT_ATTR = Pattern.compile("\\s+format=\"[^\"]*\"");

  static void copyRes(Path src, Path dst, Map<String, String> macros, List<Path> xmlFiles) throws IOException {
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        Path t = dst.resolve(src.relativize(f).toString());
        Files.createDirectories(t.getParent());
        String dir = f.getParent().getFileName().toString();
        if (f.toString().endsWith(".xml")) {
          String x = Files.readString(f, StandardCharsets.UTF_8);
          if (dir.equals("values") || dir.startsWith("values-")) x = fixValues(x, macros);
          Files.writeString(t, x, StandardCharsets.UTF_8);
          xmlFiles.add(t);
        } else {
          Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static String fixValues(String x, Map<String, String> macros) {
    // aapt2 shorthand <id name="x"/>  ->  <item type="id" name="x"/>
    x = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
    // aapt2 accepts a fraction in <dimen> (material: 30%); aapt v1 wants an explicit format
    x = DIMEN_FRACTION.matcher(x).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    // aapt2 <macro>: collect (expanded later in every file) and drop
    Matcher m = MACRO.matcher(x);
    while (m.find()) macros.put(m.group(1), m.group(2).trim());
    x = MACRO.matcher(x).replaceAll("");
    // declare-styleable: aapt v1 rejects an attr listed twice, and a format on an android: attr
    return replaceAll(STYLEABLE, x, sm -> {
      Set<String> seen = new HashSet<>();
      return replaceAll(ATTR_EL, sm.group(), am -> {
        String name = am.group(1);
        if (!seen.add(name)) return "";
        return name.startsWith("android:") ? FORMAT_ATTR.matcher(am.group()).replaceAll("") : am.group();
      });
    });
  }

  static String expandMacros(String s, Map<String, String> macros) {
    if (!s.contains("@macro/")) return s;
    for (int i = 0; i < 10 && s.contains("@macro/"); i++)
      s = replaceAll(Pattern.compile("@macro/([A-Za-z0-9_.]+)"), s, m -> macros.getOrDefault(m.group(1), m.group()));
    return s;
  }

  interface Repl { String apply(MatchResult m); }

  static String replaceAll(Pattern p, String s, Repl r) {
    Matcher m = p.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(r.apply(m.toMatchResult())));
    m.appendTail(sb);
    return sb.toString();
  }

  // ---------------------------------------------------------------- framework addon
  static final Map<String, String> ADDON_ATTR_FORMAT = Map.of("lStar", "float");

  static Path buildFrameworkAddon(String aapt, Path frameworkRes, Path androidAll, Path dir) throws Exception {
    Path apk = dir.resolve("fw-addon.apk");
    Path stamp = dir.resolve("inputs.txt");
    String inputs = frameworkRes + "\n" + androidAll + "\n";
    if (Files.exists(apk) && Files.exists(stamp) && Files.readString(stamp).equals(inputs)) return apk;
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    // names in Debian's framework-res (API 29)
    Path dump = dir.resolve("framework-res.dump");
    run(List.of(aapt, "dump", "resources", frameworkRes.toString()), dump);
    Set<String> have = new HashSet<>();
    Matcher m = Pattern.compile("spec resource 0x01[0-9a-f]{6} android:([a-z]+)/(\\S+):").matcher(Files.readString(dump));
    while (m.find()) have.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
    Files.delete(dump);
    StringBuilder defs = new StringBuilder(), pub = new StringBuilder();
    int count = 0;
    try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
      for (String type : List.of("attr", "color", "dimen", "bool", "integer", "string", "drawable", "id", "array")) {
        Class<?> c;
        try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
        // the usual type byte of this type (staged/flagged resources of newer SDKs live elsewhere, e.g. 0x01b7....)
        Map<Integer, Integer> typeBytes = new HashMap<>();
        for (Field f : c.getFields())
          if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) typeBytes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
        int typeByte = typeBytes.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(-1);
        for (Field f : c.getFields()) {
          if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
          String name = f.getName();
          if (have.contains(type + "/" + name)) continue;
          int id = f.getInt(null);
          if (((id >> 16) & 0xff) != typeByte || (id >>> 24) != 0x01) continue;
          switch (type) {
            case "attr":
              String fmt = ADDON_ATTR_FORMAT.get(name);
              defs.append("  <attr name=\"").append(name).append(fmt == null ? "\"" : "\" format=\"" + fmt + "\"").append("/>\n");
              break;
            case "color": defs.append("  <color name=\"" + name + "\">#00000000</color>\n"); break;
            case "dimen": defs.append("  <dimen name=\"" + name + "\">0dp</dimen>\n"); break;
            case "bool": defs.append("  <bool name=\"" + name + "\">false</bool>\n"); break;
            case "integer": defs.append("  <integer name=\"" + name + "\">0</integer>\n"); break;
            case "string": defs.append("  <string name=\"" + name + "\">" + name + "</string>\n"); break;
            case "drawable": defs.append("  <drawable name=\"" + name + "\">#00000000</drawable>\n"); break;
            case "id": defs.append("  <item type=\"id\" name=\"" + name + "\"/>\n"); break;
            case "array": defs.append("  <array name=\"" + name + "\"><item>0</item></array>\n"); break;
          }
          pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
          count++;
        }
      }
    }
    Files.writeString(dir.resolve("res/values/addon.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + defs + pub + "</resources>\n");
    Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"android\"/>\n");
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(),
        "-F", apk.toString()), dir.resolve("aapt.log"));
    Files.writeString(stamp, inputs);
    System.out.println("[AndroidRes] framework addon: " + count + " resources newer than " + frameworkRes.getFileName());
    return apk;
  }

  // ---------------------------------------------------------------- manifest merge (simple)
  static void mergeManifest(Path appManifest, List<Aar> aars, String pkg, Path dest) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(appManifest.toFile());
    Element root = doc.getDocumentElement();
    if (!root.hasAttribute("package")) root.setAttribute("package", pkg);
    Element app = firstChild(root, "application");
    if (app == null) { app = doc.createElement("application"); root.appendChild(app); }
    Map<String, Element> byKey = new HashMap<>();
    for (Element e : children(app)) byKey.put(e.getTagName() + "|" + e.getAttributeNS(ANDROID_NS, "name"), e);
    Set<String> perms = new HashSet<>();
    for (Element e : children(root)) perms.add(e.getTagName() + "|" + e.getAttributeNS(ANDROID_NS, "name"));
    for (Aar a : aars) {
      Path mf = a.dir.resolve("AndroidManifest.xml");
      if (!Files.exists(mf)) continue;
      String text = Files.readString(mf).replace("${applicationId}", pkg);
      Element lroot = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
      for (Element e : children(lroot)) {
        if ((e.getTagName().equals("uses-permission") || e.getTagName().equals("permission"))
            && perms.add(e.getTagName() + "|" + e.getAttributeNS(ANDROID_NS, "name")))
          root.insertBefore(doc.importNode(e, true), app);
      }
      Element lapp = firstChild(lroot, "application");
      if (lapp == null) continue;
      for (Element e : children(lapp)) {
        String key = e.getTagName() + "|" + e.getAttributeNS(ANDROID_NS, "name");
        Element have = byKey.get(key);
        if (have == null) {
          Element imp = (Element) doc.importNode(e, true);
          app.appendChild(imp);
          byKey.put(key, imp);
        } else { // same component declared by several libraries (androidx.startup): merge its children
          Set<String> names = new HashSet<>();
          for (Element c : children(have)) names.add(c.getTagName() + "|" + c.getAttributeNS(ANDROID_NS, "name"));
          for (Element c : children(e))
            if (names.add(c.getTagName() + "|" + c.getAttributeNS(ANDROID_NS, "name"))) have.appendChild(doc.importNode(c, true));
        }
      }
    }
    stripToolsAttrs(root);
    removeBlankText(root);
    var tf = TransformerFactory.newInstance().newTransformer();
    tf.setOutputProperty(OutputKeys.INDENT, "yes");
    tf.transform(new DOMSource(doc), new StreamResult(dest.toFile()));
  }

  static void stripToolsAttrs(Element e) {
    NamedNodeMap at = e.getAttributes();
    for (int i = at.getLength() - 1; i >= 0; i--) {
      Node a = at.item(i);
      if ("http://schemas.android.com/tools".equals(a.getNamespaceURI()) || "xmlns:tools".equals(a.getNodeName()))
        e.removeAttributeNode((Attr) a);
    }
    for (Element c : children(e)) stripToolsAttrs(c);
  }

  static void removeBlankText(Node n) {
    for (Node c = n.getFirstChild(); c != null; ) {
      Node next = c.getNextSibling();
      if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c);
      else if (c.getNodeType() == Node.COMMENT_NODE) n.removeChild(c);
      else removeBlankText(c);
      c = next;
    }
  }

  static Element firstChild(Element e, String tag) {
    for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
    return null;
  }

  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
    return l;
  }

  // ---------------------------------------------------------------- R.txt -> R.java
  static final class RTxt {
    /** key "type name" -> full line "int[] styleable Foo { ... }" */
    final Map<String, String[]> lines = new LinkedHashMap<>();

    static RTxt parse(Path p) throws IOException {
      RTxt r = new RTxt();
      for (String l : Files.readAllLines(p)) {
        String[] f = l.trim().split(" ", 4);
        if (f.length < 3) continue;
        r.lines.put(f[1] + " " + f[2], f);
      }
      return r;
    }
  }

  static int writeLibR(String pkg, Set<String> keys, RTxt app, Path rOut) throws IOException {
    Map<String, StringBuilder> byType = new TreeMap<>();
    int missing = 0;
    for (String k : keys) {
      String[] f = app.lines.get(k);
      String type = k.substring(0, k.indexOf(' '));
      StringBuilder sb = byType.computeIfAbsent(type, t -> new StringBuilder());
      if (f == null) { // e.g. "int macro ..." (aapt2 macros have no id: expanded above)
        missing++;
        // others: symbols of an older dependency version kept in the AAR's R.txt; AGP drops them too
        continue;
      }
      String value = f.length > 3 ? f[3] : "";
      if (f[0].equals("int[]")) sb.append("    public static final int[] ").append(f[2]).append(" = ").append(value).append(";\n");
      else sb.append("    public static final int ").append(f[2]).append(" = ").append(value).append(";\n");
    }
    StringBuilder src = new StringBuilder("/* generated by tools/AndroidRes.java from the AAR's R.txt */\npackage " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, StringBuilder> e : byType.entrySet())
      src.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n").append(e.getValue()).append("  }\n");
    src.append("}\n");
    Path dest = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(dest.getParent());
    Files.writeString(dest, src);
    return missing;
  }

  // ---------------------------------------------------------------- util
  static void run(List<String> cmd, Path log) throws IOException, InterruptedException {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
    int rc = p.waitFor();
    if (rc != 0) {
      // aapt v1 prints "ResourceType W ... entry count inconsistent" warnings about the addon; show the rest
      String text = Files.readAllLines(log).stream().filter(l -> !l.contains("ResourceType W")).limit(60).collect(Collectors.joining("\n"));
      throw new IOException("command failed (" + rc + "): " + String.join(" ", cmd.subList(0, 2)) + " ... (log " + log + ")\n" + text);
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
    }
  }
}
