/*
 * Drives the group-buy, points-mall, sign-in and level-rule screens under Robolectric against the
 * test server from JobTestBase, checking both what the screens show and the rows the server's
 * store holds afterwards. Each test first builds its state by editing the store directly or by
 * posting to the API with call(), then opens screens with open(). It follows navigation by
 * draining started intents with started(), and takes rows from lists by laying them out with
 * row(). Popups and dialogs are always taken as the latest one the shadows recorded, so the order
 * in which a test opens them matters. Every controller open() builds is recorded in opened and
 * torn down after the test, so no screen outlives its test.
 */
package com.cybevo.jinmicang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybevo.jinmicang.ui.MainActivity;
import com.cybevo.jinmicang.ui.PayResultActivity;
import com.cybevo.jinmicang.ui.RuleActivity;
import com.cybevo.jinmicang.ui.ScoreRecordActivity;
import com.cybevo.jinmicang.ui.SignActivity;
import com.cybevo.jinmicang.ui.SignRankingActivity;
import com.cybevo.jinmicang.ui.fragment.FragmentGroup;
import com.cybevo.jinmicang.ui.fragment.FragmentOrderGroup;
import com.cybevo.jinmicang.ui.group.GroupDetailsActivity;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.group.GroupOrderDetailsActivity;
import com.cybevo.jinmicang.ui.group.GroupOrderListActivity;
import com.cybevo.jinmicang.ui.group.HotGroupActivity;
import com.cybevo.jinmicang.ui.order.OrderShowGroupActivity;
import com.cybevo.jinmicang.ui.order.OrderShowScoreActivity;
import com.cybevo.jinmicang.ui.score_shop.ScoreGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.score_shop.ScoreShopActivity;
import com.cybevo.jinmicang.ui.setting.AddAddressActivity;
import com.cybevo.jinmicang.weight.taglayout.FlowTagLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

/** Group buys, the points mall and the daily sign-in (J51-J59). */
public class GroupScoreJobsTest extends JobTestBase {


