package com.cybevo.jinmicang.ui.chat;

import android.content.Context;
import android.widget.Toast;

public class Util {
    /**
     * Static and shared: it stays null until setUsernameNameText runs, and its argument is
     * ignored.
     */
    public static String ws;
    public static void showToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public void setUsernameNameText(String username){

        ws = "http://app.example:8283/";
    }
}
