/*
 * Binds NewsListBean items into one of three row layouts chosen by the inherited mTypeID. ID_5
 * gives a full-width picture with a title and an HTML description. ID_2 packs two items per row,
 * with images that can be clicked. Any other value gives the default title, date and thumbnail
 * row. getCount and getView must agree on that choice, because each ID_2 row covers two data
 * entries. Clicks on the paired images come back to onClick, which reads the data index stored in
 * the image's tag and opens the news content screen through Skip.
 */
package tsou.adapter;

import activity.shanximeitanw.R;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class NewsListAdapter extends TsouAdapter<NewsListBean> implements View.OnClickListener {

	public NewsListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// In the two-per-row layout the row count is the item count halved and rounded up; for
		// example, 5 items give 5/2 + 1 = 3 rows, and the last row holds one item.
		if (TypeConstant.ID_2.equals(mTypeID)) {
			if (mData.size() % 2 == 0) {
				return mData.size() / 2;
			} else {
				return mData.size() / 2 + 1;
			}
		}
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The dispatch mirrors getCount: ID_5 and ID_2 get their own layouts, and anything else
		// falls to getView0.
		return TypeConstant.ID_5.equals(mTypeID) ? getView5(position, convertView, parent) : TypeConstant.ID_2.equals(mTypeID) ? getView2(position, convertView, parent) : getView0(
				position, convertView, parent);
	}

	public View getView0(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.news_list_item, null);
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
			holder.date = (TextView) convertView.findViewById(R.id.news_item_time);
			holder.imageWidth = holder.imageView.getLayoutParams().width;
			// The weight is saved too, because items with chid 59003 or 59004 override it and
			// later rows must get the layout value back.
			holder.imageWeight = ((LinearLayout.LayoutParams) holder.imageView.getLayoutParams()).weight;

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Every row, new or recycled, shows or hides the arrow for the item it holds.
		convertView.findViewById(R.id.icon_arrow).setVisibility(HelpClass.isEqual(mData.get(position).getChid(), "59003", "59004") ? View.GONE : View.VISIBLE);

		// When mType is in the icon-type list, mTypeID must parse as an integer within ICON_ARRAY.
		// An entry of -1 hides the image, and any other entry is used as a drawable id.
		if (HelpClass.isEqual(mType, TsouConfig.LISTVIEW_HAS_ICON_TYPE_ARRAY)) {
			int iconId = TsouRescourse.drawable.ICON_ARRAY[Integer.parseInt(mTypeID)];
			if (iconId == -1) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.setImageResource(iconId);
			}
		}

		// This logo check runs after the icon step, so it decides the final visibility. A "0.gif"
		// logo collapses the image even if an icon was set, and any other logo shows the image and
		// loads the URL.
		if (mData.get(position).getLogo().equals("0.gif")) {
			holder.imageView.setVisibility(View.GONE);
			holder.imageView.getLayoutParams().width = 0;
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			// A row collapsed for an earlier "0.gif" item gets the layout's width and weight back.
			holder.imageView.getLayoutParams().width = holder.imageWidth;
			holder.imageView.setBackgroundURL(mData.get(position).getLogo());
			if (HelpClass.isEqual(mData.get(position).getChid(), "59003", "59004"))
				((LinearLayout.LayoutParams) holder.imageView.getLayoutParams()).weight = 1.5f;
			else
				((LinearLayout.LayoutParams) holder.imageView.getLayoutParams()).weight = holder.imageWeight;
			holder.imageView.getLayoutParams().height = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120);
		}

		// Alternates row backgrounds by position: for example, position 0 takes the even drawable
		// and position 1 the odd one. LISTVIEW_HAS_BG_INCLUDE_ICON decides whether the whole row
		// or only llContent is painted.
		if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {
			View myView;
			if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON) {
				myView = convertView;
			} else {
				myView = holder.llContent;
			}
			myView.setBackgroundResource((position) % 2 == 0 ? TsouRescourse.drawable.LIST_VIEW_EVEN_BG : TsouRescourse.drawable.LIST_VIEW_ODD_BG);
		}
		if (!TextUtils.isEmpty(mData.get(position).getTitle())) {
			holder.title.setText(mData.get(position).getTitle());
		}
		// Items with chid 58111 show their description in the date line, and the others show
		// regtime cut to its first 16 characters.
		if (HelpClass.isEqual(mData.get(position).getChid(), "58111")) {
			holder.date.setText(mData.get(position).getDes());
		} else {
			if (!TextUtils.isEmpty(mData.get(position).getRegtime())) {
				holder.date.setText(mData.get(position).getRegtime().substring(0, 16));
			}
		}
		return convertView;
	}

	private View getView5(int position, View convertView, ViewGroup parent) {
		HolderView1 holder = null;
		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.news_list_item_5, null);
			holder.leftImageView = (XImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.decribe = (TextView) convertView.findViewById(R.id.item_describe);


			// These sizes are set at inflation, because every recycled row uses the same screen
			// width; a row collapsed for a "0.gif" item gets its width back when bound.
			ViewGroup.LayoutParams params = holder.leftImageView.getLayoutParams();
			params.width = StaticConstant.sWidth;
			// The height is three quarters of the screen width; for example, a width of 720 gives
			// 540.
			params.height = (int) (StaticConstant.sWidth * 3f / 4);
			holder.leftImageView.invalidate();
			convertView.setTag(holder);
		} else {
			holder = (HolderView1) convertView.getTag();
		}

		NewsListBean bean = mData.get(position);
		if (bean.getLogo().equals("0.gif")) {
			holder.leftImageView.getLayoutParams().width = 0;
			holder.leftImageView.setVisibility(View.GONE);
		} else {
			holder.leftImageView.getLayoutParams().width = StaticConstant.sWidth;
			holder.leftImageView.setVisibility(View.VISIBLE);
			holder.leftImageView.setBackgroundURL(bean.getLogo());
		}
		if (!TextUtils.isEmpty(bean.getTitle())) {
			holder.title.setText(bean.getTitle());
		}
		if (!TextUtils.isEmpty(bean.getContent())) {
			// The content is rendered as HTML rather than plain text.
			holder.decribe.setText(Html.fromHtml(mData.get(position).getContent()));
		}

		return convertView;
	}

	private View getView2(int position, View convertView, ViewGroup parent) {
		final int twoParts = 2;
		HolderView2 holder;
		if (convertView == null) {
			holder = new HolderView2();
			convertView = View.inflate(mContext, R.layout.news_list_item_2, null);
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			ViewGroup.LayoutParams lp1 = holder.imageViewList.getLayoutParams();
			// Each cell is the screen width less 140, halved, less 10, with a height of three
			// fifths of that; for example, 720 gives 280 by 168. The same LayoutParams object is
			// then assigned to both images.
			lp1.width = ((StaticConstant.sWidth - 140) / 2) - 10;
			lp1.height = lp1.width * 3 / 5;
			holder.imageViewList.setLayoutParams(lp1);
			holder.imageViewList1.setLayoutParams(lp1);
			holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);

			convertView.setTag(holder);
		} else {
			holder = (HolderView2) convertView.getTag();
		}

		// A row position maps to the first of its two data entries; for example, row 2 shows
		// entries 4 and 5.
		int index = position * twoParts;

		// Each cell is bound in its own try block. When the index is past the end, mData.get
		// throws, and the catch hides that cell's container, as on the last row of an odd-sized
		// list.
		try {
			((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			holder.textViewList.setText(mData.get(index).getTitle());
			String image_url = mData.get(index).getLogo();
			holder.imageViewList.setImageURL(image_url);
			// The image's tag carries the data index that onClick reads back.
			holder.imageViewList.setTag(index);
			holder.imageViewList.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e2) {

			}
		}
		try {
			((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
			holder.textViewList1.setText(mData.get(index + 1).getTitle());
			String image_url1 = mData.get(index + 1).getLogo();
			holder.imageViewList1.setImageURL(image_url1);
			holder.imageViewList1.setTag(index + 1);
			holder.imageViewList1.setOnClickListener(this);
			holder.imageViewList1.setRoundCorner(true);
		} catch (Exception e) {
			try {
				((View) holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e2) {
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// The tag is the index set in getView2, so only views bound there can route clicks here.
		int position = (Integer) view.getTag();
		NewsListBean bean = mData.get(position);
		String chid = bean.getIid();
		new Skip(mContext).skipToNewsContentActivity(chid, mType, mTypeID, "", bean);
	}

	/**
	 * Holder for getView0 rows; imageWidth and imageWeight keep the layout values that are
	 * restored when a row is recycled.
	 */
	class HolderView {
		TextView title;
		TextView date;
		XImageView imageView;
		LinearLayout llContent;
		int imageWidth;
		float imageWeight;
	}

	class HolderView1 {
		TextView title;
		TextView decribe;
		XImageView leftImageView;
		LinearLayout llContent;
	}

	/**
	 * Holder for the two-cell rows of getView2.
	 */
	class HolderView2 {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public TextView textViewList;
		public TextView textViewList1;
	}

}
