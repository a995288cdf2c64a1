/*
 * Drives the app's start under Robolectric against the `server` and `login` helper inherited from
 * JobTestBase. throughAdverts builds the advert screen, presses skip, and lets the advert timer
 * fire; the Intent it returns is used to build MainActivity. The first test logs in and selects
 * the five bottom-navigation items in turn. For each, it waits for that tab's own data, then
 * checks the pager position and that only the chosen tab is on screen. The second test stays
 * logged out and checks that the personal tab's order entry shows a login dialog, and that
 * LoginActivity opens only after that dialog is confirmed.
 */
package com.cybevo.jinmicang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybevo.jinmicang.ui.AdvertPagesActivity;
import com.cybevo.jinmicang.ui.LoginActivity;
import com.cybevo.jinmicang.ui.MainActivity;
import com.cybevo.jinmicang.ui.fragment.FragmentMain;
import com.cybevo.jinmicang.ui.fragment.FragmentMessage;
import com.cybevo.jinmicang.ui.fragment.FragmentShopCar;
import com.cybevo.jinmicang.ui.fragment.FragmentSort;
import com.cybevo.jinmicang.ui.fragment.FragmentUcenter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The start from the advert screen to MainActivity, its five tabs, and the login prompt. */
public class AppStartTest extends JobTestBase {

    /**
     * Fragment classes in bottom-menu order. An index into this array is both the menu item index
     * and the ViewPager position the first test expects.
     */
    private static final Class<?>[] TABS = {FragmentMain.class, FragmentSort.class, FragmentMessage.class,
            FragmentShopCar.class, FragmentUcenter.class};

    /** The Intent AdvertPagesActivity starts MainActivity with: skip on the first advert, then its timer. */
    private Intent throughAdverts() {
        AdvertPagesActivity advert = Robolectric.buildActivity(AdvertPagesActivity.class).setup().get();
        XBanner banner = advert.findViewById(R.id.banner);
        // The banner fills from the server after setup, so its real count is awaited until it
        // equals the number of advert rows stored under modules "start". The next line pins that
        // seed to two adverts.
        waitFor(() -> banner.getRealCount() == server.store().where("adverts", "modules", "start").size());
        assertEquals(2, banner.getRealCount());
        TextView skip = advert.findViewById(R.id.advert_jump);
        skip.performClick();
        // With two adverts, skip on the first only moves the banner on, so no screen may have been
        // started yet.
        assertNull("skip on the first of two adverts shows the next one", shadowOf(advert).getNextStartedActivity());
        Intent next = null;
        // Looper time is advanced one second per step, up to six seconds, so the second advert's
        // countdown can fire. The loop stops as soon as a started Intent appears.
        for (int s = 0; s < 6 && next == null; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(advert).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(advert.isFinishing());
        return next;
    }

    /**
     * Finds a tab by its exact fragment class among the fragments currently attached. A tab the
     * pager has not created yet ends in an AssertionError that names it.
     */
    private static View tab(MainActivity main, int index) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == TABS[index]) return f.getView();
        }
        throw new AssertionError("no " + TABS[index].getSimpleName());
    }

    /**
     * Reads the adapter's item count, so the adapter must already be set on that RecyclerView.
     */
    private static int count(View root, int recyclerId) {
        return ((RecyclerView) root.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void startsThroughTheAdvertsToMainActivityWhoseFiveTabsOpen() {
        login("13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, throughAdverts()).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.main_bottom_nav);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        assertEquals(5, nav.getMenu().size());
        // Top-level categories are those with pid 0. The home pager must have one page more than
        // that, and the sort list one row per category.
        int topCategories = server.store().where("categories", "pid", 0).size();
        BooleanSupplier[] loaded = {
                () -> ((ViewPager) tab(main, 0).findViewById(R.id.fg_main_vp)).getAdapter() != null
                        && ((ViewPager) tab(main, 0).findViewById(R.id.fg_main_vp)).getAdapter().getCount() == topCategories + 1,
                () -> count(tab(main, 1), R.id.fg_sort_rv1) == topCategories,
                () -> ((TextView) tab(main, 2).findViewById(R.id.fg_message_num)).getText().toString().endsWith("条未读消息"),
                // the seeded user's cart is empty: the server sends data as an array, the screen shows no data
                () -> tab(main, 3).findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE
                        && count(tab(main, 3), R.id.fg_shopcar_rv2) > 0,
                () -> "米仓小主".equals(((TextView) tab(main, 4).findViewById(R.id.fg_ucenter_uname)).getText().toString()),
        };
        // Selecting item i must move the pager to page i once that tab's data has loaded. Of the
        // five tab views, only tab i may report a visible rectangle on screen.
        for (int i = 0; i < 5; i++) {
            nav.setSelectedItemId(nav.getMenu().getItem(i).getItemId());
            waitFor(loaded[i]);
            assertEquals(i, pager.getCurrentItem());
            for (int j = 0; j < 5; j++) {
                assertEquals(TABS[j].getSimpleName(), i == j, tab(main, j).getGlobalVisibleRect(new Rect()));
            }
        }
    }

    @Test
    public void aScreenNeedingLoginPromptsForItWhenLoggedOut() {
        // No login call is made, so the screen runs as a logged-out user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.main_bottom_nav);
        nav.setSelectedItemId(R.id.main_menu5);
        // Waiting for the user-centre name to show the login/register text ensures the tab has
        // bound its logged-out state before the click.
        waitFor(() -> "登录/注册".equals(((TextView) tab(main, 4).findViewById(R.id.fg_ucenter_uname)).getText().toString()));
        tab(main, 4).findViewById(R.id.fg_ucenter_order_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您尚未登录，请先登录",
                ((TextView) dialog.findViewById(R.id.custom_dialog_content)).getText().toString());
        // Only the dialog must appear at this point; LoginActivity is started by its confirm
        // button.
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.findViewById(R.id.custom_dialog_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
