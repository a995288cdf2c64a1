package com.cybevo.jinmicang.ui.chat;

import android.content.Context;
import android.widget.Toast;

import com.cybevo.jinmicang.AppConfig;

public class Util {
    /**
     * Static and shared: the push server address, read from AppConfig.WS_URL; the argument of
     * setUsernameNameText is ignored.
     */
    public static String ws = AppConfig.WS_URL;
    public static void showToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public void setUsernameNameText(String username){

        ws = AppConfig.WS_URL;
    }
}
