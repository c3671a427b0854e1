/*
 * Searches the server by keyword. A click on the search button loads the matches in the background
 * into a news-style list, and a row click opens the match as news through Skip.
 */
package tsou.lib.activity;

import activity.shanximeitanw.R;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import tsou.adapter.NewsListAdapter;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.NewsListBean;
import tsou.lib.common.Async;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;

/**
 * Finds the server's items whose title holds a keyword; a match opens as news.
 */
public class MainSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText mKey;
    private NewsListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_search);
        mKey = (EditText) findViewById(R.id.search_key);
        findViewById(R.id.search_button).setOnClickListener(this);
        mAdapter = new NewsListAdapter(this);
        // The same type and type id are passed again when a row opens, so the list and the page
        // agree.
        mAdapter.setType(TypeConstant.NEWS, "0");
        ListView listView = (ListView) findViewById(R.id.search_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a key made only of spaces counts as empty and is refused with a toast.
        final String key = mKey.getText().toString().trim();
        if (HelpClass.isEmpty(key)) {
            toast(R.string.search_empty);
            return;
        }
        // Each click starts its own load, and every successful answer replaces the list shown.
        Async.run(this, new Async.Task<List<NewsListBean>>() {
            @Override
            public List<NewsListBean> load() throws Exception {
                return new Protocol(MainSearchActivity.this).search(key);
            }
        }, new Async.TaskStatusListener<List<NewsListBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, List<NewsListBean> result, Async.LoadedFrom loadedFrom) {
                if (loaded(status)) {
                    mAdapter.refresh(result);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current list, the one the last successful search put
        // there.
        NewsListBean bean = mAdapter.getItem(position);
        new Skip(this).skipToNewsContentActivity(bean.getIid(), TypeConstant.NEWS, "0", "", bean);
    }
}
