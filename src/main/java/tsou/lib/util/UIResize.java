package tsou.lib.util;

import android.view.View;
import android.view.ViewGroup;

import tsou.lib.config.StaticConstant;

/**
 * Sizes a view from a design 640 px wide, scaled to the screen's width.
 */
public class UIResize {
    public static void setLinearResizeUI(View view, int width, int height) {
        resize(view, width, height);
    }

    public static void setLinearResizeUINew2(View view, int width, int height) {
        resize(view, width, height);
    }

    public static void setLinearResizeUINew3(View view, int width, int height) {
        resize(view, width, height);
    }

    public static void setRelativeResizeUINew3(View view, int width, int height) {
        resize(view, width, height);
    }

    private static void resize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width * StaticConstant.sWidth / 640;
        params.height = height * StaticConstant.sWidth / 640;
        view.setLayoutParams(params);
    }
}
