/*
 * Robolectric tests of the shop screens: visiting a shop from a product and following its tabs,
 * sorting and searching all of its goods, the per-shop search history, shop information and
 * following, the followed-shops list, and the shop's map place with navigation apps. Screen
 * helpers such as start, next, row, count and fragment come from HomeJobsTest, so both classes
 * find views and started Intents the same way. Each test gets a fresh history helper from the
 * @Before step and ends with HomeJobsTest's looper settling. Follow state is checked both on the
 * screen and in the store's follows rows.
 */
package com.cybevo.jinmicang;

import static com.cybevo.jinmicang.HomeJobsTest.count;
import static com.cybevo.jinmicang.HomeJobsTest.fragment;
import static com.cybevo.jinmicang.HomeJobsTest.idle;
import static com.cybevo.jinmicang.HomeJobsTest.next;
import static com.cybevo.jinmicang.HomeJobsTest.row;
import static com.cybevo.jinmicang.HomeJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybevo.jinmicang.db.MySQLiteOpenHelperForShop;
import com.cybevo.jinmicang.ui.FocusActivity;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.GoodsListActivity;
import com.cybevo.jinmicang.ui.LocationActivity;
import com.cybevo.jinmicang.ui.MainActivity;
import com.cybevo.jinmicang.ui.chat.ChatActivity;
import com.cybevo.jinmicang.ui.fragment.FragmentUcenter;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.shop_homepage.FGShopAllGoods;
import com.cybevo.jinmicang.ui.shop_homepage.FGShopMainGroup;
import com.cybevo.jinmicang.ui.shop_homepage.FGShopMainNewGoods;
import com.cybevo.jinmicang.ui.shop_homepage.FGShopMainRecommend;
import com.cybevo.jinmicang.ui.shop_homepage.FGShopSort;
import com.cybevo.jinmicang.ui.shop_homepage.FragmentShopMain;
import com.cybevo.jinmicang.ui.shop_homepage.SearchActivity;
import com.cybevo.jinmicang.ui.shop_homepage.SearchResActivity;
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
import com.cybevo.jinmicang.ui.shop_homepage.ShopInfoActivity;
import com.cybevo.jinmicang.weight.CustomPopUpWindow;
import com.cybevo.jinmicang.weight.taglayout.FlowTagLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;


/** Shops (visit, search, information, follow, followed shops) and a shop's place on the map. */
public class ShopJobsTest extends JobTestBase {

    @Before
    public void reset() {
        // the history helper is a process-wide singleton holding the context of its first test
        ReflectionHelpers.setStaticField(MySQLiteOpenHelperForShop.class, "MySQLiteOpenHelper", null);
    }

    @After
    public void settle() {
        // After each test the shared looper-settling step from HomeJobsTest runs.
        HomeJobsTest.settleLooper();
    }

    /** The product page of goods id, loaded. */
    private GoodsDetailsActivity product(int id) {
        GoodsDetailsActivity a = start(GoodsDetailsActivity.class, new Intent().putExtra("id", id));
        // bean is private; once the activity has set it, the goods data has arrived.
        waitFor(() -> ReflectionHelpers.getField(a, "bean") != null);
        return a;
    }

    private static RecyclerView list(FragmentActivity a, Class<? extends androidx.fragment.app.Fragment> c, int listId) {
        return fragment(a.getSupportFragmentManager(), c, -1).getView().findViewById(listId);
    }

