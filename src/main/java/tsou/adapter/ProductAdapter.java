/*
 * Binds ImageListBean products into one of three layouts chosen by the inherited mTypeID. ID_2
 * gives one large image per row, ID_1 a list row with logo, title and price, and any other value a
 * grid with two products per row. getCount returns the item count for the one-per-row layouts and
 * the count halved, rounded up, for the grid, so it must stay in step with the dispatch in
 * getView. Grid cells carry their data index as a keyed tag and click through onClick to the
 * product content screen via Skip.
 */
package tsou.adapter;

import activity.shanximeitanw.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class ProductAdapter extends TsouAdapter<ImageListBean> {

	public ProductAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// For the grid, 7 items, for example, give 7/2 + 1 = 4 rows.
		return TypeConstant.ID_2.equals(mTypeID) ? mData.size() : TypeConstant.ID_1.equals(mTypeID) ? mData.size() : mData.size() % 2 == 0 ? mData.size() / 2 : mData.size() / 2 + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return TypeConstant.ID_2.equals(mTypeID) ? getView2(position, convertView, parent) : TypeConstant.ID_1.equals(mTypeID) ? getView1(position, convertView, parent) : getView0(position, convertView,
				parent);
	}

	private View getView0(int position, View convertView, ViewGroup parent) {
		final int twoParts = 2;
		HolderView0 holder;
		if (convertView == null) {
			holder = new HolderView0();
			convertView = View.inflate(mContext, R.layout.pro_0_item, null);
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			ViewGroup.LayoutParams lp = holder.imageViewList.getLayoutParams();
			// Each grid image is the screen width less 40, halved, less 10; for example, 720 gives
			// 330.
			lp.width = ((StaticConstant.sWidth - 40) / 2) - 10;
			lp.height = lp.width;
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			lp = holder.imageViewList1.getLayoutParams();
			lp.width = ((StaticConstant.sWidth - 40) / 2) - 10;
			lp.height = lp.width;
			holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price1 = (TextView) convertView.findViewById(R.id.price1);
			// Prices are hidden at inflation for the NORMAL app category, but each bind sets their
			// visibility again from the price value.
			if (TsouConfig.APP_CATEGORY.equals(TsouConfig.Category.NORMAL)) {
				holder.price.setVisibility(TextView.INVISIBLE);
				holder.price1.setVisibility(TextView.INVISIBLE);
			}
			// getLayoutParams returns the same objects set above, so this replaces the square
			// height with three eighths of the screen width; for example, 720 gives 270 tall by
			// 330 wide.
			ViewGroup.LayoutParams params = holder.imageViewList.getLayoutParams();
			params.height = StaticConstant.sWidth * 3 / 8;
			ViewGroup.LayoutParams params1 = holder.imageViewList1.getLayoutParams();
			params1.height = StaticConstant.sWidth * 3 / 8;
			convertView.setTag(holder);
			// The text and price views are made non-focusable and disabled, so they do not take
			// focus from the row.
			holder.textViewList.setFocusable(false);
			holder.textViewList1.setFocusable(false);
			holder.price.setFocusable(false);
			holder.price1.setFocusable(false);

			holder.textViewList.setEnabled(false);
			holder.textViewList1.setEnabled(false);
			holder.price.setEnabled(false);
			holder.price1.setEnabled(false);
		} else {
			holder = (HolderView0) convertView.getTag();

		}
		// The corner badges are looked up on every bind rather than cached at inflation.
		holder.img_left_top = (ImageView) convertView.findViewById(R.id.img_left_top);
		holder.img_left_top1 = (ImageView) convertView.findViewById(R.id.img_left_top1);
		// A row position maps to its first product; for example, row 3 shows products 6 and 7.
		int index = position * twoParts;

		// Both cells are made visible first, because a recycled row may have had one hidden for a
		// short last row.
		try {
			((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}

		try {

			// The hot flag takes precedence over the new flag, and when neither equals "1" the
			// badge is removed.
			if (mData.get(index).getIsHot().equals("1")) {
				holder.img_left_top.setVisibility(View.VISIBLE);
				holder.img_left_top.setImageResource(R.drawable.product_hot);
			} else {
				if (mData.get(index).getIsNew().equals("1")) {
					holder.img_left_top.setVisibility(View.VISIBLE);
					holder.img_left_top.setImageResource(R.drawable.product_new);
				} else {
					holder.img_left_top.setVisibility(View.GONE);
				}
			}

			holder.textViewList.setText(mData.get(index).getTitle());
			String image_url = mData.get(index).getLogo();
			String Price = mData.get(index).getPrice2();
			// A null price hides the field, "0.0" shows the no_quotation string, and any other
			// value is shown after "￥".
			if (Price != null) {
				holder.price.setVisibility(View.VISIBLE);
				if ("0.0".equals(Price)) {
					holder.price.setText(R.string.no_quotation);
				} else {
					holder.price.setText("￥" + Price);
				}
			} else {
				holder.price.setVisibility(View.INVISIBLE);
			}
			// After the image, the badge's parent container is tagged with the index under the key
			// R.layout.pro_0_item, which onClick reads outside ID_1, and it gets this adapter as
			// its click listener.
			holder.imageViewList.setImageURL(image_url, false);
			((View) holder.img_left_top.getParent()).setTag(R.layout.pro_0_item, index);
			((View) holder.img_left_top.getParent()).setOnClickListener(this);
		} catch (Exception e) {
			// If any step above throws, for example because the index is past the end, the left
			// cell's text container and badge container are hidden.
			e.printStackTrace();
			try {
				((View) holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
				((View) holder.img_left_top.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e2) {
				e2.printStackTrace();

			}
		}

		// The right cell uses index + 1, which is past the end on the last row of an odd count;
		// mData.get then throws, and the catch hides this cell.
		try {
			if (mData.get(index + 1).getIsHot().equals("1")) {
				holder.img_left_top1.setVisibility(View.VISIBLE);
				holder.img_left_top1.setImageResource(R.drawable.product_hot);
			} else {
				if (mData.get(index + 1).getIsNew().equals("1")) {
					holder.img_left_top1.setVisibility(View.VISIBLE);
					holder.img_left_top1.setImageResource(R.drawable.product_new);
				} else {
					holder.img_left_top1.setVisibility(View.GONE);
				}
			}

			holder.textViewList1.setText(mData.get(index + 1).getTitle());

			String Price1 = mData.get(index + 1).getPrice2();
			if (Price1 != null) {
				holder.price1.setVisibility(View.VISIBLE);
				if ("0.0".equals(Price1)) {
					holder.price1.setText(R.string.no_quotation);
				} else {
					holder.price1.setText("￥" + Price1);
				}
			} else {
				holder.price1.setVisibility(View.INVISIBLE);
			}
			String image_url1 = mData.get(index + 1).getLogo();
			holder.imageViewList1.setImageURL(image_url1, false);
			((View) holder.img_left_top1.getParent()).setTag(R.layout.pro_0_item, index + 1);
			((View) holder.img_left_top1.getParent()).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				((View) holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
				((View) holder.img_left_top1.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e2) {
				e2.printStackTrace();

			}
		}

		if (TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)) {
			holder.textViewList1.setVisibility(View.GONE);
			holder.textViewList.setVisibility(View.GONE);
		}
		return convertView;
	}

	public View getView1(int position, View convertView, ViewGroup parent) {
		HolderView1 holder = null;
		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.product_item, null);
			holder.proLogo = (XImageView) convertView.findViewById(R.id.proLogo);
			holder.proTitle = (TextView) convertView.findViewById(R.id.proTitle);
			holder.proPrice = (TextView) convertView.findViewById(R.id.proPrice);
			convertView.setTag(holder);
		} else {
			holder = (HolderView1) convertView.getTag();
		}

		// The position is stored under the key R.id.proLogo, which onClick reads when mTypeID is
		// ID_1.
		convertView.setTag(R.id.proLogo, position);
		ImageListBean bean = mData.get(position);
		holder.proLogo.setImageURL(bean.getLogo(), true);
		holder.proTitle.setText(bean.getTitle());
		// For APP_CID "886" the price is left blank. Otherwise a null price shows as empty, and
		// any other value is prefixed with "￥:".
		if (TsouConfig.APP_CID.equals("886")) {
			holder.proPrice.setText("");
		} else {
			holder.proPrice.setText(bean.getPrice2() == null ? "" : "￥:" + bean.getPrice2());
		}
		return convertView;
	}

	public View getView2(int position, View convertView, ViewGroup parent) {
		HolderView2 holder = null;
		if (convertView == null) {
			holder = new HolderView2();
			convertView = View.inflate(mContext, R.layout.pro_2_item, null);
			holder.proLogo = (XImageView) convertView.findViewById(R.id.ivLogo);

			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.proLogo.getLayoutParams();
			// The layout's aspect ratio is kept while the width grows to the screen less the side
			// margins; for example, a 300 by 150 layout with 10 on each side on a 720 screen
			// becomes 700 by 350.
			float scale = params.height * 1.0f / params.width;
			params.width = StaticConstant.sWidth - params.leftMargin - params.rightMargin;
			params.height = (int) (params.width * scale);

			holder.proTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.proPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			convertView.setTag(holder);
		} else {
			holder = (HolderView2) convertView.getTag();
		}

		convertView.setTag(R.id.proLogo, position);
		ImageListBean bean = mData.get(position);
		holder.proLogo.setImageURL(bean.getLogo());
		holder.proTitle.setText(bean.getTitle());
		holder.proPrice.setText(bean.getPrice2());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position;
		// The tag key depends on the layout: ID_1 rows store their position under R.id.proLogo,
		// and grid cells under R.layout.pro_0_item. The clicked view must carry that tag for the
		// Integer unboxing to succeed.
		if (TypeConstant.ID_1.equals(mTypeID)) {
			position = (Integer) v.getTag(R.id.proLogo);
		} else {
			position = (Integer) v.getTag(R.layout.pro_0_item);
		}
		ImageListBean bean = mData.get(position);
		String chid = bean.getIid();
		new Skip(mContext).skipToProductContentActivity(chid, mType, mTypeID, "", bean, bean);
	}

	/**
	 * Holder for grid rows: the unsuffixed fields belong to the left cell, and the fields ending
	 * in 1 to the right cell.
	 */
	class HolderView0 {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public TextView textViewList;
		public TextView textViewList1;
		public LinearLayout llFather;
		public LinearLayout llFather1;
		public ImageView img_left_top;
		public ImageView img_left_top1;
		public TextView price;
		public TextView price1;
	}

	/**
	 * Holder for the ID_1 list rows.
	 */
	class HolderView1 {
		public XImageView proLogo;
		public TextView proTitle;
		public TextView proPrice;
		public ImageView proArrow;
	}

	/**
	 * Holder for the ID_2 rows, which show one large image each.
	 */
	class HolderView2 {
		public XImageView proLogo;
		public TextView proTitle;
		public TextView proPrice;
	}

}
