/*
 * Base for screen parts that build their own view tree and fill it from a loaded result. The
 * constructor stores the context, makes a CommonAsyncTask and then calls initView, so a subclass's
 * initView runs before that subclass's own field initialisers and constructor body, and it must
 * set mContainer there. setDataSource passes results to onDataAttached and prints any exception
 * instead of throwing. Clicks on views whose tag is a ChannelBean open that channel's list.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.util.Skip;

/**
 * A screen part built from a layout and filled by setDataSource.
 */
public abstract class BaseView implements View.OnClickListener {
    protected Context mContext;
    protected View mContainer;
    protected CommonAsyncTask mCommonAsyncTask;

    public BaseView(Context context) {
        mContext = context;
        mCommonAsyncTask = new CommonAsyncTask(context);
        // Runs from the constructor, so subclass fields still hold their defaults here.
        initView();
    }

    protected abstract void initView();

    protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception;

    public void setDataSource(AsyncResult<? extends TsouBean> result) {
        try {
            onDataAttached(result);
        } catch (Exception e) {
            // The view keeps whatever was added before the failure.
            e.printStackTrace();
        }
    }

    public View getView() {
        return mContainer;
    }

    public Context getContext() {
        return mContext;
    }

    protected View inflate(int resource, ViewGroup root) {
        return LayoutInflater.from(mContext).inflate(resource, root);
    }

    protected View findViewById(int id) {
        // Reads mContainer, so it only works after initView has set it.
        return mContainer.findViewById(id);
    }

    protected List sArray(List list) {
        return list;
    }

    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    /** A view that carries a channel in its tag opens that channel's list. */
    @Override
    public void onClick(View v) {
        // instanceof is false for a null tag, so views without a tag do nothing.
        if (v.getTag() instanceof ChannelBean) {
            new Skip(mContext).skipToListActivity((ChannelBean) v.getTag());
        }
    }
}
