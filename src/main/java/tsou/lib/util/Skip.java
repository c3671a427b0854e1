/*
 * Starts the app's channel list screen and content screen with intents that carry a back flag, a
 * title and the bean as extras. Every content method ends in skipToContent, so all content screens
 * are ContentActivity, and chid and typeID are accepted but not passed on. skipToContentActivity
 * sends an empty title. The product and company variants hand imageBean to ContentActivity as
 * ExtraBean, not bean. The context given to the constructor starts every screen, so it must be
 * able to start activities.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.ChannelListActivity;
import tsou.lib.activity.ContentActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;

/**
 * Opens the list screen of a channel and the content screen of an item.
 */
public class Skip {
    /**
     * Held for the object's lifetime and used as both intent source and launcher.
     */
    private Context mContext;

    public Skip(Context context) {
        mContext = context;
    }

    public void skipToListActivity(ChannelBean bean) {
        // The list screen's title comes from the channel itself, and the whole channel travels as
        // ExtraBean, so ChannelBean must be serialisable.
        mContext.startActivity(new Intent(mContext, ChannelListActivity.class)
                .putExtra("ExtraHasBack", true)
                .putExtra("ExtraTitle", bean.getTitle())
                .putExtra("ExtraBean", bean));
    }

    public void skipToContentActivity(String type, String typeID, TsouBean bean) {
        skipToContent(type, "", bean);
    }

    public void skipToNewsContentActivity(String chid, String type, String typeID, String title, TsouBean bean) {
        skipToContent(type, title, bean);
    }

    public void skipToProductContentActivity(String chid, String type, String typeID, String title, TsouBean bean, ImageListBean imageBean) {
        skipToContent(type, title, imageBean);
    }

    public void skipToCompanyContentActivity(String chid, String type, String typeID, String title, TsouBean bean, ImageListBean imageBean) {
        skipToContent(type, title, imageBean);
    }

    private void skipToContent(String type, String title, TsouBean bean) {
        mContext.startActivity(new Intent(mContext, ContentActivity.class)
                .putExtra("ExtraHasBack", true)
                .putExtra("ExtraTitle", title)
                .putExtra("ExtraType", type)
                .putExtra("ExtraBean", bean));
    }
}
