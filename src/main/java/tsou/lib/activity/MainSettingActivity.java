/*
 * Offers one button that clears both the memory cache and the disk cache of the image loader
 * XImageView hands out, then confirms with a toast.
 */
package tsou.lib.activity;

import activity.shanximeitanw.R;

import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import tsou.widget.XImageView;

/**
 * Settings: clears the image cache.
 */
public class MainSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_setting);
        findViewById(R.id.btn_clear_cache).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The memory cache is cleared first, then the disk cache; the toast shows after both calls
        // return.
        ImageLoader loader = XImageView.loader(this);
        loader.clearMemoryCache();
        loader.clearDiskCache();
        toast(R.string.cache_cleared);
    }
}
