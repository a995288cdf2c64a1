/*
 * Keeps the application context in a static field from onCreate and stores key values in one
 * private SharedPreferences file. get picks the typed getter from the default's class and set the
 * typed putter from the value's class, so a key must be read with a default of the type it was
 * written with.
 */
package com.cybevo.jinmicang.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Application base: keeps the application context and the login state in SharedPreferences.
 * get() is typed by its default value; set() stores by the value's type.
 */
public class BaseApplication extends Application {

    private static final String PREFS_NAME = "jinmicang";
    /**
     * Null until onCreate runs, so every get, set and clear depends on the application having been
     * created.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context context() {
        return context;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        SharedPreferences sp = prefs();
        Object value;
        if (defValue instanceof Integer) {
            // Example: get("uid", 0) boxes 0 to Integer and calls getInt, returning 0 when uid was
            // never stored.
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            // Strings, null and every other type go through getString, with the default turned
            // into a string.
            value = sp.getString(key, defValue == null ? null : String.valueOf(defValue));
        }
        return (T) value;
    }

    public static void set(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes to disk in the background; reads in this process see the change at once.
        editor.apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
