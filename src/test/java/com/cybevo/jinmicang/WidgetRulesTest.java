/*
 * Checks, under Robolectric, the behaviour that the screens rely on in the order list adapter,
 * PayResult, the date and string helpers, FlowTagLayout, PayPasswordView and CountDownTimerUtils.
 * The order list test logs in and seeds rows into the base class's server store with order(), then
 * builds the activity and waits for the rows to be bound. The other tests build each widget on a
 * plain Activity and drive it with setText, append or performClick. The timer test advances time
 * by idling the main looper, so every tick it sees runs on that looper.
 */
package com.cybevo.jinmicang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybevo.jinmicang.alipay.PayResult;
import com.cybevo.jinmicang.ui.order.OrderDetailsActivity;
import com.cybevo.jinmicang.ui.order.OrderListActivity;
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
import com.cybevo.jinmicang.utils.CountDownTimerUtils;
import com.cybevo.jinmicang.utils.DateUtils;
import com.cybevo.jinmicang.utils.StringUtils;
import com.cybevo.jinmicang.weight.PayPasswordView;
import com.cybevo.jinmicang.weight.taglayout.FlowTagLayout;
import com.cybevo.jinmicang.weight.taglayout.TagAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules the app's adapters, widgets and helpers carry that the screens rest on. */
public class WidgetRulesTest extends JobTestBase {

    /** An order of the seeded user with one line of goods 1, as a checkout leaves it. */
    private int order(String status, long createtime) {
        // Builds an order row and one order_goods row for goods 1 at 39.90, with times in epoch
        // seconds. The pay deadline is 1800 s after creation. The order number is derived from
        // createtime, so the list test passes different times to keep its two numbers distinct.
        JsonObject o = new JsonObject();
        o.addProperty("order_no", "T" + createtime);
        o.addProperty("user_id", 1);
        o.addProperty("shop_id", 1);
        o.addProperty("order_type", "goods");
        o.addProperty("status", status);
        o.addProperty("price", "39.90");
        o.addProperty("express_type", "express");
        o.addProperty("createtime", createtime);
        o.addProperty("end_pay_time", createtime + 1800);
        // The order_goods row needs the stored order's generated id, so the order must be inserted
        // first and its id read back from the returned row.
        int id = server.store().insert("orders", o).get("id").getAsInt();
        JsonObject og = new JsonObject();
        og.addProperty("order_id", id);
        og.addProperty("order_type", "goods");
        og.addProperty("goods_id", 1);
        og.addProperty("title", "烟台红富士苹果");
        og.addProperty("number", 1);
        og.addProperty("price", "39.90");
        og.addProperty("actual_payment", "39.90");
        server.store().insert("order_goods", og);
        return id;
    }

    /**
     * The id must exist in the row; a missing view would throw here rather than read as hidden.
     */
    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The tall screen lets RecyclerView lay out both rows as children, and the getChildAt(1) calls
     * depend on that.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void orderListAdapterBindsRowsHidesButtonsAndDispatchesClicks() {
        login("13800000000");
        // This is in seconds, the unit the createtime and end_pay_time columns use.
        long now = System.currentTimeMillis() / 1000;
        int unpaid = order("waitpay", now);
        order("waitreceive", now - 60);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.fg_collect_rv);
        // The list fills after setup, so the test polls until both the item count and the bound
        // child count reach 2.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() == 2);

