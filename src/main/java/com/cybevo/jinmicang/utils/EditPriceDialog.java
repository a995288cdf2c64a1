/*
 * Shows one shared AlertDialog for entering a number, with a text field, minus and plus controls,
 * and cancel and submit buttons. getInstance builds the instance on first use and keeps it, along
 * with the dialog, in static fields. The caller then sets the listener and calls showAtCenter or
 * showAtBottom. Submit passes the non-empty text to the listener, and destoryDialog then clears
 * the static state, so the next getInstance builds a new dialog. A back press or an outside touch
 * cancels the dialog, and the cancel listener clears the same state.
 */
package com.cybevo.jinmicang.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.DialogModel;

public class EditPriceDialog {
    private OnDialogClickLinstener onDialogClickLinstener;
    private TextView titleTv, addTv, cutTv;
    private EditText et;

    private Context mContext;
    /**
     * Static so that getInstance returns the same object across calls until destoryDialog or a
     * cancel resets it.
     */
    private static EditPriceDialog instance;
    /**
     * The single shared dialog. The show and dismiss methods check it for null, because
     * destoryDialog and cancel may have cleared it.
     */
    private static AlertDialog dialog;

    public interface OnDialogClickLinstener {
        void onClick(String priceStr);
    }

    private EditPriceDialog(Context context) {
        mContext = context;
        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_dialog_price, null);
        titleTv = (TextView) view.findViewById(R.id.layout_title);
        et = (EditText) view.findViewById(R.id.edit_num);
        cutTv = (TextView) view.findViewById(R.id.edit_cut);
        addTv = (TextView) view.findViewById(R.id.edit_add);
        // The minus control works on the integer in the field and writes the result back as text.
        cutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cur;
                try {
                    cur = Integer.parseInt(et.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Empty or non-numeric text is left unchanged by the early return above. Only a
                // value of exactly 1 stays as it is, so 5 becomes 4.
                if (cur == 1) {
                    return;
                } else {
                    int num = cur - 1;
                    et.setText(num + "");
                }
            }
        });
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num;
                try {
                    // Adds one to the parsed value, so 7 becomes 8. Empty or non-numeric text is
                    // left untouched.
                    num = Integer.parseInt(et.getText().toString()) + 1;
                } catch (NumberFormatException e) {
                    return;
                }
                et.setText(num + "");
            }
        });

        Button cancelBtn = (Button) view.findViewById(R.id.layout_cancle);
        Button submitBtn = (Button) view.findViewById(R.id.layout_submit);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                destoryDialog();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String priceStr = et.getText().toString();
                if (TextUtils.isEmpty(priceStr)) {
                    ToastUtil.getInstance().showToast("请输入数量");
                    return;
                }
                // The listener is called without a null check, so setOnDialogClickLinstener must
                // run before submit is pressed. After the callback, the dialog and the singleton
                // are torn down.
                onDialogClickLinstener.onClick(priceStr);
                destoryDialog();
            }
        });

        //对话框
        dialog = new AlertDialog.Builder(context).create();
        //点击对话框以外的区域是否让对话框消失
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // The static state is cleared only while it still belongs to this object, so a
                // cancel from an older dialog leaves a newer instance in place.
                if (instance == EditPriceDialog.this) {
                    instance = null;
                    dialog = null;
                    mContext = null;
                }
            }
        });
        // The window background becomes transparent, so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditText inside the
        // AlertDialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Creation is synchronized. While an instance exists, the Context passed on later calls is
     * ignored.
     */
    public synchronized static EditPriceDialog getInstance(Context context) {
        if (instance == null) {
            instance = new EditPriceDialog(context);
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

    /**
     * num and max are not read. The field starts at min, so showAtCenter(3, 10, 1) shows 1.
     * Nothing happens if the dialog is already showing or has been cleared.
     */
    public void showAtCenter(int num, int max, int min) {
        if (dialog != null && !dialog.isShowing()) {
            et.setText(min + "");
            dialog.show();
        }
    }

    public void showAtBottom(DialogModel model) {
        if (dialog != null && !dialog.isShowing()) {
            titleTv.setText(model.getTitle());
            et.setText(model.getText());
            et.setHint(model.getHintText());
            et.setInputType(model.getInputType());
            // Replaces any earlier filters with a single length cap of getMaxEms characters.
            et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(model.getMaxEms()) });

            dialog.show();
            //显示在底部..
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = CustomUtils.getDisplayMetrics(mContext).widthPixels;
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Hides the dialog but keeps the instance and dialog, so the same dialog can be shown again.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * instance and mContext are cleared on every call, so the next getInstance builds afresh. The
     * static dialog is set to null only if it was showing.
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
