package tsou.lib.util;

import android.view.View;
import android.view.ViewGroup;

import tsou.lib.config.StaticConstant;

/**
 * Sizes a view from a design 640 px wide, scaled to the screen's width.
 */
public class UIResize {
    public static void setLinearResizeUI(View view, int width, int height) {
        setLinearResizeUINew2(view, width, height);
    }

    public static void setLinearResizeUINew2(View view, int width, int height) {
        resize(view, width * StaticConstant.sWidth / 640, height * StaticConstant.sWidth / 640);
    }

    /** Scales the width only; the height is taken as given. */
    public static void setLinearResizeUINew3(View view, int width, int height) {
        resize(view, width * StaticConstant.sWidth / 640, height);
    }

    public static void setRelativeResizeUINew3(View view, int width, int height) {
        setLinearResizeUINew3(view, width, height);
    }

    private static void resize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