    /**
     * Holds every controller built by open(), in opening order. JUnit makes a new test instance
     * per test, so the list only ever holds the current test's screens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so views
     * and fragments exist when it returns; the controller is recorded before the activity is
     * handed back.
     */
    private <A extends Activity> A open(Class<A> c, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(c, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes the screens, as leaving them would, so their shared popups and dialogs go with them. */
    @After
    public void closeScreens() {
        // Pause, stop and destroy run in that order, mirroring the lifecycle a user leaving the
        // screen would trigger; screens are closed in the order they were opened.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /**
     * An explicit intent aimed at class c inside the test application; extras are added by the
     * caller through the returned intent.
     */
    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** The next activity the screen started that is of class c (others it started are skipped). */
    private static Intent started(Activity a, Class<?> c) {
        // Each getNextStartedActivity call removes that intent from the queue, so intents skipped
        // here cannot be found by a later call; when the queue runs dry the test fails with the
        // class name.
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            // Intents without a component, such as implicit ones, are skipped rather than matched.
            if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("not started: " + c.getSimpleName());
    }

    /**
     * Yields 0 for a list that is not found yet or has no adapter, so waitFor conditions can poll
     * before the screen has filled it.
     */
    private static int count(RecyclerView rv) {
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out and returns the row at position. */
    private static View row(RecyclerView rv, int position) {
        // Measures at exactly 1080 wide and at most 5000 tall, then lays out. Only rows that fit
        // in that height get view holders, so a position past it fails the assertNotNull below.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /**
     * index counts only fragments of class c, in the fragment manager's order. It returns null
     * when there are fewer; list() passes that null on, and count() turns it into 0.
     */
    private static <F extends Fragment> F fragment(FragmentActivity a, Class<F> c, int index) {
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f) && n++ == index) return c.cast(f);
        }
        return null;
    }

    /** The group order list of one status tab (0 all, 1 unpaid ... 5 to review). */
    private static RecyclerView orderTab(FragmentActivity a, int tab) {
        // Matches the tab by its "tagPosition" argument, not by its place in the manager, so the
        // tab chosen is the same whatever order the pager added them in. It returns null until
        // that tab's fragment exists.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOrderGroup && f.requireArguments().getInt("tagPosition") == tab) return list(f, R.id.fg_collect_rv);
        }
        return null;
    }

    /**
     * Null when the fragment is missing or its view is not yet created, which lets polling start
     * early.
     */
    private static RecyclerView list(Fragment f, int id) {
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    /** The content of the spec popup that is showing: picks tag `tag` of spec row 0. */
    private static View specPopup(int tag) {
        // Uses the application-wide latest popup, so it must be called right after the tap that
        // shows the spec popup. It taps the tag at index tag in the FlowTagLayout of the first
        // spec row and returns the content so the caller can press buy or close.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        View content = p.getContentView();
        FlowTagLayout tags = row(content.findViewById(R.id.pop_spec_tag_rv), 0).findViewById(R.id.item_goods_skus_tag);
        tags.getChildAt(tag).performClick();
        return content;
    }

    private static void confirmDialog() {
        // Always the newest dialog; calling this with none showing fails on the null or on the
        // isShowing assertion.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.custom_dialog_confirm).performClick();
    }

    /** Waits for the pay password sheet and types the password into it. */
    private static void typePayPassword(String pwd) {
        // Waits until the newest dialog is the one with the code field. The text is set and
        // nothing else is pressed; callers then wait for the screen to finish or for a toast.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.code_edit) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.code_edit)).setText(pwd);
    }

    /**
     * Text of the most recent toast in the test, or null if none was shown.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Calls the server as the app would, with the user's token (for setting up a state). */
    private JsonObject call(String token, String path, String... kv) throws Exception {
        // kv holds key/value pairs: even indexes are keys, sent as they are, and odd indexes are
        // values, URL-encoded. For example ("a","1","b","x y") gives "a=1&b=x+y". An odd count
        // throws when the last key has no value.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // Drops path's leading '/' and joins the rest directly after server.url().
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path.substring(1)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token travels as a "token" header, not in the form body.
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The "\\A" delimiter makes the whole body one token, read by next(). An error status
        // makes getInputStream throw, and an empty body makes next() throw; the body must be a
        // JSON object.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    /**
     * A fresh token for the store's user with this mobile, so a call can act as that user without
     * the app logging in.
     */
    private String token(String mobile) {
        return server.store().newToken(user(mobile));
    }

    /**
     * The goods_list form value for one unit of goods 14, sku 23. The tests pass 0 to start a new
     * group and an existing groups_id to try to join that group.
     */
    private static String groupGoods(int groupsId) {
        return "[{\"shop_id\":1,\"group_type\":\"normal\",\"groups_id\":" + groupsId + ",\"goods\":[{\"goods_id\":14,\"number\":\"1\",\"sku_id\":23}]}]";
    }

    /** The first user's order of goods 14 (a 2-person group), started and, if pay, paid with the balance; returns its id. */
    private int groupOrder(boolean pay) throws Exception {
        // Always the first user. The response's data array holds one entry per order made, and
        // only the first order_id is returned.
        String t = token("13800000000");
        JsonObject r = call(t, "/api/groups/createOrder", "address_id", "1", "goods_list", groupGoods(0));
        // The whole response is the failure message, so a refusal shows the server's reason.
        assertEquals(r.toString(), 1, r.get("code").getAsInt());
        int id = r.getAsJsonArray("data").get(0).getAsJsonObject().get("order_id").getAsInt();
        if (pay) {
            // Pays the single order from the balance as a group order; the first user's pay
            // password is not sent here.
            r = call(t, "/api/pay/paymentOrder", "order_list", "" + id, "pay_type", "balance", "order_type", "groups");
            assertEquals(r.toString(), 1, r.get("code").getAsInt());
        }
        return id;
    }

    private JsonObject user(String mobile) {
        // The first store row with this mobile; get(0) throws when there is none. Tests edit the
        // returned object and read it back after server calls to see balance and points.
        return server.store().where("users", "mobile", mobile).get(0);
    }

    /** The second user, made able to pay: money, pay password 123456 and an address. */
    private void secondUserReady() {
        // Copies the first user's stored pay_password value, so the same typed password works for
        // both users.
        JsonObject u = user("13900000000");
        u.addProperty("money", "500.00");
        u.addProperty("pay_password", user("13800000000").get("pay_password").getAsString());
        // A copy of address 2 with its id removed, bound to the second user through user_id before
        // insert; the original row stays as it was.
        JsonObject a = server.store().find("addresses", 2).deepCopy();
        a.remove("id");
        a.addProperty("user_id", u.get("id").getAsInt());
        server.store().insert("addresses", a);
    }

    private JsonObject groupsOrder(int id) {
        // The group order row by id; j54 expects null here once that order has been deleted.
        return server.store().find("groups_orders", id);
    }


    @Test
    public void j51_browseGroupBuysByTabAndKeyword() {
        // Tab 0 lists every group buy (three rows). The pager has four pages, and tab 1 shows only
        // the first top category.
        HotGroupActivity a = open(HotGroupActivity.class, intent(HotGroupActivity.class).putExtra("name", "拼团"));
        waitFor(() -> count(list(fragment(a, FragmentGroup.class, 0), R.id.group_rv)) == 3);
        // Kept from before the search, because the search refills this same list rather than
        // swapping in a new one.
        RecyclerView all = list(fragment(a, FragmentGroup.class, 0), R.id.group_rv);
        assertEquals(4, ((ViewPager) a.findViewById(R.id.group_vp)).getAdapter().getCount());
        // the next tab holds the first top category's group buys only
        waitFor(() -> count(list(fragment(a, FragmentGroup.class, 1), R.id.group_rv)) == 1);

        ((SearchView) a.findViewById(R.id.searchview)).setQuery("大米", true);
        waitFor(() -> count(all) == 1);
        assertTrue(text(row(all, 0), R.id.item_goods_title).contains("五常大米"));
        row(all, 0).performClick();
        // The row's tap opens details with the goods id as the "id" extra.
        assertEquals(14, started(a, GroupGoodsDetailsActivity.class).getIntExtra("id", 0));
    }


    @Test
    public void j52_startAGroupAndPayWithTheBalance() {
        // Worked numbers: goods 14 costs 149.00 in the 2-person group against 169.00 alone, and
        // the balance goes from 1000 to 851 after paying 149.
        login("13800000000");
        GroupGoodsDetailsActivity d = open(GroupGoodsDetailsActivity.class, intent(GroupGoodsDetailsActivity.class).putExtra("id", 14));
        waitFor(() -> "2人成团".equals(text(d, R.id.group_type)));
        assertEquals("¥169.00", text(d, R.id.group_alone_price));

        d.findViewById(R.id.goods_group_buy_ll).performClick();
        View pop = specPopup(0);
        // closed after a pick and reopened, the pop-up asks for the spec again
        click(pop.findViewById(R.id.pop_spec_close));
        click(d.findViewById(R.id.goods_group_buy_ll));
        click(pop.findViewById(R.id.pop_spec_buy));
        assertEquals("请选择规格", toast());
        specPopup(0).findViewById(R.id.pop_spec_buy).performClick();
        // The "type" extra carries the group kind ("normal") through to checkout.
        Intent toShow = started(d, OrderShowGroupActivity.class);
        assertEquals("normal", toShow.getStringExtra("type"));

        OrderShowGroupActivity s = open(OrderShowGroupActivity.class, toShow);
        waitFor(() -> count(s.findViewById(R.id.order_show_rv)) == 1);
        assertEquals("149.0", text(s, R.id.order_show_total));
        s.findViewById(R.id.order_show_make_order).performClick();
        // The balance is used without picking a payment method first; a correct password ends with
        // the screen finishing and the pay result screen starting.
        typePayPassword("123456");
        waitFor(s::isFinishing);
        started(s, PayResultActivity.class);

        // Takes the first group order row as the one just made, so the store starts this test with
        // no group orders.
        JsonObject o = server.store().table("groups_orders").get(0);
        assertEquals("waitgroup", o.get("status").getAsString());
        JsonObject g = server.store().find("groups", o.get("groups_id").getAsInt());
        // One member of two has joined, so the group stays "going" and the order waits as
        // "waitgroup".
        assertEquals(1, g.get("joined").getAsInt());
        assertEquals("going", g.get("status").getAsString());
        assertEquals(851.0, user("13800000000").get("money").getAsDouble(), 0.001);
    }

    @Test
    public void j52_joinARunningGroupFillsIt_buyAloneMakesNoGroup() throws Exception {
        // The first user's paid order opens a group with one member; the second user is then given
        // the means to pay and logged in to join it.
        int first = groupOrder(true);
        int groupId = groupsOrder(first).get("groups_id").getAsInt();
        secondUserReady();
        login("13900000000");

        GroupGoodsDetailsActivity d = open(GroupGoodsDetailsActivity.class, intent(GroupGoodsDetailsActivity.class).putExtra("id", 14));
        RecyclerView running = d.findViewById(R.id.group_list_rv);
        waitFor(() -> count(running) == 1);
        assertEquals("1人正在拼团，可直接参与", text(d, R.id.group_list_tv));
        // Tapping the running group carries its id into checkout as the "groupId" extra, checked
        // below.
        row(running, 0).performClick();
        specPopup(0).findViewById(R.id.pop_spec_buy).performClick();
        Intent toShow = started(d, OrderShowGroupActivity.class);
        assertEquals(groupId, toShow.getIntExtra("groupId", 0));

        OrderShowGroupActivity s = open(OrderShowGroupActivity.class, toShow);
        waitFor(() -> count(s.findViewById(R.id.order_show_rv)) == 1);
        s.findViewById(R.id.order_show_make_order).performClick();
        // A wrong password shows the error toast and leaves checkout open, so the right one can be
        // typed into a new sheet.
        typePayPassword("111111");
        waitFor(() -> "密码输入有误".equals(toast()));
        typePayPassword("123456");
        waitFor(s::isFinishing);

        // The second member fills the 2-person group, so the group turns "success" and every group
        // order in the store moves to "waitsend".
        JsonObject g = server.store().find("groups", groupId);
        assertEquals("success", g.get("status").getAsString());
        for (JsonObject o : server.store().table("groups_orders")) assertEquals("waitsend", o.get("status").getAsString());

        // the full group takes no one else; buying alone pays the alone price and joins no group
        JsonObject r = call(token("13800000000"), "/api/groups/createOrder", "address_id", "1", "goods_list", groupGoods(groupId));
        assertEquals(0, r.get("code").getAsInt());
        // Closes the spec popup still open from the join before buy-alone opens its own.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_spec_close).performClick();
        d.findViewById(R.id.goods_buy_alone_ll).performClick();
        View pop = specPopup(0);
        // Buying alone prices at 169.00, and the checkout total below matches it; no groupId extra
        // is checked on this path.
        assertEquals("¥ 169.00", text(pop, R.id.pop_spec_price));
        pop.findViewById(R.id.pop_spec_buy).performClick();
        OrderShowGroupActivity alone = open(OrderShowGroupActivity.class, started(d, OrderShowGroupActivity.class));
        waitFor(() -> count(alone.findViewById(R.id.order_show_rv)) == 1);
        assertEquals("169.0", text(alone, R.id.order_show_total));
    }

    @Test
    public void j52_ladderGroupPricesTheChosenTier() {
        // Goods 15 is a ladder group, which hides buy-alone, so the only way in is the group
        // button.
        login("13800000000");
        GroupGoodsDetailsActivity d = open(GroupGoodsDetailsActivity.class, intent(GroupGoodsDetailsActivity.class).putExtra("id", 15));
        waitFor(() -> "阶梯拼团".equals(text(d, R.id.group_type)));
        assertEquals(View.GONE, d.findViewById(R.id.goods_buy_alone_ll).getVisibility());
        d.findViewById(R.id.goods_group_buy_ll).performClick();
        View pop = specPopup(0);
        FlowTagLayout tiers = pop.findViewById(R.id.pop_group_ladder_tag);
        assertEquals(2, tiers.getChildCount());
        // Tier index 1 sets the popup price to 49.9 and is passed on as ladderId 2, and checkout
        // totals 49.9.
        tiers.getChildAt(1).performClick();
        assertEquals("¥ 49.9", text(pop, R.id.pop_spec_price));
        pop.findViewById(R.id.pop_spec_buy).performClick();
        Intent toShow = started(d, OrderShowGroupActivity.class);
        assertEquals(2, toShow.getIntExtra("ladderId", 0));
        OrderShowGroupActivity s = open(OrderShowGroupActivity.class, toShow);
        waitFor(() -> count(s.findViewById(R.id.order_show_rv)) == 1);
        assertEquals("49.9", text(s, R.id.order_show_total));
    }


    @Test
    public void j53_followTheGroupAndInviteOrJoin() throws Exception {
        // The order is made and paid through the API; logging in afterwards lets the list show it
        // as the first user's.
        int orderId = groupOrder(true);
        int groupId = groupsOrder(orderId).get("groups_id").getAsInt();
        login("13800000000");

        GroupOrderListActivity l = open(GroupOrderListActivity.class, intent(GroupOrderListActivity.class));
        waitFor(() -> count(orderTab(l, 0)) == 1);
        View r = row(orderTab(l, 0), 0);
        assertEquals("待成团", text(r, R.id.item_order_status));
        // The list row hides the group-details button while the order-details row shows it, so the
        // group is reached through the order details.
        assertEquals(View.GONE, r.findViewById(R.id.order_child_group_details).getVisibility());
        r.performClick();
        GroupOrderDetailsActivity od = open(GroupOrderDetailsActivity.class, started(l, GroupOrderDetailsActivity.class));
        waitFor(() -> "等待拼团成功".equals(text(od, R.id.order_details_status_tv2)));
        View groupButton = row(od.findViewById(R.id.order_details_rv), 0).findViewById(R.id.order_child_group_details);
        assertEquals(View.VISIBLE, groupButton.getVisibility());
        groupButton.performClick();
        Intent toGroup = started(od, GroupDetailsActivity.class);
        assertEquals(groupId, toGroup.getIntExtra("id", 0));

        GroupDetailsActivity gd = open(GroupDetailsActivity.class, toGroup);
        // The group page for the 2-person group shows one member and one friend still to invite.
        // The difference is 169.00 alone minus 149.00 grouped, which gives 20.00.
        waitFor(() -> "发起了2人拼团".equals(text(gd, R.id.group_details_g_num)));
        assertEquals("邀请 1 位好友，团满可拼团成功", text(gd, R.id.group_details_tip));
        assertEquals(1, count(gd.findViewById(R.id.group_details_rv)));
        assertEquals("立省¥20.00", text(gd, R.id.group_details_difference));
        assertEquals("邀请好友参团", text(gd, R.id.group_details_btn));
        gd.findViewById(R.id.group_details_btn).performClick();
        // The invite button opens the share dialog, recognised by its share_wx view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.share_wx) != null
                && ShadowDialog.getLatestDialog().isShowing());

        // a friend who opens the same group is offered to join it
        login("13900000000");
        // The same intent opened as the second user, who is not in the group, turns the button
        // into the join offer. That offer starts goods details with both the goods id and the
        // group id.
        GroupDetailsActivity friend = open(GroupDetailsActivity.class, toGroup);
        waitFor(() -> "去参团".equals(text(friend, R.id.group_details_btn)));
        friend.findViewById(R.id.group_details_btn).performClick();
        Intent join = started(friend, GroupGoodsDetailsActivity.class);
        assertEquals(14, join.getIntExtra("id", 0));
        assertEquals(groupId, join.getIntExtra("groupId", 0));
    }


    @Test
    public void j53_aGroupThatRunsOutOfTimeFailsAndPaysBack() throws Exception {
        int o = groupOrder(true);
        // end_time is in epoch seconds; setting it one second in the past makes the group overdue
        // before the list loads.
        server.store().find("groups", groupsOrder(o).get("groups_id").getAsInt()).addProperty("end_time", System.currentTimeMillis() / 1000 - 1);
        login("13800000000");
        GroupOrderListActivity l = open(GroupOrderListActivity.class, intent(GroupOrderListActivity.class));
        waitFor(() -> count(orderTab(l, 0)) == 1);
        // The order shows as cancelled, and the balance is back to 1000 after the 149 payment, so
        // the overdue group paid the money back.
        assertEquals("已取消", text(row(orderTab(l, 0), 0), R.id.item_order_status));
        assertEquals(1000.0, user("13800000000").get("money").getAsDouble(), 0.001);
    }

    @Test
    public void j54_payCancelAndDeleteUnpaidGroupOrders() throws Exception {
        int first = groupOrder(false);
        int second = groupOrder(false);
        login("13800000000");
        // "position" 1 opens the list on the unpaid tab, which holds both unpaid orders.
        GroupOrderListActivity l = open(GroupOrderListActivity.class, intent(GroupOrderListActivity.class).putExtra("position", 1));
        waitFor(() -> count(orderTab(l, 1)) == 2);
        RecyclerView waitPay = orderTab(l, 1);

        row(waitPay, 0).findViewById(R.id.item_order_pay).performClick();
        // The pay button opens order details with "goPay" set; details then shows the
        // payment-method dialog at once.
        Intent toPay = started(l, GroupOrderDetailsActivity.class);
        assertTrue(toPay.getBooleanExtra("goPay", false));
        // Row order is not fixed, so the paid order's id comes from the intent, and the other id
        // is worked out from it below.
        int paid = toPay.getIntExtra("id", 0);
        GroupOrderDetailsActivity d = open(GroupOrderDetailsActivity.class, toPay);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.custom_list_container) != null);
        ViewGroup choices = ShadowDialog.getLatestDialog().findViewById(R.id.custom_list_container);
        // The first entry in the method list is the balance, and tapping it leads to the pay
        // password sheet.
        assertEquals("余额", ((TextView) choices.getChildAt(0)).getText().toString());
        choices.getChildAt(0).performClick();
        typePayPassword("123456");
        waitFor(d::isFinishing);
        started(d, PayResultActivity.class);
        assertEquals("waitgroup", groupsOrder(paid).get("status").getAsString());

        // Row 0 was the order just paid, so row 1 of the same list holds the other order, which is
        // cancelled and then deleted in place.
        int other = paid == first ? second : first;
        row(waitPay, 1).findViewById(R.id.item_order_cancle).performClick();
        confirmDialog();
        waitFor(() -> "已取消".equals(text(row(waitPay, 1), R.id.item_order_status)));
        assertEquals("cancel", groupsOrder(other).get("status").getAsString());
        row(waitPay, 1).findViewById(R.id.item_order_del).performClick();
        confirmDialog();
        // Deleting takes the row out of the list and the order out of the store.
        waitFor(() -> count(waitPay) == 1);
        assertNull(groupsOrder(other));
    }

