package tsou.lib.base;

/**
 * Data shared by the screens.
 */
public class AppShareData {
    /** The signed-in user, "" when nobody is signed in. */
    public static String userId = "";
}
