/*
 * Drives the app's goods screens end to end under Robolectric, covering categories, goods lists,
 * search, product details, reviews, favourites, footprints, sharing and reports. Each test starts
 * activities from real intents and reads their lists, pop-ups, dialogs and toasts. It then checks
 * both the screen and the records in the inherited server's store. Every activity opened through
 * open is recorded in screens, and closeScreens tears those down after each test, while
 * freshSearchHistory drops the search-history helper's static instance before each test. The
 * helpers row, count, price, tab and details turn RecyclerViews and fragment tabs into plain
 * values for the assertions, and salesThenPrice runs one sort-then-filter sequence that four list
 * screens share.
 */
package com.cybevo.jinmicang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevo.jinmicang.db.MySQLiteOpenHelper;
import com.cybevo.jinmicang.ui.CollectActivity;
import com.cybevo.jinmicang.ui.CusWebViewActivity;
import com.cybevo.jinmicang.ui.FootPrintActivity;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.GoodsListActivity;
import com.cybevo.jinmicang.ui.GoodsListForEatActivity;
import com.cybevo.jinmicang.ui.GoodsListSelfActivity;
import com.cybevo.jinmicang.ui.JuBaoActivity;
import com.cybevo.jinmicang.ui.JuBaoListActivity;
import com.cybevo.jinmicang.ui.LoginActivity;
import com.cybevo.jinmicang.ui.MainActivity;
import com.cybevo.jinmicang.ui.SearchActivity;
import com.cybevo.jinmicang.ui.SearchResActivity;
import com.cybevo.jinmicang.ui.comment.CommentsListActivity;
import com.cybevo.jinmicang.ui.fragment.FragmentCollect;
import com.cybevo.jinmicang.ui.fragment.FragmentSearceResForGoods;
import com.cybevo.jinmicang.ui.fragment.FragmentSearceResForShop;
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs J18–J29: categories, goods lists, search, goods details, reviews, favourites, footprints, share, reports. */
public class GoodsJobsTest extends JobTestBase {

