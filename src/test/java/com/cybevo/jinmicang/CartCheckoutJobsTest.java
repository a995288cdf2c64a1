/*
 * Exercises the cart, checkout, address, coupon and payment screens under Robolectric against the
 * test server. Each test seeds or reads server.store() tables directly, drives screens through
 * clicks and typed text, and checks both the shown text and the rows the server wrote. Screens are
 * built by start or goodsDetails. When one screen launches another, next takes the started Intent
 * off the shadow queue and start builds the new screen from it, while results are handed back with
 * receiveResult. The row helper forces a RecyclerView layout before a row is read, and
 * goodsDetails keeps its controllers so destroyScreens can tear them down after every test.
 */
package com.cybevo.jinmicang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybevo.jinmicang.adapter.MyPagerAdapter;
import com.cybevo.jinmicang.ui.AddressListAcitivity;
import com.cybevo.jinmicang.ui.CodeActivity;
import com.cybevo.jinmicang.ui.CouponCenterActivity;
import com.cybevo.jinmicang.ui.CouponListActivity;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.GoodsListForCouponActivity;
import com.cybevo.jinmicang.ui.MainActivity;
import com.cybevo.jinmicang.ui.MyCouponActivity;
import com.cybevo.jinmicang.ui.PayResultActivity;
import com.cybevo.jinmicang.ui.ShopCarActivity;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.order.OrderListActivity;
import com.cybevo.jinmicang.ui.order.OrderShowActivity;
import com.cybevo.jinmicang.ui.setting.AddAddressActivity;
import com.cybevo.jinmicang.ui.setting.SettingActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J36-J41, J60-J62: cart, checkout, addresses, coupons and paying an order. */
public class CartCheckoutJobsTest extends JobTestBase {
    /**
     * Phone number of the seeded user whose rows the tests address as user id 1: cart, coupons,
     * points and balance.
     */
    private static final String ME = "13800000000";
    /**
     * Only goodsDetails adds to this list, so screens built by start are not torn down by
     * destroyScreens.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Test
    public void j36_chosenSpecAndQuantityGoIntoTheCart() {
        login(ME);
        GoodsDetailsActivity gd = goodsDetails(2);
        click(gd.findViewById(R.id.goods_add_car));
        View pop = popup();
        RecyclerView specs = pop.findViewById(R.id.pop_spec_tag_rv);
        // Picks tag 1 of the first spec group and tag 0 of the second. The summary and price below
        // must reflect that combination.
        click(tag(specs, 0, 1));
        click(tag(specs, 1, 0));
        assertEquals("已选择：5kg, 65-70mm", text(pop, R.id.pop_spec_choose));
        assertEquals("¥ 45.90", text(pop, R.id.pop_spec_price));
        // One press of plus raises the quantity from 1 to 2, matching the cart row checked below.
        click(pop.findViewById(R.id.pop_spec_add));
        click(pop.findViewById(R.id.pop_spec_addcar));
        waitToast("加入购物车成功");
        // The cart row is read back as sku_id x number, so 5 is the server's sku id for the chosen
        // combination.
        assertEquals("5x2", str(cart().get(0), "sku_id") + "x" + str(cart().get(0), "number"));
        assertEquals("2", text(gd, R.id.car_num));
        // reopened, the pop-up asks for the spec again
        click(pop.findViewById(R.id.pop_spec_close));
        // Buy opens the same spec pop-up as add-to-cart, and popup() returns the latest one shown.
        click(gd.findViewById(R.id.goods_buy));
        click(popup().findViewById(R.id.pop_spec_buy));
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j37_cartTabChangesQuantitySelectsChecksOutAndDeletes() {
        login(ME);
        // Three cart rows for user 1 across two shops. Quantities 1, 2 and 1 give the four pieces
        // in the header, and the last argument becomes createtime.
        addCart(1, 1, 1, 3);
        addCart(6, 11, 2, 2);
        addCart(2, 3, 1, 1);
        MainActivity main = start(MainActivity.class, new Intent());
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_nav)).setSelectedItemId(R.id.main_menu4);
        RecyclerView shops = main.findViewById(R.id.fg_shopcar_rv);
        waitFor(() -> shops.getAdapter().getItemCount() == 2);
        assertEquals("金米仓自营旗舰店", text(row(shops, 0), R.id.item_shop_car_sname));
        assertEquals("(共4件宝贝)", text(main, R.id.fg_shop_car_num));
        // Plus on the first goods row updates the server cart before the field shows 2. The total
        // is then recomputed from the new quantity.
        click(goods(shops, 0, 0).findViewById(R.id.item_shop_car_child_add));
        waitFor(() -> "2".equals(text(goods(shops, 0, 0), R.id.item_shop_car_child_et)));
        assertEquals("2", str(cart().get(0), "number"));
        assertEquals("合计：￥79.8", text(main, R.id.fg_shop_car_price));

        // Select-all followed by the bottom button checks out every row. The Intent carries the
        // rows as JSON in showData, with from_cart set.
        click(main.findViewById(R.id.fg_shopcar_choose_all));
        click(main.findViewById(R.id.fg_shop_car_btn));
        Intent checkout = next(main, OrderShowActivity.class);
        assertTrue(checkout.getBooleanExtra("from_cart", false));
        assertEquals("[{\"goods_id\":1,\"sku_id\":1,\"number\":2},{\"goods_id\":6,\"sku_id\":11,\"number\":2},"
                + "{\"goods_id\":2,\"sku_id\":3,\"number\":1}]", checkout.getStringExtra("showData"));

        // A second select-all press clears the selection before manager mode turns the bottom
        // button into delete.
        click(main.findViewById(R.id.fg_shopcar_choose_all));
        click(main.findViewById(R.id.fg_shopcar_manager));
        assertEquals("删除", text(main, R.id.fg_shop_car_btn));
        // Ticks the second shop and one goods row of the first shop; confirming the delete dialog
        // removes them and leaves a single cart row.
        click(row(shops, 1).findViewById(R.id.item_shop_car_cbx));
        click(goods(shops, 0, 0).findViewById(R.id.item_shop_car_child_cbx));
        click(main.findViewById(R.id.fg_shop_car_btn));
        confirm();
        waitFor(() -> cart().size() == 1 && shops.getAdapter().getItemCount() == 1);
        assertEquals("五常大米 稻花香 5kg", text(goods(shops, 0, 0), R.id.item_shop_car_child_name));
        assertEquals("(共2件宝贝)", text(main, R.id.fg_shop_car_num));
    }

    @Test
    public void j37_theTotalIsRoundedAndAFailedRefreshEndsWithNoStaleRows() {
        login(ME);
        addCart(1, 1, 1, 2);
        addCart(8, 14, 1, 1);
        MainActivity main = start(MainActivity.class, new Intent());
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_nav)).setSelectedItemId(R.id.main_menu4);
        RecyclerView shops = main.findViewById(R.id.fg_shopcar_rv);
        waitFor(() -> shops.getAdapter().getItemCount() == 1);
        click(row(shops, 0).findViewById(R.id.item_shop_car_cbx));
        // Ticking the shop row selects both of its goods, and the label must show their sum
        // rounded to one decimal place.
        assertEquals("合计：￥119.8", text(main, R.id.fg_shop_car_price));

        // With the server stopped, the refresh request fails. The list's nearest
        // SmartRefreshLayout ancestor is found by climbing parents.
        server.stop();
        View refreshView = shops;
        while (!(refreshView instanceof SmartRefreshLayout)) refreshView = (View) refreshView.getParent();
        SmartRefreshLayout refresh = (SmartRefreshLayout) refreshView;
        refresh.autoRefresh();
        // One second of looper time lets the auto-refresh start and its failing request run. The
        // test then waits for RefreshState.None, after which no old shop rows may remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertEquals(0, shops.getChildCount());
    }

    @Test
    public void j36_j37_specStockAndQuantityRulesAndTheEmptiedCart() {
        login(ME);
        GoodsDetailsActivity gd = goodsDetails(2);
        click(gd.findViewById(R.id.goods_add_car));
        View pop = popup();
        // With no spec chosen, buy is refused with a toast read at once, while the add-to-cart
        // refusal toast is awaited.
        click(pop.findViewById(R.id.pop_spec_buy));
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        click(pop.findViewById(R.id.pop_spec_addcar));
        waitToast("请选择商品规格");
        RecyclerView specs = pop.findViewById(R.id.pop_spec_tag_rv);
        click(tag(specs, 0, 1));
        // Tag 1 of the second group gives a combination with zero stock, so adding it is refused.
        click(tag(specs, 1, 1));
        assertEquals("库存0件", text(pop, R.id.pop_spec_stock));
        click(pop.findViewById(R.id.pop_spec_addcar));
        waitToast("库存不足");
        click(tag(specs, 1, 0));
        // An emptied quantity field must not break the plus button. Then 50 is typed and added as
        // one cart row.
        type(pop, R.id.pop_spec_et, "");
        click(pop.findViewById(R.id.pop_spec_add));
        type(pop, R.id.pop_spec_et, "50");
        click(pop.findViewById(R.id.pop_spec_addcar));
        waitFor(() -> cart().size() == 1);

        click(gd.findViewById(R.id.goods_shopcar_tv));
        ShopCarActivity car = start(ShopCarActivity.class, next(gd, ShopCarActivity.class));
        RecyclerView shops = car.findViewById(R.id.fg_shopcar_rv);
        waitFor(() -> shops.getAdapter().getItemCount() == 1);
        // The cart row holds 50 units, so plus is refused for lack of stock and the field keeps
        // 50.
        click(goods(shops, 0, 0).findViewById(R.id.item_shop_car_child_add));
        waitToast("库存不足");
        assertEquals("50", text(goods(shops, 0, 0), R.id.item_shop_car_child_et));
        // A long press on the goods row offers deletion. After confirming, the cart is empty, the
        // empty note shows and the guess-you-like list has rows.
        goods(shops, 0, 0).findViewById(R.id.item_shop_car_child_root).performLongClick();
        confirm();
        waitFor(() -> shops.getAdapter().getItemCount() == 0);
        assertEquals(0, cart().size());
        assertEquals(View.VISIBLE, car.findViewById(R.id.empty_ll).getVisibility());
        RecyclerView guess = car.findViewById(R.id.fg_shopcar_rv2);
        assertTrue(guess.getVisibility() == View.VISIBLE && guess.getAdapter().getItemCount() > 0);
    }

    @Test
    public void j37_anEmptyCartTabLeavesItsGuessYouLikeRowsInReach() {
        login(ME);
        MainActivity main = start(MainActivity.class, new Intent());
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_nav)).setSelectedItemId(R.id.main_menu4);
        tapFirstGuessRowOverTheEmptyNote(main);
    }

    @Test
    public void j37_anEmptyCartPageFromAProductLeavesItsGuessYouLikeRowsInReach() {
        login("13900000000");
        GoodsDetailsActivity gd = goodsDetails(2);
        click(gd.findViewById(R.id.goods_shopcar_tv));
        tapFirstGuessRowOverTheEmptyNote(start(ShopCarActivity.class, next(gd, ShopCarActivity.class)));
    }

    /** Waits for the empty note and the guess-you-like rows, then touches the first row as a finger would. */
    private void tapFirstGuessRowOverTheEmptyNote(Activity screen) {
        RecyclerView guess = screen.findViewById(R.id.fg_shopcar_rv2);
        // Climbs from the guess list to the first ancestor that contains the empty note, so the
        // same code works in the cart tab and in ShopCarActivity.
        View tab = guess;
        while (tab.findViewById(R.id.empty_layout) == null) tab = (View) tab.getParent();
        View empty = tab.findViewById(R.id.empty_layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE && guess.getChildCount() > 0);
        int[] at = new int[2];
        // The row's window coordinates, offset 5 pixels inward, are dispatched from the decor
        // view, so any view covering that point, such as the empty note, gets the touch first. The
        // test passes only if the row handles it and GoodsDetailsActivity starts.
        guess.getChildAt(0).getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 5, at[1] + 5, 0));
        }
        // Idling runs the click posted after ACTION_UP before the started screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        next(screen, GoodsDetailsActivity.class);
    }

    @Test
    public void j38_pointsCapsOfSeveralShopsAddUpToNoMoreThanTheUsersPoints() {
        login(ME);
        // Three goods give three order rows. The points line shows the user's 2600 points and a
        // cap of ¥26.0, which is 100 points per yuan; the shops' caps together may not exceed it.
        OrderShowActivity show = checkout(new Intent().putExtra("type", "goods").putExtra("showData",
                "[{\"goods_id\":6,\"sku_id\":11,\"number\":\"2\"},{\"goods_id\":3,\"sku_id\":7,\"number\":\"1\"},"
                        + "{\"goods_id\":9,\"sku_id\":15,\"number\":\"1\"}]"));
        assertEquals(3, ((RecyclerView) show.findViewById(R.id.order_show_rv)).getAdapter().getItemCount());
        assertEquals("您有2600积分，最高抵扣¥26.0", text(show, R.id.order_show_user_score));
    }

    @Test
    public void j38_buyNowWithPickupPointsAndRemarkCreatesTheServerPricedOrder() {
        login(ME);
        GoodsDetailsActivity gd = goodsDetails(6);
        click(gd.findViewById(R.id.goods_buy));
        View pop = popup();
        // Tag 0 plus one press of plus gives quantity 2 of sku 11, which is passed as a string in
        // showData.
        click(tag(pop.findViewById(R.id.pop_spec_tag_rv), 0, 0));
        click(pop.findViewById(R.id.pop_spec_add));
        click(pop.findViewById(R.id.pop_spec_buy));
        Intent buy = next(gd, OrderShowActivity.class);
        assertEquals("[{\"goods_id\":6,\"sku_id\":11,\"number\":\"2\"}]", buy.getStringExtra("showData"));

        OrderShowActivity show = checkout(buy);
        assertEquals("张三", text(show, R.id.make_order_uname));
        assertEquals("广东省深圳市南山区科技园南区1号", text(show, R.id.make_order_address));
        assertEquals("178.0", text(show, R.id.order_show_total));
        RecyclerView shops = show.findViewById(R.id.order_show_rv);
        // Pickup delivery, a remark and the points checkbox are set. Points lower 178.0 by 17.8 to
        // 160.2, which is 1780 points at the 100-per-yuan rate above.
        click(row(shops, 0).findViewById(R.id.item_order_show_zt_cbx));
        type(row(shops, 0), R.id.item_order_show_remark, "请尽快发货");
        click(show.findViewById(R.id.can_score_cbx));
        waitFor(() -> "160.2".equals(text(show, R.id.order_show_total)));

        click(show.findViewById(R.id.order_show_make_order));
        // Making the order shows the pay-password bottom sheet. By then the order row exists as
        // waitpay, with the server-computed price.
        waitFor(() -> dialog() instanceof BottomSheetDialog);
        JsonObject o = server.store().table("orders").get(0);
        assertEquals("waitpay 160.20 zt 请尽快发货 1780", str(o, "status") + " " + str(o, "price") + " "
                + str(o, "express_type") + " " + str(o, "remark") + " " + str(o, "integral_num"));
        // User 1's points fall from 2600 by 1780 to 820, and the stock of sku 11 is read back
        // after the order.
        assertEquals("820 298", str(server.store().find("users", 1), "score") + " " + str(server.store().find("skus", 11), "stock"));

        // Closing the sheet without paying leads to the order list and leaves the order unpaid.
        click(dialog().findViewById(R.id.pay_pwd_close));
        next(show, OrderListActivity.class);
        assertEquals("waitpay", str(o, "status"));
    }

    @Test
    public void j39_addressIsAddedWithTheRegionPickerEditedAndDeleted() {
        login(ME);
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting.findViewById(R.id.setting_address));
        // Built through a kept controller so that pause().resume() below makes the list reload
        // after an address is added.
        ActivityController<AddressListAcitivity> lc = Robolectric.buildActivity(AddressListAcitivity.class,
                next(setting, AddressListAcitivity.class)).setup();
        RecyclerView rv = lc.get().findViewById(R.id.address_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("默认广东省深圳市南山区科技园南区1号", text(row(rv, 0), R.id.item_address_addr));

        click(lc.get().findViewById(R.id.address_list_btn));
        AddAddressActivity add = start(AddAddressActivity.class, next(lc.get(), AddAddressActivity.class));
        // With no region chosen yet, the form is refused at once. After a region is picked, the
        // seven-digit mobile number is refused by an awaited toast, and a valid number then saves.
        fillAddress(add, "李四", "1391234", "文一路8号");
        click(add.findViewById(R.id.add_address_save));
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.add_address_region));
        // The region picker needs three confirmations: province, city and district. Rows 1, 0 and
        // 0 give the region text asserted next.
        pick(1);
        pick(0);
        pick(0);
        assertEquals("浙江省 杭州市 西湖区", text(add, R.id.add_address_region));
        click(add.findViewById(R.id.add_address_save));
        waitToast("请输入正确的手机号");
        type(add, R.id.add_address_mobile, "13912345678");
        click(add.findViewById(R.id.add_address_save));
        waitFor(add::isFinishing);
        // The new address is id 3, after the two seeded ones.
        JsonObject a = server.store().find("addresses", 3);
        assertEquals("杭州市 文一路8号", str(a, "city") + " " + str(a, "address"));

        lc.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // The new address may sit at list position 1 or 2, so its row is chosen by name.
        int pos = "李四".equals(text(row(rv, 1), R.id.item_address_name)) ? 1 : 2;
        click(row(rv, pos).findViewById(R.id.item_address_edit));
        Intent edit = next(lc.get(), AddAddressActivity.class);
        AddAddressActivity ed = start(AddAddressActivity.class, edit);
        assertEquals("浙江省 杭州市 西湖区", text(ed, R.id.add_address_region));
        type(ed, R.id.add_address_addr, "文一路9号");
        click(ed.findViewById(R.id.add_address_save));
        waitFor(ed::isFinishing);
        assertEquals("西湖区 文一路9号", str(a, "area") + " " + str(a, "address"));

        // The same edit Intent reopens the address for deletion. After confirming, two addresses
        // remain.
        AddAddressActivity del = start(AddAddressActivity.class, edit);
        click(del.findViewById(R.id.add_address_del));
        confirm();
        waitFor(del::isFinishing);
        assertEquals(2, server.store().table("addresses").size());
    }

    @Test
    public void j39_checkoutPicksAnotherAddressOrAddsOne() {
        login(ME);
        OrderShowActivity show = checkout(buyNow(1, 1, 1));
        click(show.findViewById(R.id.make_order_addr_ll));
        Intent pickIntent = next(show, AddressListAcitivity.class);
        // The list is opened with flag 1, and in that mode tapping a row finishes it with a result
        // instead of opening an editor.
        assertEquals(1, pickIntent.getIntExtra("flag", 0));
        AddressListAcitivity pick = start(AddressListAcitivity.class, pickIntent);
        RecyclerView rv = pick.findViewById(R.id.address_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        click(row(rv, 1));
        assertTrue(pick.isFinishing());
        // The picked address is handed back to the checkout screen by hand with receiveResult. The
        // order is then created with address id 2.
        shadowOf(show).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("浙江省杭州市西湖区文三路200号", text(show, R.id.make_order_address));
        click(show.findViewById(R.id.order_show_make_order));
        waitFor(() -> server.store().table("orders").size() == 1);
        assertEquals("2", str(server.store().table("orders").get(0), "address_id"));

        // Emptying the addresses table directly makes the next checkout show its add-address link
        // and refuse the order with a toast.
        server.store().table("addresses").clear();
        OrderShowActivity none = checkout(buyNow(1, 1, 1));
        assertEquals(View.VISIBLE, none.findViewById(R.id.make_order_addr_add).getVisibility());
        click(none.findViewById(R.id.order_show_make_order));
        waitToast("请选择收货地址");
        click(none.findViewById(R.id.make_order_addr_add));
        Intent addIntent = next(none, AddAddressActivity.class);
        AddAddressActivity add = start(AddAddressActivity.class, addIntent);
        fillAddress(add, "王五", "13700000000", "天河路1号");
        click(add.findViewById(R.id.add_address_region));
        // Region rows 0, 1 and 0. The returned address then fills the checkout's address and name
        // fields.
        pick(0);
        pick(1);
        pick(0);
        click(add.findViewById(R.id.add_address_save));
        waitFor(add::isFinishing);
        shadowOf(none).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        waitFor(() -> "广东省广州市天河区天河路1号".equals(text(none, R.id.make_order_address)));
        assertEquals("王五", text(none, R.id.make_order_uname));
    }

    @Test
    public void j40_claimedCouponIsUsedAndAnotherIsClaimedAtCheckout() {
        login(ME);
        // Claims coupon 1 directly in the store. A cart row for the same goods lets the from_cart
        // checkout empty the cart afterwards.
        int mine = claim(1);
        addCart(6, 11, 2, 1);
        OrderShowActivity show = checkout(buyNow(6, 11, 2).putExtra("from_cart", true));
        RecyclerView shops = show.findViewById(R.id.order_show_rv);
        assertEquals("请选择优惠券", text(row(shops, 0), R.id.item_order_show_coupun));

        CouponListActivity list = couponList(show);
        RecyclerView rv = list.findViewById(R.id.coupon_list_rv);
        // Two coupons are listed for the shop: the claimed one, offered for use in row 0, and an
        // unclaimed one, offered for claiming in row 1.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("立即使用", text(row(rv, 0), R.id.item_pop_coupon_choice));
        click(row(rv, 0).findViewById(R.id.item_pop_coupon_choice));
        // Use returns the claimed coupon's user_coupons id as cid. With it applied, the total
        // drops from 178.0 to 168.0.
        assertEquals(mine, shadowOf(list).getResultIntent().getIntExtra("cid", 0));
        shadowOf(show).receiveResult(next(show, CouponListActivity.class), Activity.RESULT_OK, shadowOf(list).getResultIntent());
        waitFor(() -> "168.0".equals(text(show, R.id.order_show_total)));
        assertEquals("平台通用券", text(row(shops, 0), R.id.item_order_show_coupun));

        CouponListActivity list2 = couponList(show);
        RecyclerView rv2 = list2.findViewById(R.id.coupon_list_rv);
        assertEquals("立即领取", text(row(rv2, 1), R.id.item_pop_coupon_choice));
        // Claiming at checkout closes the list about a second after the success toast and applies
        // the new coupon. 178.0 minus 8.00 gives 170.0, which replaces the first choice.
        click(row(rv2, 1).findViewById(R.id.item_pop_coupon_choice));
        waitToast("领取成功");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(list2.isFinishing());
        shadowOf(show).receiveResult(next(show, CouponListActivity.class), Activity.RESULT_OK, shadowOf(list2).getResultIntent());
        waitFor(() -> "170.0".equals(text(show, R.id.order_show_total)));

        click(show.findViewById(R.id.order_show_make_order));
        waitFor(() -> server.store().table("orders").size() == 1);
        JsonObject o = server.store().table("orders").get(0);
        assertEquals("8.00 170.00", str(o, "discount_price") + " " + str(o, "price"));
        // The order's user_coupon_id points at the newly claimed row, now marked use, while the
        // first claim stays no_use.
        assertEquals("use", str(server.store().find("user_coupons", o.get("user_coupon_id").getAsInt()), "status"));
        assertEquals("no_use", str(server.store().find("user_coupons", mine), "status"));
        assertEquals(0, cart().size());
    }

    @Test
    public void j41_balanceWithThePayPasswordPaysTheOrder() {
        login(ME);
        OrderShowActivity show = checkout(buyNow(6, 11, 2));
        click(show.findViewById(R.id.order_show_make_order));
        waitFor(() -> dialog() instanceof BottomSheetDialog);
        // The sheet shows the order amount. A wrong six-digit password is refused; the right one
        // pays and finishes the checkout into PayResultActivity.
        assertEquals("¥178.0", text(dialog(), R.id.pay_pwd_money));
        type(dialog(), R.id.code_edit, "111111");
        waitToast("密码输入有误");
        type(dialog(), R.id.code_edit, "123456");
        waitFor(show::isFinishing);
        next(show, PayResultActivity.class);
        JsonObject o = server.store().table("orders").get(0);
        assertEquals("waitsend balance", str(o, "status") + " " + str(o, "pay_type"));
        // The balance falls from 1000.00, the figure the wechat test shows unchanged, by 178.00 to
        // 822.00.
        assertEquals("822.00", str(server.store().find("users", 1), "money"));
    }

    @Test
    public void j41_noPayPasswordOrTooLittleBalanceLeavesTheOrderUnpaid() {
        // This second user has no pay password. Making the order shows a dialog whose confirm
        // opens CodeActivity with the set-pay-password event.
        login("13900000000");
        OrderShowActivity show = checkout(buyNow(1, 1, 1));
        click(show.findViewById(R.id.order_show_make_order));
        waitFor(() -> dialog() != null && dialog().isShowing());
        assertEquals("您还没有设置支付密码，请先设置支付密码！", text(dialog(), R.id.custom_dialog_content));
        confirm();
        assertEquals(AppConfig.GET_CODE_TYPE_SETPAY, next(show, CodeActivity.class).getStringExtra("event"));

        login(ME);
        // User 1's balance is lowered in the store to 10.00, below the order amount. Paying is
        // refused, and both the order status and the balance stay as they were.
        server.store().find("users", 1).addProperty("money", "10.00");
        OrderShowActivity poor = checkout(buyNow(1, 1, 1));
        click(poor.findViewById(R.id.order_show_make_order));
        waitFor(() -> dialog() instanceof BottomSheetDialog);
        type(dialog(), R.id.code_edit, "123456");
        waitToast("余额不足");
        assertEquals("waitpay", str(server.store().table("orders").get(0), "status"));
        assertEquals("10.00", str(server.store().find("users", 1), "money"));
    }

    @Test
    public void j41_alipayAndWechatPayLeaveTheOrderUnpaid() {
        login(ME);
        OrderShowActivity ali = checkout(buyNow(1, 1, 1));
        click(ali.findViewById(R.id.order_show_pay_ali));
        click(ali.findViewById(R.id.order_show_make_order));
        // The Alipay path finishes the checkout with a failure toast and opens the order list at
        // position 1.
        waitFor(ali::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, next(ali, OrderListActivity.class).getIntExtra("position", 0));

        OrderShowActivity wx = checkout(buyNow(1, 1, 1));
        click(wx.findViewById(R.id.order_show_pay_wx));
        click(wx.findViewById(R.id.order_show_make_order));
        waitFor(() -> server.store().table("payments").size() == 2);
        // After the wechat path writes a second payments row, a 500 ms wall-clock deadline is
        // awaited. This gives the screen time to finish before the test checks that it did not.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertFalse(wx.isFinishing());
        for (JsonObject o : server.store().table("orders")) assertEquals("waitpay", str(o, "status"));
        for (JsonObject p : server.store().table("payments")) assertEquals("unpaid", str(p, "status"));
        assertEquals("1000.00", str(server.store().find("users", 1), "money"));
    }

    @Test
    public void j60_couponsAreClaimedInTheCentreAndOnTheProductPage() {
        login(ME);
        RecyclerView rv = couponCentre();
        // The coupon centre lists three coupons. Claiming rows 0 and 2 turns their buttons into
        // use and adds two user_coupons rows.
        assertEquals("满99.00元减10.00元", text(row(rv, 0), R.id.item_mycoupon_tip));
        click(row(rv, 0).findViewById(R.id.item_mycoupon_btn));
        waitFor(() -> "立即使用".equals(text(row(rv, 0), R.id.item_mycoupon_btn)));
        click(row(rv, 2).findViewById(R.id.item_mycoupon_btn));
        waitFor(() -> "立即使用".equals(text(row(rv, 2), R.id.item_mycoupon_btn)));
        assertEquals(2, server.store().table("user_coupons").size());
        // Use on a claimed coupon opens GoodsListForCouponActivity with that user_coupons row's
        // id, not the coupon id.
        click(row(rv, 0).findViewById(R.id.item_mycoupon_btn));
        Intent goods = next((Activity) rv.getContext(), GoodsListForCouponActivity.class);
        assertEquals(server.store().where("user_coupons", "coupon_id", 1).get(0).get("id").getAsInt(), goods.getIntExtra("id", 0));

        GoodsDetailsActivity gd = goodsDetails(6);
        click(gd.findViewById(R.id.goods_coupon_ll));
        RecyclerView pop = popup().findViewById(R.id.pop_coupon_rv);
        // Row 0 is taken if its choice button is visible, otherwise row 1. Claiming it adds a
        // third user_coupons row and shows that row's icon.
        int free = row(pop, 0).findViewById(R.id.item_pop_coupon_choice).getVisibility() == View.VISIBLE ? 0 : 1;
        click(row(pop, free).findViewById(R.id.item_pop_coupon_choice));
        waitFor(() -> server.store().table("user_coupons").size() == 3);
        waitFor(() -> row(pop, free).findViewById(R.id.item_pop_coupon_iv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j40_j60_soldOutOrAlreadyClaimedCouponsAreRefused() {
        login(ME);
        // With taken set to 300 on coupon 4, the centre refuses the claim with a toast and keeps
        // the button at claim.
        server.store().find("coupons", 4).addProperty("taken", 300);
        RecyclerView rv = couponCentre();
        click(row(rv, 1).findViewById(R.id.item_mycoupon_btn));
        waitToast("优惠券已被领完");
        assertEquals("立即领取", text(row(rv, 1), R.id.item_mycoupon_btn));

        OrderShowActivity show = checkout(buyNow(6, 11, 1));
        // The claim is inserted after the checkout has loaded, so the list still offers claiming.
        // The server refuses the duplicate, the list is still open after two seconds and no second
        // row is written.
        claim(5);
        CouponListActivity list = couponList(show);
        RecyclerView coupons = list.findViewById(R.id.coupon_list_rv);
        click(row(coupons, 0).findViewById(R.id.item_pop_coupon_choice));
        waitToast("您已领取过该优惠券");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(list.isFinishing());
        assertEquals(1, server.store().table("user_coupons").size());
    }

    @Test
    public void j61_j62_myCouponsByStatusLeadToTheGoodsTheyFit() {
        login(ME);
        // Three claims: coupon 5 is left unused, coupon 1 is marked use, and coupon 3 gets an
        // end_time of 1000. Each of the three pager tabs then shows one row, and only tab 0's row
        // shows its button.
        int unused = claim(5);
        server.store().find("user_coupons", claim(1)).addProperty("status", "use");
        server.store().find("coupons", 3).addProperty("end_time", 1000);
        claim(3);
        MyCouponActivity my = start(MyCouponActivity.class, new Intent());
        ViewPager vp = my.findViewById(R.id.my_coupon_vp);
        RecyclerView[] tabs = new RecyclerView[3];
        for (int tab = 0; tab < 3; tab++) {
            vp.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment comes from MyPagerAdapter.getItem after the pager has moved to the tab
            // and the looper has idled, so its view exists.
            RecyclerView rv = tabs[tab] = ((MyPagerAdapter) vp.getAdapter()).getItem(tab).getView().findViewById(R.id.fg_coupon_rv);
            waitFor(() -> rv.getAdapter().getItemCount() == 1);
            assertEquals(new String[]{"¥8.00", "¥10.00", "¥0.00"}[tab], text(row(rv, 0), R.id.item_mycoupon_money));
            assertEquals(tab == 0, row(rv, 0).findViewById(R.id.item_mycoupon_btn).getVisibility() == View.VISIBLE);
        }
        vp.setCurrentItem(0);
        click(row(tabs[0], 0).findViewById(R.id.item_mycoupon_btn));
        Intent intent = next(my, GoodsListForCouponActivity.class);
        // The button passes the unused user_coupons id. The goods list then shows two products:
        // the first opens GoodsDetailsActivity for goods 6, the second GroupGoodsDetailsActivity
        // for goods 14.
        assertEquals(unused, intent.getIntExtra("id", 0));

        GoodsListForCouponActivity goods = start(GoodsListForCouponActivity.class, intent);
        RecyclerView list = goods.findViewById(R.id.sort_child_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("满80可用五常大米专享券", text(goods, R.id.item_pop_coupon_title));
        click(row(list, 0));
        assertEquals(6, next(goods, GoodsDetailsActivity.class).getIntExtra("id", 0));
        click(row(list, 1));
        assertEquals(14, next(goods, GroupGoodsDetailsActivity.class).getIntExtra("id", 0));
    }

    // ------------------------------------------------------------ helpers

    @After
    public void destroyScreens() {
        // Takes every kept controller down through pause, stop and destroy, in that order.
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
    }

    /** Goods details, destroyed after the test so its shared pop-ups do not outlive it. */
    private GoodsDetailsActivity goodsDetails(int id) {
        ActivityController<GoodsDetailsActivity> c = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("id", id)).setup();
        controllers.add(c);
        // Waits until the title is bound from the server, so callers can use buttons that depend
        // on the loaded goods.
        waitFor(() -> !text(c.get(), R.id.goods_title).isEmpty());
        return c.get();
    }

    /**
     * Builds a buy-now checkout Intent with one goods row. The number is sent as a string, the
     * same form the product page's buy button produced in the j38 test.
     */
    private static Intent buyNow(int goodsId, int skuId, int number) {
        return new Intent().putExtra("type", "goods").putExtra("showData",
                "[{\"goods_id\":" + goodsId + ",\"sku_id\":" + skuId + ",\"number\":\"" + number + "\"}]");
    }

    /**
     * Waits for the shop rows and lays out the first one, so later row() reads find bound holders.
     */
    private static OrderShowActivity checkout(Intent intent) {
        OrderShowActivity show = start(OrderShowActivity.class, intent);
        RecyclerView shops = show.findViewById(R.id.order_show_rv);
        waitFor(() -> shops.getAdapter().getItemCount() > 0);
        row(shops, 0);
        return show;
    }

    private static CouponListActivity couponList(OrderShowActivity show) {
        click(row(show.findViewById(R.id.order_show_rv), 0).findViewById(R.id.item_order_show_coupun));
        // peek leaves the Intent queued, so a later next(show, CouponListActivity.class) can take
        // it for receiveResult. A copy is started because start rewrites its Intent's component
        // with setClass.
        Intent intent = shadowOf(show).peekNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), intent.getComponent().getClassName());
        return start(CouponListActivity.class, new Intent(intent));
    }

    private static RecyclerView couponCentre() {
        CouponCenterActivity centre = start(CouponCenterActivity.class, new Intent());
        // The coupon list is the first fg_coupon_rv inside the centre's pager, and three coupons
        // are awaited.
        RecyclerView rv = centre.findViewById(R.id.collect_vp).findViewById(R.id.fg_coupon_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        return rv;
    }

    /**
     * Inserts an unused user_coupons row for user 1 and returns its new id. Adding couponId to the
     * base gives each coupon a different createtime.
     */
    private int claim(int couponId) {
        JsonObject uc = new JsonObject();
        uc.addProperty("user_id", 1);
        uc.addProperty("coupon_id", couponId);
        uc.addProperty("status", "no_use");
        uc.addProperty("createtime", 1700000000 + couponId);
        return server.store().insert("user_coupons", uc).get("id").getAsInt();
    }

    /**
     * Inserts a cart row for user 1; time becomes its createtime.
     */
    private void addCart(int goodsId, int skuId, int number, long time) {
        JsonObject c = new JsonObject();
        c.addProperty("user_id", 1);
        c.addProperty("goods_id", goodsId);
        c.addProperty("sku_id", skuId);
        c.addProperty("number", number);
        c.addProperty("createtime", time);
        server.store().insert("cart", c);
    }

    private List<JsonObject> cart() {
        return server.store().table("cart");
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static void fillAddress(Activity a, String name, String mobile, String addr) {
        type(a, R.id.add_address_name, name);
        type(a, R.id.add_address_mobile, mobile);
        type(a, R.id.add_address_addr, addr);
    }

    /** Picks a row of the open region picker and confirms it. */
    private static void pick(int row) {
        Dialog d = dialog();
        // The picker's ListView is found by structure: three parents up from its confirm button,
        // then child 1. performItemClick is given a row view built by the adapter.
        ListView list = (ListView) ((ViewGroup) d.findViewById(R.id.business_sublit).getParent().getParent().getParent()).getChildAt(1);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        click(d.findViewById(R.id.business_sublit));
    }

    private static View tag(View specs, int spec, int tag) {
        // Returns child tag of the tag group inside spec row spec.
        return ((ViewGroup) row(specs, spec).findViewById(R.id.item_goods_skus_tag)).getChildAt(tag);
    }

    private static View goods(RecyclerView shops, int shop, int pos) {
        // A shop row holds its own RecyclerView of goods, and pos indexes within it.
        return row(row(shops, shop).findViewById(R.id.item_shop_car_rv), pos);
    }

    private static View row(View list, int pos) {
        RecyclerView rv = (RecyclerView) list;
        // Without a layout pass the RecyclerView has no view holders. It is measured 1080 pixels
        // wide and at most 20000 tall, then laid out; a position that falls outside that layout
        // still has no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void confirm() {
        click(dialog().findViewById(R.id.custom_dialog_confirm));
    }

    private static Dialog dialog() {
        // Returns the latest dialog shown anywhere, so confirm() clicks whichever dialog opened
        // last.
        return ShadowDialog.getLatestDialog();
    }

    private static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View popup() {
        // Returns the application's most recently shown popup window, which is the spec or coupon
        // pop-up just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The next screen the activity started, checked to be of the given class. */
    private static Intent next(Activity a, Class<?> cls) {
        // getNextStartedActivity removes the Intent from the queue, so each started screen can be
        // taken only once.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass sets the component, so Intents built with a bare new Intent() still target cls.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static void type(Object root, int id, String s) {
        ((EditText) find(root, id)).setText(s);
    }

    private static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static View find(Object root, int id) {
        // Accepts an Activity, a Dialog or a View, so the same helpers can read screens, bottom
        // sheets and rows.
        return root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
    }
}
