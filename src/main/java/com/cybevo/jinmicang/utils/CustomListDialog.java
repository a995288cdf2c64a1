/*
 * The sheet is built lazily on the first showAtBottom, and again after destoryDialog. Each
 * showAtBottom clears the rows and adds one tappable TextView per string, each closing over its
 * own string. getInstance with a Context other than the stored one replaces the static instance,
 * so the sheet, its rows and its listener all belong to the latest Context. A listener set on a
 * replaced instance never fires for the new one, so callers set it after getInstance, each time.
 */
package com.cybevo.jinmicang.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybevo.jinmicang.R;

import java.util.List;

/**
 * Shared bottom sheet listing text choices, with a cancel row. One instance is kept per Context.
 * Tapping a choice closes the sheet and hands its text to the listener set last.
 */
public class CustomListDialog {
    /**
     * Holds the last requested instance until another Context asks or destoryDialog clears it.
     */
    private static CustomListDialog instance;
    private Context mContext;
    private Dialog dialog;
    private LinearLayout container;
    private OnDialogClickLinstener onDialogClickLinstener;

    public interface OnDialogClickLinstener {
        void onClick(View view, String s);
    }

    private CustomListDialog(Context context) {
        mContext = context;
    }

    public static synchronized CustomListDialog getInstance(Context context) {
        // The Context is compared by identity, so a different activity always gets a fresh
        // instance.
        if (instance == null || instance.mContext != context) {
            instance = new CustomListDialog(context);
        }
        return instance;
    }

    private void build() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_list, null);
        container = view.findViewById(R.id.custom_list_container);
        view.findViewById(R.id.custom_list_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog = new Dialog(mContext);
        // Android needs the no-title feature requested before setContentView adds content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pins the sheet to the bottom edge at full width, with its height following the rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A null or empty list shows only the cancel row.
     */
    public void showAtBottom(List<String> list) {
        if (dialog == null) build();
        // Without clearing, rows from the previous show would pile up under the new ones.
        container.removeAllViews();
        if (list != null) {
            for (final String s : list) {
                // Inflating against the container with attach false gives the row the container's
                // layout params; addView attaches it below.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_custom_list, container, false);
                tv.setText(s);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is already closed when the listener runs.
                        dismiss();
                        if (onDialogClickLinstener != null) onDialogClickLinstener.onClick(v, s);
                    }
                });
                container.addView(tv);
            }
        }
        // Calling again while the sheet is visible only swaps its rows.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destoryDialog() {
        dismiss();
        // A null dialog makes the next showAtBottom rebuild it.
        dialog = null;
        // The static field is cleared only if it still points here, so an instance already
        // replaced by another Context leaves the newer one alone.
        if (instance == this) instance = null;
    }

    public void setOnDialogClickLinstener(OnDialogClickLinstener onDialogClickLinstener) {
        this.onDialogClickLinstener = onDialogClickLinstener;
    }
}