    /**
     * Controllers of every activity a test opened through open or built directly and added itself;
     * closeScreens walks this list after the test, and a test may remove an entry to destroy one
     * screen early.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void freshSearchHistory() throws Exception {
        // the history helper is a process-wide singleton holding the first test's application
        Field f = MySQLiteOpenHelper.class.getDeclaredField("MySQLiteOpenHelper");
        // setAccessible lets the reflective write go through whatever the field's modifier is.
        f.setAccessible(true);
        // The target is null because the field is static; clearing it means the stored helper is
        // no longer reused by this test.
        f.set(null, null);
    }

    @After
    public void closeScreens() {
        // Reversing tears the newest screen down first, so a details screen opened from a list
        // goes before the list that started it.
        Collections.reverse(screens);
        for (ActivityController<?> c : screens) {
            try {
                // Each controller is driven through pause, stop and destroy; a RuntimeException
                // from one screen is swallowed so the loop still closes the rest.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    @Test
    public void j18_browseCategoriesFromTheCategoryTab() {
        // Robolectric only records intents passed to startActivity and never launches them, so
        // every test here reads the next started intent and opens it itself.
        MainActivity main = open(MainActivity.class, new Intent());
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_nav)).setSelectedItemId(R.id.main_menu2);
        RecyclerView tops = main.findViewById(R.id.fg_sort_rv1);
        RecyclerView children = main.findViewById(R.id.fg_sort_rv2);
        // Three top categories must be loaded before the child list is read; the children shown
        // belong to the first, selected top category.
        waitFor(() -> count(tops) == 3);
        assertEquals("新鲜水果", text(row(children, 0), R.id.item_sort_child_name));
        assertEquals(2, count(children));
        View advert = main.findViewById(R.id.fg_sort_advert);
        assertEquals(View.VISIBLE, advert.getVisibility());
        // The first category's advert points to goods, so its click starts GoodsDetailsActivity
        // with id 2.
        click(advert);
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(2, goods.getIntExtra("id", 0));

        click(row(tops, 2).findViewById(R.id.item_sort_cbx)); // 休闲零食, whose advert is a web page
        assertEquals("坚果炒货", text(row(children, 0), R.id.item_sort_child_name));
        click(advert);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(CusWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.shop.example/activity/snacks", web.getStringExtra("url"));

        // Each child category row holds its own nested RecyclerView of leaf categories.
        RecyclerView leaves = row(children, 0).findViewById(R.id.item_sort_child_rv);
        assertEquals(2, count(leaves));
        click(row(leaves, 1)); // 腰果
        Intent list = shadowOf(main).getNextStartedActivity();
        // The leaf's category id travels as the sortId extra, and GoodsListActivity loads one item
        // for it.
        assertEquals(19, list.getIntExtra("sortId", 0));
        GoodsListActivity screen = open(GoodsListActivity.class, list);
        RecyclerView rv = screen.findViewById(R.id.sort_child_rv);
        waitFor(() -> count(rv) == 1);
        assertEquals("32.00", text(row(rv, 0), R.id.item_goods_price));
    }

    @Test
    public void j19_filterSortAndOpenAGoodsListItem() {
        // Opens the list for category 4 directly, with a title passed as the name extra.
        GoodsListActivity screen = open(GoodsListActivity.class, new Intent(app(), GoodsListActivity.class)
                .putExtra("sortId", 4).putExtra("name", "生鲜水果"));
        RecyclerView rv = screen.findViewById(R.id.sort_child_rv);
        waitFor(() -> count(rv) == 3);
        assertEquals("29.90", price(rv, 0)); // by weight

        // In this list screen the filter controls are inside the activity itself, so they are
        // looked up on screen rather than in a PopupWindow.
        click(screen.findViewById(R.id.sort_child_cbx_filter));
        RecyclerView brands = screen.findViewById(R.id.pop_filter_brand_rv);
        assertEquals("绿源", text(row(brands, 1), R.id.item_filter_brand_tv));
        click(row(brands, 1));
        ((EditText) screen.findViewById(R.id.pop_filter_et2)).setText("100");
        // The second button applies the chosen brand together with the upper price bound of 100
        // typed into the second box.
        click(screen.findViewById(R.id.pop_filter_btn2));
        waitFor(() -> count(rv) == 1); // 绿源 under 100: the oranges
        assertEquals("29.90", price(rv, 0));
        // Reopening the filter and pressing the first button clears brand and prices; applying
        // that with the second button brings back all three rows.
        click(screen.findViewById(R.id.sort_child_cbx_filter)); // reset the filter
        click(screen.findViewById(R.id.pop_filter_btn1));
        click(screen.findViewById(R.id.pop_filter_btn2));
        waitFor(() -> count(rv) == 3);

        // Sorting by sales puts the 39.90 item first.
        click(screen.findViewById(R.id.sort_child_rbtn_sales));
        waitFor(() -> "39.90".equals(price(rv, 0)));
        // The price box flips direction on each click: the first click gives 128.00 at the top,
        // the second puts 29.90 first and 128.00 last.
        click(screen.findViewById(R.id.sort_child_cbx_price)); // by price, dearest first
        waitFor(() -> "128.00".equals(price(rv, 0)));
        click(screen.findViewById(R.id.sort_child_cbx_price)); // cheapest first
        waitFor(() -> "29.90".equals(price(rv, 0)) && "128.00".equals(price(rv, 2)));

        // After the cheapest-first sort, row 0 is the 29.90 item, whose click carries goods id 2
        // to the details screen.
        click(row(rv, 0));
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("id", 0));

        // a sort button takes over from the price box
        click(screen.findViewById(R.id.sort_child_rbtn_sales));
        // Clicking the sales button after a price sort leaves the sales button checked and reloads
        // in sales order.
        assertTrue(((Checkable) screen.findViewById(R.id.sort_child_rbtn_sales)).isChecked());
        waitFor(() -> "39.90".equals(price(rv, 0)));
    }

    @Test
    public void j19_keywordSearchFromTheCategoryTabAndNoResult() {
        MainActivity main = open(MainActivity.class, new Intent());
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_nav)).setSelectedItemId(R.id.main_menu2);
        ((SearchView) main.findViewById(R.id.searchview)).setQuery("大米", true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        GoodsListActivity screen = open(GoodsListActivity.class, intent);
        RecyclerView rv = screen.findViewById(R.id.sort_child_rv);
        waitFor(() -> count(rv) == 1);
        assertEquals("89.00", price(rv, 0));

        ((SearchView) screen.findViewById(R.id.searchview)).setQuery("榴莲", true);
        waitFor(() -> count(rv) == 0);
    }

    @Test
    public void j20_preferredAndTrialTastingListsFromTheHomeIcons() {
        MainActivity main = open(MainActivity.class, new Intent());
        AdapterView<?> icons = main.findViewById(R.id.main_content_icon_gv);
        // The wait holds until the icon grid has an adapter with exactly four entries.
        waitFor(() -> icons.getAdapter() != null && icons.getAdapter().getCount() == 4);
        // performItemClick needs no view here; position 0 opens the preferred list and position 3
        // the trial tasting list.
        icons.performItemClick(null, 0, 0);
        Intent self = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListSelfActivity.class.getName(), self.getComponent().getClassName());
        icons.performItemClick(null, 3, 3);
        Intent eat = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListForEatActivity.class.getName(), eat.getComponent().getClassName());

        GoodsListSelfActivity selfScreen = open(GoodsListSelfActivity.class, self);
        RecyclerView selfRv = selfScreen.findViewById(R.id.sort_child_rv);
        waitFor(() -> count(selfRv) == 4);
        click(selfScreen.findViewById(R.id.sort_child_cbx_filter));
        // In this screen the filter is shown in a PopupWindow, taken from the application shadow
        // as the most recent one.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.pop_filter_et1)).setText("50");
        ((EditText) pop.getContentView().findViewById(R.id.pop_filter_et2)).setText("80");
        click(pop.getContentView().findViewById(R.id.pop_filter_btn2));
        waitFor(() -> count(selfRv) == 2);
        // Applying a price range of 50 to 80 leaves two of the four rows and closes the pop-up.
        assertFalse(pop.isShowing());

        GoodsListForEatActivity eatScreen = open(GoodsListForEatActivity.class, eat);
        RecyclerView eatRv = eatScreen.findViewById(R.id.sort_child_rv);
        waitFor(() -> count(eatRv) == 5);
        // The first price click sorts dearest first (89.00 on top), and the second reverses it
        // (6.80 on top).
        click(eatScreen.findViewById(R.id.sort_child_cbx_price)); // by price, dearest first
        waitFor(() -> "89.00".equals(price(eatRv, 0)));
        click(eatScreen.findViewById(R.id.sort_child_cbx_price));
        waitFor(() -> "6.80".equals(price(eatRv, 0)));
    }

    /**
     * Runs the same sales-then-price sequence on four screens; the expected counts are 2, 2, 1 and
     * 2 rows left after each price range.
     */
    @Test
    public void j19_j20_j21_aFilterHoldsAfterASort() {
        GoodsListActivity list = open(GoodsListActivity.class, new Intent(app(), GoodsListActivity.class).putExtra("sortId", 4));
        salesThenPrice(list.getWindow().getDecorView(), "0", "100", 2);
        GoodsListForEatActivity eat = open(GoodsListForEatActivity.class, new Intent(app(), GoodsListForEatActivity.class));
        salesThenPrice(eat.getWindow().getDecorView(), "0", "30", 2);
        SearchResActivity results = open(SearchResActivity.class, new Intent(app(), SearchResActivity.class).putExtra("keyWords", "米"));
        // In the search results the list sits in the first goods fragment, so the tab helper
        // returns that fragment's search_drawer view as the root for every lookup.
        salesThenPrice(tab(results, FragmentSearceResForGoods.class, 0, R.id.search_drawer), "0", "60", 1);
        GoodsListSelfActivity self = open(GoodsListSelfActivity.class, new Intent(app(), GoodsListSelfActivity.class));
        salesThenPrice(self.getWindow().getDecorView(), "50", "80", 2);
    }