    private List<JsonObject> shopFollows(int shopId) {
        // Follows of other kinds can share the same follow_id, so only rows of type shop are kept.
        List<JsonObject> rows = server.store().where("follows", "follow_id", shopId);
        rows.removeIf(f -> !"shop".equals(f.get("type").getAsString()));
        return rows;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    // J31
    @Test
    public void visitAShopFromAProduct() {
        login("13800000000");
        GoodsDetailsActivity goods = product(9);
        goods.findViewById(R.id.goods_shop).performClick();
        Intent open = next(goods, ShopActivity.class);
        // Goods 9 belongs to shop 3, and the shop link carries that id.
        assertEquals(3, open.getIntExtra("id", 0));
        ShopActivity shop = start(ShopActivity.class, open);

        RecyclerView likes = list(shop, FGShopMainRecommend.class, R.id.shop_main_recommend_rv2);
        // The recommend list is awaited; the sales list is checked straight after, since it has
        // loaded by then.
        waitFor(() -> count(likes) == 3);
        View rec = fragment(shop.getSupportFragmentManager(), FGShopMainRecommend.class, -1).getView();
        assertTrue(text(rec.findViewById(R.id.shop_recommend_sname)).endsWith("老农坚果铺"));
        assertEquals("店铺粉丝 0", text(rec.findViewById(R.id.shop_recommend_fans)));
        RecyclerView sales = rec.findViewById(R.id.shop_main_recommend_rv1);
        assertEquals(3, count(sales));
        row(sales, 0).performClick();
        assertEquals(9, next(shop, GoodsDetailsActivity.class).getIntExtra("id", 0));

        RecyclerView newest = list(shop, FGShopMainNewGoods.class, R.id.shop_newgoods_rv);
        waitFor(() -> count(newest) == 3);
        row(newest, 0).performClick();
        assertEquals(11, next(shop, GoodsDetailsActivity.class).getIntExtra("id", 0));

        // Page 2 of the shop's pager holds the group-buy goods; idling lets that page's fragment
        // get its view.
        ViewPager tabs = fragment(shop.getSupportFragmentManager(), FragmentShopMain.class, -1).getView().findViewById(R.id.shop_main_vp);
        tabs.setCurrentItem(2);
        idle();
        RecyclerView groups = list(shop, FGShopMainGroup.class, R.id.shop_newgoods_rv);
        waitFor(() -> count(groups) == 1);
        row(groups, 0).performClick();
        assertEquals(15, next(shop, GroupGoodsDetailsActivity.class).getIntExtra("id", 0));

        BottomNavigationView nav = shop.findViewById(R.id.main_bottom_nav);
        // main_menu3 switches to the shop's category tab, with the top categories in one list and
        // their subcategories in the other.
        nav.setSelectedItemId(R.id.main_menu3);
        RecyclerView cats = list(shop, FGShopSort.class, R.id.fg_sort_rv1);
        RecyclerView subs = list(shop, FGShopSort.class, R.id.fg_sort_rv2);
        waitFor(() -> count(cats) == 1 && count(subs) == 2);
        row(subs, 0).performClick();
        Intent category = next(shop, GoodsListActivity.class);
        // The subcategory tap passes its id, 8, and its name to the goods list.
        assertEquals(8, category.getIntExtra("sortId", 0));
        assertEquals("休闲零食", category.getStringExtra("name"));

        nav.setSelectedItemId(R.id.main_menu5);
        Intent[] chat = new Intent[1];
        // The chat start is polled for, since it follows a server reply.
        waitFor(() -> (chat[0] = shadowOf(shop).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        // The chat target is built from the shop id: shop 3 becomes shop_3.
        assertEquals("shop_3", chat[0].getBundleExtra("bundle_chat").getString("toUser"));
    }

    @Test
    public void allGoodsOfAShopSortAndSearch() {
        GoodsDetailsActivity goods = product(9);
        goods.findViewById(R.id.goods_details_toall).performClick();
        ShopActivity shop = start(ShopActivity.class, next(goods, ShopActivity.class));
        // The all-goods link opens the shop on page 1 instead of the main page.
        assertEquals(1, ((ViewPager) shop.findViewById(R.id.main_viewpager)).getCurrentItem());
        FGShopAllGoods all = fragment(shop.getSupportFragmentManager(), FGShopAllGoods.class, -1);
        RecyclerView rv = all.getView().findViewById(R.id.shop_allgoods_rv);
        waitFor(() -> count(rv) == 3);
        // With the default order, goods 9 is first.
        assertEquals(9, firstId(rv, shop));

        all.getView().findViewById(R.id.shop_allgoods_rbtn_last).performClick();
        // Sorting by newest puts goods 11 first; sorting by sales puts 9 first and 11 last.
        waitFor(() -> firstId(rv, shop) == 11);
        all.getView().findViewById(R.id.shop_allgoods_rbtn_sales).performClick();
        waitFor(() -> firstId(rv, shop) == 9 && lastId(rv, shop) == 11);
        // each tap on price turns the direction round
        CheckBox price = all.getView().findViewById(R.id.shop_allgoods_rbtn_price);
        // The first tap sorts one way, with 11 first, and the second reverses it, with 9 first.
        price.performClick();
        waitFor(() -> firstId(rv, shop) == 11);
        price.performClick();
        waitFor(() -> firstId(rv, shop) == 9);

        ((SearchView) all.getView().findViewById(R.id.searchview)).setQuery("腰果", true);
        waitFor(() -> count(rv) == 1);
        ((SearchView) all.getView().findViewById(R.id.searchview)).setQuery("榴莲", true);
        waitFor(() -> count(rv) == 0);
    }

    private static int firstId(RecyclerView rv, ShopActivity shop) {
        return clickedId(rv, shop, 0);
    }

    private static int lastId(RecyclerView rv, ShopActivity shop) {
        return clickedId(rv, shop, count(rv) - 1);
    }

    /** The goods id a tap on row pos opens. */
    private static int clickedId(RecyclerView rv, ShopActivity shop, int pos) {
        // Returns -1 for a position outside the list, so a waitFor on an empty list stays false
        // instead of throwing.
        if (pos < 0 || count(rv) <= pos) return -1;
        // Each call taps a row and consumes the started Intent, so it must not run while another
        // Intent is waiting to be read.
        row(rv, pos).performClick();
        return shadowOf(shop).getNextStartedActivity().getIntExtra("id", 0);
    }

    // J32
    @Test
    public void searchInsideAShopKeepsAHistoryPerShop() {
        login("13800000000");
        ShopActivity shop = start(ShopActivity.class, new Intent().putExtra("id", 3));
        fragment(shop.getSupportFragmentManager(), FragmentShopMain.class, -1).getView().findViewById(R.id.seach_iv).performClick();
        // The controller is kept so the screen can later be paused and resumed.
        ActivityController<SearchActivity> sc = Robolectric.buildActivity(SearchActivity.class, next(shop, SearchActivity.class)).setup();
        SearchActivity search = sc.get();
        FlowTagLayout hot = search.findViewById(R.id.flow_layout);
        // Four hot words load, and the history box stays hidden while this shop has no history.
        waitFor(() -> hot.getChildCount() == 4);
        assertEquals(View.GONE, search.findViewById(R.id.search_cl).getVisibility());

        ((SearchView) search.findViewById(R.id.searchview)).setQuery("核桃", true);
        Intent res = next(search, SearchResActivity.class);
        assertEquals("核桃", res.getStringExtra("keyWords"));
        SearchResActivity found = start(SearchResActivity.class, res);
        RecyclerView rv = found.findViewById(R.id.shop_allgoods_rv);
        waitFor(() -> count(rv) == 1);
        row(rv, 0).performClick();
        assertEquals(9, next(found, GoodsDetailsActivity.class).getIntExtra("id", 0));

        // Hot word 2 is 腰果; tapping it searches the same way a submitted query does.
        hot.getChildAt(2).performClick();
        assertEquals("腰果", next(search, SearchResActivity.class).getStringExtra("keyWords"));
        // The history is reread on resume, so pause and resume are needed to see the two searches.
        sc.pause().resume();
        FlowTagLayout history = search.findViewById(R.id.flow_layout_history);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_cl).getVisibility());
        // Two entries, newest first: 腰果 before 核桃.
        assertEquals(2, history.getChildCount());
        assertEquals("腰果", text(history.getChildAt(0)));

        // another shop has its own (empty) history
        SearchActivity other = start(SearchActivity.class, new Intent().putExtra("id", 1));
        assertEquals(View.GONE, other.findViewById(R.id.search_cl).getVisibility());

        search.findViewById(R.id.flow_layout_history_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.search_cl).getVisibility());
        // After the confirmed clear, the helper's selectData(3) returns nothing.
        assertTrue(MySQLiteOpenHelperForShop.getInstance(search, 1).selectData(3).isEmpty());
    }

