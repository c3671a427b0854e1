/*
 * Shows a full-screen Baidu MapView, with the title and back button that BaseActivity takes from
 * the intent.
 */
package tsou.lib.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.MapView;

/**
 * The map.
 */
public class BaiduMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new MapView(this));
    }
}
