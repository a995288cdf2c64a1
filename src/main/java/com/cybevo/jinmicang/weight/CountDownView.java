/*
 * Shows the time left until an end time as three two-digit fields split by colons, refreshed by a
 * main-thread ticker. initEndTime stores the end as epoch milliseconds. calcTime turns the gap to
 * now into whole seconds and writes the fields. startRun schedules ticker, which repeats calcTime
 * every second until zero and then calls the listener. leftSeconds is the state that calcTime,
 * startRun and ticker share, and the ticker is removed when the view is detached.
 */
package com.cybevo.jinmicang.weight;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybevo.jinmicang.utils.CustomUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * "HH:MM:SS" countdown to an end time. Hours are not capped at 24. When it counts down to zero it
 * stops and calls the end listener once.
 */
public class CountDownView extends LinearLayout {
    private final TextView hourTv, minuteTv, secondTv, colon1, colon2;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;
    private long leftSeconds;
    private CountDownEndListener listener;

    public interface CountDownEndListener {
        void onCountDownEnd();
    }

    /**
     * Reschedules itself only while time is left, so the listener fires on the first tick that
     * finds zero and the chain stops there.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            calcTime();
            if (leftSeconds > 0) {
                handler.postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onCountDownEnd();
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourTv = addText("00");
        colon1 = addText(":");
        minuteTv = addText("00");
        colon2 = addText(":");
        secondTv = addText("00");
    }

    private TextView addText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int p = CustomUtils.dp2px(2);
        tv.setPadding(p, 0, p, 0);
        addView(tv);
        return tv;
    }

    public CountDownView setTimeBackGroundResource(int resId) {
        hourTv.setBackgroundResource(resId);
        minuteTv.setBackgroundResource(resId);
        secondTv.setBackgroundResource(resId);
        return this;
    }

    /**
     * Takes strings such as "#FF0000"; Color.parseColor throws IllegalArgumentException for text
     * it cannot read.
     */
    public CountDownView setColonTextColor(String color) {
        colon1.setTextColor(Color.parseColor(color));
        colon2.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setTimeTextColor(String color) {
        hourTv.setTextColor(Color.parseColor(color));
        minuteTv.setTextColor(Color.parseColor(color));
        secondTv.setTextColor(Color.parseColor(color));
        return this;
    }

    public CountDownView setColonTextSize(float sp) {
        colon1.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        colon2.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public CountDownView setTimeTextSize(float sp) {
        hourTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        minuteTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        secondTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    /**
     * End time as "yyyy-MM-dd HH:mm:ss"; a text that does not parse counts as already ended.
     */
    public CountDownView initEndTime(String time) {
        try {
            // Parsed in the device's default time zone; Locale.CHINA affects only how the text is
            // read, not the zone.
            endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            endTime = 0;
        }
        return this;
    }

    /**
     * Shows the whole seconds left until the end time, at least zero.
     */
    public CountDownView calcTime() {
        // Integer division drops the fraction. For example, 3,725,400 ms left gives 3725 s, shown
        // as 01:02:05. At 100 hours the hour field reads "100", because %02d only pads and never
        // cuts.
        leftSeconds = Math.max(0, (endTime - System.currentTimeMillis()) / 1000);
        hourTv.setText(String.format(Locale.CHINA, "%02d", leftSeconds / 3600));
        minuteTv.setText(String.format(Locale.CHINA, "%02d", leftSeconds % 3600 / 60));
        secondTv.setText(String.format(Locale.CHINA, "%02d", leftSeconds % 60));
        return this;
    }

    /**
     * Ticks once a second from now on. Call after calcTime: when no time was left then, it does not
     * run, so an end time already past never reports an end.
     */
    public CountDownView startRun() {
        // Removing first means a second startRun cannot leave two tickers posted, which would tick
        // twice a second.
        handler.removeCallbacks(ticker);
        // The first tick comes one second later, so until then the fields keep what calcTime last
        // wrote.
        if (leftSeconds > 0) handler.postDelayed(ticker, 1000);
        return this;
    }

    public CountDownView setCountDownEndListener(CountDownEndListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Overwritten by the next calcTime or tick.
     */
    public CountDownView setTvHourText(String text) {
        hourTv.setText(text);
        return this;
    }

    public CountDownView setTvMinuteText(String text) {
        minuteTv.setText(text);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the posted ticker keeps running and holds the view after it has left the
        // window.
        handler.removeCallbacks(ticker);
    }
}
