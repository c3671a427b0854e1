/*
 * Binds collected items (CollectBean) from the inherited mData list into rows of
 * R.layout.search_list_item, showing a title, a "收藏时间：" time line and an optional image. Rows
 * follow the view-holder pattern: views are looked up once at inflation and reused on later binds
 * through the view's tag.
 */
package tsou.adapter;

import activity.shanximeitanw.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.CollectBean;
import tsou.lib.util.AdapterUtils;
import tsou.widget.XImageView;

public class MainCollectionAdapter extends TsouAdapter<CollectBean>{

	public MainCollectionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.search_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.news_item_time);
			holder.image = (XImageView) convertView.findViewById(R.id.news_item_image);
			// Stores the layout's original image width so a row collapsed to width 0 can get it
			// back.
			holder.imageWidth = holder.image.getLayoutParams().width;
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		CollectBean bean = mData.get(position);
		holder.title.setText(mData.get(position).getInfotitle());
		String newDate = mData.get(position).getRegtime(); 
		// Keeps the first 16 characters of regtime, so regtime must be at least that long or
		// substring throws.
		newDate = newDate.substring(0, 16);
		holder.date.setText("收藏时间："+newDate);
		// A logo of "0.gif" or an empty string means no image, so the view is hidden and its width
		// zeroed.
		if(bean.getInfologo().equals("0.gif")){
			holder.image.setVisibility(View.GONE);
			holder.image.getLayoutParams().width = 0;
		}else if(bean.getInfologo().equals("")){
			holder.image.setVisibility(View.GONE);
			holder.image.getLayoutParams().width = 0;
		}else{
			// Rows are recycled, so a row collapsed for an earlier item is made visible again
			// here, at the layout's width.
			holder.image.setVisibility(View.VISIBLE);
			holder.image.getLayoutParams().width = holder.imageWidth;
			// Items of type "needs" or "blog" load through setBlogBackgroundURL, and every other
			// type uses setBackgroundURL.
			if(bean.getInfotype().equals("needs"))
				holder.image.setBlogBackgroundURL(bean.getInfologo());
			else if(bean.getInfotype().equals("blog"))
				holder.image.setBlogBackgroundURL(bean.getInfologo());
			else
			holder.image.setBackgroundURL(bean.getInfologo());
			holder.image.getLayoutParams().height = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120);
		}
		
		return convertView;
	}
	
	/**
	 * Holds the row's views and the inflated image width for recycling.
	 */
	class HolderView{
		 TextView title;
		 TextView date;
		 XImageView image;
		 int imageWidth;
	}
}
