/*
 * Checks two entry points of Main against the files and streams they work on. The first test
 * builds a small Android module under a temporary folder, with four Java sources, a manifest and a
 * layout. It then runs Main.ToGenerator with user.dir pointed at that folder. Afterwards it checks
 * that every renamed class and method is used under the same new name in each file that refers to
 * it, that no dollar sign is left and that the //code comment is gone. The second test feeds lines
 * to Main.main through System.in and checks that each printed line turns back into its input
 * through DESEncrypt.$orgin_str.
 */
package generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrivik.lz.u29til.DESEncrypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneratorTest {
    /**
     * Each test gets a fresh folder that is deleted afterwards, so the files one test writes never
     * reach the other.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Parent folders are created first because paths such as u29til/NiaUtil.java need subfolders;
     * the text is stored as UTF-8 to match read.
     */
    private void write(String path, String text) throws Exception {
        Path file = folder.getRoot().toPath().resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    private String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The one class file in dir that holds text. */
    private File find(File dir, String text) throws Exception {
        // The assertEquals fails as soon as a second file matches, so the search text must be
        // unique among the folder's direct files; when nothing matches, null comes back and the
        // later getName call throws a NullPointerException.
        File found = null;
        // File::isFile skips subfolders such as u29til and m29ain, so only the package's own files
        // are searched.
        for (File file : dir.listFiles(File::isFile)) {
            if (read(file).contains(text)) {
                assertEquals(null, found);
                found = file;
            }
        }
        return found;
    }

    private static String group(String regex, String text) {
        // The first capture group of the first match is returned; when nothing matches, the
        // failure message shows both the regex and the text.
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(regex + " in " + text, m.find());
        return m.group(1);
    }

    @Test
    public void renamesClassesAndDollarNamesAcrossTheModule() throws Exception {
        String src = "app/src/main/java/com/futuregame/war/";
        write(src + "FullActivity.java", "package com.futuregame.war;\n\npublic class FullActivity {\n}\n");
        // ShellActivity refers to FullActivity, NiaUtil and $log, and Js2AndroidTool refers back
        // to ShellActivity and $setStorge, so each name can be checked both where it is declared
        // and where another file uses it.
        write(src + "ShellActivity.java", "package com.futuregame.war;\n\nimport com.futuregame.war.u29til.NiaUtil;\n\n"
                + "public class ShellActivity extends FullActivity {\n    public void $setStorge(String key) {\n        NiaUtil.$log(key);\n    }\n}\n");
        write(src + "u29til/NiaUtil.java", "package com.futuregame.war.u29til;\n\npublic class NiaUtil {\n"
                + "    public static void $log(String msg) {\n    }\n}\n");
        write(src + "m29ain/Js2AndroidTool.java", "package com.futuregame.war.m29ain;\n\nimport com.futuregame.war.ShellActivity;\n\n"
                + "public class Js2AndroidTool {\n    //code\n    void save(ShellActivity a) {\n        a.$setStorge(\"k\");\n    }\n}\n");
        // Both XML files name the activity as ".ShellActivity", so the renaming must reach them as
        // well as the Java sources.
        write("app/src/main/AndroidManifest.xml", "<manifest package=\"com.futuregame.war\">\n    <activity android:name=\".ShellActivity\" />\n</manifest>\n");
        write("app/src/main/res/layout/layou29t.xml", "<FrameLayout tools:context=\".ShellActivity\" />\n");

        String userDir = System.getProperty("user.dir");
        // user.dir points at the temporary root only for this call; the finally block restores it
        // so later tests in the same JVM see the real working directory.
        System.setProperty("user.dir", folder.getRoot().getPath());
        try {
            Main.ToGenerator();
        } finally {
            System.setProperty("user.dir", userDir);
        }

        File war = new File(folder.getRoot(), src);
        // The two activities stay directly in the package folder under unknown new names, so they
        // are found by content instead: " extends " marks the subclass and the empty body "{\n}"
        // marks its base.
        assertEquals(2, war.listFiles(File::isFile).length);
        File shell = find(war, " extends ");
        File full = find(war, "{\n}");
        File util = find(new File(war, "u29til"), "msg");
        // Class names are taken from the file names with .java removed, so each class must sit in
        // a file named after it.
        String shellName = shell.getName().replace(".java", "");
        String fullName = full.getName().replace(".java", "");
        String utilName = util.getName().replace(".java", "");
        String shellText = read(shell);
        String utilText = read(util);
        String bridge = read(new File(war, "m29ain/Js2AndroidTool.java"));
        assertTrue(shellText.contains("public class " + shellName + " extends " + fullName + " {"));
        assertTrue(read(full).contains("public class " + fullName + " {"));
        assertTrue(shellText.contains("import com.futuregame.war.u29til." + utilName + ";"));
        // The new name of $log is read from its declaration in the util class and then looked for
        // at its call in ShellActivity; save works the same way for $setStorge.
        String log = group("public static void (\\w+)\\(String msg\\)", utilText);
        assertTrue(shellText.contains(utilName + "." + log + "(key);"));
        String save = group("public void (\\w+)\\(String key\\)", shellText);
        assertTrue(bridge.contains("import com.futuregame.war." + shellName + ";"));
        assertTrue(bridge.contains("a." + save + "(\"k\");"));
        assertFalse(bridge.contains("//code"));
        // The whole text of each file is searched, not only its names.
        for (String text : new String[] {shellText, utilText, bridge}) {
            assertFalse(text, text.contains("$"));
        }
        assertTrue(read(new File(folder.getRoot(), "app/src/main/AndroidManifest.xml")).contains("\"." + shellName + "\""));
        // The layout is compared in full, so nothing except the class name may change in it.
        assertEquals("<FrameLayout tools:context=\"." + shellName + "\" />\n",
                read(new File(folder.getRoot(), "app/src/main/res/layout/layou29t.xml")));
    }

    @Test
    public void mainPrintsEachInputLineEncrypted() throws Exception {
        String[] lines = {"shell_url", "https://server.gamehost.example/eg/lz/1/index.html"};
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Main.main(new String[0]);
        } finally {
            // The original streams are put back even when main throws, so later tests still read
            // and print on the console.
            System.setIn(in);
            System.setOut(out);
        }
        String[] encrypted = printed.toString("UTF-8").split("\n");
        assertEquals(lines.length, encrypted.length);
        for (int i = 0; i < lines.length; i++) {
            assertEquals(lines[i], DESEncrypt.$orgin_str(encrypted[i]));
        }
    }
}
