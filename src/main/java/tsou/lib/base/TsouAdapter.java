package tsou.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: the data, and the channel's type and type id that pick the layout.
 */
public abstract class TsouAdapter<T extends TsouBean> extends BaseAdapter implements View.OnClickListener {
    protected Context mContext;
    protected List<T> mData = new ArrayList<T>();
    protected String mType;
    protected String mTypeID;

    public TsouAdapter(Context context) {
        mContext = context;
    }

    public TsouAdapter(Context context, List<T> list) {
        this(context);
        refresh(list);
    }

    public void refresh(List<T> list) {
        mData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public TsouAdapter<T> setType(String type, String typeID) {
        mType = type;
        mTypeID = typeID;
        return this;
    }

    /** Whether the list screen opens the row's item when a row is clicked. */
    public boolean isNeedOnItemClick() {
        return true;
    }

    /** Adapters whose cells take their own clicks override this. */
    @Override
    public void onClick(View v) {
    }
}
