/*
 * Lists the collection of the user held in AppShareData. The list is loaded in the background when
 * the screen opens and shown through MainCollectionAdapter, and a failed load shows a toast.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import tsou.adapter.MainCollectionAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.CollectBean;
import tsou.lib.common.Async;
import tsou.lib.protocol.Protocol;

/**
 * The signed-in user's collection.
 */
public class MainCollectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // final, so that the result listener below can refresh it.
        final MainCollectionAdapter adapter = new MainCollectionAdapter(this);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        setContentView(listView);
        Async.run(this, new Async.Task<List<CollectBean>>() {
            @Override
            public List<CollectBean> load() throws Exception {
                return new Protocol(MainCollectionActivity.this).getCollectList(AppShareData.userId);
            }
        }, new Async.TaskStatusListener<List<CollectBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, List<CollectBean> result, Async.LoadedFrom loadedFrom) {
                if (loaded(status)) {
                    // Each successful load replaces the whole list.
                    adapter.refresh(result);
                }
            }
        });
    }
}
