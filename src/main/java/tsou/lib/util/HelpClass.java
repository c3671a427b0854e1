package tsou.lib.util;

public class HelpClass {
    /** Whether the value equals any of the others. */
    public static boolean isEqual(String value, String... others) {
        for (String other : others) {
            if (other.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
