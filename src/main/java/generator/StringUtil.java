package generator;

import java.util.Random;

/** Random names for the renaming tool: letters only, with an upper case one, so that no name is a Java keyword. */
public class StringUtil {

    private static final String LOWER = "abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();

    /** A class name of min to max letters, starting upper case. */
    public static String GenerateClass(int min, int max) {
        String name = GenerateMethod(min, max);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** A method name of min to max letters, lower case but for one upper case letter inside. */
    public static String GenerateMethod(int min, int max) {
        int length = min + RANDOM.nextInt(max - min + 1);
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < length; i++) {
            name.append(LOWER.charAt(RANDOM.nextInt(LOWER.length())));
        }
        int upper = 1 + RANDOM.nextInt(length - 1);
        name.setCharAt(upper, Character.toUpperCase(name.charAt(upper)));
        return name.toString();
    }
}