    /** Sorts the screen's list by sales, then filters it by a price range in its drawer or pop-up. */
    private static void salesThenPrice(View screen, String low, String high, int expected) {
        RecyclerView rv = screen.findViewById(R.id.sort_child_rv);
        // The list must first hold more than expected rows, so the later check can only pass once
        // the filter has really shrunk it.
        waitFor(() -> count(rv) > expected);
        click(screen.findViewById(R.id.sort_child_rbtn_sales));
        // The sales sort is settled through HomeJobsTest.settleLooper before the filter opens, so
        // the filter's result is checked after the sort and not alongside it.
        HomeJobsTest.settleLooper();
        click(screen.findViewById(R.id.sort_child_cbx_filter));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A pop-up left over from an earlier screen is ignored unless it is showing; for example,
        // the self list uses a showing pop-up while the plain list falls back to the screen's own
        // drawer.
        View filter = pop != null && pop.isShowing() ? pop.getContentView() : screen;
        ((EditText) filter.findViewById(R.id.pop_filter_et1)).setText(low);
        ((EditText) filter.findViewById(R.id.pop_filter_et2)).setText(high);
        click(filter.findViewById(R.id.pop_filter_btn2));
        waitFor(() -> count(rv) == expected);
    }

    @Test
    public void j21_searchGoodsAndShopsWithHistory() {
        // Logging in first matters, because the history section only appears for a logged-in user.
        login("13800000000");
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.fg_main_search));
        // The controller is built here instead of through open so the test keeps sc for the later
        // pause and resume; it is still added to screens for teardown.
        ActivityController<SearchActivity> sc = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        screens.add(sc);
        SearchActivity search = sc.get();
        ViewGroup hot = search.findViewById(R.id.flow_layout);
        RecyclerView guess = search.findViewById(R.id.search_rv);
        // Six hot words and at least one guessed item must be present, and the history block stays
        // hidden while no word has been searched.
        waitFor(() -> hot.getChildCount() == 6 && count(guess) > 0);
        assertEquals("苹果", ((TextView) hot.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.search_cl).getVisibility());

        ((SearchView) search.findViewById(R.id.searchview)).setQuery("苹果", true);
        Intent res = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResActivity.class.getName(), res.getComponent().getClassName());
        assertEquals("苹果", res.getStringExtra("keyWords"));

        SearchResActivity results = open(SearchResActivity.class, res);
        // Results hold two goods fragments (index 0 for all goods, index 1 for preferred) and one
        // shop fragment, each found through tab.
        RecyclerView all = tab(results, FragmentSearceResForGoods.class, 0, R.id.sort_child_rv);
        RecyclerView preferred = tab(results, FragmentSearceResForGoods.class, 1, R.id.sort_child_rv);
        RecyclerView shops = tab(results, FragmentSearceResForShop.class, 0, R.id.sort_child_rv);
        waitFor(() -> count(all) == 1 && count(preferred) == 1 && count(shops) == 1);
        ((SearchView) results.findViewById(R.id.searchview)).setQuery("米", true);
        waitFor(() -> count(all) == 2 && count(preferred) == 2);
        assertEquals("金米仓自营旗舰店", text(row(shops, 0), R.id.item_shop_name));

        sc.pause().resume(); // back from the results: the word is in the history
        ViewGroup history = search.findViewById(R.id.flow_layout_history);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_cl).getVisibility());
        // The word submitted on this search screen is the first child of the history layout.
        assertEquals("苹果", ((TextView) history.getChildAt(0)).getText().toString());
        click(search.findViewById(R.id.flow_layout_history_del));
        // Deleting history goes through a confirmation dialog; only after its confirm button does
        // the block hide and the helper's selectData("main") return an empty list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm));
        assertEquals(View.GONE, search.findViewById(R.id.search_cl).getVisibility());
        assertTrue(MySQLiteOpenHelper.getInstance(search, 1).selectData("main").isEmpty());
    }

    @Test
    public void j21_historyIsKeptPerUserAndHiddenWhenLoggedOut() {
        ActivityController<SearchActivity> sc = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app(), SearchActivity.class)).setup();
        screens.add(sc);
        ((SearchView) sc.get().findViewById(R.id.searchview)).setQuery("核桃", true);
        // Pausing and resuming is where the history block refreshes; while logged out it stays
        // hidden even after a submit.
        sc.pause().resume();
        assertEquals(View.GONE, sc.get().findViewById(R.id.search_cl).getVisibility());

        login("13800000000");
        SearchActivity again = open(SearchActivity.class, new Intent(app(), SearchActivity.class));
        assertEquals(View.GONE, again.findViewById(R.id.search_cl).getVisibility());
        // A fresh search screen after login still shows no history, and the database is empty, so
        // the word searched while logged out was not stored.
        assertTrue(MySQLiteOpenHelper.getInstance(again, 1).selectData("main").isEmpty());
    }

    @Test
    public void j22_productDetailsShowEverySection() {
        login("13800000000");
        // The store's record for goods 1 is changed before the screen opens, so the loaded details
        // include a video.
        JsonObject apple = server.store().find("goods", 1);
        apple.addProperty("main_video", "https://img.shop.example/video/1.mp4");
        GoodsDetailsActivity d = details(1);
        assertEquals("39.90", text(d, R.id.goods_price_new));
        assertEquals("市场价 ¥59.90", text(d, R.id.goods_price_old));
        assertEquals("七天无理由, 极速退款", text(d, R.id.goode_service));
        assertEquals("产地, 保质期", text(d, R.id.goode_attribute));
        assertEquals("选择重量", text(d, R.id.goods_sku));
        // The review count, rating and pictures-only count all come from the two stored reviews of
        // goods 1.
        assertEquals("宝贝评论(2)", text(d, R.id.goods_comments));
        assertEquals("100%好评率 ＞", text(d, R.id.goods_percent));
        assertEquals("有图(1)", text(d, R.id.comm_num4));
        assertEquals(2, count(d.findViewById(R.id.goods_comment_rv)));
        assertEquals("金米仓自营旗舰店", text(d, R.id.goods_sname));
        assertEquals("商品描述 4.9", text(d, R.id.goods_shop_info));
        assertTrue(count(d.findViewById(R.id.goods_rv)) > 0);
        ViewGroup tags = d.findViewById(R.id.goods_tags);
        // The last child of the tag layout is the label for more specs, placed after the real
        // tags.
        assertEquals("更多规格可选", ((TextView) tags.getChildAt(tags.getChildCount() - 1)).getText().toString());
        WebView web = d.findViewById(R.id.goods_webview);
        // The description is shown through loadDataWithBaseURL, whose last call the WebView shadow
        // records.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("烟台红富士苹果"));
        // gallery: the video (through the player stand-in) and the two pictures
        Banner<?, ?> banner = d.findViewById(R.id.goods_banner);
        // Three real pages: one video plus two pictures.
        assertEquals(3, banner.getRealCount());
        banner.getViewPager2().setCurrentItem(1, false); // swipe to the first page
        // Measuring and laying out the banner makes ViewPager2 create its page views; without this
        // pass find sees no player.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 1080);
        assertNotNull(find(banner, StandardGSYVideoPlayer.class));
        // The attribute row opens a pop-up whose list shows the two services.
        click(d.findViewById(R.id.goods_details_attribute_ll));
        PopupWindow attributes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(attributes.isShowing());
        assertEquals(2, count(attributes.getContentView().findViewById(R.id.pop_service_rv)));
        // The shop row starts ShopActivity with the shop's id, 1 here.
        click(d.findViewById(R.id.goods_shop));
        Intent shop = shadowOf(d).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("id", 0));
        // viewing moves the footprint to now
        assertTrue(server.store().where("footprints", "goods_id", 1).get(0).get("createtime").getAsLong() > 1734739200L);
    }

    @Test
    public void j22_goodsTakenOffSaleCannotBeViewed() {
        // Goods 12 is off sale, so details cannot be used here: its wait for a non-empty price
        // would never end.
        GoodsDetailsActivity d = open(GoodsDetailsActivity.class, new Intent(app(), GoodsDetailsActivity.class).putExtra("id", 12));
        waitFor(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(d, R.id.goods_price_new));
    }

    @Test
    public void j23_readAndFilterAProductsReviews() {
        GoodsDetailsActivity d = details(1);
        // The rating label opens the full review list.
        click(d.findViewById(R.id.goods_percent));
        Intent intent = shadowOf(d).getNextStartedActivity();
        CommentsListActivity list = open(CommentsListActivity.class, intent);
        RecyclerView rv = list.findViewById(R.id.comm_list_rv);
        waitFor(() -> count(rv) == 2);
        assertEquals("商品评论(2)", text(list, R.id.comment_num));
        assertEquals("好评(2)", text(list, R.id.comm_rbtn1));
        // The fourth filter button keeps only reviews with pictures, one of the two.
        click(list.findViewById(R.id.comm_rbtn4));
        waitFor(() -> count(rv) == 1);
        assertEquals("苹果很脆很甜，包装也很好，下次还买。", text(row(rv, 0), R.id.item_comments_content));
        // The reviewer's phone number is shown masked.
        assertEquals("139****0000", text(row(rv, 0), R.id.item_comments_name));
        // The third filter button matches neither review, so the list is emptied.
        click(list.findViewById(R.id.comm_rbtn3));
        waitFor(() -> count(rv) == 0);
    }

    @Test
    public void j24_favouriteAndUnfavouriteAProduct() {
        login("13800000000");
        GoodsDetailsActivity d = details(2);
        CheckBox collect = d.findViewById(R.id.goods_collect);
        assertFalse(collect.isChecked());
        click(collect);
        // The label switches once the follow request completes, so the wait is on the text and the
        // checked state is read only afterwards.
        waitFor(() -> "取关".contentEquals(collect.getText()));
        assertTrue(collect.isChecked());
        // goodsFollows counts only non-shop follows for goods 2: one after following, none after
        // unfollowing.
        assertEquals(1, goodsFollows(2).size());
        click(collect);
        waitFor(() -> "关注".contentEquals(collect.getText()));
        assertTrue(goodsFollows(2).isEmpty());
    }

    @Test
    public void j24_favouriteNeedsLogin() {
        GoodsDetailsActivity d = details(2);
        CheckBox collect = d.findViewById(R.id.goods_collect);
        click(collect);
        // Without login the click is undone, so the box stays unchecked and a login prompt
        // appears.
        assertFalse(collect.isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您尚未登录，请先登录", ((TextView) dialog.findViewById(R.id.custom_dialog_content)).getText().toString());
        click(dialog.findViewById(R.id.custom_dialog_confirm));
        // Confirming the prompt starts LoginActivity, and no follow is written.
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertTrue(goodsFollows(2).isEmpty());
    }

    @Test
    public void j25_viewAndRemoveFavouriteGoodsAndGroupBuys() {
        login("13800000000");
        CollectActivity screen = open(CollectActivity.class, new Intent(app(), CollectActivity.class));
        // Both tabs are FragmentCollect instances: index 0 lists goods, index 1 lists group buys.
        RecyclerView goods = tab(screen, FragmentCollect.class, 0, R.id.fg_collect_rv);
        RecyclerView groups = tab(screen, FragmentCollect.class, 1, R.id.fg_collect_rv);
        waitFor(() -> count(goods) == 1 && count(groups) == 1);
        assertEquals("智利车厘子 JJ级", text(row(goods, 0), R.id.item_collect_name));
        click(row(goods, 0));
        // The favourite goods row opens details for goods 3.
        assertEquals(3, shadowOf(screen).getNextStartedActivity().getIntExtra("id", 0));

        // Removal asks for confirmation first; the toast and the empty list follow only after
        // confirm.
        click(row(groups, 0).findViewById(R.id.item_collect_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm));
        waitFor(() -> count(groups) == 0);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // Only the group buy follow (13) is removed; the goods follow (3) remains.
        assertTrue(server.store().where("follows", "follow_id", 13).isEmpty());
        assertEquals(1, server.store().where("follows", "follow_id", 3).size());
    }

    @Test
    public void j26_viewAndDeleteFootprints() {
        login("13800000000");
        FootPrintActivity screen = open(FootPrintActivity.class, new Intent(app(), FootPrintActivity.class));
        RecyclerView rv = screen.findViewById(R.id.fg_collect_rv);
        waitFor(() -> count(rv) == 4); // two days, each a date row and a goods row
        // Row 1 is the first day's goods row, and it opens goods 9.
        assertEquals("¥25.80", text(row(rv, 1), R.id.foot_print_price));
        click(row(rv, 1));
        assertEquals(9, shadowOf(screen).getNextStartedActivity().getIntExtra("id", 0));

        // Row 3 is the second day's goods row, holding goods 1; a long press asks before deleting.
        row(rv, 3).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm));
        waitFor(() -> server.store().where("footprints", "goods_id", 1).isEmpty() && count(rv) == 3);
        assertNotNull(row(rv, 2).findViewById(R.id.foot_print_date)); // the emptied day keeps its date row
        // Deleting the last goods row leaves only date rows, which makes the screen reload and
        // show nothing.
        row(rv, 1).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm));
        waitFor(() -> count(rv) == 0); // only date rows were left: the list is reloaded
        assertTrue(server.store().table("footprints").isEmpty());
    }

    @Test
    public void j27_shareAProduct() {
        GoodsDetailsActivity d = details(1);
        click(d.findViewById(R.id.goods_share));
        // The share sheet is a dialog; the test waits until it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.share_copy));
        assertEquals("已复制链接", ShadowToast.getTextOfLatestToast());
        // Copying puts the goods' share link on the system clipboard and closes the sheet.
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://app.shop.example/share/goods/1", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(share.isShowing());

        click(d.findViewById(R.id.goods_share));
        // The same dialog object is shown again on each share click, so its isShowing is polled
        // directly.
        waitFor(share::isShowing);
        click(share.findViewById(R.id.share_wx)); // the share service sends nothing
        assertFalse(share.isShowing());

        click(d.findViewById(R.id.goods_share));
        waitFor(share::isShowing);
        // Choosing the poster shows the poster image and the save row, and hides the poster button
        // itself.
        click(share.findViewById(R.id.share_poster_ll));
        waitFor(() -> share.findViewById(R.id.share_giv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_save_ll).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.share_poster_ll).getVisibility());
    }

    @Test
    public void j27_j28_aProductOpenedFromRecommendationsHasItsOwnShareSheet() {
        login("13800000000");
        GoodsDetailsActivity first = details(1);
        RecyclerView picks = first.findViewById(R.id.goods_rv);
        waitFor(() -> count(picks) > 0);
        click(row(picks, 0));
        // Opening a recommendation finishes the current details screen and starts a new one.
        assertTrue(first.isFinishing());
        GoodsDetailsActivity second = open(GoodsDetailsActivity.class, shadowOf(first).getNextStartedActivity());
        // Entry 0 is the first details screen, since login adds no screen; it is destroyed before
        // sharing from the second, so the sheet and its report button must work for the second
        // screen alone.
        screens.remove(0).pause().stop().destroy();
        click(second.findViewById(R.id.goods_share));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The report entry in the sheet starts JuBaoActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_jubao_ll));
        assertEquals(JuBaoActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j28_j29_reportAProductWithAPhotoAndSeeMyReports() throws Exception {
        login("13800000000");
        GoodsDetailsActivity d = details(1);
        click(d.findViewById(R.id.goods_share));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_jubao_ll));
        Intent intent = shadowOf(d).getNextStartedActivity();
        // Reports started from a product carry type 1.
        assertEquals(1, intent.getIntExtra("type", 0));
        JuBaoActivity report = open(JuBaoActivity.class, intent);
        // The reason list is filled asynchronously; reasonsLoaded reads the screen's own list of
        // reasons.
        waitFor(() -> reasonsLoaded(report));
        click(report.findViewById(R.id.jubao_reason));
        Dialog reasons = ShadowDialog.getLatestDialog();
        ViewGroup items = reasons.findViewById(R.id.custom_list_container);
        // Six reasons are offered in the dialog's list container.
        assertEquals(6, items.getChildCount());
        click(items.getChildAt(3)); // 图片与实物不符
        assertEquals("图片与实物不符", text(report, R.id.jubao_reason));
        ((EditText) report.findViewById(R.id.jubao_content)).setText("收到的苹果很小");

        RecyclerView photos = report.findViewById(R.id.jubao_rv);
        click(row(photos, 0)); // opens the picture picker
        // Only the package of the started picker activity is checked.
        assertTrue(shadowOf(report).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib."));
        // the picker hands its selection to the callback the screen registered, as the library does
        File photo = new File(app().getCacheDir(), "report.png");
        // A few bytes are written so the picked file exists and is not empty.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        media.setMimeType("image/png");
        // PictureSelectionConfig.listener is the static callback the screen set when it opened the
        // picker; calling onResult hands it one picture.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // The photo list goes from one row to two after the pick.
        assertEquals(2, count(photos));

        click(report.findViewById(R.id.jubao_btn));
        // Submitting saves one complaint with the chosen reason, the goods id as complaint_id and
        // a non-empty images value.
        waitFor(() -> server.store().table("complaints").size() == 1);
        JsonObject saved = server.store().table("complaints").get(0);
        assertEquals("图片与实物不符", saved.get("reason").getAsString());
        assertEquals(1, saved.get("complaint_id").getAsInt());
        assertTrue(saved.get("images").getAsString().length() > 0);
        waitFor(() -> "举报已提交，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list opens a second after the toast
        Intent listIntent = shadowOf(report).getNextStartedActivity();
        assertEquals(JuBaoListActivity.class.getName(), listIntent.getComponent().getClassName());
        // After the toast, the screen starts the report list and finishes itself.
        assertTrue(report.isFinishing());

        JuBaoListActivity list = open(JuBaoListActivity.class, listIntent);
        RecyclerView rv = list.findViewById(R.id.feed_back_list_rv);
        waitFor(() -> count(rv) == 1);
        assertEquals("收到的苹果很小", text(row(rv, 0), R.id.item_jubao_content));
        assertEquals("待处理", text(row(rv, 0), R.id.item_jubao_status));
        // The goods row in a report opens that goods' details, id 1.
        click(row(rv, 0).findViewById(R.id.item_jubao_goods_ll));
        assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void j28_reportNeedsAReasonAndContent() {
        login("13800000000");
        // Opened directly with id and type extras, as the share sheet would pass them.
        JuBaoActivity report = open(JuBaoActivity.class, new Intent(app(), JuBaoActivity.class).putExtra("id", 1).putExtra("type", 1));
        waitFor(() -> reasonsLoaded(report));
        ((EditText) report.findViewById(R.id.jubao_content)).setText("假货");
        click(report.findViewById(R.id.jubao_btn));
        // With content present but no reason chosen, submission is refused with the reason prompt.
        waitFor(() -> "请选择举报原因".equals(ShadowToast.getTextOfLatestToast()));

        click(report.findViewById(R.id.jubao_reason));
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom_list_container)).getChildAt(4));
        ((EditText) report.findViewById(R.id.jubao_content)).setText("");
        click(report.findViewById(R.id.jubao_btn));
        waitFor(() -> "请填写举报内容".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().table("complaints").isEmpty());
    }

    /**
     * setup runs the full launch sequence, so views exist on return; the controller is recorded
     * for teardown.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    /**
     * Collects follows whose follow_id matches and whose type is not "shop"; JsonObject.get
     * returns null for a missing type, so every follow row must have one.
     */
    private List<JsonObject> goodsFollows(int goodsId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : server.store().where("follows", "follow_id", goodsId)) if (!"shop".equals(f.get("type").getAsString())) out.add(f);
        return out;
    }

    /**
     * A non-empty new price is taken as the sign the details have loaded; off-sale goods never
     * reach it.
     */
    private GoodsDetailsActivity details(int id) {
        GoodsDetailsActivity d = open(GoodsDetailsActivity.class, new Intent(app(), GoodsDetailsActivity.class).putExtra("id", id));
        waitFor(() -> text(d, R.id.goods_price_new).length() > 0);
        return d;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Depth-first search that returns v itself when it matches, else the first match among its
     * descendants, or null.
     */
    private static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Reads the screen's fastList field by reflection; a non-empty list means the reasons arrived,
     * and a missing field fails the test through IllegalStateException.
     */
    private static boolean reasonsLoaded(JuBaoActivity report) {
        try {
            Field f = JuBaoActivity.class.getDeclaredField("fastList");
            f.setAccessible(true);
            return !((List<?>) f.get(report)).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view with id inside the index-th fragment of the given class hosted by the activity. */
    private static <V extends View> V tab(FragmentActivity a, Class<? extends Fragment> cls, int index, int id) {
        waitFor(() -> fragments(a, cls).size() > index && fragments(a, cls).get(index).getView() != null);
        return fragments(a, cls).get(index).getView().findViewById(id);
    }

    private static List<Fragment> fragments(FragmentActivity a, Class<? extends Fragment> cls) {
        List<Fragment> out = new ArrayList<>();
        // Fragments are kept in the fragment manager's order, which is what the index in tab
        // counts.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) out.add(f);
        return out;
    }

    private static int count(RecyclerView rv) {
        // Zero while no adapter is set, so wait conditions simply stay false instead of throwing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The laid-out item view at pos (the list is laid out tall enough to hold every row). */
    private static View row(RecyclerView rv, int pos) {
        // Measuring and laying out on every call binds rows added since the last call; without a
        // layout pass the RecyclerView holds no view holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // A position outside the bound rows fails here with the position in the message.
        assertNotNull("no row " + pos, h);
        return h.itemView;
    }

    private static String price(RecyclerView rv, int pos) {
        // Returns null for a position past the end, so a wait such as "39.90".equals(price(rv, 0))
        // stays false rather than failing in row.
        return count(rv) > pos ? text(row(rv, pos), R.id.item_goods_price) : null;
    }

}
