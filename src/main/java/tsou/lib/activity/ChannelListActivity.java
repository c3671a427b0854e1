/*
 * Lists one channel's items. The ChannelBean in the intent's ExtraBean picks both the adapter and
 * the bean class that the server's JSON is parsed into. The items load in the background, and a
 * row click opens the matching detail screen through Skip. The channel type is tested in the same
 * order in onCreate and onItemClick, so each row's bean is of the class that the click branch
 * casts it to.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import tsou.adapter.BlogAdapter;
import tsou.adapter.CompanyAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.adapter.ProductAdapter;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.common.Async;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.Skip;

/**
 * A channel's items, shown through the adapter of the channel's type.
 */
public class ChannelListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ChannelBean mChannel;
    private TsouAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a ChannelBean under ExtraBean; without one, getType below throws a
        // NullPointerException.
        mChannel = (ChannelBean) getIntent().getSerializableExtra("ExtraBean");
        final Class<? extends TsouBean> beanClass;
        String type = mChannel.getType();
        if (TypeConstant.PRODUCT.equals(type)) {
            mAdapter = new ProductAdapter(this);
            beanClass = ImageListBean.class;
        } else if (TypeConstant.NEWS.equals(type)) {
            mAdapter = new NewsListAdapter(this);
            beanClass = NewsListBean.class;
        } else if (TypeConstant.BLOG.equals(type)) {
            mAdapter = new BlogAdapter(this);
            beanClass = BlogBean.class;
        } else {
            mAdapter = new CompanyAdapter(this);
            beanClass = ImageListBean.class;
        }
        mAdapter.setType(type, mChannel.getTypeid());

        ListView listView = new ListView(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);

        Async.run(this, new Async.Task<List<? extends TsouBean>>() {
            @Override
            public List<? extends TsouBean> load() throws Exception {
                // beanClass is final so that this background task can use it; it decides what Gson
                // builds from the items answer.
                return new Protocol(ChannelListActivity.this).getItems(mChannel.getChid(), beanClass);
            }
        }, new Async.TaskStatusListener<List<? extends TsouBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, List<? extends TsouBean> result, Async.LoadedFrom loadedFrom) {
                if (loaded(status)) {
                    // Replaces the adapter's whole list with the loaded one.
                    mAdapter.refresh(result);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!mAdapter.isNeedOnItemClick()) {
            return;
        }
        TsouBean bean = (TsouBean) mAdapter.getItem(position);
        String type = mChannel.getType();
        String typeID = mChannel.getTypeid();
        Skip skip = new Skip(this);
        if (TypeConstant.PRODUCT.equals(type)) {
            // The cast holds because onCreate parsed product items as ImageListBean.
            skip.skipToProductContentActivity(bean.getIid(), type, typeID, "", bean, (ImageListBean) bean);
        } else if (TypeConstant.NEWS.equals(type)) {
            skip.skipToNewsContentActivity(bean.getIid(), type, typeID, "", bean);
        } else if (TypeConstant.BLOG.equals(type)) {
            skip.skipToContentActivity(type, typeID, bean);
        } else {
            // This is the same cast as for products; this default branch matches the onCreate
            // branch that parsed items as ImageListBean.
            skip.skipToCompanyContentActivity(bean.getIid(), type, typeID, "", bean, (ImageListBean) bean);
        }
    }
}
