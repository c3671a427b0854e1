/*
 * Shows a banner carousel: an inflated layout holding a gallery, optional arrow buttons, a title,
 * a price and a row of dot indicators. setDataSource stores the list and starts one image load per
 * logo. When every load has ended, attachData builds the adapter from the list and the shared
 * bitmap cache, centres the gallery and creates one dot per item. Each gallery selection is
 * wrapped back onto the list by position modulo its size, which updates the title, price and dots
 * and notifies an outside listener. init must have run before the other methods, since they all
 * use the views it looks up.
 */
package tsou.view;

import activity.shanximeitanw.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.SoftReference;
import java.util.Hashtable;
import java.util.List;

import tsou.adapter.BananerItemAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.lib.util.WeatherUtil;

public class MyADLayout extends LinearLayout implements View.OnClickListener {

    private View mContainer;


    private RelativeLayout mHomeWeatherLayout;

    /**
     * Drawables for the current item's dot and for every other dot; setSelectRescource replaces
     * them, and the change shows on the next dot rebuild or selection.
     */
    private int mSelectedPointResource = R.drawable.bg_roll2, mUnSelectedPointResource = R.drawable.bg_roll;

    /**
     * Set only by openNavigator; while false, setVisibility keeps both arrows GONE.
     */
    private boolean mNavable = false;

    /**
     * Layout that init inflates for the whole carousel, and the per-item layout handed to the
     * adapter; the int constructors replace them when given a non-zero id.
     */
    private int  resId = R.layout.myad_gallery;
    private int  resId_in = R.layout.banner_list_item1;
    private Context mContext;
    private boolean isSetWidth = false;

