package com.cybevo.jinmicang.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shared toast helper. init must run once with the application context before any toast is
 * shown; MyApplication does this at start-up.
 */
public class ToastUtil {
    private static ToastUtil instance;
    private Context mContext;
    private Toast mToast;

    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The previous toast is cancelled, so quick repeated calls show only the latest text.
     */
    public void showToast(String msg) {
        show(msg, false);
    }

    /**
     * Shows the number itself as the text, e.g. 111 shows "111".
     */
    public void showToast(int num) {
        show(String.valueOf(num), false);
    }

    public void showToastCeneter(String msg) {
        show(msg, true);
    }

    private void show(String msg, boolean center) {
        if (mContext == null) return;
        if (mToast != null) mToast.cancel();
        mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        if (center) mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}