    @Test
    public void j54_confirmReceiptOfAShippedGroupOrder() throws Exception {
        int o = groupOrder(true);
        // Moves the paid order straight to "waitreceive" in the store, skipping the shipping step.
        groupsOrder(o).addProperty("status", "waitreceive");
        login("13800000000");
        // Tab 4 is the waiting-for-receipt tab; confirming receipt moves the order out of it into
        // "waitevaluate".
        GroupOrderListActivity l = open(GroupOrderListActivity.class, intent(GroupOrderListActivity.class).putExtra("position", 4));
        waitFor(() -> count(orderTab(l, 4)) == 1);
        RecyclerView waitReceive = orderTab(l, 4);
        assertEquals("待收货", text(row(waitReceive, 0), R.id.item_order_status));
        row(waitReceive, 0).findViewById(R.id.item_order_receive).performClick();
        confirmDialog();
        waitFor(() -> count(waitReceive) == 0);
        assertEquals("waitevaluate", groupsOrder(o).get("status").getAsString());
    }


    @Test
    public void j55_signInOncePerDayForPoints() {
        JsonObject u = login("13800000000");
        // A sign-in row dated one day back (86400 seconds) with successions 1 makes today's
        // sign-in the second in a row.
        JsonObject y = new JsonObject();
        y.addProperty("user_id", u.get("id").getAsInt());
        y.addProperty("successions", 1);
        y.addProperty("score", 10);
        y.addProperty("createtime", System.currentTimeMillis() / 1000 - 86400);
        server.store().insert("signs", y);

        SignActivity a = open(SignActivity.class, intent(SignActivity.class));
        // Worked numbers: with one day in a row the next sign-in earns 15, so points go from 2600
        // to 2615.
        waitFor(() -> "已经连续签到1天，继续可获得15积分".equals(text(a, R.id.sign_tip)));
        assertEquals("积分：2600", text(a, R.id.sign_score));
        a.findViewById(R.id.sign_btn).performClick();
        waitFor(() -> "已签到".equals(text(a, R.id.sign_btn)));
        assertEquals(2615, u.get("score").getAsInt());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The calendar fragment's view is a single TextView. Padding it with spaces lets today's
        // "day★" match as a whole word even at the start or end, so "1★" cannot match inside
        // "11★".
        String calendar = ((TextView) a.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView()).getText().toString();
        assertTrue(calendar, (" " + calendar + " ").contains(" " + today + "★ "));

        // a second sign-in the same day is refused; the screen shows it as done when reopened
        SignActivity again = open(SignActivity.class, intent(SignActivity.class));
        waitFor(() -> "已签到".equals(text(again, R.id.sign_btn)));
        assertFalse(again.findViewById(R.id.sign_btn).isEnabled());
        // performClick runs the listener even though the button is disabled, so the same-day
        // refusal toast is reached; the points stay 2615.
        again.findViewById(R.id.sign_btn).performClick();
        waitFor(() -> "今天已经签到过了".equals(toast()));
        assertEquals(2615, u.get("score").getAsInt());
    }


