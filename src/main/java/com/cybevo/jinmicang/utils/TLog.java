package com.cybevo.jinmicang.utils;

import android.util.Log;

/**
 * Debug logging under one fixed tag.
 */
public class TLog {
    private static final String TAG = "jinmicang";

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
