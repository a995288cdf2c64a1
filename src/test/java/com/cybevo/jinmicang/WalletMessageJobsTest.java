/*
 * Drives the wallet, message centre, chat, report, help centre and feedback screens under
 * Robolectric and checks each result both on screen and in the tables of the inherited test
 * server's store. Tests seed rows into that store, open screens through the clicks a user would
 * make, then compare view text and toasts with the stored rows. The helpers share one pattern: tap
 * and open first run the main looper's pending work, started drains earlier launches before
 * running an action so the Intent it returns comes from that action, and rows waits until a list
 * has both its items and their views. The chat test also starts a local push server and points the
 * app's socket address fields at it.
 */
package com.cybevo.jinmicang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybevo.jinmicang.base.BaseApplication;
import com.cybevo.jinmicang.ui.BillRecordActivity;
import com.cybevo.jinmicang.ui.ExpressInfoActivity;
import com.cybevo.jinmicang.ui.chat.*;
import com.cybevo.jinmicang.ui.help_center.*;
import com.cybevo.jinmicang.ui.notice.*;
import com.cybevo.jinmicang.ui.setting.*;
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
import com.cybevo.jinmicang.ui.MainActivity;
import com.cybevo.jinmicang.ui.wallet.*;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shopserver.ChatPushServer;

/** Jobs J63-J67 (wallet) and J69-J75 (messages, chat, help centre, feedback). */
public class WalletMessageJobsTest extends JobTestBase {

    /** A user's tap: earlier taps have settled (the debounce is released) before this one. */
    private static void tap(View v) {
        // Running the queued main-looper work first lets delayed tasks from an earlier tap finish,
        // so this click is not dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; idling afterwards lets work
        // posted during those steps run before the test reads views.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Clicks the view and returns the Intent it started (of the target class, when one is given). */
    private static Intent click(Activity from, View view, Class<?> target) {
        return started(from, () -> tap(view), target);
    }

    private static Intent started(Activity from, Runnable action, Class<?> target) {
        // Drains every launch already recorded so the Intent read below comes from the action and
        // not from an earlier click; the loop body is empty because each call removes one entry.
        while (shadowOf(from).getNextStartedActivity() != null) { }
        action.run();
        // The launch may follow asynchronous work such as a server reply, so the check waits until
        // a launch is queued instead of reading at once.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // A null target skips the class check; the help centre test uses this for its dial
        // Intents, which it checks by their tel: data.
        if (target != null) assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    private static RecyclerView rows(Activity a, int id, int n) {
        RecyclerView rv = a.findViewById(id);
        // Both counts are required: the adapter can report n items before layout has created the
        // child views that callers read with getChildAt.
        waitFor(() -> rv.getAdapter().getItemCount() == n && rv.getChildCount() == n);
        return rv;
    }

    private static String toast() {
        // Only the latest toast's text is returned, so waits on it compare against whatever was
        // shown last.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Confirms the shared confirm dialog that is showing. */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog is no longer showing, so confirm never clicks into a
        // dismissed dialog.
        assertTrue(d.isShowing());
        tap(d.findViewById(R.id.custom_dialog_confirm));
    }

    /** Picks the entry with the given text in the bottom list dialog that is showing. */
    private static void choose(String entry) {
        // Each child of this container is cast to TextView below, so any other child type throws.
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.custom_list_container);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (entry.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                tap(list.getChildAt(i));
                return;
            }
        }
        // Reached when no child's text equals the entry, which includes a list that is still
        // empty.
        throw new AssertionError("no entry " + entry);
    }

