/*
 * Holds the app's settings as public static fields that any class can read or change at run time:
 * the server, the list options, the app category and the ad banner's options.
 */
package tsou.lib.config;

import android.view.Gravity;

/**
 * This app's settings.
 */
public class TsouConfig {
    /**
     * Protocol puts every path right after this value, so it must end with a slash.
     */
    public static String SERVER = "http://appserver.example/MobiSoftManage/";
    public static String APP_CID = "1200";

    public static boolean LISTVIEW_HAS_DIFFERENT_BG = true;
    public static boolean LISTVIEW_HAS_BG_INCLUDE_ICON = false;
    /** Channel types whose list rows show the icon of their type id. */
    public static String[] LISTVIEW_HAS_ICON_TYPE_ARRAY = {};

    public static Category APP_CATEGORY = Category.NORMAL;

    public enum Category {
        NORMAL
    }

    public static boolean AD_COMPATIBLE = true;
    public static boolean AD_HAS_TITLE = true;
    public static boolean AD_HAS_POINTS = true;
    public static boolean AD_NAV_ABLE = false;
    public static int AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
    public static boolean AD_AUTO_SCROLL = true;
}
