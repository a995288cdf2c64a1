/*
 * Shows one shared password-entry AlertDialog with a highlighted tip, a text field, and cancel and
 * submit buttons. getInstance keeps the instance in a static field and rebuilds it when called
 * with a different Context, dismissing the old dialog first. Submit passes the non-empty text to
 * the listener but leaves the dialog open, so the caller must close it with dismiss or
 * destoryDialog. The cancel button tears the dialog down.
 */
package com.cybevo.jinmicang.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cybevo.jinmicang.R;

public class EditPwdDialog {
    private OnDialogClickLinstener onDialogClickLinstener;
    private Context mContext;
    private static EditPwdDialog instance;
    private static AlertDialog dialog;

    public interface OnDialogClickLinstener {
        void onClick(String priceStr);
    }

    private EditPwdDialog(Context context) {
        mContext = context;
        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_pwd_dialog, null);
        // These are final locals captured by the click listeners; no field holds them.
        final EditText et = (EditText) view.findViewById(R.id.pwd_dialog_edit);
        final TextView tipTv = (TextView) view.findViewById(R.id.pwd_dialog_tip);
        Button cancelBtn = (Button) view.findViewById(R.id.pwd_dialog_cancle);
        Button submitBtn = (Button) view.findViewById(R.id.pwd_dialog_submit);

        // The orange colour is passed with the range 0 to 1, which covers the leading asterisk of
        // the tip.
        tipTv.setText(CustomUtils.setColorSpan("* 如果您忘记了原密码，找到修改登录密码去重新设置密码。如果要修改手机号，请先输入原密码验证。", mContext.getResources().getColor(R.color.orange),0, 1));

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                destoryDialog();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String passWord = et.getText().toString();
                if (TextUtils.isEmpty(passWord)) {
                    ToastUtil.getInstance().showToast("输入不能为空");
                    return;
                }
                // The listener is called without a null check, so it must be set first. The dialog
                // stays open after the callback, and closing it is left to the caller.
                onDialogClickLinstener.onClick(passWord);
            }
        });

        //**********对话框部分*********
        dialog = new AlertDialog.Builder(context).create();
        //点击对话框以外的区域是否让对话框消失
        dialog.setView(view);
        // No cancel listener is set, so a back press or outside touch hides the dialog but keeps
        // instance and mContext for reuse.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * The Context from the first call is kept until destoryDialog. A different Context builds a
     * new dialog.
     */
    public synchronized static EditPwdDialog getInstance(Context context) {
        if (instance == null || instance.mContext != context) {
            if (instance != null) {
                // The old dialog is dismissed before the new constructor overwrites the shared
                // static dialog field.
                instance.dismiss();
            }
            instance = new EditPwdDialog(context);
        }

        return instance;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void showAtCenter() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * instance and mContext are reset on every call, while dialog becomes null only if it was
     * showing.
     */
    public void destoryDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        instance = null;
        mContext = null;
    }

    public void setOnDialogClickLinstener(OnDialogClickLinstener onDialogClickLinstener) {
        this.onDialogClickLinstener = onDialogClickLinstener;
    }
}
