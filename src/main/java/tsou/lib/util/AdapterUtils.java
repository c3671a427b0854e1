package tsou.lib.util;

public class AdapterUtils {
    /** A height of the design scaled to the screen. */
    public static float getImageHeight(float scaleRate, int designPx) {
        return scaleRate * designPx;
    }

    public static float getImageWidth(float scaleRate, int designPx) {
        return scaleRate * designPx;
    }
}
