package com.cybevo.jinmicang.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.DialogModel;

/**
 * Shared confirm dialog: the model's content with cancel and confirm buttons. One instance is kept
 * per Context; asking with another Context builds a new one. Confirm closes the dialog and then
 * calls the listener set last.
 */
public class CustomDialog {
    private static CustomDialog instance;
    private Context mContext;
    private AlertDialog dialog;
    private TextView contentTv;
    private OnDialogClickLinstener onDialogClickLinstener;

    public interface OnDialogClickLinstener {
        void onClick(View view);
    }

    private CustomDialog(Context context) {
        mContext = context;
    }

    /**
     * Built on first show, and again after destoryDialog, so a kept reference still works.
     */
    private void build() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom, null);
        contentTv = view.findViewById(R.id.custom_dialog_content);
        view.findViewById(R.id.custom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.custom_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onDialogClickLinstener != null) onDialogClickLinstener.onClick(v);
            }
        });
        dialog = new AlertDialog.Builder(mContext).setView(view).create();
        dialog.setCanceledOnTouchOutside(true);
    }

    public static synchronized CustomDialog getInstance(Context context) {
        if (instance == null || instance.mContext != context) {
            instance = new CustomDialog(context);
        }
        return instance;
    }

    public void showAtCenter(DialogModel model) {
        if (dialog == null) build();
        contentTv.setText(model.getContent());
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the dialog and drops the shared instance, so the next getInstance builds a new one.
     */
    public void destoryDialog() {
        dismiss();
        dialog = null;
        if (instance == this) instance = null;
    }

    public void setOnDialogClickLinstener(OnDialogClickLinstener onDialogClickLinstener) {
        this.onDialogClickLinstener = onDialogClickLinstener;
    }
}
