/*
 * Builds the Android resources for the Maven build by driving aapt2. main unpacks the AARs,
 * derives stable-ids.txt from the checked-in R classes, compiles each library's res/ and the app's
 * res/ to flat zips, and links them into resources.ap_, R.txt and generated R sources. It then
 * deletes the generated copies of the checked-in R classes and writes each library's R class from
 * the link's symbols. The .unpacked markers and kept library zips let reruns skip work, while
 * r-src and app.zip are rebuilt every run.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's Android step, run by Maven before compiling (java tools/AndroidResources.java BASEDIR TARGET STAGED):
 * unpacks the AARs (classes onto the class paths, res/ for aapt2), links the app's and the libraries' resources with
 * Debian's aapt2 keeping the ids of the checked-in R classes, and writes each library's R class from its R.txt.
 */
public class AndroidResources {
    /**
     * Given to aapt2 with -I as the platform resources the link builds against.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Their ids feed stable-ids.txt, and after the link their generated copies are deleted so only
     * these sources compile.
     */
    static final String[] CHECKED_IN_R = {
            "com/solrebex/driverapp/R.java", "androidx/recyclerview/R.java", "com/example/myapplication/R.java"};

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path aapt = target.resolve("aapt"), flat = aapt.resolve("flat"), rsrc = aapt.resolve("r-src");
        Files.createDirectories(flat);
        // Only the main AARs' folders come back for linking; test AARs are unpacked just for their
        // classes, and their res/ is never linked.
        List<Path> libs = unpack(target.resolve("aar-files"), target.resolve("aar"), target.resolve("classes"));
        unpack(target.resolve("test-aar-files"), target.resolve("test-aar"), target.resolve("test-classes"));

