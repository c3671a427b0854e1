/*
 * Shows one full-width tile per item of a result, stacked vertically, each loading the item's logo
 * from the server. Each tile carries its bean as tag and uses BaseView's click handling, so a tile
 * whose bean is a ChannelBean opens that channel's list.
 */
package tsou.lib.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.config.StaticConstant;
import tsou.widget.XImageView;

/**
 * The channels as tiles, one under the other; a tile opens its channel's list.
 */
public class MetroView extends BaseView {

    public MetroView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        LinearLayout tiles = new LinearLayout(mContext);
        tiles.setOrientation(LinearLayout.VERTICAL);
        // BaseView's getView and findViewById read mContainer.
        mContainer = tiles;
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
        // Tiles are appended, not replaced, so a second result adds more tiles below the first.
        LinearLayout tiles = (LinearLayout) mContainer;
        for (TsouBean bean : result.list) {
            XImageView tile = new XImageView(mContext);
            tile.setScaleType(ImageView.ScaleType.FIT_XY);
            tile.setImageURL(bean.getLogo());
            tile.setTag(bean);
            tile.setOnClickListener(this);
            // Tile height is a third of the screen width: at 720 px wide each tile is 240 px high.
            tiles.addView(tile, LinearLayout.LayoutParams.MATCH_PARENT, StaticConstant.sWidth / 3);
        }
    }
}
