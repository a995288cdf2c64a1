/*
 * Robolectric tests that drive the order screens end to end against the in-process server store:
 * listing orders by tab, paying, cancelling, deleting, receiving, changing the address, tracking,
 * reviewing and refunding. Orders and refunds are created through MyLoader, while later states
 * such as shipping, awaiting review or the merchant agreeing to a return are written straight into
 * store rows before the screen that reads them opens. Each step takes the Intent a screen has just
 * started, builds the next activity from it with start(), and checks both the visible text and the
 * matching store row. The private helpers at the end find rows, dialogs and list pages, and press
 * buttons on them.
 */
package com.cybevo.jinmicang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybevo.jinmicang.adapter.GridImageAdapter;
import com.cybevo.jinmicang.adapter.MyPagerAdapter;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.ui.AddressListAcitivity;
import com.cybevo.jinmicang.ui.ExpressInfoActivity;
import com.cybevo.jinmicang.ui.chat.ChatActivity;
import com.cybevo.jinmicang.ui.comment.CommentActivity;
import com.cybevo.jinmicang.ui.comment.MyCommentsListActivity;
import com.cybevo.jinmicang.ui.order.OrderDetailsActivity;
import com.cybevo.jinmicang.ui.order.OrderListActivity;
import com.cybevo.jinmicang.ui.order.RefundActivity;
import com.cybevo.jinmicang.ui.order.RefundDetailsActivity;
import com.cybevo.jinmicang.ui.order.RefundHistoryActivity;
import com.cybevo.jinmicang.ui.order.RefundListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** J42-J50: my orders and their actions, order details, address change, tracking, reviews, refunds. */
public class OrderJobsTest extends JobTestBase {

    /** ButterKnife drops a click until the main looper has run since the last one; a finished test leaves that pending. */
    @Before
    public void logIn() {
        // Every test places orders or refunds through MyLoader, so a session must exist before any
        // of them runs.
        login("13800000000");
    }