    public MyADLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);

        mContext = context;
        init();
    }

    public MyADLayout(Context context) {
        this(context, null);
    }

    /**
     * this(context, null) already runs init once with the default layout. The second init call
     * inflates resId again, and because addView is overridden to remove all children first, the
     * new container replaces the first one.
     */
    public MyADLayout(Context context, int res) {
        this(context, null);
        if (res != 0)
            resId = res;
        init();
    }

    public MyADLayout(Context context, int res, int res_in) {
        this(context, null);
        if (res != 0)
            resId = res;
        if (res_in != 0)
            resId_in = res_in;
        init();
    }
    public void setIsSetWidth(boolean t){
        isSetWidth = t;
    }

    /**
     * Inflates resId into this layout and looks up the gallery, arrows, title, price and dot row.
     * It records the title and dot visibility so setVisibility can restore them. Any exception,
     * such as a missing view id, is printed and the remaining steps are skipped, so later fields
     * stay unset.
     */
    private void init() {
        LayoutParams layoutparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        try {
            mContainer = inflate(getContext(), resId, null);
            addView(mContainer, layoutparams);
            mGallery = (MyGalleryFlow) findViewById(R.id.adGallery);
            mNavLeftView = (ImageView) findViewById(R.id.ad_left);
            mNavRightView = (ImageView) findViewById(R.id.ad_right);
            mNavLeftView.setOnClickListener(this);
            mNavRightView.setOnClickListener(this);
            mADTitle = (TextView) findViewById(R.id.advertiTitle);
            mPric = (TextView)findViewById(R.id.pric);
            mADTitleVisibility = mADTitle.getVisibility();
            mADPointLayout = (LinearLayout) findViewById(R.id.gallery_point_linear);
            mADPointLayoutVisibility = mADPointLayout.getVisibility();
            mGallery.setOnItemSelectedListener(mDefaultOnSelectedListener);
            // Selection is always handled, but the default click action is left out when APP_CID
            // is "1032", so taps do nothing unless setOnItemClickListener supplies a handler.
            if(!TsouConfig.APP_CID.equals("1032")){
                mGallery.setOnItemClickListener(mDefaultOnItemClickListener);
            }
            // The weather strip appears only for APP_CID "969"; its views are looked up here so
            // the callback in loadNewWeatherInfo can fill them.
            if (TsouConfig.APP_CID.equals("969")){
                mHomeWeatherLayout =  (RelativeLayout) findViewById(R.id.rl_weather);
                mWeatherImage = (ImageView)findViewById(R.id.main_weather_img);
                mWeatherText = (TextView)findViewById(R.id.main_weather_text);
                mHomeWeatherLayout.setVisibility(VISIBLE);
                loadNewWeatherInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private TextView mWeatherText;
    private ImageView mWeatherImage;
    /**
     * The callback writes the temperature and the city on two lines, resolves the logo name to a
     * raw resource in this package, shows it through an android.resource URI and forces the icon
     * to a 28 dp square.
     */
    private void loadNewWeatherInfo() {
        WeatherUtil.loadNewWeatherInfo(mContext,new WeatherUtil.CallBack() {
            @Override
            public void back(WeatherJsonBean result) {
                mWeatherText.setText(result.getWeather0().getTemperature()+"\n"+result.getCity().getCity());
                String url = result.getWeather0().getLogo ();
                int id = getResources().getIdentifier(url, "raw", mContext.getPackageName());
                Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + id);
                mWeatherImage.setImageURI(uri);
                int size = DimensionUtility.dip2px(mContext,28);
                mWeatherImage.getLayoutParams().height = size;
                mWeatherImage.getLayoutParams().width = size;
                mWeatherImage.invalidate();
            }
        });
    }

    /**
     * Sets mNavable so later setVisibility calls keep the arrows in step with this view instead of
     * hiding them.
     */
    public void openNavigator() {
        mNavable = true;
        mNavLeftView.setVisibility(VISIBLE);
        mNavRightView.setVisibility(VISIBLE);
    }

    /**
     * Arrow taps are turned into D-pad left and right key presses on the gallery, so moving one
     * item reuses the gallery's own key handling; no KeyEvent object is passed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_left) {
            mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else if (v.getId() == R.id.ad_right) {
            mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    }

    public void setGalleryBgNull() {
        mGallery.setBackgroundDrawable(null);
    }

    public void setGalleryPadding(int left, int top, int right, int bottom) {
        mGallery.setPadding(left, top, right, bottom);
    }

    public void openAutoScroll() {
        mGallery.openAutoScroll();
    }


    /**
     * Only checks the carousel period; values below 3000 ms are rejected.
     */
    public void setPeriod(long periodInMillise) {
        if (periodInMillise < 3000) {
            throw new IllegalArgumentException("请输入大于3000的整数");
        }
    }

    public void setSelectRescource(int selectedResId, int unselectedResId) {
        mSelectedPointResource = selectedResId;
        mUnSelectedPointResource = unselectedResId;
    }

    /**
     * The adapter and dots are attached only from the load callbacks, so with an empty list no
     * load starts and attachData is never called. mData is replaced at once, so the selection and
     * click handlers index the new list even before its adapter is set.
     */
    public void setDataSource(final List<? extends TsouBean> list) {
        mData = list;
        // The loads of this list that have ended, loaded, failed or cancelled.
        final int[] endedLoads = new int[1];
        for (final TsouBean bean : list) {
            final String logo = bean.getLogo();



            ImageLoader imageLoader = ImageLoader.getInstance();
            // The loader is configured only if nothing else has initialised the singleton; later
            // calls reuse whatever configuration is already in place.
            if(!imageLoader.isInited()){
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
                        .threadPriority(Thread.NORM_PRIORITY - 2)
                        .denyCacheImageMultipleSizesInMemory()
                        .memoryCacheSizePercentage(10)
                        .discCacheFileNameGenerator(new Md5FileNameGenerator())
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .threadPoolSize(30)
                        .build();
                imageLoader.init(config);
            }

            BitmapFactory.Options opt = new BitmapFactory.Options();
            // inSampleSize 2 halves each decoded dimension, so an 800x400 image is decoded as
            // 400x200, a quarter of the pixels.
            opt.inSampleSize = 2;
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .cacheOnDisc(true)
                    .decodingOptions(opt)
                    .cacheInMemory(true)
                    .build();


            // The adapter is attached once every load of the list has ended
            imageLoader.loadImage("http://appserver.example/MobiSoftManage/upload/" + bean.getLogo(), options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The cache is keyed by logo and is not cleared between calls. Only successful
                    // loads add an entry; the adapter loads the others itself.
                    cache.put(logo, new SoftReference<Bitmap>(loadedImage));
                    loadEnded();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    loadEnded();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    loadEnded();
                }

                // Counts ended loads in the shared one-element array, because the anonymous class
                // cannot reassign a captured local. With three logos, the third callback of any
                // kind reaches 3 == size and attaches the data, even if all three loads failed.
                private void loadEnded() {
                    if (++endedLoads[0] == list.size()) {
                        attachData();
                    }
                }
            });
        }

    }

    /**
     * Shared with the adapter in attachData and filled by setDataSource and AsyncLogo. Entries are
     * soft references, so the collector may clear bitmaps under memory pressure and readers must
     * expect a null referent.
     */
    private Hashtable<String, SoftReference<Bitmap>> cache = new Hashtable<String, SoftReference<Bitmap>>();

    /**
     * Fetches every logo in mData one after another through Protocol on a background thread,
     * caches each bitmap, then attaches the data on the UI thread in onPostExecute.
     */
    class AsyncLogo extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            int  size = mData.size();
            Protocol p = new Protocol(mContext);
            for( int i=0; i<size;i++){
                String logo = mData.get(i).getLogo();
                Bitmap bitmap = p.getBitmapFromNet(logo);
                cache.put(logo, new SoftReference<Bitmap>(bitmap));
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            attachData();
        }
    }
    /**
     * Opens the product content screen for the tapped bean; the bean must be an ImageListBean or
     * the cast throws. With no connection, only a toast is shown.
     */
    private AdapterView.OnItemClickListener mDefaultOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (Utils.isConnect( getContext ())) {
                // With 4 items, gallery position 10 maps to item 2.
                int pos = position % mData.size();
                TsouBean bean = mData.get(pos);
                String chid = bean.getIid();
                new Skip(mContext).skipToProductContentActivity(chid,TypeConstant.PRODUCT,"0", "",
                        bean,(ImageListBean)bean);
            } else {
                Toast.makeText(getContext(), R.string.waiting_no_net, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Outside listener told about each selection; null means none is notified.
     */
    private OnItemSelectedListener mOnItemSelectedListener;

    /**
     * Replaces the default item click handler installed in init.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        mGallery.setOnItemClickListener(l);
    }

    /**
     * Arrows follow the requested visibility only after openNavigator. Title and dots become GONE
     * with this view and otherwise return to the visibility recorded in init or by hideTitle and
     * hidePoint, rather than always becoming visible.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        mNavLeftView.setVisibility(mNavable ? visibility : GONE);
        mNavRightView.setVisibility(mNavable ? visibility : GONE);
        mADTitle.setVisibility(visibility == GONE ? GONE : mADTitleVisibility);
        mADPointLayout.setVisibility(visibility == GONE ? GONE : mADPointLayoutVisibility);

        // The loop skips those four views so the values chosen above are not overwritten; because
        // addView keeps only one child, this normally reaches just the inflated container.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != mNavLeftView && v != mNavRightView && v != mADTitle
                    && v != mADPointLayout) {
                v.setVisibility(visibility);
            }
        }
    }

    /**
     * The wrapped index picks the bean, which must be an ImageListBean, for the title and price.
     * The dot with the same child index is highlighted, matching the dots attachData creates in
     * list order.
     */
    private AdapterView.OnItemSelectedListener mDefaultOnSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            final int pos = position % mData.size();
            ImageListBean bean = (ImageListBean) mData.get(pos);
            mADTitle.setText(bean.getTitle());
            mPric.setText("￥"+bean.getPrice2());

            for (int i = 0; i < mADPointLayout.getChildCount(); i++) {
                ImageView temp = (ImageView) mADPointLayout.getChildAt(i);
                if (i == pos) {
                    temp.setImageResource(mSelectedPointResource);
                } else {
                    temp.setImageResource(mUnSelectedPointResource);
                }
            }

            if (mOnItemSelectedListener != null) {
                // The listener receives the raw gallery position, not the wrapped index, together
                // with the bean.
                mOnItemSelectedListener.onItemSelected(MyADLayout.this, position, bean);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Also stores GONE as the remembered title visibility, so a later setVisibility(VISIBLE) keeps
     * the title hidden.
     */
    @Deprecated
    public void hideTitle() {
        mADTitleVisibility = GONE;
        mADTitle.setVisibility(GONE);
    }

    /**
     * Same as hideTitle, for the dot row.
     */
    @Deprecated
    public void hidePoint() {
        mADPointLayoutVisibility = GONE;
        mADPointLayout.setVisibility(GONE);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        this.mOnItemSelectedListener = l;

    }

    protected BananerItemAdapter mAdapter;
    protected MyGalleryFlow mGallery;
    protected LinearLayout mADPointLayout;

    protected TextView mADTitle;

    protected TextView mPric;

    protected ImageView mNavLeftView, mNavRightView;

    /**
     * Visibility of the title and dot row as inflated, or GONE after hideTitle or hidePoint; read
     * by setVisibility.
     */
    private int mADTitleVisibility, mADPointLayoutVisibility;

    protected List<? extends TsouBean> mData;

    public TextView getADTitleView() {
        return this.mADTitle;
    }

    public LinearLayout getADPointLayout() {
        return this.mADPointLayout;
    }

    public void setPager(ViewPager pager) {
    }

    /**
     * Uses the per-item layout when resId_in is non-zero. Selection starts at the middle of the
     * adapter's count, e.g. 5 for a count of 10, so the gallery can move both ways. The dot row is
     * then rebuilt with one dot per item, the first one marked selected.
     */
    private void attachData() {
        if (resId_in != 0)
            mAdapter = new BananerItemAdapter(getContext(), mData, cache,resId_in);
        else mAdapter = new BananerItemAdapter(getContext(), mData, cache);
        mGallery.setAdapter(mAdapter);
        try{
            mGallery.setSelection(mAdapter.getCount() / 2);
        }catch (Exception e){
            mGallery.setSelection(mAdapter.getCount() / 2);
        }
        mADPointLayout.destroyDrawingCache();
        mADPointLayout.removeAllViews();
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so each dot gets 8 px on both sides, not scaled by density.
        lp.setMargins(8, 0, 8, 0);
        for (int i = 0; i < mData.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            // Dot ids are the item indices, 0 to size-1.
            imageView.setId(i);
            imageView.setLayoutParams(lp);
            if (i == 0) {
                imageView.setImageResource(mSelectedPointResource);
            } else {
                imageView.setImageResource(mUnSelectedPointResource);
            }
            mADPointLayout.addView(imageView);
        }

    }

    /**
     * Returns the MyGalleryFlow typed as Object, so callers must cast it.
     */
    public Object getGallery() {
        return mGallery;
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(MyADLayout parent, int position, TsouBean data);
    }

    /**
     * The standard addView overloads end in this one, so each add first removes the existing
     * children and the layout keeps only the newest child.
     */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        removeAllViews();
        super.addView(child, index, params);
    }
}
