package com.cybevo.jinmicang.utils;

import android.os.CountDownTimer;

import java.util.Locale;

/**
 * Builder over CountDownTimer whose tick hands over the time left as text, e.g. "01:02:03", or
 * "2天01:02:03" from one day up. Each getCountDownTimer call gives a new, independent timer.
 */
public class CountDownTimerUtils {
    private long mMillisInFuture;
    private long mCountDownInterval = 1000;
    private TickDelegate mTickDelegate;
    private FinishDelegate mFinishDelegate;
    private CountDownTimer mTimer;

    public interface TickDelegate {
        void onTick(long pMillisUntilFinished, String text);
    }

    public interface FinishDelegate {
        void onFinish();
    }

    public static CountDownTimerUtils getCountDownTimer() {
        return new CountDownTimerUtils();
    }

    /**
     * Takes the time left in seconds, which is what every caller computes and passes; it is kept
     * in milliseconds.
     */
    public CountDownTimerUtils setSecondsInFuture(long seconds) {
        mMillisInFuture = seconds * 1000L;
        return this;
    }

    public CountDownTimerUtils setCountDownInterval(long countDownInterval) {
        mCountDownInterval = countDownInterval;
        return this;
    }

    public CountDownTimerUtils setTickDelegate(TickDelegate tickDelegate) {
        mTickDelegate = tickDelegate;
        return this;
    }

    public CountDownTimerUtils setFinishDelegate(FinishDelegate finishDelegate) {
        mFinishDelegate = finishDelegate;
        return this;
    }

    public void start() {
        cancel();
        mTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTickDelegate != null) mTickDelegate.onTick(millisUntilFinished, format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                if (mFinishDelegate != null) mFinishDelegate.onFinish();
            }
        };
        mTimer.start();
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private static String format(long millis) {
        long s = millis / 1000;
        long days = s / 86400;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60);
        return days > 0 ? days + "天" + time : time;
    }
}