    /** The app's home screen on the given bottom tab. */
    private static MainActivity home(int menuId) {
        // The tab is switched through the navigation view as a user's tap would; callers wait for
        // the tab's content themselves.
        MainActivity main = open(MainActivity.class, new Intent());
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_nav)).setSelectedItemId(menuId);
        return main;
    }

    /** The account centre's icon menu entry with the given title, clicked; returns the started Intent. */
    private static Intent menu(MainActivity main, String title, Class<?> target) {
        GridView gv = main.findViewById(R.id.fg_ucenter_icon_gv);
        // The grid fills after the screen opens, so the search waits for at least one item.
        waitFor(() -> gv.getChildCount() > 0);
        for (int i = 0; i < gv.getChildCount(); i++) {
            View item = gv.getChildAt(i);
            if (title.equals(text(item, R.id.item_menu_tv))) {
                // Copies the index into an effectively final local for the lambda; it is passed as
                // both the position and the id of the item click.
                int pos = i;
                return started(main, () -> gv.performItemClick(item, pos, pos), target);
            }
        }
        throw new AssertionError("no menu " + title);
    }

    /**
     * The account tab (main_menu5) must first show a balance of 1000.00 for the logged-in user,
     * and the wallet opened from its balance row must show the same, so each wallet test starts
     * from that amount.
     */
    private WalletActivity wallet() {
        MainActivity main = home(R.id.main_menu5);
        waitFor(() -> "1000.00".equals(text(main, R.id.fg_ucenter_balance)));
        WalletActivity w = open(WalletActivity.class, click(main, main.findViewById(R.id.fg_ucenter_balance_ll), WalletActivity.class));
        waitFor(() -> "1000.00".equals(text(w, R.id.wallet_money)));
        return w;
    }

    /** Adds a row to the server's store, as the merchant's side or earlier use would have. */
    private JsonObject row(String table, String json) {
        // JsonParser.parseString reads leniently, so test rows can use unquoted keys and
        // single-quoted strings; the returned object is what the store's insert hands back.
        return server.store().insert(table, JsonParser.parseString(json).getAsJsonObject());
    }

    private void account(String bank, String card) {
        // The values are spliced into the JSON text as single-quoted strings, so bank and card
        // must not contain a quote; the row belongs to user 1 like the other rows seeded for the
        // logged-in user.
        row("bank_accounts", "{user_id:1,bank_code:'" + bank + "',card_code:'" + card + "',realname:'张三',mobile:'13800000000'}");
    }

    /** Picks the first withdrawal account through the account list, as the cash screen asks for it. */
    private static void pickAccount(CashActivity c) {
        tap(c.findViewById(R.id.cash_account_tv));
        // The cash screen asks for an account with a result request carrying flag 1, and the
        // assertion pins that flag.
        ShadowActivity.IntentForResult req = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(1, req.intent.getIntExtra("flag", 0));
        BankListActivity list = open(BankListActivity.class, req.intent);
        // Choosing the only row must finish the list with a result.
        tap(rows(list, R.id.bank_list_rv, 1).getChildAt(0));
        assertTrue(list.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the list's
        // result code and Intent are handed to the cash screen here.
        shadowOf(c).receiveResult(req.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private List<JsonObject> rowsOf(String table) {
        return server.store().table(table);
    }

    /** One column of a server table, e.g. "[wx, alipay]". */
    private String column(String table, String key) {
        List<String> out = new ArrayList<>();
        // Primitives use getAsString so strings appear without quotes, while arrays and objects
        // keep their JSON form; for recharges paid by wx then alipay the result is "[wx, alipay]".
        for (JsonObject r : rowsOf(table)) out.add(r.get(key).isJsonPrimitive() ? r.get(key).getAsString() : r.get(key).toString());
        return out.toString();
    }

    private String notice(int id, String key) {
        // toString keeps the JSON form: a number 1 gives "1", a string keeps its quotes and an
        // array of one user id gives "[1]".
        return server.store().find("notices", id).get(key).toString();
    }

    /**
     * Opening the wallet is the whole test: it passes once both the account tab and the wallet
     * show the 1000.00 balance.
     */
    @Test
    public void j63_walletShowsBalance() {
        login("13800000000");
        wallet();
    }

    /**
     * Two recharge requests reach the server, one by wx and one by alipay, with a zero amount
     * refused in between; neither is paid, so both rows stay unpaid and the user's money stays
     * 1000.00.
     */
    @Test
    public void j64_rechargeStaysUnpaid() {
        login("13800000000");
        WalletActivity w = wallet();
        RechargeActivity r = open(RechargeActivity.class, click(w, w.findViewById(R.id.wallet_recharge), RechargeActivity.class));
        type(r, R.id.recharge_et, "100");
        tap(r.findViewById(R.id.recharge_rbtn_wx));
        tap(r.findViewById(R.id.recharge_btn));
        // The first request counts as sent once its recharge row exists on the server.
        waitFor(() -> rowsOf("recharges").size() == 1);
        // a refused wx recharge, which carries no data, shows the server's message
        type(r, R.id.recharge_et, "0");
        tap(r.findViewById(R.id.recharge_btn));
        waitFor(() -> "请输入充值金额".equals(toast()));
        type(r, R.id.recharge_et, "100");
        tap(r.findViewById(R.id.recharge_rbtn_ali));
        tap(r.findViewById(R.id.recharge_btn));
        waitFor(() -> rowsOf("recharges").size() == 2);
        // the Alipay SDK reports the order unpaid, and the screen stays open
        waitFor(() -> !ShadowLog.getLogsForTag("充值结果----").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("充值结果----").get(0).msg.startsWith("false"));
        assertEquals("[wx, alipay]", column("recharges", "pay_type"));
        assertEquals("[unpaid, unpaid]", column("recharges", "status"));
        assertEquals("1000.00", server.store().find("users", 1).get("money").getAsString());
        assertTrue(!r.isFinishing());
    }

    /**
     * Withdraws 200 from a 1000.00 balance to an ICBC account picked from the list; the balance
     * drops to 800.00 and one withdrawal with fee 1.20 is stored.
     */
    @Test
    public void j65_withdrawToChosenAccount() {
        login("13800000000");
        account("ICBC", "6222000011112222");
        WalletActivity w = wallet();
        CashActivity c = open(CashActivity.class, click(w, w.findViewById(R.id.wallet_cash), CashActivity.class));
        // The balance line holds more than the number, so only containment is checked.
        waitFor(() -> text(c, R.id.balance_money).contains("1000.00"));
        pickAccount(c);
        // The stored code ICBC is shown by its bank name once picked.
        assertEquals("工商银行", text(c, R.id.cash_bank_name));
        type(c, R.id.cash_et, "123");
        // The fee follows the amount entered: 123 gives ¥0.74 and 200 gives ¥1.2, while entering
        // "." keeps the previous fee shown.
        assertEquals("¥0.74", text(c, R.id.cash_fee));
        type(c, R.id.cash_et, ".");
        assertEquals("¥0.74", text(c, R.id.cash_fee));
        type(c, R.id.cash_et, "200");
        assertEquals("¥1.2", text(c, R.id.cash_fee));
        tap(c.findViewById(R.id.cash_btn));
        // The screen closes after the server accepts the request, and the toast is read only after
        // that.
        waitFor(c::isFinishing);
        assertEquals("提现申请已提交，请等待审核", toast());
        // 1000.00 minus the 200 withdrawn gives 800.00; the stored fee matches the one shown,
        // written with two decimals.
        assertEquals("800.00", server.store().find("users", 1).get("money").getAsString());
        assertEquals("[1.20]", column("withdrawals", "fee"));
    }

    /**
     * An account is added through the form and a second is inserted on the server; then one is
     * deleted from its details screen and the other by a long press.
     */
    @Test
    public void j66_addAndDeleteAccounts() {
        login("13800000000");
        WalletActivity w = wallet();
        // The controller is kept so the list can be paused and resumed later, which makes it load
        // again after the server row is added.
        ActivityController<BankListActivity> back = Robolectric.buildActivity(BankListActivity.class,
                click(w, w.findViewById(R.id.wallet_bank_ll), BankListActivity.class)).setup();
        BankListActivity list = back.get();
        AddBankActivity add = open(AddBankActivity.class, click(list, list.findViewById(R.id.bank_list_btn), AddBankActivity.class));
        tap(add.findViewById(R.id.bank_choose));
        choose("招商银行");
        type(add, R.id.bank_account, "6225880000001111");
        type(add, R.id.bank_name, "张三");
        type(add, R.id.bank_mobile, "13800000000");
        tap(add.findViewById(R.id.bank_btn));
        waitFor(() -> "添加成功".equals(toast()));
        // Advancing the clock by a second lets the add screen finish after its success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(add.isFinishing());
        // The bank chosen by name is stored as the code CMB.
        assertEquals("[CMB]", column("bank_accounts", "bank_code"));
        account("ICBC", "6222000011112222");
        back.pause().resume();
        // After the resume the list holds the added account and the server-side one, with the
        // added account first.
        RecyclerView rv = rows(list, R.id.bank_list_rv, 2);
        assertEquals("招商银行", text(rv.getChildAt(0), R.id.item_account_name));

        Activity details = open(AccountDetailsActivity.class, click(list, rv.getChildAt(0), AccountDetailsActivity.class));
        assertEquals("6225880000001111", text(details, R.id.bank_account));
        tap(details.findViewById(R.id.bank_btn));
        confirm();
        // The wait needs both the deletion on the server and the toast.
        waitFor(() -> rowsOf("bank_accounts").size() == 1 && "删除成功".equals(toast()));
        // a long press deletes the pressed row
        rv.getChildAt(1).performLongClick();
        confirm();
        waitFor(() -> rowsOf("bank_accounts").isEmpty());
        // The list has not been resumed since the details screen's deletion, so only the
        // long-pressed row leaves it and the first row still shows.
        assertEquals("招商银行", text(rows(list, R.id.bank_list_rv, 1).getChildAt(0), R.id.item_account_name));
    }

    /**
     * One seeded row per table gives each record screen a single item; all three screens use the
     * list id sign_ranking_rv.
     */
    @Test
    public void j67_billRechargeAndWithdrawalRecords() {
        login("13800000000");
        row("money_logs", "{user_id:1,money:'-100.00',after:'900.00',memo:'余额提现至支付宝账户',createtime:1733000000}");
        row("recharges", "{user_id:1,money:'50.00',pay_type:'wx',status:'paid',pay_time:1733000000,createtime:1733000000}");
        row("withdrawals", "{user_id:1,money:'100.00',fee:'0.60',status:'verify',createtime:1733000000}");
        WalletActivity w = wallet();
        Activity bill = open(BillRecordActivity.class, click(w, w.findViewById(R.id.wallet_bill_record), BillRecordActivity.class));
        View item = rows(bill, R.id.sign_ranking_rv, 1).getChildAt(0);
        assertEquals("-100.00", text(item, R.id.item_bill_record_tv3));
        Activity recharge = open(RechargeRecordActivity.class, click(w, w.findViewById(R.id.wallet_recharge_record), RechargeRecordActivity.class));
        item = rows(recharge, R.id.sign_ranking_rv, 1).getChildAt(0);
        assertEquals("微信充值", text(item, R.id.item_bill_record_tv1));
        assertEquals("50.00", text(item, R.id.item_bill_record_tv3));
        Activity cash = open(CashRecordActivity.class, click(w, w.findViewById(R.id.wallet_cash_record), CashRecordActivity.class));
        item = rows(cash, R.id.sign_ranking_rv, 1).getChildAt(0);
        // A verify status is shown as its display text, not the raw value.
        assertEquals("审核中", text(item, R.id.item_bill_record_status));
        assertEquals("100.00", text(item, R.id.item_bill_record_tv3));
    }

    /**
     * Screens are opened directly with empty Intents to reach each refusal: no recharge amount, no
     * withdrawal account, an amount over the balance, a short mobile number and an expired token.
     */
    @Test
    public void walletMistakes() {
        login("13800000000");
        account("ICBC", "6222000011112222");
        RechargeActivity r = open(RechargeActivity.class, new Intent());
        tap(r.findViewById(R.id.recharge_btn));
        // Read without waiting, so this check relies on the refusal being shown during the click
        // itself.
        assertEquals("请输入充值金额", toast());

        CashActivity c = open(CashActivity.class, new Intent());
        waitFor(() -> text(c, R.id.balance_money).contains("1000.00"));
        type(c, R.id.cash_et, "200");
        tap(c.findViewById(R.id.cash_btn));
        // The missing account is likewise refused during the click, before any request is sent.
        assertEquals("请选择提现账户", toast());
        pickAccount(c);
        type(c, R.id.cash_et, "2000");
        tap(c.findViewById(R.id.cash_btn));
        // 2000 exceeds the 1000.00 balance; that refusal arrives asynchronously, so it is awaited,
        // and no withdrawal row is written.
        waitFor(() -> "可提现余额不足".equals(toast()));
        assertTrue(rowsOf("withdrawals").isEmpty());

        AddBankActivity add = open(AddBankActivity.class, new Intent());
        tap(add.findViewById(R.id.bank_choose));
        choose("工商银行");
        type(add, R.id.bank_account, "6222000033334444");
        type(add, R.id.bank_name, "张三");
        // A seven-digit number is refused, and bank_accounts still holds only the row seeded at
        // the start.
        type(add, R.id.bank_mobile, "1380000");
        tap(add.findViewById(R.id.bank_btn));
        waitFor(() -> "请输入正确的手机号".equals(toast()));
        assertEquals(1, rowsOf("bank_accounts").size());

        // an expired session sends the user to log in
        BaseApplication.set("token", "expired");
        open(WalletActivity.class, new Intent());
        // The lost session shows as uid falling back to 0 in the app's stored values, with a
        // dialog left showing.
        waitFor(() -> (int) BaseApplication.get("uid", 0) == 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The unread total of 4 is 2 system notices, 1 activity notice and 1 unread chat, with no
     * logistics notice; the list shows four conversations, a system notice first and the shop chat
     * last.
     */
    @Test
    public void j69_messageCentreCountsListsAndMarksRead() {
        login("13800000000");
        row("chats", "{from_id:'shop_1',to_id:'user_1',shop_id:1,type:'text',text:'您好，有什么可以帮您',isread:0,createtime:1733500000}");
        MainActivity main = home(R.id.main_menu3);
        waitFor(() -> "4条未读消息".equals(text(main, R.id.fg_message_num)));
        assertEquals("2", text(main, R.id.fg_message_system_num));
        assertEquals("1", text(main, R.id.fg_message_notice_num));
        assertEquals(View.GONE, main.findViewById(R.id.fg_message_express_num).getVisibility());
        RecyclerView rv = main.findViewById(R.id.fg_message_rv);
        waitFor(() -> rv.getChildCount() == 4);
        assertEquals("系统维护通知", text(rv.getChildAt(0), R.id.item_message_list_title));
        assertEquals("金米仓自营旗舰店", text(rv.getChildAt(3), R.id.item_message_list_title));
        assertEquals("您好，有什么可以帮您", text(rv.getChildAt(3), R.id.item_message_list_content));

        // The chat Intent carries its arguments in the bundle_chat bundle: shop id 1 and the peer
        // id shop_1.
        Bundle chat = click(main, rv.getChildAt(3), ChatActivity.class).getBundleExtra("bundle_chat");
        assertEquals(1, chat.getInt("sId"));
        assertEquals("shop_1", chat.getString("toUser"));
        click(main, rv.getChildAt(1), NoticeMessageActivity.class);
        // Opening the activity notice entry marks notice 2 read on the server.
        assertEquals("1", notice(2, "is_read"));

        tap(main.findViewById(R.id.fg_message_read_all));
        confirm();
        waitFor(() -> "全部消息已标记为已读".equals(toast()));
        // Reading all sets is_read on notice 1, adds user 1 to read_by of notice 3 and sets isread
        // on the chat, giving "1 [1] [1]".
        assertEquals("1 [1] [1]", notice(1, "is_read") + " " + notice(3, "read_by") + " " + column("chats", "isread"));
        // The list is refreshed, so the wait is for four rows with the first row's unread marker
        // hidden.
        waitFor(() -> rv.getChildCount() == 4 && !rv.getChildAt(0).findViewById(R.id.item_message_list_read_status).isShown());
    }

    /**
     * The seeded order notice takes id 4 after the three notices already stored, and opening the
     * logistics screen marks it read.
     */
    @Test
    public void j70_logisticsActivityAndSystemNotices() {
        login("13800000000");
        row("notices", "{user_id:1,type:'order',title:'您的订单已发货',content:'沃柑 5斤装',image:'',modules:'order',modules_id:7,shop_id:1,is_read:0,createtime:1733600000}");
        MainActivity main = home(R.id.main_menu3);
        waitFor(() -> "1".equals(text(main, R.id.fg_message_express_num)));
        Activity express = open(NoticeExpressActivity.class, click(main, main.findViewById(R.id.fg_message_express), NoticeExpressActivity.class));
        assertEquals("1", notice(4, "is_read"));
        View item = rows(express, R.id.notice_express_rv, 1).getChildAt(0);
        assertEquals("金米仓自营旗舰店", text(item, R.id.notice_express_sname));
        assertEquals("您的订单已发货", text(item, R.id.notice_express_status));
        // The goods area opens tracking for the notice's modules_id 7 with type goods.
        Intent track = click(express, item.findViewById(R.id.notice_express_goods_ll), ExpressInfoActivity.class);
        assertEquals(7, track.getIntExtra("id", 0));
        assertEquals("goods", track.getStringExtra("type"));

        Activity notice = open(NoticeMessageActivity.class, click(main, main.findViewById(R.id.fg_message_notice), NoticeMessageActivity.class));
        assertEquals("拼团狂欢节", text(rows(notice, R.id.notice_express_rv, 1).getChildAt(0), R.id.item_notice_system_title));
        Activity sys = open(NoticeSystemActivity.class, click(main, main.findViewById(R.id.fg_message_system), NoticeSystemActivity.class));
        assertEquals("系统维护通知", text(rows(sys, R.id.notice_express_rv, 2).getChildAt(0), R.id.item_notice_system_title));
        // Opening the activity and system screens marks notice 1 read and adds user 1 to read_by
        // of notice 3.
        assertEquals("1 [1]", notice(1, "is_read") + " " + notice(3, "read_by"));
    }

    /** Opens the chat with shop 1 from the shop's page, as its bottom "contact" item does. */
    private ChatActivity shopChat() {
        ShopActivity shop = open(ShopActivity.class, new Intent().putExtra("id", 1));
        BottomNavigationView nav = shop.findViewById(R.id.main_bottom_nav);
        // On the shop page, selecting main_menu5 on the bottom navigation starts the chat instead
        // of switching tabs.
        Intent intent = started(shop, () -> nav.setSelectedItemId(R.id.main_menu5), ChatActivity.class);
        return open(ChatActivity.class, intent);
    }

    private static String chatText(View item) {
        // A visible left bubble is the peer's message and gets "<"; otherwise the right bubble,
        // the user's own, gets ">".
        return item.findViewById(R.id.item_chat_left).getVisibility() == View.VISIBLE
                ? "<" + text(item, R.id.item_chat_left_tv) : ">" + text(item, R.id.item_chat_right_tv);
    }

    @Test
    public void j71_chatWithShopThroughPushServer() throws Exception {
        // Port 0 lets the server take any free port; the app's socket address fields are pointed
        // at it before login.
        ChatPushServer push = ChatPushServer.start(0);
        try {
            AppConfig.WS_URL = Util.ws = "ws://127.0.0.1:" + push.getPort() + "/";
            login("13800000000");
            row("chats", "{from_id:'shop_1',to_id:'user_1',shop_id:1,type:'text',text:'欢迎光临',isread:0,createtime:1733500000}");
            MainActivity main = home(R.id.main_menu3);
            RecyclerView messages = main.findViewById(R.id.fg_message_rv);
            waitFor(() -> messages.getChildCount() == 4);
            ChatActivity chat = shopChat();
            // The chat screen binding its socket to the user leaves one socket_binds row, whose
            // client_id is used for the push below.
            waitFor(() -> rowsOf("socket_binds").size() == 1);
            RecyclerView rv = rows(chat, R.id.chat_rv, 1);
            assertEquals("<欢迎光临", chatText(rv.getChildAt(0)));
            // Opening the chat marks the shop's seeded message read.
            assertEquals("[1]", column("chats", "isread"));

            type(chat, R.id.chat_et, "请问什么时候发货？");
            tap(chat.findViewById(R.id.chat_send));
            waitFor(() -> rowsOf("chats").size() == 2);
            assertEquals(">请问什么时候发货？", chatText(rows(chat, R.id.chat_rv, 2).getChildAt(1)));
            assertEquals("[user_1, shop_1]", column("chats", "to_id"));
            // The input is cleared after a send.
            assertEquals("", text(chat, R.id.chat_et));

            // the shop answers: the push server hands the message to the client bound to the user
            String frame = "{type:'message',createtime:1733600000,form:{id:'shop_1'},message:{type:'text',content:{text:'今天发货'}}}";
            // The push method is reached by reflection and made accessible; it takes the client id
            // and the frame text.
            Method send = ChatPushServer.class.getDeclaredMethod("push", String.class, String.class);
            send.setAccessible(true);
            // Parsing and printing the lenient frame turns it into strict JSON before it is sent.
            send.invoke(push, rowsOf("socket_binds").get(0).get("client_id").getAsString(), JsonParser.parseString(frame).toString());
            // The pushed text appears as a third bubble, on the received side.
            assertEquals("<今天发货", chatText(rows(chat, R.id.chat_rv, 3).getChildAt(2)));
            // the message tab underneath shows it on the shop's conversation
            waitFor(() -> "今天发货".equals(text(messages.getChildAt(3), R.id.item_message_list_content)));

            // an image: picked, uploaded, then sent as its address
            tap(chat.findViewById(R.id.chat_image));
            // Calling the picker's result listener hands over one picture as the gallery would;
            // the chat then uploads it and stores an image message.
            PictureSelectionConfig.listener.onResult(Collections.singletonList(picture()));
            waitFor(() -> rowsOf("chats").size() == 3);
            assertEquals("[text, text, image]", column("chats", "type"));
            // The image message's text is the uploaded address, under /uploads/chat/.
            assertTrue(column("chats", "text").contains("/uploads/chat/"));
            assertEquals(">[图片]", chatText(rows(chat, R.id.chat_rv, 4).getChildAt(3)));
        } finally {
            // Stops the push server even when an assertion fails.
            push.stop();
        }
    }

    /** A picture file as the gallery picker hands it back. */
    private static LocalMedia picture() throws Exception {
        // The file holds only the first four bytes of the PNG signature; its path and the
        // image/png type are what the picker result carries.
        File f = File.createTempFile("photo", ".png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(f.getAbsolutePath());
        media.setMimeType("image/png");
        return media;
    }

    /**
     * The report screen gets chat id 1 as cId and lists five reasons; choosing the one at index 2
     * stores report_type 3 for chat 1.
     */
    @Test
    public void j72_reportAbusiveChat() {
        login("13800000000");
        ChatActivity chat = shopChat();
        Intent intent = click(chat, chat.findViewById(R.id.chat_report), ReportActivity.class);
        assertEquals(1, intent.getIntExtra("cId", 0));
        ReportActivity report = open(ReportActivity.class, intent);
        RecyclerView rv = rows(report, R.id.report_rv, 5);
        assertEquals("辱骂攻击", text(rv.getChildAt(2), R.id.item_report_tv));
        tap(rv.getChildAt(2));
        confirm();
        waitFor(() -> rowsOf("reports").size() == 1);
        assertEquals("[3] [1]", column("reports", "report_type") + " " + column("reports", "report_chat_id"));
        // Each pass advances the main looper's clock by 100 ms, so a delayed finish after the
        // report is reached.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return report.isFinishing();
        });
    }

    /**
     * An empty send stores no chat, and reporting a chat that already has a pending report from
     * the same user is refused, leaving one report and the screen open.
     */
    @Test
    public void chatMistakes() {
        login("13800000000");
        ChatActivity chat = shopChat();
        tap(chat.findViewById(R.id.chat_send));
        ReportActivity report = open(ReportActivity.class, new Intent().putExtra("cId", 1));
        // The pending report is added after the screen opened but before a reason is chosen, so it
        // already exists when the choice is submitted.
        row("reports", "{user_id:1,report_type:1,report_chat_id:1,status:'pending'}");
        tap(rows(report, R.id.report_rv, 5).getChildAt(0));
        confirm();
        waitFor(() -> "您已举报过，请等待处理".equals(toast()));
        assertTrue(rowsOf("chats").isEmpty());
        assertEquals(1, rowsOf("reports").size());
        assertTrue(!report.isFinishing());
    }

    /**
     * The help centre opened from the account menu lists four articles and shows the service
     * hours; its two phone buttons start dial Intents and the online entry opens a chat with
     * admin_1.
     */
    @Test
    public void j73_helpCentre() {
        login("13800000000");
        MainActivity main = home(R.id.main_menu5);
        HelpCenterActivity help = open(HelpCenterActivity.class, menu(main, "帮助中心", HelpCenterActivity.class));
        RecyclerView rv = rows(help, R.id.help_center_rv, 4);
        waitFor(() -> "客服时间：09:00-21:00".equals(text(help, R.id.help_center_work_time)));
        assertEquals("tel:400-800-5678", click(help, help.findViewById(R.id.buy_phone), null).getDataString());
        assertEquals("tel:400-800-1234", click(help, help.findViewById(R.id.service_phone), null).getDataString());
        Bundle online = click(help, help.findViewById(R.id.help_center_online), ChatActivity.class).getBundleExtra("bundle_chat");
        assertEquals("admin_1", online.getString("toUser"));

        assertEquals("如何申请退款/退货？", text(rv.getChildAt(1), R.id.item_help_center_tv));
        Activity article = open(HelpCenterDetailsActivity.class, click(help, rv.getChildAt(1), HelpCenterDetailsActivity.class));
        // The article screen takes its title bar text from the chosen article.
        waitFor(() -> "如何申请退款/退货？".equals(text(article, R.id.title_bar_title)));
    }

    /**
     * A phrase, a four-star rating, a contact number and one photo are submitted; the form returns
     * to a new feedback list that shows the stored entry.
     */
    @Test
    public void j74_sendFeedbackWithPhraseRatingAndPhoto() throws Exception {
        login("13800000000");
        MainActivity main = home(R.id.main_menu5);
        FeedBackListActivity list = open(FeedBackListActivity.class, menu(main, "反馈", FeedBackListActivity.class));
        FeedBackActivity form = open(FeedBackActivity.class, click(list, list.findViewById(R.id.feed_back_list_btn), FeedBackActivity.class));
        // The list closes itself when the form opens, which is why a new list is opened from the
        // Intent returned below.
        assertTrue(list.isFinishing());
        phrase(form, "物流速度有待提升");
        assertEquals("物流速度有待提升", text(form, R.id.feed_back_content));
        // Child index 3 of the rating bar is the fourth star, stored as score 4.
        tap(((ViewGroup) form.findViewById(R.id.ratingbar)).getChildAt(3));
        type(form, R.id.feed_back_tel, "13800000000");
        // The form's picture list starts with one row, which opens the picker; one returned
        // picture makes two rows.
        tap(rows(form, R.id.feed_back_rv, 1).getChildAt(0));
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(picture())));
        rows(form, R.id.feed_back_rv, 2);
        // The submit runs inside started so the Intent back to the list is captured; a second of
        // idle time lets the delayed return run after the thanks toast.
        Intent back = started(form, () -> {
            tap(form.findViewById(R.id.feed_back_btn));
            waitFor(() -> "感谢您的反馈".equals(toast()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }, FeedBackListActivity.class);
        assertTrue(form.isFinishing());
        // Each column holds one value: the chosen phrase as content, score 4 and the typed number
        // as contact.
        assertEquals("[物流速度有待提升] [4] [13800000000]", column("feedbacks", "content") + " " + column("feedbacks", "score") + " " + column("feedbacks", "contact"));
        assertTrue(column("feedbacks", "images").contains("/uploads/feedback/"));
        // The reopened list shows the new feedback as its only item.
        assertEquals(1, rows(open(FeedBackListActivity.class, back), R.id.feed_back_list_rv, 1).getAdapter().getItemCount());
    }

    /** Picks a quick phrase once the phrases have loaded. */
    private static void phrase(Activity form, String entry) {
        // Tapping the input opens the phrase dialog; the tap repeats until the dialog's list has
        // entries, since the phrases arrive after the form opens.
        waitFor(() -> {
            tap(form.findViewById(R.id.feed_back_input));
            ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.custom_list_container);
            return list.getChildCount() > 0;
        });
        choose(entry);
    }

    /**
     * Of three seeded feedbacks only user 1's two are listed, newest createtime first, each row
     * showing the expected user name.
     */
    @Test
    public void j75_myFeedback() {
        login("13800000000");
        row("feedbacks", "{user_id:1,content:'希望增加更多优惠活动',score:5,images:['https://img.shop.example/fb/1.png'],reply:'已安排',createtime:1733000000}");
        row("feedbacks", "{user_id:1,content:'页面加载太慢',score:3,images:[],reply:'',createtime:1733100000}");
        row("feedbacks", "{user_id:2,content:'别人的反馈',score:1,images:[],reply:'',createtime:1733200000}");
        MainActivity main = home(R.id.main_menu5);
        FeedBackListActivity list = open(FeedBackListActivity.class, menu(main, "反馈", FeedBackListActivity.class));
        RecyclerView rv = rows(list, R.id.feed_back_list_rv, 2);
        assertTrue(text(rv.getChildAt(0), R.id.item_feed_back_content).contains("页面加载太慢"));
        assertTrue(text(rv.getChildAt(1), R.id.item_feed_back_content).contains("希望增加更多优惠活动"));
        assertEquals("米仓小主", text(rv.getChildAt(0), R.id.item_feed_back_name));
    }

    /**
     * A phrase with no rating is refused for the missing score; with the content cleared, a
     * five-star rating is refused for the missing content, and no feedback is stored.
     */
    @Test
    public void feedbackMistakes() {
        login("13800000000");
        FeedBackActivity form = open(FeedBackActivity.class, new Intent());
        phrase(form, "页面加载太慢");
        tap(form.findViewById(R.id.feed_back_btn));
        waitFor(() -> "请为我们评分".equals(toast()));
        type(form, R.id.feed_back_content, "");
        // Child index 4 is the fifth star.
        tap(((ViewGroup) form.findViewById(R.id.ratingbar)).getChildAt(4));
        tap(form.findViewById(R.id.feed_back_btn));
        waitFor(() -> "请输入反馈内容".equals(toast()));
        assertTrue(rowsOf("feedbacks").isEmpty());
    }
}
