/*
 * Starts the app: it stores the screen size for layout scaling, fetches XImageView's image loader,
 * shows the home view, then loads the home channels in the background. On success the result goes
 * to the home view. On failure or no network, BaseActivity.loaded shows a toast and the home view
 * gets nothing.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.protocol.Protocol;
import tsou.view.MyOtherView;
import tsou.widget.XImageView;

/**
 * The launcher: shows the home screen and hands it the home channels from the server.
 */
public class AppStart extends BaseActivity {
    /** The screen's width over the design's 640 px. */
    public static float scaleRate_W;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        StaticConstant.sWidth = metrics.widthPixels;
        StaticConstant.sHeight = metrics.heightPixels;
        // Layouts are sized against a 640 px wide design, so a 1080 px wide screen gives 1080 /
        // 640 = 1.6875.
        scaleRate_W = StaticConstant.sWidth / 640f;
        XImageView.loader(this);

        final MyOtherView homeView = new MyOtherView(this);
        setContentView(homeView.getView());
        Async.run(this, new Async.Task<AsyncResult<ChannelBean>>() {
            @Override
            public AsyncResult<ChannelBean> load() throws Exception {
                return new Protocol(AppStart.this).getHomeChannels();
            }
        }, new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
                if (loaded(status)) {
                    homeView.setDataSource(result);
                }
            }
        });
    }
}
