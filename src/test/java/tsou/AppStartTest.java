/*
 * Starts the home activity under native graphics, waits until the first channel picture and the
 * banner dots are loaded, then draws the whole window into a bitmap and writes it as a PNG. It
 * asserts nothing beyond the wait, which fails after waitFor's ten seconds.
 */
package tsou;


import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import activity.shanximeitanw.R;
import tsou.lib.activity.AppStart;

/**
 * The start: AppStart shows the home screen with the channels and ads of the data folder, and
 * leaves a picture of it in target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void startShowsHomeScreen() throws Exception {
        final AppStart activity = start(AppStart.class);
        final LinearLayout dots = (LinearLayout) activity.findViewById(R.id.gallery_point_linear);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LinearLayout row = (LinearLayout) activity.findViewById(R.id.line_ll);
                // The row and the dots load separately, so the test waits for the first picture
                // and at least one dot.
                return row != null && ((ImageView) row.getChildAt(0)).getDrawable() != null && dots.getChildCount() > 0;
            }
        });
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        FileOutputStream out = new FileOutputStream("target/start.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
