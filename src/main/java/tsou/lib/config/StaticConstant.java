package tsou.lib.config;

public class StaticConstant {
    /** The screen's width and height in pixels, set at start. */
    public static int sWidth;
    public static int sHeight;
}