        // The unpaid order, created at now, is expected first and the one 60 s older second, so
        // these checks depend on the list's order.
        View first = rv.getChildAt(0), second = rv.getChildAt(1);
        assertEquals("待支付", ((TextView) first.findViewById(R.id.item_order_status)).getText().toString());
        assertEquals("实付款：¥39.90", ((TextView) first.findViewById(R.id.item_order_actual_payment)).getText().toString());
        // setGone(id, false) is GONE, true is VISIBLE
        assertTrue(shown(first, R.id.item_order_pay) && shown(first, R.id.item_order_cancle));
        assertEquals(View.GONE, first.findViewById(R.id.item_order_express).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.item_order_share).getVisibility());
        assertEquals("待收货", ((TextView) second.findViewById(R.id.item_order_status)).getText().toString());
        assertTrue(shown(second, R.id.item_order_express) && shown(second, R.id.item_order_receive));
        assertFalse(shown(second, R.id.item_order_pay) || shown(second, R.id.item_order_cancle));

        // A tap on the row opens the details screen and carries the order's id as the "id" extra.
        first.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(unpaid, details.getIntExtra("id", 0));
        // A tap on the shop name opens the shop screen with the order's shop_id, which is 1.
        second.findViewById(R.id.item_order_sname).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("id", 0));
    }

    @Test
    public void payResultDateAndStringHelpersGiveWhatScreensRead() {
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"alipay_trade_app_pay_response\":{}}");
        paid.put("memo", "");
        assertEquals("9000", new PayResult(paid).getResultStatus());
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("memo", "用户中途取消");
        assertEquals("6001", new PayResult(cancelled).getResultStatus());
        assertEquals("用户中途取消", new PayResult(cancelled).getMemo());
        // The cancelled map has no "result" key, so getResult gives null, not an empty string.
        assertNull(new PayResult(cancelled).getResult());

        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 8, 9, 10);
        // Calendar.getInstance keeps the current millisecond field, and dividing by 1000 drops it.
        // That leaves whole seconds for the exact string checks, which use the default time zone.
        long seconds = c.getTimeInMillis() / 1000;
        // GroupDetailsActivity: validity_time (s) * 1000 with the default format
        assertEquals("2024-03-05 08:09:10", DateUtils.timeStamp2Date(seconds * 1000L, null));
        // SignActivity: sign dates as "yyyy-M-d", compared with getYear()-getMonth()-getDay() for today
        assertEquals("2024-3-5", DateUtils.timeStamp2Date(seconds * 1000L, "yyyy-M-d"));
        assertEquals(DateUtils.getYear() + "-" + DateUtils.getMonth() + "-" + DateUtils.getDay(),
                DateUtils.timeStamp2Date(System.currentTimeMillis(), "yyyy-M-d"));
        // The result is taken as the milliseconds elapsed since that local time. It is allowed
        // 5000 ms of drift from the test's own clock reading.
        long ago = DateUtils.calculateTimeDifferenceByPeriod("2024-03-05 08:09:10");
        assertTrue(Math.abs(System.currentTimeMillis() - seconds * 1000L - ago) < 5000);
        // A date that does not match the "yyyy-MM-dd HH:mm:ss" shape yields 0 rather than
        // throwing.
        assertEquals(0, DateUtils.calculateTimeDifferenceByPeriod("2024/03/05"));

        // OrderShowActivity / ShopCar: a list of ids sent as "1, 2"; detail screens show lists bare
        assertEquals("12, 13", StringUtils.strip(Arrays.asList(12, 13).toString(), "[]"));
        // An empty list prints as "[]", and stripping both brackets leaves "". For "[12, 13]" only
        // the outer brackets go, giving "12, 13".
        assertEquals("", StringUtils.strip(new ArrayList<>().toString(), "[]"));
    }

    @Test
    public void flowTagLayoutReportsTapsAndSelectsOneTagInSingleMode() {
        // A bare Activity serves only as the context and window for the widgets that follow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SearchActivity: mode 0, a tap is only reported
        FlowTagLayout search = new FlowTagLayout(activity);
        TagAdapter<String> words = new TagAdapter<>(activity);
        search.setTagCheckedMode(0);
        search.setAdapter(words);
        List<Integer> taps = new ArrayList<>();
        search.setOnTagClickListener((parent, view, position) -> taps.add(position));
        // The words are added after setAdapter, yet three children exist right away, so the layout
        // rebuilds its tags when the adapter's data changes.
        words.clearAndAddAll(Arrays.asList("苹果", "香米", "核桃"));
        assertEquals(3, search.getChildCount());
        assertEquals("香米", ((TextView) search.getChildAt(1)).getText().toString());
        search.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), taps);
        // In mode 0 a tap reaches the click listener but leaves the tag unselected.
        assertFalse(search.getChildAt(1).isSelected());

        // the spec pop-up: mode 1, one value per row, a second tap on the chosen value clears it
        FlowTagLayout spec = new FlowTagLayout(activity);
        TagAdapter<String> values = new TagAdapter<>(activity);
        spec.setTagCheckedMode(1);
        spec.setAdapter(values);
        values.clearAndAddAll(Arrays.asList("5kg", "10kg"));
        List<String> seen = new ArrayList<>();
        // Selection is read inside the callback, so each entry records the state after the tap has
        // toggled it. Tapping 0 selects 0. Tapping 1 selects 1 and clears 0. Tapping 1 again
        // clears it, which gives "1:false".
        spec.setOnTagSelectListener((parent, position) -> seen.add(position + ":" + parent.getChildAt(position).isSelected()));
        spec.getChildAt(0).performClick();
        spec.getChildAt(1).performClick();
        assertFalse(spec.getChildAt(0).isSelected());
        assertTrue(spec.getChildAt(1).isSelected());
        spec.getChildAt(1).performClick();
        assertFalse(spec.getChildAt(1).isSelected());
        assertEquals(Arrays.asList("0:true", "1:true", "1:false"), seen);
    }

    @Test
    public void payPasswordViewHandsOverSixDigitsAndClearsForRetry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayPasswordView view = new PayPasswordView(activity);
        // Setting the view as the activity's content attaches it to a window before it is driven.
        activity.setContentView(view);
        List<String> events = new ArrayList<>();
        view.setInputFinishListener(new PayPasswordView.InputFinishListener() {
            @Override
            public void inputFinish(String password) {
                events.add(password);
            }

            @Override
            public void inputViewClose() {
                events.add("close");
            }

            @Override
            public void forgotPwd() {
                events.add("forgot");
            }
        });
        view.setMoney("39.90");
        assertEquals("¥39.90", ((TextView) view.findViewById(R.id.pay_pwd_money)).getText().toString());
        EditText edit = view.findViewById(R.id.code_edit);
        LinearLayout boxes = view.findViewById(R.id.code_boxes);
        // Five digits fill boxes 0 to 4 with "●", leave box 5 blank and fire no event.
        edit.setText("12345");
        assertTrue(events.isEmpty());
        assertEquals("●", ((TextView) boxes.getChildAt(4)).getText().toString());
        assertEquals("", ((TextView) boxes.getChildAt(5)).getText().toString());
        // The sixth digit hands "123456" to inputFinish once, then empties both the edit text and
        // the boxes so a retry starts blank.
        edit.append("6");
        assertEquals(Arrays.asList("123456"), events);
        assertEquals("", edit.getText().toString());
        assertEquals("", ((TextView) boxes.getChildAt(0)).getText().toString());
        // The two taps are recorded in the order they were made, after the password, with no
        // further inputFinish call.
        view.findViewById(R.id.pay_pwd_forget).performClick();
        view.findViewById(R.id.pay_pwd_close).performClick();
        assertEquals(Arrays.asList("123456", "forgot", "close"), events);
    }

    @Test
    public void countDownTimerTakesSecondsAndFormatsTheTimeLeft() {
        List<String> ticks = new ArrayList<>();
        // An array is used so that the lambdas, which need an effectively final variable, can
        // still set the flag.
        boolean[] finished = {false};
        // GroupOrderDetailsActivity: seconds until the pay deadline, one tick a second
        CountDownTimerUtils timer = CountDownTimerUtils.getCountDownTimer()
                .setSecondsInFuture(3723).setCountDownInterval(1000)
                .setTickDelegate((left, text) -> ticks.add(text))
                .setFinishDelegate(() -> finished[0] = true);
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One tick arrives at start and one after the second of idling, so there are exactly two.
        assertEquals(Arrays.asList("01:02:03", "01:02:02"), ticks);
        timer.cancel();
        // After cancel, five more seconds of idling add no ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, ticks.size());

        ticks.clear();
        // 90061 s is 1 day, 1 h, 1 min and 1 s, so the text gains a day prefix ahead of
        // "01:01:01". With no interval set, idle() runs only what is due now, and the first tick
        // is already due at start.
        CountDownTimerUtils.getCountDownTimer().setSecondsInFuture(90061)
                .setTickDelegate((left, text) -> ticks.add(text)).start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1天01:01:01", ticks.get(0));

        // The first timer was cancelled before its finish could run, so the flag is set only when
        // this 2-second timer ends within the 3 s of idling.
        CountDownTimerUtils.getCountDownTimer().setSecondsInFuture(2)
                .setFinishDelegate(() -> finished[0] = true).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(finished[0]);
    }
}
