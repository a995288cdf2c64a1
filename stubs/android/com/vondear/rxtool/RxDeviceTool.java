// Stand-in for RxTool's RxDeviceTool (not served by any registry): device id and model from the Android system.
package com.vondear.rxtool;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class RxDeviceTool {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBuildBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }
}