    @Test
    public void j56_pointsHistoryAndSignRanking() {
        login("13800000000");
        // No earlier sign-in row is added here, so this sign-in earns 10 and points go from 2600
        // to 2610.
        SignActivity s = open(SignActivity.class, intent(SignActivity.class));
        waitFor(() -> text(s, R.id.sign_tip).startsWith("已经连续签到"));
        s.findViewById(R.id.sign_btn).performClick();
        waitFor(() -> "已签到".equals(text(s, R.id.sign_btn)));
        s.findViewById(R.id.sign_score_record).performClick();

        ScoreRecordActivity r = open(ScoreRecordActivity.class, started(s, ScoreRecordActivity.class));
        RecyclerView rv = r.findViewById(R.id.score_rv);
        // The record list holds only this sign-in's +10 entry.
        waitFor(() -> count(rv) == 1);
        assertEquals("2610", text(r, R.id.score_score));
        assertEquals("+10", text(row(rv, 0), R.id.item_score_tv3));
        r.findViewById(R.id.score_sign_ranking).performClick();

        SignRankingActivity k = open(SignRankingActivity.class, started(r, SignRankingActivity.class));
        RecyclerView ranks = k.findViewById(R.id.sign_ranking_rv);
        waitFor(() -> count(ranks) == 1);
        assertEquals("米仓小主", text(row(ranks, 0), R.id.item_sign_ranking_tv1));
        // The only ranking row is this user, with 2610 points and one sign-in, ranked first.
        assertEquals("积分：2610    签到：1", text(row(ranks, 0), R.id.item_sign_ranking_tv2));
        assertEquals("1", text(row(ranks, 0), R.id.item_sign_ranking_tv3));
    }


