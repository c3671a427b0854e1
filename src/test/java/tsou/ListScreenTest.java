/*
 * Robolectric tests that open each channel list from the home screen, check how its rows and cells
 * are drawn, and check which item page a click opens. openList starts the home screen and waits
 * for its grid to fill. It then clicks an entry of the picture row or the grid, takes the list
 * screen that opens, waits for rows and returns the list's adapter. It also stores the list in
 * mList, which row and clickRow read, so each test calls openList before either. openedPage then
 * gathers the texts of the item page a click opened, for the assertions.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.google.gson.Gson;

import activity.shanximeitanw.R;
import tsou.adapter.NewsListAdapter;
import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.StaticConstant;

/**
 * Each channel type's list, opened from the home screen, and the item pages its rows and cells open.
 */
public class ListScreenTest extends AppTest {
    /**
     * Replaced on each openList call, so row and clickRow always act on the list opened last;
     * before any openList it is null and they throw NullPointerException.
     */
    private ListView mList;

    /** Opens the channel of the home screen's picture row (0) or grid (1) at the index. */
    private TsouAdapter openList(int block, int index) throws Exception {
        final AppStart home = start(AppStart.class);
        // The click below needs a child at index; getChildAt returns null out of range, so
        // clicking before the grid has children would throw NullPointerException.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup grid = (ViewGroup) home.findViewById(R.id.gv_normal);
                return grid != null && grid.getChildCount() > 0;
            }
        });
        // Block 0 picks the picture row and any other value picks the grid; openList(1, 3), for
        // example, clicks the grid's fourth cell.
        int id = block == 0 ? R.id.line_ll : R.id.gv_normal;
        ((ViewGroup) home.findViewById(id)).getChildAt(index).performClick();
        Activity screen = openNext();
        // The list must be the first child of the content frame, so a list screen with any other
        // root view fails this cast.
        mList = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // row(i) reads laid-out children only, so the test waits until the list shows at least one
        // row.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mList.getChildCount() > 0;
            }
        });
        // Every list screen tested must use a TsouAdapter subclass, or this cast throws.
        return (TsouAdapter) mList.getAdapter();
    }

    /**
     * getChildAt counts visible children, so this index equals the adapter position only while the
     * list is scrolled to the top.
     */
    private View row(int position) {
        return mList.getChildAt(position);
    }

    private void clickRow(int position) {
        // The position is passed as the row id as well.
        mList.performItemClick(row(position), position, position);
    }

    /** The texts of the item page that the app opened last. */
    private static List<String> openedPage() throws Exception {
        // content_title only serves to find a view of the new page; its root view lets texts cover
        // the whole window, and a page without that id throws NullPointerException.
        return texts(openNext().findViewById(R.id.content_title).getRootView());
    }

    private static View cell(View row, int id) {
        // The parent is the container of one cell in a multi-column row, so visibility checks on
        // it cover the whole cell.
        return (View) row.findViewById(id).getParent();
    }

    private static int badge(View row, int id) {
        // Gives the drawable resource the badge was created from, as recorded by Robolectric, so
        // it can be compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void productCellsShowBadgesPricesAndOpenTheirItem() throws Exception {
        TsouAdapter adapter = openList(0, 0);
        assertEquals(2, adapter.getCount());
        assertEquals(R.drawable.product_hot, badge(row(0), R.id.img_left_top));
        assertEquals(R.drawable.product_new, badge(row(0), R.id.img_left_top1));
        assertEquals("￥680.0", ((TextView) row(0).findViewById(R.id.price)).getText().toString());
        for (int id : new int[] { R.id.textViewList, R.id.price }) {
            int color = ((TextView) row(0).findViewById(id)).getCurrentTextColor();
            // Both texts must be fully opaque and dark: alpha 255 and luminance below 0.2.
            assertTrue(Color.alpha(color) == 255 && Color.luminance(color) < 0.2f);
        }
        assertEquals("暂无报价", ((TextView) row(1).findViewById(R.id.price)).getText().toString());
        // The hidden badge is GONE, while the empty second cell stays INVISIBLE and keeps its
        // space in the row.
        assertEquals(View.GONE, row(1).findViewById(R.id.img_left_top).getVisibility());
        assertEquals(View.INVISIBLE, cell(row(1), R.id.textViewList1).getVisibility());

        // Clicking the cell container, not the row, opens the item; the page shows both "价格面议" and
        // "￥0.0".
        cell(row(1), R.id.img_left_top).performClick();
        List<String> page = openedPage();
        assertTrue(page.toString(), page.contains("无烟块煤"));
        assertTrue(page.contains("价格面议"));
        assertTrue(page.contains("￥0.0"));
    }

    @Test
    public void recycledRowsShowTheirOwnPriceAndPicture() throws Exception {
        TsouAdapter products = openList(0, 0);
        // The new items carry no price fields, so reusing row(0), which showed ￥680.0, must not
        // leave any "￥" text behind.
        products.refresh(Arrays.asList(new Gson().fromJson("[{\"title\":\"块煤\",\"isHot\":\"0\",\"isNew\":\"0\"},{\"title\":\"末煤\",\"isHot\":\"0\",\"isNew\":\"0\"}]", ImageListBean[].class)));
        View cells = products.getView(0, row(0), mList);
        assertFalse(texts(cells).toString(), texts(cells).toString().contains("￥"));

        NewsListAdapter news = new NewsListAdapter(mList.getContext());
        news.refresh(Arrays.asList(new Gson().fromJson("[{\"logo\":\"0.gif\"},{\"logo\":\"i10201.png\"}]", NewsListBean[].class)));
        news.setType("news", "5");
        // The row built for position 0 is passed back as the convertView for position 1, so the
        // picture must take its own item's width, StaticConstant.sWidth.
        View picture = news.getView(1, news.getView(0, null, mList), mList).findViewById(R.id.item_image);
        assertEquals(StaticConstant.sWidth, picture.getLayoutParams().width);
    }

    @Test
    public void productRowsOpenTheirItem() throws Exception {
        openList(1, 1);
        // The list shows the price as "￥:150.0", while the item page below shows "￥150.0".
        assertEquals("￥:150.0", ((TextView) row(1).findViewById(R.id.proPrice)).getText().toString());
        clickRow(1);
        List<String> page = openedPage();
        assertTrue(page.contains("煤泥"));
        assertTrue(page.contains("￥150.0"));
    }

    @Test
    public void newsRowsAndTwoColumnCellsOpenTheirItems() throws Exception {
        openList(0, 1);
        assertEquals("2026-12-02 10:00", ((TextView) row(1).findViewById(R.id.news_item_time)).getText().toString());
        clickRow(1);
        assertTrue(openedPage().contains("冬季用煤高峰到来，铁路运力紧张。"));

        // A second openList call in the same test starts a fresh home screen and replaces mList.
        TsouAdapter adapter = openList(1, 2);
        assertEquals(2, adapter.getCount());
        assertEquals(View.INVISIBLE, cell(row(1), R.id.textViewList1).getVisibility());
        row(0).findViewById(R.id.imageViewList1).performClick();
        assertTrue(openedPage().contains("煤矿安全检查启动"));
    }

    @Test
    public void companyRowsOpenTheirItem() throws Exception {
        openList(0, 2);
        assertEquals("0351-6002002", ((TextView) row(1).findViewById(R.id.item_tel)).getText().toString());
        clickRow(1);
        assertTrue(openedPage().contains("山西省太原市小店区"));

        openList(1, 3);
        // Here a plain performClick on the row view opens the item, without going through the
        // list's item click.
        row(1).performClick();
        assertTrue(openedPage().contains("阳泉焦化集团"));
    }

    @Test
    public void imagesThreeARowOpenByCellNotByRow() throws Exception {
        TsouAdapter adapter = openList(0, 3);
        assertEquals(2, adapter.getCount());
        // With isNeedOnItemClick false, a row click opens nothing (nextScreen is null), and only
        // the image cell opens the item.
        assertFalse(adapter.isNeedOnItemClick());
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.imageViewList1).getVisibility());
        clickRow(1);
        assertNull(nextScreen());
        row(1).findViewById(R.id.imageViewList).performClick();
        assertTrue(openedPage().contains("煤场堆垛"));
    }

    @Test
    public void blogRowsAndCardsOpenTheirItem() throws Exception {
        openList(1, 0);
        // The row without a picture hides its image with GONE.
        assertEquals(View.GONE, row(1).findViewById(R.id.news_item_image).getVisibility());
        clickRow(1);
        List<String> page = openedPage();
        assertTrue(page.contains("出售精煤两千吨"));
        assertTrue(page.contains("2026-12-04 09:30:00"));

        openList(1, 5);
        // On this list the item opens from the card's detail button.
        row(0).findViewById(R.id.btnDetail).performClick();
        assertTrue(openedPage().contains("长期供应块煤"));
    }
}
