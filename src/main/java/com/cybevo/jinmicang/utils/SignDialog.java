/*
 * Builds the sign-in result dialog on the first showAtCenter and reuses it after that, changing
 * only its message. getInstance returns the same object while the same Context is passed, and
 * builds a new one when the Context changes. destoryDialog dismisses and drops the dialog, and
 * clears the shared instance if it is this one, so the next call starts from scratch.
 */
package com.cybevo.jinmicang.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cybevo.jinmicang.R;

/**
 * Shared dialog that tells the result of a daily sign-in, closed by its button. One instance is
 * kept per Context.
 */
public class SignDialog {
    private static SignDialog instance;
    private Context mContext;
    private AlertDialog dialog;
    private TextView msgTv;

    private SignDialog(Context context) {
        mContext = context;
    }

    public static synchronized SignDialog getInstance(Context context) {
        // Contexts are compared by identity, so any other Context object, even a new activity of
        // the same class, gets a fresh instance with no dialog.
        if (instance == null || instance.mContext != context) {
            instance = new SignDialog(context);
        }
        return instance;
    }

    public void showAtCenter(String msg) {
        if (dialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign, null);
            msgTv = view.findViewById(R.id.sign_dialog_msg);
            view.findViewById(R.id.sign_dialog_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog = new AlertDialog.Builder(mContext).setView(view).create();
        }
        msgTv.setText(msg);
        // A call while the dialog is already up only swaps the text in place.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void destoryDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (instance == this) instance = null;
    }
}
