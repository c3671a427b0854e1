/*
 * Builds a home screen with a slide-out left menu, an ad banner and two rows of channel images.
 * initView inflates the layout, looks up and sizes the widgets, and wires every menu button to
 * onClick. When channel data arrives, onDataAttached keeps the list, starts the ad load and fills
 * llItem from the first two channels' children. The kept list is read again later by the
 * convenience-service menu click. Every menu click closes the slider if it is open and then opens
 * another screen, asking the user to log in first where an account is needed.
 */
package tsou.view;

import activity.shanximeitanw.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tsou.lib.activity.AppStart;
import tsou.lib.activity.BaiduMapActivity;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainCollectionActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.lib.view.BaseView;
import tsou.lib.view.MetroView;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

/**
 * Acts as click listener for the menu buttons and line images, and as state listener for the left
 * slider menu.
 */
public class MyOtherView extends BaseView implements View.OnClickListener,LeftSliderLayout.OnLeftSliderLayoutStateListener{

    private LinearLayout ll_group;
    private ImageView home_logo;

    /**
     * Channel style taken from the loaded result's msg and handed to the grid adapter's setType.
     */
    private String type;

    private RadioButton collect;
    private RadioButton home;
    private RadioButton bianmin;
    private RadioButton search;
    private RadioButton personal;
    private RadioButton map;
    private RadioButton more;

    private RadioGroup left_group;
    /**
     * Slide-out menu container; every menu click closes it when open, and btn_menu_open toggles
     * it.
     */
    private LeftSliderLayout main_slider_layout;
    private Button btn_menu_open;
    private View main_menu_bar;
    private RelativeLayout header_title;

    private MyADLayout adLayout;
    private LinearLayout llItem;
    /**
     * Stays null until onDataAttached runs; the convenience-service click checks for null because
     * it can come before the data.
     */
    private List<ChannelBean> channelBeans;



