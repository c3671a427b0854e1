/*
 * Runs the ad banner's load for views that have only a context. The ad list is fetched in the
 * background, put into the MyADLayout on success, and then handed to the caller's listener.
 */
package tsou.lib.common;

import android.content.Context;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.protocol.Protocol;
import tsou.view.MyADLayout;

/**
 * The loads that the views share.
 */
public class CommonAsyncTask {
    private Context mContext;

    public CommonAsyncTask(Context context) {
        mContext = context;
    }

    /** Loads the ads of a channel (null: the home ads) into the banner, then tells the listener. */
    public void taskInitAD(final MyADLayout adLayout, final String chid, final Async.TaskStatusListener<AsyncResult<ADBean>> listener) {
        Async.run(mContext, new Async.Task<AsyncResult<ADBean>>() {
            @Override
            public AsyncResult<ADBean> load() throws Exception {
                // The list is wrapped so that the listener gets the same result type as other
                // loads; msg stays null.
                AsyncResult<ADBean> result = new AsyncResult<ADBean>();
                result.list = new Protocol(mContext).getADList(chid);
                return result;
            }
        }, new Async.TaskStatusListener<AsyncResult<ADBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
                if (status == AsyncResult.ResultType.SUCCESS) {
                    adLayout.setDataSource(result.list);
                }
                // Called for every outcome, and after the banner update, so on success the caller
                // already sees the ads filled.
                listener.onResult(status, result, loadedFrom);
            }
        });
    }
}