    @Test
    public void j57_browseSortAndSearchThePointsMall() {
        ScoreShopActivity a = open(ScoreShopActivity.class, intent(ScoreShopActivity.class).putExtra("name", "积分商城"));
        RecyclerView rv = a.findViewById(R.id.sort_child_rv);
        waitFor(() -> count(rv) == 3);
        // the first tap on price clears 综合, which sends a 综合 request and a price one (high to low, as clearing
        // 综合 unchecks the price box) whose answers may come in either order; each clears the list and fills it
        int[] changes = {0};
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        View price = a.findViewById(R.id.sort_child_cbx_price);
        price.performClick();
        waitFor(() -> changes[0] == 4);
        // then each tap sends one request: low to high, then high to low
        price.performClick();
        // Low to high puts the 饼干 item first and the 香米 item last of the three; high to low puts
        // 香米 first.
        waitFor(() -> text(row(rv, 0), R.id.item_goods_title).contains("饼干"));
        assertTrue(text(row(rv, 2), R.id.item_goods_title).contains("香米"));
        price.performClick();
        waitFor(() -> text(row(rv, 0), R.id.item_goods_title).contains("香米"));
        // a points range from the filter keeps the price sort's page and is kept by a later search
        a.findViewById(R.id.sort_child_cbx_filter).performClick();
        // The filter popup is the newest popup window; its two fields hold the lowest and highest
        // points.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.pop_filter_et1)).setText("500");
        ((EditText) filter.findViewById(R.id.pop_filter_et2)).setText("1000");
        filter.findViewById(R.id.pop_filter_btn2).performClick();
        waitFor(() -> count(rv) == 1);
        // Only the product at 800 points falls in 500-1000. It is goods 16, which its tap passes
        // on as "id".
        assertEquals("800积分", text(row(rv, 0), R.id.item_goods_price));
        row(rv, 0).performClick();
        assertEquals(16, started(a, ScoreGoodsDetailsActivity.class).getIntExtra("id", 0));
        ((SearchView) a.findViewById(R.id.searchview)).setQuery("香米", true);
        // The search for 香米 with the range still set finds nothing, which shows the range is still
        // applied.
        waitFor(() -> count(rv) == 0);
    }