    public MyOtherView(Context context) {
        super(context);
    }
    @Override
    protected void initView() {
        // Every later lookup in this method except left_group goes through mContainer, so the
        // inflate must come first.
        mContainer = inflate(R.layout.other_view, null);

		/* title */
        main_menu_bar = mContainer.findViewById(R.id.main_menu_bar);
        ll_group = (LinearLayout) mContainer.findViewById(R.id.ll_group);
        llItem = (LinearLayout) mContainer.findViewById(R.id.llItem);
        main_slider_layout = (LeftSliderLayout) mContainer.findViewById(R.id.main_slider_layout);
        adLayout = (MyADLayout) mContainer.findViewById(R.id.ad);


        header_title = (RelativeLayout) mContainer.findViewById(R.id.header_title);
        home_logo = (ImageView) mContainer.findViewById(R.id.home_logo);

        UIResize.setRelativeResizeUINew3(home_logo, 300, 80);
        UIResize.setLinearResizeUINew2(header_title, 640, 90);


        left_group = (RadioGroup) findViewById(R.id.left_group);
        home = (RadioButton) mContainer.findViewById(R.id.home);
        search = (RadioButton) mContainer.findViewById(R.id.search);
        personal = (RadioButton) mContainer.findViewById(R.id.personal);
        map = (RadioButton) mContainer.findViewById(R.id.map);
        collect = (RadioButton) mContainer.findViewById(R.id.collect);
        bianmin = (RadioButton) mContainer.findViewById(R.id.bianmin);
        more = (RadioButton) mContainer.findViewById(R.id.more);

        btn_menu_open = (Button) mContainer.findViewById(R.id.btn_menu_open);

        home.setOnClickListener(this);
        search.setOnClickListener(this);
        personal.setOnClickListener(this);
        map.setOnClickListener(this);
        collect.setOnClickListener(this);
        more.setOnClickListener(this);
        bianmin.setOnClickListener(this);
        btn_menu_open.setOnClickListener(this);

        // Makes the banner half as tall as the screen is wide (720 px wide gives 360 px), a 2:1
        // box whatever the device.
        ViewGroup.LayoutParams adParams = adLayout.getLayoutParams();
        adParams.height = StaticConstant.sWidth / 2;
        adLayout.setLayoutParams(adParams);

        // The six menu buttons get the same size so the column looks uniform.
        UIResize.setLinearResizeUINew3(home, 246, 106);
        UIResize.setLinearResizeUINew3(collect, 246, 106);
        UIResize.setLinearResizeUINew3(personal, 246, 106);
        UIResize.setLinearResizeUINew3(map, 246, 106);
        UIResize.setLinearResizeUINew3(more, 246, 106);
        UIResize.setLinearResizeUINew3(bianmin, 246, 106);
        // The menu column gets the buttons' width and the full screen height in
        // StaticConstant.sHeight.
        UIResize.setLinearResizeUINew3(ll_group, 246, StaticConstant.sHeight);
    }
    //左侧菜单状态回调
    @Override public void OnLeftSliderLayoutStateChanged(boolean bIsOpen) {}
    /**
     * Returns false for every event, so this view never asks to take over a touch from the slider.
     */
    @Override public boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev) {return false;}

    //点击事件
    @Override
    public void onClick(View v) {

        // Every case except btn_menu_open checks the home button and closes an open slider before
        // it acts, so the menu shows home selected on return.
        switch (v.getId()) {

            case R.id.map: //地图
                if (main_slider_layout.isOpen()) {
                    home.setChecked(true);
                    main_slider_layout.close();
                }

                // ExtraHasBack is sent to most screens opened from here; the settings screen is
                // started without it.
                startActivity(
                        new Intent(mContext, BaiduMapActivity.class).putExtra("ExtraHasBack", true));
                break;

            case R.id.home:  //主页
                if (main_slider_layout.isOpen()) {
                    home.setChecked(true);
                    main_slider_layout.close();
                }
                break;

            case R.id.search: //查找
                if (main_slider_layout.isOpen()) {
                    home.setChecked(true);
                    main_slider_layout.close();
                }
                startActivity(new Intent(mContext, MainSearchActivity.class).putExtra("ExtraHasBack", true));
                break;

            case R.id.collect: //收藏

                if (main_slider_layout.isOpen()) {
                    home.setChecked(true);
                    main_slider_layout.close();
                }
                // Collection and personal center both need a non-empty userId; without one the
                // login screen opens instead.
                if (isUserLogin()) {
                    Intent intent=new Intent(mContext, MainCollectionActivity.class);
                    intent.putExtra("ExtraTitle", mContext.getString(R.string.collection_title));
                    intent.putExtra("ExtraHasBack", true);
                    startActivity(intent);
                } else {
                    // Uses request code 0 and the same TASK_SPECIAL_PERSONAL extra as the
                    // personal-center branch, so both lead to the same login task.
                    startActivityForResult(new Intent(mContext, LoadOrRegister.class)
                            .putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL)
                            .putExtra("ExtraHasBack", true), 0);
                }
                break;

            case R.id.personal://个人中心
                if (main_slider_layout.isOpen()) {
                    home.setChecked(true);
                    main_slider_layout.close();
                }
                if (isUserLogin()) {
                    startActivity(
                            new Intent(mContext, PersonalCenterActivity.class)
                                    .putExtra("ExtraHasBack", true));
                } else {
                    startActivityForResult(new Intent(mContext, LoadOrRegister.class)
                            .putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL)
                            .putExtra("ExtraHasBack", true), 0);
                }
                break;

            case R.id.bianmin://便民服务

                if (main_slider_layout.isOpen()) {
                    home.setChecked(true);
                    main_slider_layout.close();
                }

                // Opens only the first channel whose chid equals this id. If none matches, or the
                // channels have not loaded, the click only closes the menu.
                for (int i=0;channelBeans != null && i<channelBeans.size();i++){
                    if (channelBeans.get(i).getChid().equals("60165")){
                        new Skip(mContext).skipToListActivity(channelBeans.get(i));
                        break;
                    }
                }

                break;

            case R.id.more://设置
                if (main_slider_layout.isOpen()) {
                    home.setChecked(true);
                    main_slider_layout.close();
                }
                startActivity(new Intent(mContext, MainSettingActivity.class));

                break;

            case R.id.btn_menu_open://开关菜单
                // Passes main_menu_bar to the slider before each toggle, then opens or closes
                // according to its current state.
                main_slider_layout.init(main_menu_bar);
                home.setChecked(true);
                if (main_slider_layout.isOpen()) {
                    main_slider_layout.close();
                } else {
                    main_slider_layout.open();
                }
                break;
        }
        // Runs after the switch for every click, including line images and ids with no case above.
        super.onClick(v);
    }


    public boolean hasUserId() {
        // Tests only for the exact empty string, and calls equals on userId, so it needs userId to
        // be non-null.
        return !AppShareData.userId.equals("");
    }

    protected boolean isUserLogin() {
        // Login state is derived only from the shared userId; HelpClass.isEmpty decides what
        // counts as empty.
        return !HelpClass.isEmpty(AppShareData.userId);
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {

        // Unchecked cast: the result list is assumed to hold ChannelBean items, and it is kept for
        // the later convenience-service click.
        channelBeans= (List<ChannelBean>) result.list;
        type=result.msg;

        // typeAD only starts the ad load and returns, so the grid below is built before the ads
        // arrive.
        typeAD();

        // typeGrid reads indexes 0 and 1, so the result needs at least two channels or the call
        // throws and the exception leaves this method.
        typeGrid(type, channelBeans);
    }

    private void typeGrid(String channelStyle, List<ChannelBean> list) {

                // Adds two blocks to llItem: an image line filled from channel 0's children, then
                // a three-column grid from channel 1's children.
                View homeGridView = View.inflate(mContext, R.layout.home_grid, null);
                LinearLayout ll = (LinearLayout) homeGridView.findViewById(R.id.line_ll);
                LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) ll.getLayoutParams();
                // Line width comes from AdapterUtils.getImageWidth with the horizontal scale rate
                // and 830, then is written back to the layout params.
                lp.width=(int)AdapterUtils.getImageWidth(AppStart.scaleRate_W, 830);
                ll .setLayoutParams(lp);
                // Children of the first channel fill the fixed image slots in line_ll, one per
                // slot.
                typeLine(ll, list.get(0).getSon());
                llItem.addView(homeGridView);

                View recommendView = View.inflate(mContext, R.layout.multi_recommend_item, null);
                MyGridView gridView = (MyGridView) recommendView.findViewById(R.id.gv_normal);
                // A BitmapDrawable with no bitmap draws nothing, so tapping a cell shows no
                // selection highlight.
                gridView.setSelector(new BitmapDrawable(mContext.getResources()));
                gridView.setNumColumns(3);
                gridView.setHorizontalSpacing(0);//网格的水平距离
                // The adapter gets the second channel's children; its click handler opens each
                // child's list screen.
                gridView.setAdapter(new GridAdapter(getContext(), list.get(1).getSon(), 260, 161).setType(channelStyle, ""));

                llItem.addView(recommendView);

    }

    //广告
    public View typeAD() throws Exception {

        // Loads the ads into adLayout and styles the banner in the callback only on SUCCESS; any
        // other status leaves the banner as the loader left it.
        mCommonAsyncTask.taskInitAD(adLayout, null, new Async.TaskStatusListener<AsyncResult<ADBean>>() {

            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {

                if (status == AsyncResult.ResultType.SUCCESS) {
                    // Title, point and navigator settings apply only in AD_COMPATIBLE mode, while
                    // auto-scroll is checked on its own below.
                    if (TsouConfig.AD_COMPATIBLE) {
                        if (!TsouConfig.AD_HAS_TITLE) {
                            adLayout.hideTitle();
                        }

                        if (!TsouConfig.AD_HAS_POINTS) {
                            adLayout.hidePoint();
                        }
                        if (TsouConfig.AD_NAV_ABLE) {
                            adLayout.openNavigator();
                        }
                        // Changes the gravity on the point layout's existing params object; no new
                        // params object is set.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayout.getADPointLayout().getLayoutParams();
                        params.gravity = TsouConfig.AD_POINTS_POSITION;
                    }
                    if (TsouConfig.AD_AUTO_SCROLL) {
                        adLayout.openAutoScroll();
                    }
                }

            }
        });

        // Returned right away, before the ad callback has run.
        return adLayout;
    }

	/* Metro类型显示 */

    public View typeMetro(List<ChannelBean> list) throws Exception {

        // Wraps the channels, converted by sArray, in a new AsyncResult and gives it to a
        // MetroView, returning its view stretched to fill its parent.
        MetroView v = new MetroView(mContext);

        AsyncResult<? extends TsouBean> result = new AsyncResult<TsouBean>();
        result.list = sArray(list);

        v.setDataSource(result);

        View view = v.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    /**
     * Per-cell holder stored as the convertView tag; the shown adapters only fill imageView.
     */
    class HolderView {
        TextView tvView1;
        TextView tvView2;
        XImageView imageView;
        LinearLayout bg_box;
    }

    /**
     * SingleGrid GridAdapter
     */
    public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;
        private int w, h;

        public GridAdapter(Context context, List<T> list, int w, int h) {
            super(context, list);
            inflater = LayoutInflater.from(context);

            this.w = w;
            this.h = h;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            HolderView holder;
            // Builds a new cell only when no recycled view is passed in; otherwise it reuses the
            // holder saved in the tag.
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                // Image resizing happens only when a cell is created, because a recycled cell
                // keeps its earlier size.
                UIResize.setLinearResizeUI(holder.imageView, 214, 229);

                convertView.setTag(holder);

            } else {
                holder = (HolderView) convertView.getTag();
            }

            holder.imageView.setImageURL(getItem(position).getLogo());
            // Set again on every bind, so a recycled cell opens the bean at its current position
            // and not its old one.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChannelBean bean = getItem(position);
                    new Skip(mContext).skipToListActivity(bean);
                }
            });

            return convertView;
        }
    }

    /**
     * Same binding as GridAdapter but without the image resize; it has no size fields.
     */
    public class GridAdapter0<T extends ChannelBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;

        public GridAdapter0(Context context, List<T> list) {
            super(context, list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder;
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }

            holder.imageView.setImageURL(getItem(position).getLogo());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelBean bean = getItem(position);
                    new Skip(mContext).skipToListActivity(bean);
                }
            });
            return convertView;
        }
    }

    /**
     * Each child of lineGroup must be an XImageView, or the cast throws; a null group is skipped.
     */
    public void typeLine(ViewGroup lineGroup, List<ChannelBean> list) {
        if (lineGroup != null) {
            for (int i = 0; i < lineGroup.getChildCount(); i++) {
                XImageView imageView = (XImageView) lineGroup.getChildAt(i);

                // When there are more slots than beans, the extra images get no URL, tag or click
                // listener.
                if (i < list.size()) {
                    imageView.setImageURL(list.get(i).getLogo(), true);
                    // The bean is stored as the image's tag, so the clicked view itself carries
                    // the channel it shows.
                    imageView.setTag(list.get(i));
                    imageView.setOnClickListener(this);
                }
            }
        }
    }
}
