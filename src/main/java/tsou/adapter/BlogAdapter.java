/*
 * Binds BlogBean items into list rows in one of two layouts, chosen on each call by whether
 * mTypeID equals TypeConstant.ID_1000. That layout shows a tall logo, a title and a detail button
 * that opens the content screen through Skip. The other layout shows a thumbnail, title and time.
 * When an item has no logo, it uses bundled placeholder drawables keyed by channel id. Both
 * layouts reuse recycled rows through a holder kept in the view tag.
 */
package tsou.adapter;

import activity.shanximeitanw.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.TimeView;
import tsou.widget.XImageView;

public class BlogAdapter extends TsouAdapter<BlogBean>{
	public BlogAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The choice depends on mTypeID rather than on position, so every row in one list uses the
		// same layout.
		if(TypeConstant.ID_1000.equals(mTypeID)){
		return	getView1000(position, convertView, parent) ;
		}else{
			return	getViewOther(position, convertView, parent) ;
		}
	}
	
	@SuppressLint("WrongViewCast")
	private View getView1000(int position, View convertView, ViewGroup parent) {
		HolderView1000 holderView;
		if(convertView ==null){
			holderView = new HolderView1000();
			
			convertView = View.inflate(mContext, R.layout.blog_1000_item, null);
			holderView.logo = (XImageView) convertView.findViewById(R.id.logo);
			holderView.title = (TextView) convertView.findViewById(um.tsou.share.lib.R.id.title);
			// Logo height is half of 6/7 of the screen width: for 720 pixels, 720*6/7/2 ≈ 308.
			holderView.logo.getLayoutParams().height = (int) (StaticConstant.sWidth  * 6/7.0f / 2.0f);
			holderView.tvDes = (TimeView) convertView.findViewById(R.id.tvDes);
			holderView.btnDetail = (Button) convertView.findViewById(R.id.btnDetail);
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView1000) convertView.getTag();
		}
		// The position goes under a keyed tag, which leaves the plain tag free for the holder.
		convertView.setTag(R.id.logo, position);
		BlogBean bb = mData.get(position);
		// The bean is set as the button's tag on every bind, so the listener reads the current
		// row's bean at click time even after the view is recycled for another item.
		holderView.btnDetail.setTag(bb);
		holderView.btnDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TsouBean bb = (TsouBean) v.getTag();
				new Skip(mContext).skipToContentActivity(mType,mTypeID,bb );
				
			}
		});
		holderView.logo.setBlogBackgroundURL(bb.getLogo());
		holderView.title.setText(bb.getTitle());
		return convertView;
	}

	public View getViewOther(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if(convertView == null){
			holderView = new HolderView();
			convertView = View.inflate(mContext, R.layout.blog_list_item, null); 
			holderView.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			holderView.img = (XImageView)convertView.findViewById(R.id.news_item_image);
			holderView.title = (TextView)convertView.findViewById(R.id.news_item_title);
			holderView.time = (TextView)convertView.findViewById(R.id.news_item_time);
			convertView.setTag(holderView);
		}else{    
			holderView = (HolderView) convertView.getTag();
		}
		
		String url = mData.get(position).getLogo();
		// An empty logo or "0.gif" means there is no picture. Channels 58959 and 58961 get bundled
		// drawables, and any other channel hides the image. Visibility is set to VISIBLE first
		// because a recycled row may have been left GONE.
		if(TextUtils.isEmpty(url) || url.equals("0.gif")){
			holderView.img.setVisibility(View.VISIBLE);
			/*
			 * 煤炭供应58959 
			 * 煤炭求购58961
			 */
			if(mData.get(position).getChid().equals("58959")){
				holderView.img.setImageResource(R.drawable.meitangongying);
			}else if(mData.get(position).getChid().equals("58961")){
				holderView.img.setImageResource(R.drawable.meitanqiugou);
			}else{
				holderView.img.setVisibility(View.GONE);
			}
			
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderView.img.getLayoutParams();
			// Zero weight plus a fixed 170x170 scaled size keeps the placeholder from stretching
			// with the row.
			layoutParams.weight=0.0f;
			holderView.img.setLayoutParams(layoutParams);
			Log.i("dong", "url : "+url);
			UIResize.setLinearResizeUINew2(holderView.img,170,170);
		}
		else{
			holderView.img.setVisibility(View.VISIBLE);
			holderView.img.setBlogBackgroundURL(getItem(position).getLogo());
			// The loaded image's height comes from AdapterUtils.getImageHeight, using
			// AppStart.scaleRate_W and a base of 120.
			holderView.img.getLayoutParams().height = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120);
		}
		holderView.title.setText(getItem(position).getTitle());
		// Keeps the first 16 characters of the registration time, so regtime must have at least 16
		// characters or substring throws StringIndexOutOfBoundsException.
		String newDate =  getItem(position).getRegtime().substring(0, 16);
		holderView.time.setText(newDate);
		holderView.time.setSingleLine ();
		holderView.time.setEllipsize(TextUtils.TruncateAt.END); 
		return convertView;
	}
	
	
	/**
	 * 缓存类
	 *
	 */
	class HolderView {
		LinearLayout llContent;
		XImageView  img;
		TextView title;
		TextView time;
	}

	/**
	 * 缓存类
	 * 
	 */
	class HolderView1000 {
		public XImageView logo;
		public TextView title;
		public TimeView tvDes;
		public Button btnDetail;
	}
}
