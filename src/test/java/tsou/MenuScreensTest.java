/*
 * Robolectric tests for the home menu's screens, each reached by clicking a menu entry of the home
 * screen. openFromMenu starts the home screen once per test, clicks the entry and returns the
 * screen that opens. Answers that come later are awaited by polling with waitFor, on a toast text,
 * on list rows or on a flag. AppShareData.userId is shared static state that marks the signed-in
 * user, so tests set it or clear it themselves to choose between the sign-in screen and the user's
 * own screens.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import activity.shanximeitanw.R;
import com.baidu.mapapi.map.MapView;
import tsou.lib.activity.AppStart;
import tsou.lib.base.AppShareData;
import tsou.widget.XImageView;

/**
 * The screens of the home menu: search, sign-in and register, personal centre, collection,
 * settings and map.
 */
public class MenuScreensTest extends AppTest {
    /**
     * Set on the first openFromMenu and reused afterwards, so later menu clicks in the same test
     * go through the same home screen.
     */
    private AppStart mHome;

    private Activity openFromMenu(int entry) throws Exception {
        if (mHome == null) {
            mHome = start(AppStart.class);
        }
        mHome.findViewById(entry).performClick();
        return openNext();
    }

    /**
     * Polls until the latest toast shows the string; used where the toast follows a reply that
     * arrives later, unlike the empty-input toasts checked at once.
     */
    private static void waitForToast(final int resId, final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(resId).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static ListView waitForRows(final ListView list) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        return list;
    }

    private static void signIn(Activity screen, String name, String password, int button) {
        ((EditText) screen.findViewById(R.id.login_name)).setText(name);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        // Shared by sign-in and register, which use the same two fields and differ only in the
        // button.
        screen.findViewById(button).performClick();
    }

    @Test
    public void searchFindsTitlesAndOpensThemAsNews() throws Exception {
        Activity search = openFromMenu(R.id.search);
        search.findViewById(R.id.search_button).performClick();
        // An empty key is refused with a toast at once, without waiting.
        assertEquals(search.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.search_key)).setText("焦煤");
        search.findViewById(R.id.search_button).performClick();
        ListView list = waitForRows((ListView) search.findViewById(R.id.search_list));
        assertEquals(2, list.getAdapter().getCount());
        // Clicks the second of the two results, whose page must show that item's news text.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(texts(openNext().getWindow().getDecorView()).contains("本周焦煤市场价格小幅上涨，下游需求回暖。"));
    }

    @Test
    public void signInOpensThePersonalCentreAndSignOutAsksAgain() throws Exception {
        final Activity login = openFromMenu(R.id.personal);
        signIn(login, "zhangsan", "", R.id.btn_login);
        // An empty password is refused at once; the wrong password below fails only after the
        // reply, leaving userId empty.
        assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        signIn(login, "zhangsan", "654321", R.id.btn_login);
        waitForToast(R.string.login_failed, login);
        assertEquals("", AppShareData.userId);

        signIn(login, "zhangsan", "123456", R.id.btn_login);
        // Success finishes the sign-in screen with RESULT_OK, and the personal centre opens next.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Activity personal = openNext();
        assertTrue(texts(personal.getWindow().getDecorView()).contains("当前用户：zhangsan"));

        personal.findViewById(R.id.btn_logout).performClick();
        assertTrue(personal.isFinishing());
        // After signing out, the collection entry opens LoadOrRegister again, which shows the
        // sign-in was cleared.
        assertEquals("LoadOrRegister", openFromMenu(R.id.collect).getClass().getSimpleName());
    }

    @Test
    public void registerAddsANewUserOnce() throws Exception {
        Activity register = openFromMenu(R.id.collect);
        signIn(register, "wangwu", "abc", R.id.btn_register);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "wangwu".equals(AppShareData.userId);
            }
        });
        // Clearing userId makes the collection entry open the register screen again, where the
        // same name must now fail.
        AppShareData.userId = "";
        Activity again = openFromMenu(R.id.collect);
        signIn(again, "wangwu", "abc", R.id.btn_register);
        waitForToast(R.string.register_failed, again);
        assertEquals("", AppShareData.userId);
    }

    @Test
    public void collectionShowsTheSignedInUsersItems() throws Exception {
        // Setting userId directly stands for a signed-in user without going through the sign-in
        // screen.
        AppShareData.userId = "zhangsan";
        Activity collection = openFromMenu(R.id.collect);
        assertEquals("我的收藏", collection.getTitle().toString());
        ListView list = waitForRows((ListView) ((ViewGroup) collection.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("收藏时间：2026-12-11 08:00", ((TextView) list.getChildAt(0).findViewById(R.id.news_item_time)).getText().toString());
        // Row 2 is reused as the convertView for row 0, whose picture must still get a positive
        // width.
        View row = list.getAdapter().getView(0, list.getAdapter().getView(2, null, list), list);
        assertTrue(row.findViewById(R.id.news_item_image).getLayoutParams().width > 0);
    }

    @Test
    public void settingsClearTheImageCache() throws Exception {
        // Started here rather than in openFromMenu so the wait below can watch this home screen's
        // image cache before the settings open.
        mHome = start(AppStart.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cache must hold entries first, or the empty check after clearing would prove
                // nothing.
                return !XImageView.loader(mHome).getMemoryCache().keys().isEmpty();
            }
        });
        Activity settings = openFromMenu(R.id.more);
        settings.findViewById(R.id.btn_clear_cache).performClick();
        assertEquals(settings.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());
        assertTrue(XImageView.loader(mHome).getMemoryCache().keys().isEmpty());
    }

    @Test
    public void mapOpensWithABackButtonThatClosesIt() throws Exception {
        Activity map = openFromMenu(R.id.map);
        assertTrue(((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0) instanceof MapView);
        // The up flag must be set in the action bar, and clicking the home item finishes the map
        // screen.
        assertTrue((map.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(map).clickMenuItem(android.R.id.home);
        assertTrue(map.isFinishing());
    }
}
