/*
 * Turns ImageListBean lists into rows whose layout and grouping depend on mTypeID. A row holds
 * either one item with logo, title and details, one item with title, logo and description, three
 * square thumbnails, or, by default, two image cells with title and price. getCount,
 * isNeedOnItemClick and getView each test mTypeID on their own, so the row count must agree with
 * how many items getView consumes per row. Grid cells tag themselves with an item index and send
 * clicks to onClick, which opens the company content screen through Skip. Recycled rows are reused
 * through holder objects kept in view tags.
 */
package tsou.adapter;

import activity.shanximeitanw.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class CompanyAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener{

	public CompanyAdapter(Context context) {
		super(context);
	}
	

	@Override
	public int getCount() {
		// Types with one item per row return the list size. ID_3 rounds size/3 up, and the default
		// rounds size/2 up. With 7 items, ID_3 gives 3 rows and the default gives 4, with one item
		// in the last row.
		if(HelpClass.isEqual(mTypeID, TypeConstant.ID_1000,TypeConstant.ID_1,"10","2501")){                                                  
			return mData.size();
		}else if(HelpClass.isEqual(mTypeID, TypeConstant.ID_2)){
			return mData.size();
		}else if(TypeConstant.ID_400.equals(mTypeID)){
			return mData.size();
		}else if(TypeConstant.ID_3.equals(mTypeID)){
			return mData.size()%3==0? mData.size()/3 :  mData.size()/3+1;
		}else if(TypeConstant.ID_5.equals(mTypeID)){
			return mData.size();
		}else {
		   	return mData.size()%2==0? mData.size()/2 :  mData.size()/2+1;
		}
	}
	

	@Override
	public boolean isNeedOnItemClick() {
		// True for types whose rows stand for a single item, so the list's own item click applies.
		// ID_3 and the default return false because their cells carry their own listeners.
		if(HelpClass.isEqual(mTypeID, TypeConstant.ID_1000,TypeConstant.ID_1,"10","2501")){                                                    
			return true;
		}else if(HelpClass.isEqual(mTypeID, TypeConstant.ID_2)){
			return true;
		}else if(TypeConstant.ID_400.equals(mTypeID)){
			return true;
		}else if(TypeConstant.ID_5.equals(mTypeID)){
			return true;
		}else if(TypeConstant.ID_3.equals(mTypeID)){
			return false;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(HelpClass.isEqual(mTypeID, TypeConstant.ID_1000,TypeConstant.ID_1,"2501")){
			return getView1000(position, convertView, parent);
		}else if(TypeConstant.ID_2.equals(mTypeID)){
			return getView2(position, convertView, parent);
		}else if(TypeConstant.ID_3.equals(mTypeID)){
			return getView3(position, convertView, parent);
		}else if(HelpClass.isEqual(mTypeID, TypeConstant.ID_5)){
			return getView5(position, convertView, parent);
		}else {   
			return getViewOther(position, convertView, parent);
		}
	}
	

	private View getView2(int position, View convertView, ViewGroup parent) {
		HolderView2 holderView;
		if(null== convertView){
			convertView = View.inflate(mContext, R.layout.company_2_layout, null);
			holderView = new HolderView2();
			holderView.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holderView.ivLogo = (XImageView) convertView.findViewById(R.id.ivLogo);
			holderView.tvDes = (TextView) convertView.findViewById(R.id.tvDes);
			// The holder goes under the keyed tag R.id.ivLogo because the plain tag is overwritten
			// below with the position that onClick reads.
			convertView.setTag(R.id.ivLogo,holderView);
		}else{
			holderView = (HolderView2) convertView.getTag(R.id.ivLogo);
		}
		
		
		ImageListBean ib = getItem(position);
		holderView.tvTitle.setText(ib.getTitle());
		holderView.ivLogo.setImageURL(ib.getLogo());
		holderView.tvDes.setText(ib.getDes());
		
		// The whole row is the click target, and onClick reads this Integer position.
		convertView.setTag(position);
		convertView.setOnClickListener(this);
		
		return convertView;
	}
	
	

	private View getViewOther(int position, View convertView, ViewGroup parent) {
		HolderView holderView ;
		if(convertView == null){
			holderView = new HolderView();
			convertView = View.inflate(mContext, R.layout.image_list_item, null);
			holderView.imageViewList =  (XImageView)convertView.findViewById(R.id.imageViewList);
			holderView.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			ViewGroup.LayoutParams lp1 = holderView.imageViewList.getLayoutParams();
			// For a 720-pixel width, cells are (720-40)/2-10 = 330 wide and (720-40)/8*3 = 85*3 =
			// 255 tall, since integer division happens before the multiply. Both images share one
			// LayoutParams object, and so do both titles.
			lp1.width = (StaticConstant.sWidth - 40) / 2-10;
			lp1.height = (StaticConstant.sWidth - 40) / 8 *3;
			holderView.imageViewList.setLayoutParams(lp1);
			holderView.imageViewList1.setLayoutParams(lp1);
			
			holderView.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
			holderView.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
			ViewGroup.LayoutParams lp2 = holderView.textViewList.getLayoutParams();
			lp2.width = (StaticConstant.sWidth - 40 )/2-10;
			holderView.textViewList.setLayoutParams(lp2);
			holderView.textViewList1.setLayoutParams(lp2);
			//价格
			holderView.price = (TextView) convertView.findViewById(R.id.price);
			holderView.price1 = (TextView) convertView.findViewById(R.id.price1);
			
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		// Row position p shows items 2p and 2p+1.
		int index = 2 * position;
		try {
			((View)holderView.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View)holderView.textViewList1.getParent()).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		
		//数组索引越界
		try { 
			// mData.get throws IndexOutOfBoundsException past the end of the list. The catch then
			// hides the container as INVISIBLE rather than GONE, so it keeps its space and the row
			// keeps two columns.
			holderView.textViewList.setText(mData.get(index).getTitle());
			String image_url = mData.get(index).getLogo();
			//价格
			String Price = mData.get(index).getPrice2();
			// A null price clears the text, "0.0" shows a no-quote message, and any other value is
			// shown after the yuan sign.
			if(Price != null){
				//如果价格不为空
				holderView.price.setVisibility(View.VISIBLE);
				if("0.0".equals(Price)){
					holderView.price.setText("暂无报价");
				}else{
					holderView.price.setText("￥"+Price);
				}
			}else{
				holderView.price.setText("");
			}
			holderView.imageViewList.setImageURL8(image_url);
			// The tag holds the absolute item index, which onClick uses to find the bean.
			holderView.imageViewList.setTag(index);
			holderView.imageViewList.setOnClickListener(this);
		} catch (Exception e) {// 越界时隐藏此容器
			try {
				((View)holderView.textViewList.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e2) { 
				
			}
		}
		
		
		try {
			// With an odd total, index+1 on the last row is out of range, so the right cell is
			// hidden; with 7 items, row 3 shows only item 6.
			holderView.textViewList1.setText(mData.get(index + 1).getTitle());
			//价格
			String Price1 = mData.get(index + 1).getPrice2();
			if(Price1 != null){
				//如果价格不为空
				holderView.price1.setVisibility(View.VISIBLE);
				if("0.0".equals(Price1)){
					holderView.price1.setText("暂无报价");
				}else{
					holderView.price1.setText("￥"+Price1);
				}
			}else{
				holderView.price1.setText("");
			}
			
			String image_url1 = mData.get(index + 1).getLogo();
			holderView.imageViewList1.setImageURL8(image_url1);
			holderView.imageViewList1.setTag(index + 1);
			holderView.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {// 总数为奇数的时候，前面代码报越界异常，如果异常就不让下面动态生成的控件也出现
			try {
				((View)holderView.textViewList1.getParent()).setVisibility(View.INVISIBLE);// 让此容器消失  
			} catch (Exception e2) {
			}
		}
		// 图片类型不显示标题
		if(TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)){
			holderView.textViewList1.setVisibility(View.GONE);
			holderView.textViewList.setVisibility(View.GONE);
		}
		return convertView;
	}
	private View getView3(int position, View convertView, ViewGroup parent) {
		HolderView3 holderView;
		if(convertView == null){
			holderView = new HolderView3();
			convertView = View.inflate(mContext, R.layout.image_company_list_item1, null);
			holderView.imageViewList = (XImageView)convertView.findViewById(R.id.imageViewList);
			holderView.imageViewList1 = (XImageView)convertView.findViewById(R.id.imageViewList1);
			holderView.imageViewList2 = (XImageView)convertView.findViewById(R.id.imageViewList2);
			ViewGroup.LayoutParams lp1 = holderView.imageViewList.getLayoutParams();
			// Square thumbnails a third of the screen width: 240 pixels for a 720-pixel width.
			lp1.width = StaticConstant.sWidth/3;
			lp1.height = StaticConstant.sWidth/3;
			holderView.imageViewList.setLayoutParams(lp1);
			holderView.imageViewList1.setLayoutParams(lp1);
			holderView.imageViewList2.setLayoutParams(lp1);
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView3) convertView.getTag();
		}
		// Row p starts at item 3p. The first cell is always in range because getCount rounds up:
		// with 7 items, rows 0 to 2 exist and row 2 starts at item 6.
		int index = 3 * position;
		
		String image_url1 = mData.get(index).getLogo();
		holderView.imageViewList.setVisibility(View.VISIBLE);
		holderView.imageViewList.setImageURL(image_url1);
		holderView.imageViewList.setTag(index);
		holderView.imageViewList.setOnClickListener(this);
		
		try {
			String image_url2 = mData.get(index + 1).getLogo();
			// Reset to VISIBLE because an earlier bind of this recycled row may have hidden the
			// cell.
			holderView.imageViewList1.setVisibility(View.VISIBLE);
			holderView.imageViewList1.setImageURL(image_url2);
			holderView.imageViewList1.setTag(index + 1);
			holderView.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {			// 总数不足时，前面代码报越界异常，如果异常就不让下面动态生成的控件也出现
			holderView.imageViewList1.setVisibility(View.INVISIBLE);
		}
		try {		// 总数不足时，前面代码报越界异常，如果异常就不让下面动态生成的控件也出现
			String image_url3 = mData.get(index + 2).getLogo(); 
			holderView.imageViewList2.setVisibility(View.VISIBLE);
			holderView.imageViewList2.setImageURL(image_url3);
			holderView.imageViewList2.setTag(index + 2);
			holderView.imageViewList2.setOnClickListener(this);
		} catch (Exception e) {
			holderView.imageViewList2.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	private View getView5(int position, View convertView, ViewGroup parent) {
		HolderView5 holderView;
		if (convertView == null) {
			holderView = new HolderView5();
			convertView = View.inflate(mContext, R.layout.company_5_layout, null);
			holderView.image = (XImageView) convertView.findViewById(R.id.item_image);
			holderView.title = (TextView) convertView.findViewById(R.id.item_title);
			holderView.des = (TextView) convertView.findViewById(R.id.item_des);
			
			ViewGroup.LayoutParams params = holderView.image.getLayoutParams();
			// Image height is 3/4 of a quarter of the screen width: 720/4*3/4 = 135 pixels.
			params.height = (int) (StaticConstant.sWidth  / 4.0f * 3 / 4.0f);
			holderView.image.invalidate();
			
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView5) convertView.getTag();
		}
		
		ImageListBean il = mData.get(position);
		holderView.image.setImageURL(il.getLogo());
		holderView.title.setText(il.getTitle());
		holderView.des.setText(il.getDes());
		return convertView;
	}
	
	
	private View getView1000(int position, View convertView, ViewGroup parent) {
		HolderView1 holderView;
		if (convertView == null) {
			holderView = new HolderView1();
			convertView = View.inflate(mContext, R.layout.company_list_item_1, null);
			holderView.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			holderView.image = (XImageView) convertView.findViewById(R.id.item_image);
			holderView.title = (TextView) convertView.findViewById(R.id.item_title);
			holderView.address = (TextView) convertView.findViewById(R.id.item_address);
			holderView.tel = (TextView) convertView.findViewById(R.id.item_tel);
			holderView.des = (TextView) convertView.findViewById(R.id.item_describe);
			// App id 1546 hides the arrow icon; this runs only on inflation, which is enough
			// because the id is a configuration constant.
			if(TsouConfig.APP_CID.equals("1546")){
				convertView.findViewById(R.id.icon_arrow).setVisibility(View.GONE);
			}
			
			ViewGroup.LayoutParams params = holderView.image.getLayoutParams();
			params.height = (int) (StaticConstant.sWidth  / 4.0f * 3 / 4.0f);
			holderView.image.invalidate();
			
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView1) convertView.getTag();
		}
		// Even and odd positions alternate between two drawables. LISTVIEW_HAS_BG_INCLUDE_ICON
		// decides whether the whole row or only llContent is painted, and it is set on every bind
		// because a recycled row can change parity.
		if(TsouConfig.LISTVIEW_HAS_DIFFERENT_BG){
			(TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON ? convertView : holderView.llContent).setBackgroundResource(position % 2 == 0 ? TsouRescourse.drawable.LIST_VIEW_EVEN_BG : TsouRescourse.drawable.LIST_VIEW_ODD_BG);
		}
		
		ImageListBean il = mData.get(position);
		holderView.image.setImageURL(il.getLogo());
		// findViewById returns null when the layout lacks an id, so each text view is checked
		// before use.
		if(holderView.des != null){
			holderView.des.setText(il.getDes());
		}
		if(holderView.title != null){
			holderView.title.setText(il.getTitle());
		}
		if(holderView.address != null){
			// The address line is filled from the description; empty values show a full-width
			// space instead.
			holderView.address.setText(HelpClass.isEmpty(il.getDes()) ? "　" : il.getDes());
		}
		if(holderView.tel != null){
			holderView.tel.setText(HelpClass.isEmpty(il.getTel()) ? "　" : il.getTel());
		}
		return convertView;
	}
	

	@Override
	public void onClick(View view) {
		// The tag must be an Integer item index, as set by getView2, getViewOther and getView3.
		// The bean's iid is passed as the channel id, and the bean itself is passed twice.
		int position = (Integer) view.getTag();
		ImageListBean bean = mData.get(position);
		String chid = bean.getIid();
		new Skip(mContext).skipToCompanyContentActivity(chid, mType,mTypeID, "", bean,bean);
	}


	/**
	 * Views of a default grid row; fields ending in 1 belong to the right-hand cell.
	 */
	class HolderView {
		public XImageView imageViewList; 
		public XImageView imageViewList1; 
        
		public TextView price;
		public TextView price1;

		public TextView textViewList;
		public TextView textViewList1;
	}
	
	class HolderView1 {
		LinearLayout llContent;
		/** 图片 */
		XImageView image;
		TextView title, address ,tel,des;
	}
	/**
	 * The three square cells of an ID_3 row, left to right.
	 */
	class HolderView3 {
		public XImageView imageViewList; 
		public XImageView imageViewList1; 
		public XImageView imageViewList2; 
	}
	class HolderView2 {
		XImageView ivLogo;
		TextView tvTitle,tvDes;
	}
	

	class HolderView5 {
		XImageView image;
		TextView title, des;
	}
}