    // J33, J34
    @Test
    public void shopInformationAndFollowing() {
        login("13800000000");
        ShopActivity shop = start(ShopActivity.class, new Intent().putExtra("id", 3));
        FGShopMainRecommend rec = fragment(shop.getSupportFragmentManager(), FGShopMainRecommend.class, -1);
        CheckBox focus = rec.getView().findViewById(R.id.shop_recommend_focus);
        // The button first has to show the unfollowed state, which proves the shop's follow status
        // has loaded.
        waitFor(() -> "+关注".contentEquals(focus.getText()));
        focus.performClick();
        waitFor(() -> "已关注".contentEquals(focus.getText()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Following adds exactly one shop row in follows.
        assertEquals(1, shopFollows(3).size());

        rec.getView().findViewById(R.id.shop_recommend_info).performClick();
        ShopInfoActivity info = start(ShopInfoActivity.class, next(shop, ShopInfoActivity.class));
        CheckBox focus2 = info.findViewById(R.id.shop_info_focus);
        waitFor(() -> "已关注".contentEquals(focus2.getText()));
        assertEquals("老农坚果铺", text(info.findViewById(R.id.shop_info_sname)));
        // The fan count now includes this follow: 1.
        assertEquals("粉丝数1", text(info.findViewById(R.id.shop_info_fans)));
        assertEquals("杭州市", text(info.findViewById(R.id.shop_info_addr)));
        assertEquals("原产地坚果炒货，每日现烤。", text(info.findViewById(R.id.shop_info_content)));

        // Each tap toggles the follow, and the store row is removed and added again to match.
        focus2.performClick();
        waitFor(() -> "+关注".contentEquals(focus2.getText()));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertTrue(shopFollows(3).isEmpty());
        focus2.performClick();
        waitFor(() -> "已关注".contentEquals(focus2.getText()));
        assertEquals(1, shopFollows(3).size());
    }

    @Test
    public void followingAShopNeedsALogin() {
        ShopActivity shop = start(ShopActivity.class, new Intent().putExtra("id", 3));
        CheckBox focus = fragment(shop.getSupportFragmentManager(), FGShopMainRecommend.class, -1).getView().findViewById(R.id.shop_recommend_focus);
        waitFor(() -> "+关注".contentEquals(focus.getText()));
        focus.performClick();
        // Without a login the server answers 401, shown as a toast, and the button keeps its old
        // label.
        waitFor(() -> "401-网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shopFollows(3).isEmpty());
        assertEquals("+关注", focus.getText().toString());
    }

    // J35
    @Test
    public void followedShopsListOpensAndUnfollows() {
        login("13800000000");
        MainActivity main = start(MainActivity.class, null);
        fragment(main.getSupportFragmentManager(), FragmentUcenter.class, -1).getView().findViewById(R.id.fg_ucenter_focuss_ll).performClick();
        FocusActivity focus = start(FocusActivity.class, next(main, FocusActivity.class));
        RecyclerView rv = focus.findViewById(R.id.focus_rv);
        // The logged-in user follows one shop, shop 2, from the fixture data.
        waitFor(() -> count(rv) == 1);
        assertTrue(text(row(rv, 0).findViewById(R.id.item_focus_name)).endsWith("绿源果蔬专营店"));
        assertEquals("广州市", text(row(rv, 0).findViewById(R.id.item_focus_addr)));
        row(rv, 0).performClick();
        assertEquals(2, next(focus, ShopActivity.class).getIntExtra("id", 0));

        // The checkbox unfollows only after the confirm dialog, and the row then leaves the list.
        row(rv, 0).findViewById(R.id.item_focus_cbx).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm).performClick();
        waitFor(() -> count(rv) == 0);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertTrue(shopFollows(2).isEmpty());
    }

    // J30
    @Test
    public void aShopsPlaceOnTheMapAndNavigation() {
        // No login is needed to see a shop's place.
        GoodsDetailsActivity goods = product(9);
        goods.findViewById(R.id.goods_addr).performClick();
        Intent open = next(goods, LocationActivity.class);
        assertEquals(3, open.getIntExtra("id", 0));
        LocationActivity map = start(LocationActivity.class, open);
        waitFor(() -> "老农坚果铺".equals(text(map.findViewById(R.id.location_title))));
        assertEquals("浙江省杭州市西湖区文三路100号", text(map.findViewById(R.id.location_content)));

        map.findViewById(R.id.location_open_map).performClick();
        // container is the popup's private list of map app entries, read by reflection.
        LinearLayout apps = ReflectionHelpers.getField(CustomPopUpWindow.getInstance(map), "container");
        // With no map app installed, the first entry offers an install, and tapping it opens a
        // download page.
        assertEquals("腾讯地图（安装）", text(apps.getChildAt(0)));
        apps.getChildAt(0).performClick();
        assertEquals("https://mapdownload.map.qq.com/", shadowOf(map).getNextStartedActivity().getDataString());

        // Registering a map app's package makes a second entry appear as installed the next time
        // the button is pressed.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        baidu.applicationInfo = new ApplicationInfo();
        baidu.applicationInfo.packageName = baidu.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        map.findViewById(R.id.location_open_map).performClick();
        assertEquals("百度地图", text(apps.getChildAt(1)));
        apps.getChildAt(1).performClick();
        String uri = shadowOf(map).getNextStartedActivity().getData().toString();
        // The navigation link carries the shop's address and its latitude and longitude as the
        // destination.
        assertTrue(uri, uri.startsWith("baidumap://map/direction?destination=name:浙江省杭州市西湖区文三路100号|latlng:30.28,120.13"));
    }

    @Test
    public void anUnknownShopHasNoPlace() {
        // For a shop id the server does not know, a toast is shown, no screen starts, and the
        // activity stays open.
        LocationActivity map = start(LocationActivity.class, new Intent().putExtra("id", 99));
        waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(map).getNextStartedActivity());
        assertFalse(map.isFinishing());
    }
}
