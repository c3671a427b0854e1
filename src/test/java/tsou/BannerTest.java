/*
 * Exercises the home banner: the gallery of ads, its title and price line, the position dots, the
 * arrow buttons, auto scroll, taps that open content, the weather strip and the adapter's
 * reflection bitmap. Each test starts AppStart against the served data and waits until the gallery
 * holds a BananerItemAdapter with a selected view. The frames helper steps the clock and the main
 * looper so the gallery's scroll can finish. Config flags that tests change are put back after
 * every test.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import activity.shanximeitanw.R;
import tsou.adapter.BananerItemAdapter;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.ContentActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.config.TsouConfig;
import tsou.view.MyADLayout;
import tsou.view.MyGalleryFlow;

public class BannerTest extends AppTest {
    private AppStart mActivity;
    private MyGalleryFlow mGallery;

    @After
    public void restoreConfig() {
        // TsouConfig fields are static and outlive a test, so each one a test changes must be
        // reset here.
        TsouConfig.APP_CID = "1200";
        TsouConfig.AD_HAS_TITLE = true;
        TsouConfig.AD_HAS_POINTS = true;
        TsouConfig.AD_NAV_ABLE = false;
    }

    private void startHome() throws Exception {
        mActivity = start(AppStart.class);
        mGallery = (MyGalleryFlow) mActivity.findViewById(R.id.adGallery);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter can be set before an item is laid out, so both are checked.
                return mGallery.getAdapter() instanceof BananerItemAdapter && mGallery.getSelectedView() != null;
            }
        });
    }

    /** The banner's own title and price, not those of the gallery's items. */
    private String title() {
        TextView title = ((MyADLayout) mActivity.findViewById(R.id.ad)).getADTitleView();
        // The price is looked up in the title's parent, so it must stay a sibling of the title
        // view.
        return title.getText() + " " + ((TextView) ((View) title.getParent()).findViewById(R.id.pric)).getText();
    }

    private int selectedDot() {
        LinearLayout dots = (LinearLayout) mActivity.findViewById(R.id.gallery_point_linear);
        int selected = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            // A dot is selected when its drawable came from bg_roll2; the assert inside fails if
            // two dots are.
            if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.bg_roll2) {
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    private int selectedAd() {
        // Assumes three ads, as the first test checks; gallery position 4 maps to ad 1.
        return mGallery.getSelectedItemPosition() % 3;
    }

    private Callable<Boolean> selected(final int position) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mGallery.getSelectedItemPosition() == position;
            }
        };
    }

    @Test
    public void adsShowWithTitlePriceAndOneDotEach() throws Exception {
        startHome();
        assertEquals(3, ((LinearLayout) mActivity.findViewById(R.id.gallery_point_linear)).getChildCount());
        String[] titles = { "冬季煤炭促销 ￥500.0", "焦炭现货直供 ￥1700.0", "煤炭交易大会 ￥0.0" };
        int first = selectedAd();
        assertEquals(titles[first], title());
        // Only the title and price may be shown inside the banner view; the gallery items' own
        // texts must be hidden.
        assertEquals(Arrays.asList(titles[first].split(" ")), texts(mActivity.findViewById(R.id.ad)));
        assertEquals(first, selectedDot());

        // One step forward must move title, price and dot to the next ad, wrapping from the third
        // to the first.
        mGallery.setSelection(mGallery.getSelectedItemPosition() + 1);
        final String next = titles[(first + 1) % 3];
        frames(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title().equals(next);
            }
        });
        assertEquals((first + 1) % 3, selectedDot());
    }

    @Test
    public void configFlagsHideTitleAndDotsAndOpenTheArrows() throws Exception {
        // Set before startHome so the banner is built with them.
        TsouConfig.AD_HAS_TITLE = false;
        TsouConfig.AD_HAS_POINTS = false;
        TsouConfig.AD_NAV_ABLE = true;
        startHome();
        assertEquals(View.GONE, ((MyADLayout) mActivity.findViewById(R.id.ad)).getADTitleView().getVisibility());
        View dots = mActivity.findViewById(R.id.gallery_point_linear);
        assertEquals(View.GONE, dots.getVisibility());
        // Even hidden, the dots keep the configured gravity.
        assertEquals(TsouConfig.AD_POINTS_POSITION, ((FrameLayout.LayoutParams) dots.getLayoutParams()).gravity);

        View right = mActivity.findViewById(R.id.ad_right);
        assertEquals(View.VISIBLE, right.getVisibility());
        final int position = mGallery.getSelectedItemPosition();
        // The right arrow moves the selection one forward; the left arrow then moves it back.
        right.performClick();
        frames(selected(position + 1));
        mActivity.findViewById(R.id.ad_left).performClick();
        frames(selected(position));
    }

    @Test
    public void autoScrollStepsToTheNextAd() throws Exception {
        startHome();
        // No input is given, so only auto scroll can move the selection; frames allows 500 steps
        // of 16 ms, 8 s, which covers MyGalleryFlow's 4 s period.
        frames(selected(mGallery.getSelectedItemPosition() + 1));
    }

    @Test
    public void tapOpensTheAdsProductUnlessOffline() throws Exception {
        startHome();
        int position = mGallery.getSelectedItemPosition();
        // Position and id are passed as the same value.
        mGallery.performItemClick(mGallery.getSelectedView(), position, position);
        ContentActivity content = (ContentActivity) openNext();
        TsouBean ad = (TsouBean) content.getIntent().getSerializableExtra("ExtraBean");
        // The opened screen gets the ad as ExtraBean and shows its price.
        assertEquals(title().split(" ")[0], ad.getTitle());
        assertTrue(texts(content.getWindow().getDecorView()).contains(title().split(" ")[1]));

        // With no active network the same tap must show the no-network toast and start nothing.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity"))
                .setActiveNetworkInfo(null);
        mGallery.performItemClick(mGallery.getSelectedView(), position, position);
        assertEquals(mActivity.getString(R.string.waiting_no_net), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());
    }

    @Test
    public void weatherShowsForItsApp() throws Exception {
        // Set before start; restoreConfig resets it.
        TsouConfig.APP_CID = "969";
        startHome();
        final TextView weather = (TextView) mActivity.findViewById(R.id.main_weather_text);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return weather.getText().length() > 0;
            }
        });
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.rl_weather).getVisibility());
        // The exact text built from the served weather data, on two lines.
        assertEquals("-2℃~8℃\n太原", weather.getText().toString());
        assertTrue(((ImageView) mActivity.findViewById(R.id.main_weather_img)).getDrawable() != null);
    }

    @Test
    public void adListsWithRepeatedOrMissingPicturesShowAndCachelessAdaptersDraw() throws Exception {
        startHome();
        BananerItemAdapter shown = (BananerItemAdapter) mGallery.getAdapter();
        // A new adapter over one item must still draw that item's title.
        View item = new BananerItemAdapter(mActivity, Arrays.asList(shown.getItem(0))).getView(0, null, mGallery);
        assertEquals(shown.getItem(0).getTitle(), ((TextView) item.findViewById(R.id.advertiTitle)).getText().toString());

        MyADLayout banner = new MyADLayout(mActivity);
        final MyGalleryFlow gallery = (MyGalleryFlow) banner.getGallery();
        TsouBean product = new Gson().fromJson("{\"logo\":\"i10101.png\"}", ADBean.class);
        // The same ad twice: a list with a repeated picture must still get an adapter.
        banner.setDataSource(Arrays.asList(product, product));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gallery.getAdapter() != null;
            }
        });
        // A picture name that the server does not have.
        final TsouBean missing = new Gson().fromJson("{\"logo\":\"none.png\"}", ADBean.class);
        banner.setDataSource(Arrays.asList(shown.getItem(1), missing));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compared by identity, so the wait passes only once the new list is in the
                // adapter.
                return gallery.getAdapter().getItem(1) == missing;
            }
        });
    }

    @Test
    public void reflectionIsHalfAsHighAgain() {
        Bitmap bitmap = Bitmap.createBitmap(40, 100, Bitmap.Config.ARGB_8888);
        Bitmap reflected = new BananerItemAdapter(RuntimeEnvironment.getApplication(), null).getReflectionBitmap(bitmap);
        assertEquals(40, reflected.getWidth());
        // The original plus a reflection half its height: 100 px high gives 150, width unchanged.
        assertEquals(150, reflected.getHeight());
    }
}
