package generator;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers of the renaming tool. Paths are written with backslashes, relative to the folder
 * the tool runs in (user.dir); a file that is not there is left alone.
 */
public class FileContentUtil {

    private static final String SOURCE_ROOT = "app\\src\\main\\java\\";

    /** Where a class file, given as "com\\x\\Y.java", stands in the module's sources. */
    public static String GetPath(String classPath) {
        return SOURCE_ROOT + classPath;
    }

    public static String readClass(String path) {
        File file = toFile(path);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Replaces every occurrence of oldStr, taken literally, by newStr in the file. */
    public static void RepaceNewContent(String oldStr, String newStr, String path) {
        File file = toFile(path);
        if (!file.isFile()) {
            return;
        }
        try {
            Files.write(file.toPath(), readClass(path).replace(oldStr, newStr).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Moves a class file, both given as GetPath takes them. */
    public static void FileMove(String from, String to) throws IOException {
        File file = toFile(GetPath(from));
        if (file.isFile()) {
            Files.move(file.toPath(), toFile(GetPath(to)).toPath());
        }
    }

    private static File toFile(String path) {
        return new File(System.getProperty("user.dir"), path.replace('\\', File.separatorChar));
    }
}