        // Written before the link because --stable-ids reads it.
        Files.write(aapt.resolve("stable-ids.txt"), stableIds(base.resolve("src/main/java")));
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", aapt.resolve("resources.ap_").toString(),
                "-I", FRAMEWORK, "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--auto-add-overlay", "--non-final-ids", "--java", rsrc.toString(),
                "--stable-ids", aapt.resolve("stable-ids.txt").toString(),
                "--output-text-symbols", aapt.resolve("R.txt").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            link.add("-A");
            link.add(base.resolve("src/main/assets").toString());
        }
        for (Path lib : libs) {
            Path res = lib.resolve("res"), zip = flat.resolve(lib.getFileName() + ".zip");
            if (!Files.isDirectory(res)) continue;
            // An existing zip is reused, so each library's res/ is compiled only on the first run.
            if (!Files.exists(zip)) run("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString());
            link.add("-R");
            link.add(zip.toString());
        }
        Path appZip = flat.resolve("app.zip");
        // Deleted every run so that the app's res/ is always recompiled, and a removed res folder
        // leaves no stale zip to link.
        Files.deleteIfExists(appZip);
        if (Files.isDirectory(base.resolve("src/main/res"))) {
            run("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appZip.toString());
            link.add("-R");
            link.add(appZip.toString());
        }
        // Wiped so that R classes from an earlier run cannot linger among the generated sources.
        deleteTree(rsrc);
        Files.createDirectories(rsrc);
        run(link.toArray(new String[0]));
        for (String r : CHECKED_IN_R) Files.deleteIfExists(rsrc.resolve(r));

        // R.txt lines read "type kind name value". For example, "int string app_name 0x7f0f001b"
        // is stored under the key "string app_name".
        Map<String, String> symbols = new HashMap<>();
        for (String line : Files.readAllLines(aapt.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            symbols.put(p[1] + " " + p[2], line);
        }
        for (Path lib : libs) writeLibraryR(lib, symbols, rsrc);
    }

    /** Unpacks each AAR once; its classes.jar and libs/*.jar go into the given class folder. */
    static List<Path> unpack(Path from, Path into, Path classes) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(from)) return out;
        Files.createDirectories(classes);
        try (Stream<Path> s = Files.list(from)) {
            // Sorting keeps the AAR order, and with it the -R order, the same on every run.
            for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                Path dir = into.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                out.add(dir);
                // The marker is created only after every jar is extracted, so an interrupted
                // unpack is redone on the next run.
                Path done = dir.resolve(".unpacked");
                if (!Files.exists(done)) {
                    unzip(aar, dir);
                    List<Path> jars = new ArrayList<>();
                    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                    if (Files.isDirectory(dir.resolve("libs"))) {
                        try (Stream<Path> l = Files.list(dir.resolve("libs"))) {
                            l.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                        }
                    }
                    // All jars share one class folder, and a later jar overwrites same-named
                    // entries.
                    for (Path jar : jars) unzip(jar, classes);
                    Files.createFile(done);
                }
            }
        }
        return out;
    }

    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path p = into.resolve(e.getName()).normalize();
                // Skips entries whose normalized path leaves the target folder, and signature .SF
                // files under META-INF.
                if (!p.startsWith(into) || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(p);
                } else {
                    // Parents are created because zips may omit directory entries.
                    Files.createDirectories(p.getParent());
                    Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** One line per int field of the checked-in R classes, styleables left out. */
    static List<String> stableIds(Path src) throws IOException {
        Pattern type = Pattern.compile("static final class (\\w+)");
        // Only literal decimal ints match. For example, "public static final int app_name =
        // 2131689499;" inside class string gives "com.solrebex.driverapp:string/app_name =
        // 0x7f0f001b". The TreeSet removes duplicates across the three files and sorts the lines.
        Pattern field = Pattern.compile("public static final int (\\w+) = (-?\\d+);");
        Set<String> lines = new TreeSet<>();
        for (String r : CHECKED_IN_R) {
            String current = null;
            for (String line : Files.readAllLines(src.resolve(r))) {
                Matcher t = type.matcher(line), f = field.matcher(line);
                // current is the latest nested class header, and fields before any header are
                // skipped.
                if (t.find()) current = t.group(1);
                else if (f.find() && current != null && !current.equals("styleable")) {
                    lines.add("com.solrebex.driverapp:" + current + "/" + f.group(1) + " = 0x"
                            + Integer.toHexString(Integer.parseInt(f.group(2))));
                }
            }
        }
        return new ArrayList<>(lines);
    }

    /** The library's R class: its own symbols with the ids of the final link, as Android's Gradle plugin does. */
    static void writeLibraryR(Path lib, Map<String, String> symbols, Path rsrc) throws IOException {
        Path txt = lib.resolve("R.txt"), manifest = lib.resolve("AndroidManifest.xml");
        // Libraries without a non-empty R.txt, a manifest or a package attribute get no R class.
        if (!Files.exists(txt) || Files.size(txt) == 0 || !Files.exists(manifest)) return;
        Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) return;
        String pkg = m.group(1);
        Path out = rsrc.resolve(pkg.replace('.', '/')).resolve("R.java");
        // Skips the library if its package's R already exists, either from the link or from an
        // earlier library with the same package, or if that R is checked in.
        if (Files.exists(out) || Arrays.asList(CHECKED_IN_R).contains(pkg.replace('.', '/') + "/R.java")) return;
        Map<String, List<String>> byType = new TreeMap<>();
        for (String line : Files.readAllLines(txt)) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            // Symbols that the final link did not keep are dropped, and the rest take the linked
            // value.
            String fin = symbols.get(p[1] + " " + p[2]);
            if (fin == null) continue;
            String[] f = fin.split(" ", 4);
            // For int[] the braces are stripped and re-added, so "{ 0x0101, 0x7f03 }" stays "{
            // 0x0101, 0x7f03 }". Fields are written non-final, as the link uses --non-final-ids.
            String value = f[0].equals("int[]") ? "{ " + f[3].replaceAll("[{}]", "").trim() + " }" : f[3];
            byType.computeIfAbsent(p[1], k -> new ArrayList<>())
                    .add("        public static " + f[0] + " " + p[2] + " = " + value + ";");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        // The TreeMap writes the nested classes in alphabetical order.
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("    public static final class ").append(e.getKey()).append(" {\n");
            for (String l : e.getValue()) sb.append(l).append('\n');
            sb.append("    }\n");
        }
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("}\n").toString());
    }

    static void run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt2's output goes to this console, and a non-zero exit aborts the build with the first
        // two words of the command.
        if (p.waitFor() != 0) throw new IOException("failed: " + cmd[0] + " " + cmd[1]);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their folders.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
