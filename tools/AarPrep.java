import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Run as a Java 17 single-file program (java tools/AarPrep.java key=value ...), from Maven's exec plugin.
 * 1. unpacks every AAR in aarDir: classes.jar + libs/*.jar into classesOut, res/ (filtered for aapt v1) into work/
 * 2. writes work/public/values/public.xml from the checked-in R.java files (only for resources that exist)
 * 3. runs aapt v1 against framework-res.apk (API 29) -> work/resources.ap_ + work/R.txt
 * 4. writes R.java for each AAR package (its own R.txt symbols, values from the final table) into genOut
 * 5. writes com/android/tools/test_config.properties into testConfigOut (for Robolectric, binary resources)
 */
public class AarPrep {
  static Map<String, String> a = new HashMap<>();
  static Set<String> fwAttrs = new HashSet<>();
  static int maxApi;
  static Map<String, String> macros = new HashMap<>();
  static int fixes;
  static boolean swap12;

  public static void main(String[] args) throws Exception {
    for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    Path aarDir = Path.of(a.get("aarDir")), work = Path.of(a.get("work")), classesOut = Path.of(a.get("classesOut"));
    Path genOut = Path.of(a.get("genOut"));
    maxApi = Integer.parseInt(a.getOrDefault("maxApi", "29"));
    String fw = a.getOrDefault("frameworkApk", "/usr/share/android-framework-res/framework-res.apk");
    String aapt = a.getOrDefault("aapt", "aapt");
    deleteTree(work); deleteTree(genOut); Files.createDirectories(work.resolve("rjava")); Files.createDirectories(classesOut);

    // framework attrs known to aapt (API 29): android:X with X not here gets filtered
    for (String l : run(List.of(aapt, "dump", "resources", fw)).split("\n")) {
      Matcher m = Pattern.compile("spec resource 0x0101\\w{4} android:attr/(\\w+)").matcher(l);
      if (m.find()) fwAttrs.add(m.group(1));
    }

    // 1. unpack
    List<Path> aars; try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
    Map<String, Set<String>> pkgSymbols = new TreeMap<>(); // package -> "type name" lines of its R.txt
    List<Path> libRes = new ArrayList<>();
    Path assets = work.resolve("assets"); Files.createDirectories(assets);
    for (Path aar : aars) {
      String n = aar.getFileName().toString().replace(".aar", "");
      Path u = work.resolve("aar").resolve(n);
      unzip(aar, u);
      for (Path j : jarsOf(u)) unzip(j, classesOut);
      String man = Files.readString(u.resolve("AndroidManifest.xml"));
      Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(man);
      String pkg = pm.find() ? pm.group(1) : null;
      Path rtxt = u.resolve("R.txt");
      if (pkg != null && Files.exists(rtxt)) {
        Set<String> syms = pkgSymbols.computeIfAbsent(pkg, k -> new TreeSet<>());
        for (String l : Files.readAllLines(rtxt)) { String[] f = l.split(" "); if (f.length >= 3) syms.add(f[1] + " " + f[2]); }
      }
      if (Files.isDirectory(u.resolve("res"))) { libRes.add(u.resolve("res")); collectMacros(u.resolve("res")); }
      if (Files.isDirectory(u.resolve("assets"))) copyTree(u.resolve("assets"), assets);
    }
    for (Path r : libRes) filterRes(r);
    System.out.println("AarPrep: " + aars.size() + " AARs, " + libRes.size() + " with res, " + fixes + " res fixes for aapt v1/API " + maxApi);

    // 2. public.xml from checked-in R.java files
    List<Path> appRes = Arrays.stream(a.getOrDefault("appRes", "").split(",")).filter(s -> !s.isBlank()).map(Path::of).filter(Files::isDirectory).toList();
    Map<String, String> defined = new HashMap<>(); // R field key type/Name_x -> real type/Name.x
    for (Path r : appRes) definedIn(r, defined);
    for (Path r : libRes) definedIn(r, defined);
    Map<String, Integer> pub = new TreeMap<>();
    if (a.containsKey("rJavaRoot")) {
      List<Path> rjs; try (Stream<Path> s = Files.walk(Path.of(a.get("rJavaRoot")))) { rjs = s.filter(p -> p.getFileName().toString().equals("R.java")).toList(); }
      Pattern cls = Pattern.compile("class (\\w+)\\s*\\{"), fld = Pattern.compile("public static (?:final )?int (\\w+) = (0x[0-9a-fA-F]+|\\d+);");
      for (Path rj : rjs) { String t = null;
        for (String l : Files.readAllLines(rj)) {
          Matcher m = cls.matcher(l); if (m.find()) { t = m.group(1); continue; }
          m = fld.matcher(l); if (m.find() && t != null) pub.put(t + "/" + m.group(1), Integer.decode(m.group(2)));
        } }
    }
    StringBuilder px = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    int kept = 0;
    for (var e : pub.entrySet()) {
      String real = defined.get(e.getKey());
      // ids: aapt v1 doesn't count @+id/ as a definition for public.xml, so define every id of R.java here
      if (e.getKey().startsWith("id/")) { real = e.getKey(); px.append("  <item type=\"id\" name=\"" + real.substring(3) + "\"/>\n"); }
      if (real == null) continue;
      // aapt v1 asserts "First type is not attr!": type 0x01 is always attr. R.java (aapt2 order) has anim there, so pin
      // type 0x01 at 0x02 here and swap types 1<->2 in the apk and R.txt after aapt (swap12). A pin at 0x02 would collide.
      int id = e.getValue(), type = id >> 16 & 0xff;
      if (type == 2) throw new IllegalStateException("R.java pins " + real + " at type 0x02, which swap12 needs for attr");
      if (type == 1) { id = swapId(id); swap12 = true; }
      kept++;
      String[] tn = real.split("/");
      px.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", tn[0], tn[1], id));
    }
    // aapt v1 needs an id defined before an @id/ forward reference (aapt2 doesn't): define every id used anywhere
    Set<String> ids = new TreeSet<>();
    for (Path r : appRes) idsIn(r, ids);
    for (Path r : libRes) idsIn(r, ids);
    for (String id : ids) if (!pub.containsKey("id/" + id)) px.append("  <item type=\"id\" name=\"" + id + "\"/>\n");
    Path pubDir = work.resolve("public/values"); Files.createDirectories(pubDir);
    Files.writeString(pubDir.resolve("public.xml"), px.append("</resources>\n"));
    System.out.println("AarPrep: public.xml pins " + kept + " of " + pub.size() + " ids from R.java (the rest are not defined in res)");

    // 3. aapt
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--no-crunch", "--auto-add-overlay",
        "-M", a.get("manifest"), "-I", fw, "-F", work.resolve("resources.ap_").toString(),
        "-J", work.resolve("rjava").toString(), "--output-text-symbols", work.toString(), "-S", work.resolve("public").toString()));
    for (Path r : appRes) { cmd.add("-S"); cmd.add(r.toString()); }
    for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
    for (String as : a.getOrDefault("appAssets", "").split(",")) if (!as.isBlank() && Files.isDirectory(Path.of(as))) copyTree(Path.of(as), assets);
    cmd.add("-A"); cmd.add(assets.toString());
    run(cmd);
    if (swap12) swap12(work.resolve("resources.ap_"), work.resolve("R.txt"));

    // 4. R.java per AAR package from the final R.txt
    Map<String, List<String>> table = new HashMap<>(); // "type name" -> lines
    for (String l : Files.readAllLines(work.resolve("R.txt"))) { String[] f = l.split(" ", 4); table.put(f[1] + " " + f[2], List.of(f[0], f[3])); }
    Set<String> appPkgs = new HashSet<>(List.of(a.getOrDefault("appPackages", "").split(",")));
    // packages whose R.java is checked in keep it: aapt's copy is not written for them
    if (a.containsKey("rJavaRoot")) try (Stream<Path> s = Files.walk(Path.of(a.get("rJavaRoot")))) {
      s.filter(p -> p.getFileName().toString().equals("R.java"))
       .forEach(p -> appPkgs.add(Path.of(a.get("rJavaRoot")).relativize(p.getParent()).toString().replace('/', '.')));
    }
    int missing = 0;
    for (var e : pkgSymbols.entrySet()) {
      if (e.getValue().isEmpty() || appPkgs.contains(e.getKey())) continue;
      Map<String, StringBuilder> types = new TreeMap<>();
      for (String sym : e.getValue()) {
        String[] tn = sym.split(" "); List<String> v = table.get(sym);
        StringBuilder b = types.computeIfAbsent(tn[0], k -> new StringBuilder());
        if (v == null) { missing++; b.append(tn[0].equals("styleable") && !tn[1].contains("_") ? "" : "    public static final int " + tn[1] + " = 0;\n"); continue; }
        if (v.get(0).equals("int[]")) b.append("    public static final int[] " + tn[1] + " = " + v.get(1).replace(" }", "}") + ";\n");
        else b.append("    public static final int " + tn[1] + " = " + v.get(1) + ";\n");
      }
      StringBuilder j = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n  private R() {}\n");
      for (var t : types.entrySet()) j.append("  public static final class " + t.getKey() + " {\n    private " + t.getKey() + "() {}\n").append(t.getValue()).append("  }\n");
      Path out = genOut.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent()); Files.writeString(out, j.append("}\n"));
    }
    System.out.println("AarPrep: R.java for " + pkgSymbols.size() + " packages; " + missing + " library symbols not in the table (set to 0)");
    // 4b. R.java for the project's own library packages that have no checked-in R (ownRPackages): the symbols
    // their sources name, with the values of the final table
    for (String pkg : a.getOrDefault("ownRPackages", "").split(",")) {
      if (pkg.isBlank()) continue;
      Path dir = Path.of(a.get("rJavaRoot")).resolve(pkg.replace('.', '/'));
      Set<String> used = new TreeSet<>();
      try (Stream<Path> s = Files.walk(dir)) {
        for (Path f : s.filter(Files::isRegularFile).toList()) {
          Matcher m = Pattern.compile("(?<![\\w.])R\\.(\\w+)\\.(\\w+)").matcher(Files.readString(f));
          while (m.find()) used.add(m.group(1) + " " + m.group(2));
        }
      }
      Map<String, StringBuilder> types = new TreeMap<>();
      for (String sym : used) {
        List<String> v = table.get(sym);
        if (v == null) continue;
        String[] tn = sym.split(" ");
        types.computeIfAbsent(tn[0], k -> new StringBuilder()).append(v.get(0).equals("int[]")
            ? "    public static final int[] " + tn[1] + " = " + v.get(1).replace(" }", "}") + ";\n"
            : "    public static final int " + tn[1] + " = " + v.get(1) + ";\n");
      }
      StringBuilder j = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
      for (var t : types.entrySet()) j.append("  public static final class " + t.getKey() + " {\n    private " + t.getKey() + "() {}\n").append(t.getValue()).append("  }\n");
      Path out = genOut.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent()); Files.writeString(out, j.append("}\n"));
    }


    // 5. Robolectric's test_config.properties (binary resources mode)
    if (a.containsKey("testConfigOut")) {
      Path tc = Path.of(a.get("testConfigOut")).resolve("com/android/tools/test_config.properties");
      Files.createDirectories(tc.getParent());
      Files.writeString(tc, "android_merged_manifest=" + Path.of(a.get("manifest")).toAbsolutePath() + "\n"
          + "android_merged_resources=" + work.resolve("merged-res-unused").toAbsolutePath() + "\n"
          + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
          + "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath() + "\n"
          + "android_custom_package=" + a.get("appPackage") + "\n");
    }
  }

  // --- aapt v1 / API 29 compatibility filters on a library's res dir (in place) ---
  static void collectMacros(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) { for (Path p : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")).toList()) {
      Matcher m = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>").matcher(Files.readString(p));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    } }
  }

  static final Pattern VQ = Pattern.compile("-v(\\d+)(?:-|$)");
  static void filterRes(Path res) throws IOException {
    List<Path> dirs; try (Stream<Path> s = Files.list(res)) { dirs = s.toList(); }
    for (Path d : dirs) {
      Matcher v = VQ.matcher(d.getFileName().toString());
      if (v.find() && Integer.parseInt(v.group(1)) > maxApi) { deleteTree(d); fixes++; continue; } // e.g. values-v31, color-v31
      List<Path> fs; try (Stream<Path> s = Files.list(d)) { fs = s.filter(p -> p.toString().endsWith(".xml")).toList(); }
      for (Path f : fs) {
        String t = Files.readString(f), o = t;
        t = t.replaceAll("<macro name=\"\\w+\">[^<]*</macro>", "");                        // aapt2-only <macro>
        for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
          Matcher m = Pattern.compile("@macro/(\\w+)").matcher(t); StringBuilder b = new StringBuilder();
          while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
          m.appendTail(b); t = b.toString();
        }
        t = t.replaceAll("<dimen name=\"(\\w+)\">([-\\d.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>"); // fraction in <dimen>
        t = t.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");   // aapt2 shorthand
        t = t.replaceAll("<id name=\"(\\w+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // framework attrs in declare-styleable: no format/enum (aapt v1 takes it as a redefinition);
        // attrs newer than API 29 become a local attr of the same R field name (Styleable_android_X)
        Matcher m = Pattern.compile("<attr ([^>]*?)name=\"android:(\\w+)\"([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL).matcher(t);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(fwAttrs.contains(m.group(2))
            ? "<attr name=\"android:" + m.group(2) + "\"/>"
            : "<attr name=\"android_" + m.group(2) + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>"));
        m.appendTail(b); t = b.toString();
        // style items and XML attributes naming framework attrs newer than API 29: drop them
        m = Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>").matcher(t); b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(fwAttrs.contains(m.group(1)) ? m.group() : ""));
        m.appendTail(b); t = b.toString();
        m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(t); b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(fwAttrs.contains(m.group(1)) ? m.group() : ""));
        m.appendTail(b); t = b.toString();
        if (!t.equals(o)) { Files.writeString(f, t); fixes++; }
      }
    }
  }

  // names defined by a res dir, as "type/name" (R.java field names: '.' -> '_')
  static void definedIn(Path res, Map<String, String> out) throws IOException {
    List<Path> fs; try (Stream<Path> s = Files.walk(res)) { fs = s.filter(Files::isRegularFile).toList(); }
    Pattern idp = Pattern.compile("@\\+id/(\\w+)");
    Pattern vp = Pattern.compile("<(string-array|integer-array|string|color|dimen|bool|integer|style|array|plurals|attr|drawable|fraction|item)\\b([^>]*?)name=\"([^\"]+)\"");
    for (Path f : fs) {
      String dir = f.getParent().getFileName().toString(), type = dir.split("-")[0], fn = f.getFileName().toString();
      String text = fn.endsWith(".xml") ? Files.readString(f) : "";
      if (type.equals("values")) {
        // skip nested <item name=> of styles/arrays: only count top-level-ish typed items
        Matcher m = vp.matcher(text);
        while (m.find()) {
          String tag = m.group(1), rest = m.group(2); String t = switch (tag) {
            case "string-array", "integer-array" -> "array";
            case "item" -> { Matcher tm = Pattern.compile("type=\"(\\w+)\"").matcher(rest); yield tm.find() ? tm.group(1) : null; }
            default -> tag; };
          if (t != null) out.put(t + "/" + m.group(3).replace('.', '_'), t + "/" + m.group(3));
        }
      } else { String k = type + "/" + fn.replaceAll("\\.(9\\.png|xml|png|jpg|webp|ttf|otf|json|txt|\\w+)$", ""); out.put(k, k); }
      Matcher m = idp.matcher(text); while (m.find()) out.put("id/" + m.group(1), "id/" + m.group(1));
    }
  }

  static void idsIn(Path res, Set<String> out) throws IOException {
    List<Path> fs; try (Stream<Path> s = Files.walk(res)) { fs = s.filter(f -> f.toString().endsWith(".xml")).toList(); }
    Pattern idp = Pattern.compile("@\\+?id/(\\w+)");
    for (Path f : fs) { Matcher m = idp.matcher(Files.readString(f)); while (m.find()) out.add(m.group(1)); }
  }

  // --- swap12: make the compiled table carry anim (pinned at 0x02 above) at type 0x01 and attr at 0x02 (aapt2/R.java order) ---
  // Touches: in resources.arsc the typeSpec/type chunk ids 1<->2, the package type-string pool (offsets of entries 0 and 1),
  // every Res_value of reference/attribute type, map entry parents and bag keys; in every compiled XML of the apk the
  // resource-id map and typed attribute/CDATA values; and the 0x7f01xxxx/0x7f02xxxx values in R.txt (library R classes come from it).
  static int swapId(int v) { int t = v >>> 16; return t == 0x7f01 ? v + 0x10000 : t == 0x7f02 ? v - 0x10000 : v; }
  static final int[] swapCount = new int[4]; // table values, bag keys/parents, xml ids/values, bags re-sorted

  static void swap12(Path apk, Path rTxt) throws IOException {
    Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
    try (ZipFile zf = new ZipFile(apk.toFile()); ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (ZipEntry e : Collections.list(zf.entries())) {
        byte[] b; try (InputStream in = zf.getInputStream(e)) { b = in.readAllBytes(); }
        ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        if (e.getName().equals("resources.arsc")) swapTable(bb);
        else if (b.length >= 8 && bb.getShort(0) == 0x0003 && bb.getShort(2) == 8 && bb.getInt(4) == b.length) swapXml(bb);
        ZipEntry n = new ZipEntry(e.getName()); n.setMethod(e.getMethod()); n.setTime(e.getTime());
        if (e.getMethod() == ZipEntry.STORED) { CRC32 c = new CRC32(); c.update(b); n.setSize(b.length); n.setCompressedSize(b.length); n.setCrc(c.getValue()); }
        zo.putNextEntry(n); zo.write(b); zo.closeEntry();
      }
    }
    Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    Matcher m = Pattern.compile("0x7f0[12][0-9a-fA-F]{4}\\b").matcher(Files.readString(rTxt)); StringBuilder r = new StringBuilder();
    while (m.find()) m.appendReplacement(r, String.format("0x%08x", swapId(Integer.parseUnsignedInt(m.group().substring(2), 16))));
    Files.writeString(rTxt, m.appendTail(r).toString());
    System.out.printf("AarPrep: swapped types 1<->2 (anim<->attr): %d table values, %d bag keys/parents, %d xml ids/values, %d bags re-sorted%n",
        swapCount[0], swapCount[1], swapCount[2], swapCount[3]);
  }

  static void swapValue(ByteBuffer bb, int v, int counter) { // Res_value: size u16, res0 u8, dataType u8, data u32
    int dt = bb.get(v + 3); // TYPE_REFERENCE 1, TYPE_ATTRIBUTE 2, TYPE_DYNAMIC_REFERENCE 7, TYPE_DYNAMIC_ATTRIBUTE 8
    if (dt == 1 || dt == 2 || dt == 7 || dt == 8) { int d = bb.getInt(v + 4), s = swapId(d); if (s != d) { bb.putInt(v + 4, s); swapCount[counter]++; } }
  }
  static int swapAt(ByteBuffer bb, int p) { int d = bb.getInt(p), s = swapId(d); bb.putInt(p, s); return s != d ? 1 : 0; }

  static void swapTable(ByteBuffer bb) {
    for (int p = bb.getShort(2); p < bb.getInt(4); p += bb.getInt(p + 4)) {
      if (bb.getShort(p) != 0x0200 || bb.getInt(p + 8) != 0x7f) continue; // RES_TABLE_PACKAGE_TYPE, app package
      int pool = p + bb.getInt(p + 268), offs = pool + bb.getShort(pool + 2); // typeStrings: string 0 = type 1, string 1 = type 2
      if (!poolString(bb, pool, 0).equals("attr") || !poolString(bb, pool, 1).equals("anim"))
        throw new IllegalStateException("types 1,2 are " + poolString(bb, pool, 0) + "," + poolString(bb, pool, 1) + ", expected attr,anim");
      int s0 = bb.getInt(offs); bb.putInt(offs, bb.getInt(offs + 4)); bb.putInt(offs + 4, s0);
      bb.putInt(pool + 16, bb.getInt(pool + 16) & ~1); // clear SORTED_FLAG (never set by aapt v1 for type strings)
      for (int c = p + bb.getShort(p + 2); c < p + bb.getInt(p + 4); c += bb.getInt(c + 4)) {
        int t = bb.getShort(c);
        if (t != 0x0201 && t != 0x0202) continue;                  // RES_TABLE_TYPE_TYPE, RES_TABLE_TYPE_SPEC_TYPE
        int id = bb.get(c + 8); if (id == 1 || id == 2) bb.put(c + 8, (byte) (3 - id));
        if (t == 0x0201) swapEntries(bb, c);
      }
    }
  }

  static void swapEntries(ByteBuffer bb, int c) {
    if ((bb.get(c + 9) & 1) != 0) throw new IllegalStateException("sparse type chunk"); // aapt v1 never writes FLAG_SPARSE
    int hs = bb.getShort(c + 2), n = bb.getInt(c + 12), start = c + bb.getInt(c + 16);
    for (int i = 0; i < n; i++) {
      int off = bb.getInt(c + hs + 4 * i); if (off == -1) continue;
      int e = start + off, esize = bb.getShort(e + 0), flags = bb.getShort(e + 2);
      if ((flags & 1) == 0) { swapValue(bb, e + esize, 0); continue; }       // simple entry: Res_value follows
      swapCount[1] += swapAt(bb, e + 8);                                      // ResTable_map_entry.parent
      int cnt = bb.getInt(e + 12), m0 = e + esize;                            // then count x ResTable_map {name u32, Res_value}
      boolean sorted = true;
      for (int k = 0; k < cnt; k++) {
        swapCount[1] += swapAt(bb, m0 + 12 * k); swapValue(bb, m0 + 12 * k + 4, 0);
        if (k > 0 && Integer.compareUnsigned(bb.getInt(m0 + 12 * k - 12), bb.getInt(m0 + 12 * k)) > 0) sorted = false;
      }
      if (sorted) continue;                                                   // runtime merges bags assuming keys ascending
      byte[][] maps = new byte[cnt][12];
      for (int k = 0; k < cnt; k++) bb.get(m0 + 12 * k, maps[k]);
      Arrays.sort(maps, (x, y) -> Integer.compareUnsigned(ByteBuffer.wrap(x).order(ByteOrder.LITTLE_ENDIAN).getInt(0), ByteBuffer.wrap(y).order(ByteOrder.LITTLE_ENDIAN).getInt(0)));
      for (int k = 0; k < cnt; k++) bb.put(m0 + 12 * k, maps[k]);
      swapCount[3]++;
    }
  }

  static void swapXml(ByteBuffer bb) {
    int[] resMap = new int[0];
    for (int p = 8; p < bb.getInt(4); p += bb.getInt(p + 4)) {
      int t = bb.getShort(p), hs = bb.getShort(p + 2);
      if (t == 0x0180) {                                                      // RES_XML_RESOURCE_MAP_TYPE: ids of attribute-name strings
        resMap = new int[(bb.getInt(p + 4) - hs) / 4];
        for (int k = 0; k < resMap.length; k++) { swapCount[2] += swapAt(bb, p + hs + 4 * k); resMap[k] = bb.getInt(p + hs + 4 * k); }
      } else if (t == 0x0102) {                                               // RES_XML_START_ELEMENT_TYPE: ResXMLTree_attrExt after node header
        int ext = p + hs, at = ext + bb.getShort(ext + 8), asz = bb.getShort(ext + 10), cnt = bb.getShort(ext + 12);
        long before = -1, after = -1; boolean sortedBefore = true, sortedAfter = true; // attributes are kept in id order
        for (int k = 0; k < cnt; k++) {
          swapValue(bb, at + k * asz + 12, 2);
          int name = bb.getInt(at + k * asz + 4); if (name < 0 || name >= resMap.length) continue;
          long a = resMap[name] & 0xffffffffL, b = swapId(resMap[name]) & 0xffffffffL;
          sortedAfter &= a >= after; sortedBefore &= b >= before; after = a; before = b;
        }
        if (sortedBefore && !sortedAfter) throw new IllegalStateException("xml attributes no longer sorted by id"); // not seen: the swap is monotonic on attr ids
      } else if (t == 0x0104) swapValue(bb, p + hs + 4, 2);                   // RES_XML_CDATA_TYPE: data ref, then typed Res_value
    }
  }

  static String poolString(ByteBuffer bb, int pool, int i) { // ResStringPool_header: 8 hdr, count, styleCount, flags, stringsStart, stylesStart
    int s = pool + bb.getInt(pool + 20) + bb.getInt(pool + bb.getShort(pool + 2) + 4 * i);
    if ((bb.getInt(pool + 16) & 0x100) != 0) {                                // UTF8: u16 len (1-2 bytes), u8 len (1-2 bytes), bytes
      s += (bb.get(s) & 0x80) != 0 ? 2 : 1; int n = bb.get(s) & 0xff; if ((n & 0x80) != 0) { n = (n & 0x7f) << 8 | bb.get(s + 1) & 0xff; s++; } s++;
      byte[] d = new byte[n]; bb.get(s, d); return new String(d, StandardCharsets.UTF_8);
    }
    int n = bb.getShort(s) & 0xffff; if ((n & 0x8000) != 0) { n = (n & 0x7fff) << 16 | bb.getShort(s + 2) & 0xffff; s += 2; } s += 2;
    char[] ch = new char[n]; for (int k = 0; k < n; k++) ch[k] = bb.getChar(s + 2 * k); return new String(ch);
  }

  // --- helpers ---
  static List<Path> jarsOf(Path u) throws IOException {
    List<Path> r = new ArrayList<>(); if (Files.exists(u.resolve("classes.jar"))) r.add(u.resolve("classes.jar"));
    if (Files.isDirectory(u.resolve("libs"))) try (Stream<Path> s = Files.list(u.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(r::add); }
    return r;
  }
  static void unzip(Path zip, Path to) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        Path p = to.resolve(e.getName()).normalize(); if (!p.startsWith(to)) continue;
        if (e.isDirectory()) Files.createDirectories(p); else { Files.createDirectories(p.getParent()); Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING); }
      }
    }
  }
  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) { for (Path p : s.toList()) { Path q = to.resolve(from.relativize(p).toString());
      if (Files.isDirectory(p)) Files.createDirectories(q); else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING); } }
  }
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) { for (Path q : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(q); }
  }
  static String run(List<String> cmd) throws Exception {
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (pr.waitFor() != 0) { System.err.println(out); throw new RuntimeException("failed: " + String.join(" ", cmd.subList(0, 2))); }
    return out;
  }
}