    @Test
    public void j58_redeemAPointsProductPayingTheRestFromTheBalance() {
        JsonObject u = login("13800000000");
        ScoreGoodsDetailsActivity d = open(ScoreGoodsDetailsActivity.class, intent(ScoreGoodsDetailsActivity.class).putExtra("id", 17));
        waitFor(() -> text(d, R.id.goods_title).contains("饼干"));
        d.findViewById(R.id.goods_buy).performClick();
        View pop = specPopup(0);
        // The price pairs points with money. Worked numbers: from 2600 points and a 1000 balance,
        // paying 300 points plus 5.00 leaves 2300 points and 995.
        assertEquals("300积分+¥5.00", text(pop, R.id.pop_spec_price));
        // closed after a pick and reopened, the pop-up asks for the spec again
        click(pop.findViewById(R.id.pop_spec_close));
        click(d.findViewById(R.id.goods_buy));
        click(pop.findViewById(R.id.pop_spec_buy));
        assertEquals("请选择规格", toast());
        specPopup(0).findViewById(R.id.pop_spec_buy).performClick();

        OrderShowScoreActivity s = open(OrderShowScoreActivity.class, started(d, OrderShowScoreActivity.class));
        waitFor(() -> count(s.findViewById(R.id.order_show_rv)) == 1);
        s.findViewById(R.id.order_show_make_order).performClick();
        typePayPassword("123456");
        waitFor(s::isFinishing);
        started(s, PayResultActivity.class);

        // The newest orders row is taken as the redemption, and its order_goods row must name
        // goods 17.
        JsonObject o = server.store().table("orders").get(server.store().table("orders").size() - 1);
        assertEquals(17, server.store().where("order_goods", "order_id", o.get("id").getAsInt()).get(0).get("goods_id").getAsInt());
        assertTrue(o.get("payment_time").getAsLong() > 0);
        assertEquals(2300, u.get("score").getAsInt());
        assertEquals(995.0, u.get("money").getAsDouble(), 0.001);
    }

