/*
 * Checks AppStart's home screen against the served data: the channel picture row and grid, the
 * banner on a short screen, the sliding menu and its entries, sign-in routing, the metro tiles and
 * GridAdapter0, and a failed or offline home load. Most checks click a view and read the next
 * started activity from the application's shadow, taking the channel id from ExtraBean. The screen
 * counts as ready once the first picture of the channel row has a drawable.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import activity.shanximeitanw.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;
import tsou.view.LeftSliderLayout;
import tsou.view.MyOtherView;

public class HomeScreenTest extends AppTest {
    private AppStart mActivity;

    private void startHome() throws Exception {
        mActivity = start(AppStart.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LinearLayout row = (LinearLayout) mActivity.findViewById(R.id.line_ll);
                return row != null && ((ImageView) row.getChildAt(0)).getDrawable() != null;
            }
        });
    }

    private static String openedChannel() {
        // Consumes the next started intent, so each call reads a later one; fails unless it opens
        // ChannelListActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tsou.lib.activity.ChannelListActivity", intent.getComponent().getClassName());
        return ((ChannelBean) intent.getSerializableExtra("ExtraBean")).getChid();
    }

    @Test
    public void channelPicturesOpenTheirLists() throws Exception {
        startHome();
        ViewGroup row = (ViewGroup) mActivity.findViewById(R.id.line_ll);
        row.getChildAt(1).performClick();
        // The second picture of the row opens channel 102 in the served data.
        assertEquals("102", openedChannel());

        ((HorizontalScrollView) row.getParent().getParent()).scrollTo(row.getWidth(), 0);
        View last = row.getChildAt(3);
        Rect seen = new Rect();
        // After scrolling the row to its end, the fourth picture must be fully visible, not
        // clipped by the scroll view.
        assertTrue(last.getGlobalVisibleRect(seen));
        assertEquals(last.getWidth(), seen.width());
        last.performClick();
        assertEquals("104", openedChannel());

        GridView grid = (GridView) mActivity.findViewById(R.id.gv_normal);
        // Six grid channels; the third opens 203.
        assertEquals(6, grid.getAdapter().getCount());
        grid.getChildAt(2).performClick();
        assertEquals("203", openedChannel());
    }

    /** On a screen shorter than the home content, in touch mode as under native graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "+h480dp")
    public void homeOpensAtItsTopWithTheBannerWhole() throws Exception {
        startHome();
        View banner = mActivity.findViewById(R.id.ad);
        Rect seen = new Rect();
        assertTrue(banner.getGlobalVisibleRect(seen));
        // A 480 dp tall screen is shorter than the content; the whole banner must be visible, so
        // the screen must not open scrolled down.
        assertEquals(banner.getHeight(), seen.height());
    }

    @Test
    public void menuButtonOpensAndClosesTheMenu() throws Exception {
        startHome();
        LeftSliderLayout slider = (LeftSliderLayout) mActivity.findViewById(R.id.main_slider_layout);
        View panel = mActivity.findViewById(R.id.main_menu_bar);
        mActivity.findViewById(R.id.btn_menu_open).performClick();
        assertTrue(slider.isOpen());
        // The open menu fills the slider's height, and the main panel moves by ll_group's width,
        // within half a pixel.
        assertEquals(slider.getHeight(), mActivity.findViewById(R.id.ll_group).getHeight());
        assertEquals(mActivity.findViewById(R.id.ll_group).getWidth(), panel.getTranslationX(), 0.5f);
        // The same button closes the menu again and puts the panel back at 0.
        mActivity.findViewById(R.id.btn_menu_open).performClick();
        assertFalse(slider.isOpen());
        assertEquals(0f, panel.getTranslationX(), 0f);
    }

    @Test
    public void menuEntriesCloseTheMenuAndOpenTheirScreens() throws Exception {
        startHome();
        LeftSliderLayout slider = (LeftSliderLayout) mActivity.findViewById(R.id.main_slider_layout);
        int[] entries = { R.id.map, R.id.search, R.id.collect, R.id.personal, R.id.more };
        // Paired with entries by index; signed out, collect and personal both lead to
        // LoadOrRegister.
        String[] screens = { "BaiduMapActivity", "MainSearchActivity", "LoadOrRegister", "LoadOrRegister", "MainSettingActivity" };
        for (int i = 0; i < entries.length; i++) {
            // Each entry is pressed with the menu open and must close it.
            mActivity.findViewById(R.id.btn_menu_open).performClick();
            mActivity.findViewById(entries[i]).performClick();
            assertFalse(slider.isOpen());
            assertEquals(screens[i], openNext().getClass().getSimpleName());
        }
        mActivity.findViewById(R.id.bianmin).performClick();
        // bianmin opens a channel list directly.
        assertEquals("60165", openedChannel());

        // A non-empty userId counts as signed in; AppTest's @After clears it.
        AppShareData.userId = "zhangsan";
        mActivity.findViewById(R.id.collect).performClick();
        // Read from the activity's shadow, unlike openedChannel, which reads the application's.
        Intent collect = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(mActivity.getString(R.string.collection_title), collect.getStringExtra("ExtraTitle"));
        assertEquals("tsou.lib.activity.MainCollectionActivity", collect.getComponent().getClassName());
        mActivity.findViewById(R.id.personal).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), nextScreen());
    }

    @Test
    public void signInIsAskedForWithTheTaskOfThePersonalCentre() throws Exception {
        startHome();
        mActivity.findViewById(R.id.personal).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        // The personal centre asks for sign-in with startActivityForResult and names its task in
        // the Extra extra.
        assertEquals(LoadOrRegister.TASK_SPECIAL_PERSONAL, intent.getIntExtra("Extra", 0));
    }

    @Test
    public void metroTilesAndGridAdapter0OpenTheirChannels() throws Exception {
        startHome();
        MyOtherView home = new MyOtherView(mActivity);
        // The second home channel's sub-channels feed a separate MyOtherView.
        ChannelBean sorts = new Protocol(mActivity).getHomeChannels().list.get(1);
        ViewGroup tiles = (ViewGroup) home.typeMetro(sorts.getSon());
        assertEquals(6, tiles.getChildCount());
        // The fourth of six metro tiles opens 204.
        tiles.getChildAt(3).performClick();
        assertEquals("204", openedChannel());

        // GridAdapter0 is an inner class, so it is created from a MyOtherView; its fifth item
        // opens 205.
        MyOtherView.GridAdapter0<ChannelBean> adapter = home.new GridAdapter0<ChannelBean>(mActivity, sorts.getSon());
        adapter.getView(4, null, null).performClick();
        assertEquals("205", openedChannel());
    }

    @Test
    public void failedOrOfflineHomeLoadLeavesTheScreen() throws Exception {
        String server = TsouConfig.SERVER;
        // A server path with no data makes the home load fail; finally restores SERVER even if the
        // wait times out.
        TsouConfig.SERVER = "http://appserver.example/Missing/";
        try {
            mActivity = start(AppStart.class);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.getTextOfLatestToast() != null;
                }
            });
        } finally {
            TsouConfig.SERVER = server;
        }
        assertEquals(mActivity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        // A failed load builds no channel row and leaves bianmin without a target.
        assertNull(mActivity.findViewById(R.id.line_ll));
        mActivity.findViewById(R.id.bianmin).performClick();
        assertNull(nextScreen());

        // Offline, the start shows the no-network toast while the header stays visible.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity"))
                .setActiveNetworkInfo(null);
        mActivity = start(AppStart.class);
        // Runs the posted work so the toast is shown before it is read.
        shadowOf(mActivity.getMainLooper()).idle();
        assertEquals(mActivity.getString(R.string.waiting_no_net), ShadowToast.getTextOfLatestToast());
        assertTrue(mActivity.findViewById(R.id.header_title).isShown());
    }
}
