/*
 * Supplies banner cells for a Gallery that seems endless: getCount reports Integer.MAX_VALUE and
 * getView wraps each position back onto the data list with a modulo. Each cell inflates either the
 * layout passed to the constructor or a default one, sizes it from the screen width and fills in
 * the title, price and image. Bitmaps are shared through a map of soft references keyed by logo
 * name. A live, unrecycled entry is shown directly; otherwise ImageLoader fetches the image and
 * its listener stores the result. A separate helper builds a faded mirror reflection under a
 * bitmap.
 */
package tsou.adapter;

import activity.shanximeitanw.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.widget.XImageView;

public class BananerItemAdapter extends TsouAdapter{

	private Gallery.LayoutParams params;
	/**
	 * Maps a logo name to a soft bitmap reference; the VM may clear these under memory pressure,
	 * so every read must check get() for null.
	 */
	private Map<String, SoftReference<Bitmap>> cache;
	/**
	 * Layout resource for each cell; zero, left by the first two constructors, selects
	 * banner_list_item1.
	 */
	private int resId_in;
	
	public BananerItemAdapter(Context context, List bannerInfos) {
		super(context);
		refresh(bannerInfos);
		this.cache = new HashMap<String, SoftReference<Bitmap>>();
	}
	
	public BananerItemAdapter(Context context, List bannerInfos,  Map<String, SoftReference<Bitmap>> cache) {
		super(context);
		refresh(bannerInfos);
		this.cache = cache;
	}
	
	public BananerItemAdapter(Context context, List bannerInfos,  Map<String, SoftReference<Bitmap>> cache, int resId_in) {
		super(context);
		refresh(bannerInfos);
		this.cache = cache;
		this.resId_in = resId_in;
	}
	
	@Override
	public int getCount() {
		// Reported as Integer.MAX_VALUE so the Gallery can scroll without end; getView maps
		// positions back with a modulo over mData, so the list must not be empty.
		return Integer.MAX_VALUE;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			
			if (resId_in != 0) {
				convertView = View.inflate(mContext, resId_in, null);
			}else {
				convertView = View.inflate(mContext, R.layout.banner_list_item1, null);
			}
			
			// For a 720-pixel screen width, app id 1255 gives a cell 720*2/3-2 = 478 wide with
			// full-parent height; any other app id gives 720*5/6-50 = 550 wide and 720*0.625 = 450
			// tall.
			if (TsouConfig.APP_CID.equals("1255")) {
				params  = new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT , ViewGroup.LayoutParams.FILL_PARENT); 
				params.width = StaticConstant.sWidth*2/3- 2;
			}else {
				params  = new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT , ViewGroup.LayoutParams.FILL_PARENT); 
				params.width = StaticConstant.sWidth*5/6- 50; 
				params.height = (int) (StaticConstant.sWidth*0.625f);
			}
			convertView.setLayoutParams(params); 

			holderView.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
			holderView.title = (TextView) convertView.findViewById(R.id.advertiTitle);
			holderView.price = (TextView) convertView.findViewById(R.id.pric);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// With 5 items, position 12 maps to item 2.
		final int pos = position % mData.size();
		final String logo = getItem(pos).getLogo();
		
		holderView.title.setText(getItem(pos).getTitle());
		holderView.price.setText("￥"+((ImageListBean)mData.get(pos)).getPrice2());
		
		
		// The two-argument constructor gives the adapter a cache of its own; the others share the
		// caller's, which must be non-null here.
		SoftReference<Bitmap> reference = cache.get(logo);
		// Reuse needs three checks: an entry exists, its referent has not been cleared, and the
		// bitmap is not recycled, because drawing a recycled bitmap throws.
		if (reference != null && reference.get() != null && !reference.get().isRecycled()) {
			holderView.imageView.setImageBitmap(reference.get());
		}else {
			ImageLoader.getInstance().displayImage("http://img.example/MobiSoftManage/upload/" + logo, holderView.imageView, new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					// Stores the bitmap under the same logo key the lookup uses, so the next bind
					// of this item skips loading.
					BananerItemAdapter.this.cache.put(logo, new SoftReference<Bitmap>(loadedImage));
				}
			});
		}
		

		return convertView;
	}

	class HolderView {
		XImageView imageView;
		TextView title, price;
	}

	/**
	 * Returns the original with a vertically flipped copy of its lower half below it, after a
	 * 10-pixel gap. For a 200x100 input, rows 50–99 are flipped, the result is 200x150, the gap
	 * band spans y=100 to 110 and the reflection is drawn from y=110.
	 */
	public Bitmap getReflectionBitmap(Bitmap bitmap) {
		int reflectionGap = 10;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		

		Matrix matrix = new Matrix();
		// 图片缩放，x轴变为原来的1倍，y轴为-1
		matrix.preScale(1, -1);
		// 创建倒影图片,y轴的起始位置为图片的0.5倍，图片高度为原图0.5
		
		Bitmap reflectionImage = Bitmap.createBitmap(bitmap, 0, height / 2,width, height / 2, matrix, false);
	
		//创建总图片：原图+倒影图 ,高度为原图高度0.5+原图高度
		Bitmap bitmapWithReflection = Bitmap.createBitmap(width,(height + height / 2), Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bitmapWithReflection);
		//画原图
		canvas.drawBitmap(bitmap, 0, 0, null);
		
		Paint deafaultPaint = new Paint();
		deafaultPaint.setColor(0);//背景色
		//画背景颜色
		canvas.drawRect(0, height, width, height + reflectionGap, deafaultPaint);
		canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);

		Paint paint = new Paint();
		LinearGradient shader = new LinearGradient(0, bitmap.getHeight(), 0,
		bitmapWithReflection.getHeight() + reflectionGap, 0x70ffffff,
		0x00ffffff, Shader.TileMode.CLAMP);//0x70ffffff  倒影阴影
		paint.setShader(shader);
		
		// DST_IN keeps the pixels already drawn, scaled by the gradient's alpha, so the reflection
		// fades from alpha 0x70 at the original's bottom edge to fully transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// 给倒影加上渐变
		
		canvas.drawRect(0, height, width,bitmapWithReflection.getHeight() + reflectionGap, paint);
		return bitmapWithReflection;
	}
}