    @Test
    public void j42_unpaidOrderIsPaidCancelledAndDeletedFromTheList() {
        // An unpaid order is listed only on tab 1; j42_eachTabListsOnlyItsStatus pins that count.
        int id = order(false);
        OrderListActivity act = orderList(1);
        RecyclerView rv = shows(listOf(act), 1);
        assertEquals("待支付", text(row(rv, 0), R.id.item_order_status));
        assertEquals("实付款：¥29.90", text(row(rv, 0), R.id.item_order_actual_payment));

        // The pay button opens the details screen with goPay set, and that screen opens the
        // pay-way dialog by itself.
        click(row(rv, 0), R.id.item_order_pay);
        Intent pay = shadowOf(act).getNextStartedActivity();
        assertTrue(pay.getBooleanExtra("goPay", false));
        OrderDetailsActivity d = start(OrderDetailsActivity.class, pay);
        waitFor(() -> "等待您付款".equals(text(d, R.id.order_details_status_tv1)));
        // The latest dialog is that pay-way chooser; it offers three ways, with the balance first.
        ViewGroup ways = ShadowDialog.getLatestDialog().findViewById(R.id.custom_list_container);
        assertEquals(3, ways.getChildCount());
        assertEquals("余额", ((TextView) ways.getChildAt(0)).getText().toString());

        // The list activity is still alive, so its row takes the cancel even after the details
        // screen was started.
        click(row(rv, 0), R.id.item_order_cancle);
        confirm();
        // Both conditions are needed: the store flips to cancel before the list has reloaded the
        // row.
        waitFor(() -> "cancel".equals(status(id)) && "已取消".equals(text(row(rv, 0), R.id.item_order_status)));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.item_order_del).getVisibility());

        // Delete is only offered once the order is cancelled, which the visibility check above
        // established.
        click(row(rv, 0), R.id.item_order_del);
        confirm();
        shows(rv, 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The delete removes the row from the store itself, not only from the list.
        assertNull(server.store().find("orders", id));
    }

    @Test
    public void j42_shippedOrderIsTrackedContactedReceivedAndOffersAReview() {
        // The order is paid and then shipped in the store before the list opens, so the first load
        // already sees it as awaiting receipt.
        int id = order(true);
        ship(id, null);
        OrderListActivity act = orderList(0);
        RecyclerView rv = shows(listOf(act), 1);
        assertEquals("待收货", text(row(rv, 0), R.id.item_order_status));

        click(row(rv, 0), R.id.item_order_express);
        Intent track = shadowOf(act).getNextStartedActivity();
        assertEquals(ExpressInfoActivity.class.getName(), track.getComponent().getClassName());

        click(row(rv, 0), R.id.item_order_contact);
        Intent[] chat = new Intent[1];
        // The chat screen starts after a server round trip, so the test polls, holding the Intent
        // in a one-element array because the lambda cannot assign a local.
        waitFor(() -> (chat[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        // sId is 2 because order() always buys from shop 2.
        assertEquals(2, chat[0].getBundleExtra("bundle_chat").getInt("sId"));

        click(row(rv, 0), R.id.item_order_receive);
        confirm();
        // Confirming receipt moves the order to waitevaluate, and the same row then offers the
        // review button.
        waitFor(() -> "waitevaluate".equals(status(id)) && "待评论".equals(text(row(rv, 0), R.id.item_order_status)));
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.item_order_comm).getVisibility());
        click(row(rv, 0), R.id.item_order_comm);
        Intent review = shadowOf(act).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), review.getComponent().getClassName());
        // The review screen is given the order id and the type goods.
        assertEquals(id, review.getIntExtra("id", 0));
        assertEquals("goods", review.getStringExtra("type"));
    }

    /** The tab id goes out as "status": each tab lists only its own orders. */
    @Test
    public void j42_eachTabListsOnlyItsStatus() {
        order(false);
        order(true);
        ship(order(true), null);
        // order(false) is unpaid, order(true) is paid, and the third is paid and then shipped, so
        // tab 0 shows all 3, tabs 1 to 3 show one each and tab 4, awaiting review, shows none.
        int[] counts = {3, 1, 1, 1, 0};
        for (int tab = 0; tab < 5; tab++) shows(listOf(orderList(tab)), counts[tab]);
    }

    @Test
    public void j43_orderDetailsOpenFromTheListAndCopyTheNumber() {
        int id = order(true);
        OrderListActivity act = orderList(0);
        // A tap on the row itself, not on one of its buttons, opens the details.
        click(row(shows(listOf(act), 1), 0));
        OrderDetailsActivity d = start(OrderDetailsActivity.class, shadowOf(act).getNextStartedActivity());
        // The order number is read from the store, so the check does not depend on how the server
        // generates it.
        String no = server.store().find("orders", id).get("order_no").getAsString();
        waitFor(() -> no.equals(text(d, R.id.order_details_no)));
        assertEquals("付款成功", text(d, R.id.order_details_status_tv1));
        assertEquals("绿源果蔬专营店", text(d, R.id.order_details_sname));
        assertTrue(text(d, R.id.order_details_address).endsWith("科技园南区1号"));
        RecyclerView goods = d.findViewById(R.id.order_details_rv);
        assertEquals("赣南脐橙 当季现摘", text(row(goods, 0), R.id.order_show_child_gname));
        // A paid goods line offers a refund before any refund exists; j48 shows the same button
        // relabelled afterwards.
        assertEquals("退款", text(row(goods, 0), R.id.order_child_refund));

        click(d, R.id.order_details_copy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(no, clip(d));
    }

    @Test
    public void j44_unshippedOrderGetsAnotherAddressUntilItShips() {
        int id = order(true);
        // Tab 2 holds paid orders that have not shipped, the only state that offers an address
        // change.
        OrderListActivity act = orderList(2);
        click(row(shows(listOf(act), 1), 0), R.id.item_order_change_addr);
        Intent toDetails = shadowOf(act).getNextStartedActivity();
        // The list starts the details screen with alterAddr 1, and the details screen then opens
        // the address picker for a result.
        assertEquals(1, toDetails.getIntExtra("alterAddr", 0));
        OrderDetailsActivity d = start(OrderDetailsActivity.class, toDetails);
        Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;

        AddressListAcitivity list = start(AddressListAcitivity.class, pick);
        RecyclerView arv = shows(list.findViewById(R.id.address_rv), 2);
        // Two addresses exist; the test picks the one on 文三路 whichever row it lands in.
        click(row(arv, text(row(arv, 0), R.id.item_address_addr).contains("文三路") ? 0 : 1));
        assertTrue(list.isFinishing());
        Intent picked = shadowOf(list).getResultIntent();
        // Robolectric does not pass the picker's result back between separately built activities,
        // so it is handed over here.
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, picked);
        assertTrue(text(d, R.id.order_details_address).contains("文三路200号"));

        click(d, R.id.order_details_alter_addr);
        // Address id 2 is the one just picked; the details screen saves it only when its own
        // button is pressed.
        waitFor(() -> server.store().find("orders", id).get("address_id").getAsInt() == 2);
        waitFor(() -> "收货地址已修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, d.findViewById(R.id.order_details_alter_addr).getVisibility());

        // shipped meanwhile: the server refuses, and the list no longer offers it
        ship(id, null);
        OrderDetailsActivity late = start(OrderDetailsActivity.class, toDetails);
        shadowOf(late).receiveResult(shadowOf(late).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        click(late, R.id.order_details_alter_addr);
        waitFor(() -> "当前订单不能修改收货地址".equals(ShadowToast.getTextOfLatestToast()));
        // Tab 3 lists shipped orders, and their rows hide the change-address button.
        RecyclerView rv = shows(listOf(orderList(3)), 1);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.item_order_change_addr).getVisibility());
    }

    @Test
    public void j45_shipmentStepsShowNewestFirst() {
        int id = order(true);
        JsonObject t = new JsonObject();
        // The step is dated 60 seconds ahead so that, ordered newest first, it must come above
        // every step the server adds.
        t.addProperty("time", System.currentTimeMillis() / 1000 + 60);
        t.addProperty("context", "快件已到达深圳转运中心");
        JsonArray traces = new JsonArray();
        traces.add(t);
        ship(id, traces);
        OrderListActivity act = orderList(3);
        click(row(shows(listOf(act), 1), 0), R.id.item_order_express);
        ExpressInfoActivity e = start(ExpressInfoActivity.class, shadowOf(act).getNextStartedActivity());
        // Three steps are shown: the added one first and the payment step last, as rows 0 and 2
        // check.
        RecyclerView steps = shows(e.findViewById(R.id.express_info_rv), 3);
        assertEquals("赣南脐橙 当季现摘", text(e, R.id.express_title));
        assertEquals("顺丰速运", text(e, R.id.express_ename));
        assertEquals("SF1000001", text(e, R.id.express_ecode));
        assertEquals("快件已到达深圳转运中心", text(row(steps, 0), R.id.tv_name));
        assertEquals("订单已支付，等待商家发货", text(row(steps, 2), R.id.tv_name));
        click(e, R.id.express_copy);
        assertEquals("SF1000001", clip(e));

        // the details' address row leads to tracking only once the order has shipped
        OrderDetailsActivity d = start(OrderDetailsActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> "等待收货".equals(text(d, R.id.order_details_status_tv1)));
        click(d, R.id.make_order_addr_ll);
        assertEquals(ExpressInfoActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        OrderDetailsActivity unsent = start(OrderDetailsActivity.class, new Intent().putExtra("id", order(true)));
        waitFor(() -> "付款成功".equals(text(unsent, R.id.order_details_status_tv1)));
        click(unsent, R.id.make_order_addr_ll);
        // For an order that has not shipped, the same tap starts nothing.
        assertNull(shadowOf(unsent).getNextStartedActivity());
    }

    /** J46 and J47. */
    @Test
    public void j46_receivedOrderIsReviewedWithStarsTextAndPhotoThenListedInMyReviews() throws Exception {
        int id = order(true);
        // The status is set in the store to skip the receive flow; tab 4 then lists this order.
        server.store().find("orders", id).addProperty("status", "waitevaluate");
        OrderListActivity act = orderList(4);
        click(row(shows(listOf(act), 1), 0), R.id.item_order_comm);
        CommentActivity c = start(CommentActivity.class, shadowOf(act).getNextStartedActivity());

        ((TextView) c.findViewById(R.id.comment_et)).setText("橙子很甜，物流很快");
        // Submitting with text but no stars is refused before anything is sent.
        click(c, R.id.comment_btn);
        assertEquals("请评分后操作", ShadowToast.getTextOfLatestToast());
        for (int bar : new int[]{R.id.ratingbar1, R.id.ratingbar2, R.id.ratingbar3}) {
            // Child 4 of each rating bar is its fifth star, which gives the score of 5 checked
            // below.
            click(((ViewGroup) c.findViewById(bar)).getChildAt(4));
        }
        // what the photo picker hands back
        File photo = File.createTempFile("orange", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ((GridImageAdapter) ((RecyclerView) c.findViewById(R.id.feed_back_rv)).getAdapter()).getData().add(media);
        click(c, R.id.comment_btn);
        waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // A submitted review moves the order to finish.
        assertEquals("finish", status(id));
        JsonObject mine = server.store().where("comments", "order_id", id).get(0);
        assertEquals(5, mine.get("score").getAsInt());
        assertEquals(1, mine.getAsJsonArray("images").size());

        // The review screen starts the review list only after a delay; advancing the looper clock
        // one second lets that start happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MyCommentsListActivity m = start(MyCommentsListActivity.class, shadowOf(c).getNextStartedActivity());
        // Two reviews are listed: this one first, plus one already in the store.
        RecyclerView mrv = shows(m.findViewById(R.id.comm_list_rv), 2);
        assertEquals("已评论(2)", text(m, R.id.comment_num));
        assertEquals("橙子很甜，物流很快", text(row(mrv, 0), R.id.item_my_comment_content));
        assertEquals("赣南脐橙 当季现摘", text(row(mrv, 0), R.id.item_my_comment_gname));
        click(row(mrv, 0), R.id.item_my_comment_goods_ll);
        // Tapping the goods part of a review opens goods 2, the oranges ordered.
        assertEquals(2, shadowOf(m).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void j48_refundIsAppliedForFromTheOrderAndEdited() {
        int id = order(true);
        OrderDetailsActivity d = start(OrderDetailsActivity.class, new Intent().putExtra("id", id));
        click(row(shows(d.findViewById(R.id.order_details_rv), 1), 0), R.id.order_child_refund);
        RefundActivity r = start(RefundActivity.class, shadowOf(d).getNextStartedActivity());
        // The refund form shows the SKU of the goods line it was opened from.
        assertEquals("规格3kg,65-70mm", text(r, R.id.good_sort));
        // The reason and type choices load from the server; pressing submit before they arrive
        // would test the wrong thing.
        waitFor(() -> paramsLoaded(r));

        click(r, R.id.refund_btn);
        // With nothing entered, the amount is the first field checked.
        waitFor(() -> "请输入退款金额".equals(ShadowToast.getTextOfLatestToast()));
        choose(r, R.id.express_status, "未收到货");
        choose(r, R.id.refund_type, "仅退款");
        choose(r, R.id.refund_reson, "不想要了");
        ((TextView) r.findViewById(R.id.refund_et_money)).setText("99");
        click(r, R.id.refund_btn);
        // 99 exceeds the ¥29.90 paid for the line, so it is refused with that cap in the message.
        waitFor(() -> "退款金额不能超过¥29.90".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) r.findViewById(R.id.refund_et_money)).setText("29.90");
        ((TextView) r.findViewById(R.id.refund_et_reson)).setText("买多了");
        click(r, R.id.refund_btn);
        waitFor(() -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(RefundListActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        JsonObject refund = server.store().table("refunds").get(0);
        // A new refund is stored with status 0 and the chosen reason's label as reason_text.
        assertEquals("0", refund.get("status").getAsString());
        assertEquals("不想要了", refund.get("reason_text").getAsString());

        // the order's goods row now leads to the refund, whose details offer the edit
        OrderDetailsActivity d2 = start(OrderDetailsActivity.class, new Intent().putExtra("id", id));
        RecyclerView goods = d2.findViewById(R.id.order_details_rv);
        // Both must hold: the goods list fills before each row learns that a refund is in
        // progress.
        waitFor(() -> goods.getAdapter().getItemCount() == 1 && "售后中".equals(text(row(goods, 0), R.id.order_child_refund)));
        click(row(goods, 0), R.id.order_child_refund);
        RefundDetailsActivity rd = start(RefundDetailsActivity.class, shadowOf(d2).getNextStartedActivity());
        // Loading the refund details is the sign that the change button is ready.
        waitFor(() -> "退款金额：29.90".equals(text(rd, R.id.refund_details_money)));
        click(rd, R.id.refund_details_change_btn);
        RefundActivity edit = start(RefundActivity.class, shadowOf(rd).getNextStartedActivity());
        // The edit form is filled from the saved refund and needs its choices too, so both are
        // awaited.
        waitFor(() -> "29.90".equals(text(edit, R.id.refund_et_money)) && paramsLoaded(edit));
        assertEquals("规格:3kg,65-70mm", text(edit, R.id.good_sort));
        assertEquals("仅退款", text(edit, R.id.refund_type));
        ((TextView) edit.findViewById(R.id.refund_et_money)).setText("10");
        click(edit, R.id.refund_btn);
        waitFor(() -> "退款申请已修改".equals(ShadowToast.getTextOfLatestToast()));
        // The edited amount of 10 is stored as 10.00.
        assertEquals("10.00", server.store().table("refunds").get(0).get("price").getAsString());
    }

    @Test
    public void j49_refundIsFollowedInListDetailsAndHistoryThenClosedAndDeleted() {
        // Type 0 asks for money back without a return.
        int rid = refund(order(true), 0);
        RefundListActivity list = start(RefundListActivity.class, new Intent());
        RecyclerView rv = shows(list.findViewById(R.id.refund_list_rv), 1);
        assertEquals("等待卖家处理", text(row(rv, 0), R.id.item_refund_list_status));
        // An open refund's list button closes it; once closed, it deletes it.
        assertEquals("关闭退款", text(row(rv, 0), R.id.item_refund_list_btn));
        assertEquals("退款：29.90", text(row(rv, 0), R.id.item_refund_list_price));

        click(row(rv, 0), R.id.item_refund_list_details);
        RefundDetailsActivity d = start(RefundDetailsActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> "等待卖家同意".equals(text(d, R.id.order_details_status_tv1)));

        click(d, R.id.refund_history);
        RefundHistoryActivity h = start(RefundHistoryActivity.class, shadowOf(d).getNextStartedActivity());
        RecyclerView hrv = shows(h.findViewById(R.id.refund_list_rv), 1);
        assertTrue(text(row(hrv, 0), R.id.item_refund_his_content).startsWith("买家发起了仅退款申请"));

        // Closing from the details screen sets the store status to 5.
        click(d, R.id.refund_details_cancle_btn);
        confirm();
        waitFor(() -> "退款已关闭".equals(text(d, R.id.order_details_status_tv1)));
        assertEquals("5", refundRow(rid).get("status").getAsString());

        // the list opened before still offers to close it: the server says it is over
        click(row(rv, 0), R.id.item_refund_list_btn);
        confirm();
        waitFor(() -> "退款已结束".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView rv2 = shows(start(RefundListActivity.class, new Intent()).findViewById(R.id.refund_list_rv), 1);
        // A freshly opened list shows the closed refund with the delete button.
        assertEquals("删除订单", text(row(rv2, 0), R.id.item_refund_list_btn));
        click(row(rv2, 0), R.id.item_refund_list_btn);
        confirm();
        shows(rv2, 0);
        // Deleting only flags the row with user_deleted 1; the store row itself remains.
        assertEquals(1, refundRow(rid).get("user_deleted").getAsInt());
    }

    @Test
    public void j50_agreedReturnIsSentBackWithCourierAndNumber() {
        // Type 1 is a return and refund; status 1 and an agree_time stand in for the merchant
        // agreeing in the store.
        int rid = refund(order(true), 1);
        refundRow(rid).addProperty("status", "1");
        refundRow(rid).addProperty("agree_time", System.currentTimeMillis() / 1000);
        RefundListActivity list = start(RefundListActivity.class, new Intent());
        click(row(shows(list.findViewById(R.id.refund_list_rv), 1), 0), R.id.item_refund_list_details);
        RefundDetailsActivity d = start(RefundDetailsActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> "卖家已同意,等待买家退货".equals(text(d, R.id.order_details_status_tv1)));
        assertEquals("收件人：绿源果蔬专营店", text(d, R.id.refund_details_s_uname));
        // Once agreed, the screen shows the merchant as recipient and the courier section.
        assertEquals(View.VISIBLE, d.findViewById(R.id.refund_details_express_ll).getVisibility());

        click(d, R.id.refund_details_express_btn);
        // Submitting with no courier or tracking number is refused.
        assertEquals("请核对快递信息后操作", ShadowToast.getTextOfLatestToast());

        click(d, R.id.refund_details_express);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Position 1 picks the second courier in the picker's list, and the submit button in the
        // picker applies it.
        findList(picker.getWindow().getDecorView()).performItemClick(null, 1, 1);
        click(picker.findViewById(R.id.business_sublit));
        assertEquals("中通快递", text(d, R.id.refund_details_express));
        ((TextView) d.findViewById(R.id.refund_details_express_et)).setText("ZT778899");
        click(d, R.id.refund_details_express_btn);
        waitFor(() -> "已提交物流".equals(text(d, R.id.order_details_status_tv1)));
        assertEquals("中通快递(ZT778899)", text(d, R.id.expressed_et));
        // Sending the courier and number moves the refund to status 6 and stores the number.
        assertEquals("6", refundRow(rid).get("status").getAsString());
        assertEquals("ZT778899", refundRow(rid).get("express_no").getAsString());
    }

    // ------------------------------------------------------------ helpers

    /** Orders one box of oranges (goods 2 of shop 2, ¥29.90) to address 1, paid from the balance if asked. */
    private int order(boolean pay) {
        // One-element arrays let the subscribe lambdas hand values back to this method.
        int[] id = {0};
        // One cart entry for shop 2 by express: goods 2, SKU 3, quantity 1.
        String goods = "[{\"shop_id\":2,\"express_type\":\"express\",\"goods\":[{\"goods_id\":2,\"sku_id\":3,\"number\":1}]}]";
        new MyLoader().makeOrder(1, false, goods).subscribe(m -> id[0] = m.getData().get(0).getOrder_id());
        // The order id comes from the first entry of the response data; zero means the reply has
        // not arrived yet.
        waitFor(() -> id[0] != 0);
        if (pay) {
            Map<String, Object> map = new HashMap<>();
            // order_list carries the single order id, paid from the balance as a goods order.
            map.put("order_list", id[0]);
            map.put("pay_type", "balance");
            map.put("order_type", "goods");
            boolean[] done = {false};
            // done is set only when the reply's code is 1.
            new MyLoader().paymentOrder(map).subscribe(j -> done[0] = j.get("code").getAsInt() == 1);
            waitFor(() -> done[0]);
        }
        return id[0];
    }

    /** The merchant ships the order. */
    private void ship(int id, JsonArray traces) {
        // Shipping is simulated by editing the store row; no server call is made.
        JsonObject o = server.store().find("orders", id);
        o.addProperty("status", "waitreceive");
        o.addProperty("express_name", "顺丰速运");
        o.addProperty("express_no", "SF1000001");
        // deliver_time is in seconds, like the other timestamps in the store.
        o.addProperty("deliver_time", System.currentTimeMillis() / 1000);
        // express_traces is set only when traces are given; otherwise the row keeps what it had.
        if (traces != null) o.add("express_traces", traces);
    }

    /** Asks for the whole money back for the order's goods (type 0 refund only, 1 return and refund). */
    private int refund(int orderId, int type) {
        Map<String, Object> map = new HashMap<>();
        // 29.90 is the whole price of the one box.
        map.put("money", "29.90");
        map.put("type", type);
        map.put("reason", 0);
        map.put("express_type", 0);
        map.put("order_type", "goods");
        // The refund names the order's first goods line, found in the order_goods table by order
        // id.
        map.put("order_goods_id", server.store().where("order_goods", "order_id", orderId).get(0).get("id").getAsInt());
        map.put("order_id", orderId);
        int[] rid = {0};
        // The new refund id is read from data.refund_id in the reply.
        new MyLoader().applyRefund(map).subscribe(j -> rid[0] = j.getAsJsonObject("data").get("refund_id").getAsInt());
        waitFor(() -> rid[0] != 0);
        return rid[0];
    }

    private JsonObject refundRow(int id) {
        return server.store().find("refunds", id);
    }

    private String status(int id) {
        return server.store().find("orders", id).get("status").getAsString();
    }

    /** The order list as the "me" tab's order shortcuts open it. */
    private static OrderListActivity orderList(int position) {
        // The position extra picks the tab the pager opens on; tabs 0 to 4 are the ones checked in
        // j42_eachTabListsOnlyItsStatus.
        return start(OrderListActivity.class, new Intent().putExtra("position", position));
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass changes the given Intent in place, so a reused Intent always points at the last
        // class started with it; setup() runs the activity through to resumed and visible.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The order list of the page the pager shows. */
    private static RecyclerView listOf(OrderListActivity act) {
        ViewPager vp = act.findViewById(R.id.order_vp);
        MyPagerAdapter pages = (MyPagerAdapter) vp.getAdapter();
        // The current page's fragment may not have a view yet right after the activity starts, so
        // this waits for it.
        waitFor(() -> pages.getItem(vp.getCurrentItem()).getView() != null);
        return pages.getItem(vp.getCurrentItem()).getView().findViewById(R.id.fg_collect_rv);
    }

    private static RecyclerView shows(RecyclerView rv, int rows) {
        // Waits for the exact number of rows, so it also waits for a list to empty.
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    /** Lays the list out and returns the row view at pos. */
    private static View row(RecyclerView rv, int pos) {
        // Without a measure and layout pass no view holders exist; a 1080-wide, up to 20000-high
        // pass lays out every row of these short lists, and a position outside them returns null
        // and fails the test.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String clip(Context c) {
        // Reads the text of the first clip item, the one the copy buttons set.
        return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Presses confirm on the shared confirm dialog. */
    private static void confirm() {
        // Every confirm in these flows goes through the latest dialog's custom_dialog_confirm
        // button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm));
    }

    /** Taps a choice field of the refund form and picks the named item from the bottom list. */
    private static void choose(Activity a, int field, String item) {
        click(a, field);
        ViewGroup box = ShadowDialog.getLatestDialog().findViewById(R.id.custom_list_container);
        // Each child whose text matches is clicked; the assertion then proves the choice reached
        // the field.
        for (int i = 0; i < box.getChildCount(); i++) {
            if (item.equals(((TextView) box.getChildAt(i)).getText().toString())) click(box.getChildAt(i));
        }
        assertEquals(item, text(a, field));
    }

    /** The refund form's choices have arrived from the server. */
    private static boolean paramsLoaded(RefundActivity r) {
        try {
            // paramsBean is private, so it is read by reflection; if the field is renamed the test
            // fails with an AssertionError instead of waiting forever.
            Field f = RefundActivity.class.getDeclaredField("paramsBean");
            f.setAccessible(true);
            return f.get(r) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static ListView findList(View v) {
        // Depth-first search that returns the first ListView in child order, or null if the tree
        // has none.
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }
}
