/*
 * Loads pictures by file name into this view, or into its background, through the Universal Image
 * Loader singleton, which loader sets up with the default configuration when it is not yet
 * initialised. Each name becomes a URL under the upload folder of TsouConfig.SERVER. Foreground
 * loads go through displayImage with options built per call; background loads use loadImage and
 * set the bitmap once it arrives. With round corners on, drawing is clipped to a rounded rectangle
 * whose radius is a tenth of the width.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import tsou.lib.config.TsouConfig;

/**
 * An ImageView that shows a picture of the server's upload folder through the shared ImageLoader.
 */
public class XImageView extends ImageView {
    private boolean mRoundCorner;

    public XImageView(Context context) {
        super(context);
    }

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The shared ImageLoader, set up on its first use. */
    public static ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        // Init runs at most once per process; the application context is used so the singleton
        // keeps no activity.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    public void setImageURL(String logo) {
        setImageURL(logo, true);
    }

    // cache: whether the picture is kept in the memory and disc caches.
    public void setImageURL(String logo, boolean cache) {
        // With cache false both caches are skipped, so each call loads the picture again.
        display(logo, new DisplayImageOptions.Builder().cacheInMemory(cache).cacheOnDisc(cache).build());
    }

    // 8: the picture is decoded in full 8-bit colour (ARGB_8888) rather than the default RGB_565.
    public void setImageURL8(String logo) {
        display(logo, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build());
    }

    public void setBackgroundURL(String logo) {
        loader(getContext()).loadImage(url(logo), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Called only on success; a failed load leaves the background as it was.
                setBackgroundDrawable(new BitmapDrawable(getResources(), loadedImage));
            }
        });
    }

    public void setBlogBackgroundURL(String logo) {
        setBackgroundURL(logo);
    }

    public void setRoundCorner(boolean roundCorner) {
        mRoundCorner = roundCorner;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRoundCorner) {
            Path path = new Path();
            // Radius follows the width: a 200 px wide view gets 20 px corners.
            float radius = getWidth() / 10f;
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            // The clip is set before super.onDraw so the picture is drawn inside the rounded
            // shape.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    private void display(String logo, DisplayImageOptions options) {
        loader(getContext()).displayImage(url(logo), this, options);
    }

    private static String url(String logo) {
        // No separator is added: a name a.png gives SERVER plus upload/a.png, so SERVER must end
        // with a slash.
        return TsouConfig.SERVER + "upload/" + logo;
    }
}