    @Test
    public void j58_anAddressAddedAtCheckoutReloadsEachShopOnce() {
        login("13800000000");
        JsonObject saved = server.store().find("addresses", 2);
        // Emptying addresses makes checkout open with no address, so the add-address button is
        // offered.
        server.store().table("addresses").clear();
        OrderShowScoreActivity s = open(OrderShowScoreActivity.class, intent(OrderShowScoreActivity.class)
                .putExtra("showData", "[{\"goods_id\":17,\"sku_id\":26,\"number\":\"1\"}]"));
        waitFor(() -> count(s.findViewById(R.id.order_show_rv)) == 1);
        s.findViewById(R.id.make_order_addr_add).performClick();
        Intent add = started(s, AddAddressActivity.class);
        // Address 2 comes back as the default before the result is delivered, so the reload after
        // the result finds it.
        saved.addProperty("is_default", 1);
        server.store().table("addresses").add(saved); // as AddAddressActivity saves it
        // Delivers RESULT_OK with "addAddr" true as the add screen's answer; checkout must then
        // show the address and still hold exactly one shop row.
        shadowOf(s).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("addAddr", true));
        waitFor(() -> text(s, R.id.make_order_address).contains("文三路200号"));
        assertEquals(1, count(s.findViewById(R.id.order_show_rv)));
    }

    @Test
    public void j58_tooFewPointsOrTooLittleBalance() {
        JsonObject u = login("13800000000");
        // 100 points is too few for goods 18, so checkout disables the order button and offers the
        // way to the sign-in screen.
        u.addProperty("score", 100);
        Intent i = intent(OrderShowScoreActivity.class).putExtra("showData", "[{\"goods_id\":18,\"sku_id\":27,\"number\":\"1\"}]");
        OrderShowScoreActivity s = open(OrderShowScoreActivity.class, i);
        waitFor(() -> "积分不足".equals(text(s, R.id.order_show_make_order)));
        assertFalse(s.findViewById(R.id.order_show_make_order).isEnabled());
        s.findViewById(R.id.order_show_gosign).performClick();
        started(s, SignActivity.class);

        // with points enough but too little balance for the money part the payment is refused
        u.addProperty("score", 2600);
        u.addProperty("money", "1.00");
        // putExtra on the same intent replaces showData with goods 17, which needs 5.00 against a
        // 1.00 balance.
        OrderShowScoreActivity s2 = open(OrderShowScoreActivity.class, i.putExtra("showData", "[{\"goods_id\":17,\"sku_id\":26,\"number\":\"1\"}]"));
        waitFor(() -> count(s2.findViewById(R.id.order_show_rv)) == 1);
        s2.findViewById(R.id.order_show_make_order).performClick();
        typePayPassword("123456");
        // The refusal leaves checkout open and the balance at 1.00.
        waitFor(() -> "余额不足".equals(toast()));
        assertFalse(s2.isFinishing());
        assertEquals(1.0, u.get("money").getAsDouble(), 0.001);
    }


    @Test
    public void j59_levelRulesFromTheAccountCentre() {
        login("13800000000");
        MainActivity m = open(MainActivity.class, intent(MainActivity.class));
        // The level view may not exist until the account fragment is built, so existence is part
        // of the wait.
        waitFor(() -> m.findViewById(R.id.fg_ucenter_level_iv) != null && "银牌会员".equals(text(m, R.id.fg_ucenter_level_iv)));
        m.findViewById(R.id.fg_ucenter_level_qes).performClick();
        Intent toRule = started(m, RuleActivity.class);
        // The member level travels to the rules screen as the "level" extra, 2 for this user.
        assertEquals(2, toRule.getIntExtra("level", 0));

        RuleActivity r = open(RuleActivity.class, toRule);
        assertEquals("银牌会员", text(r, R.id.ruler_level_tv));
        WebView wv = r.findViewById(R.id.ruler_wv);
        // The rules arrive as HTML through loadDataWithBaseURL, so the shadow's last call holds
        // the text to check.
        waitFor(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("银牌会员：积分1000-4999"));
    }
}
