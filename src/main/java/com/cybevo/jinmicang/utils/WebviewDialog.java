/*
 * Shows one shared dialog that renders HTML in a WebView, with a title, a submit button and an
 * optional cancel button. getInstance builds the view tree, the WebView settings, the button
 * listeners and the AlertDialog once, and keeps them in static fields. showAtCenter or
 * showSubmitRes then fill the views and show the dialog, and each button reports to the registered
 * listener before dismissing. destoryDialog tears everything down and clears the instance, so the
 * next getInstance call builds a fresh dialog.
 */
package com.cybevo.jinmicang.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.DialogModel;

public class WebviewDialog {

    private Context mContext;

    /**
     * Static so it is shared across getInstance calls; the show and dismiss methods skip their
     * work while it is null.
     */
    private static AlertDialog dialog;

    private Button cancleBtn, subBtn;

    /**
     * The submit button's layout params as inflated, kept so showAtCenter can restore them after a
     * show that replaced them.
     */
    private ViewGroup.LayoutParams subBtnParams;

    private static WebviewDialog instance;

    private WebviewDialog(Context mContext) {
        this.mContext = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_webview, null);
        webView = (WebView) view.findViewById(R.id.dialog_webview);
        subBtn = (Button) view.findViewById(R.id.webview_dialog_submit);
        cancleBtn = (Button) view.findViewById(R.id.webview_dialog_cancle);
        subBtnParams = subBtn.getLayoutParams();
        titleTv = (TextView) view.findViewById(R.id.webview_dialog_title);
        webView.getSettings().setJavaScriptEnabled(true);//启用js
        WebSettings settings = webView.getSettings();
        webView.requestDisallowInterceptTouchEvent(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links open in the external browser
                if (url.startsWith("http")) {
                    // Any URL starting with http, https included, goes to an external app through
                    // ACTION_VIEW, and returning true stops the WebView from loading it; other
                    // schemes return false and load in place.
                    WebviewDialog.this.mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
        });
        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the dismiss, and the dialog is kept for reuse, not
                // destroyed.
                onDialogClickLinstener.onClick(v);
                dismiss();
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogClickLinstener.onCancleClick(v);
                dismiss();
            }
        });

        dialog = new AlertDialog.Builder(mContext).create();
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        // A fully transparent window background lets the inflated layout's own shape show without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // AlertDialog can set this flag when its view has no text editor; clearing it lets the
        // soft keyboard appear for input fields inside the web page.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * The first call builds the dialog with its context; later calls return the same instance and
     * ignore their argument until destoryDialog clears it.
     */
    public static synchronized WebviewDialog getInstance(Context mContext) {
        if (instance == null) {
            instance = new WebviewDialog(mContext);
        }
        return instance;
    }

    public void setCanceledOnTouchOutside(boolean b) {
        dialog.setCanceledOnTouchOutside(b);
    }

    /**
     * Back-key cancelling and outside-touch cancelling are both set to the same value.
     */
    public void setCancelable(boolean b) {
        dialog.setCancelable(b);
        dialog.setCanceledOnTouchOutside(b);
    }

    private WebView webView;

    /**
     * Does nothing while the dialog is already showing, so a second call cannot replace the
     * content on screen.
     */
    public void showAtCenter(DialogModel dialogModel) {
        if (dialog != null && !dialog.isShowing()) {
            // The cancel button is hidden for a model without a cancel label and shown again,
            // with the original submit layout, for a model that has one.
            if (dialogModel.getCancle() == null) {
                cancleBtn.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                subBtn.setLayoutParams(layoutParams);
            } else {
                cancleBtn.setVisibility(View.VISIBLE);
                subBtn.setLayoutParams(subBtnParams);
            }
            titleTv.setText(dialogModel.getTitle());
            subBtn.setText(dialogModel.getSubmit());
            cancleBtn.setText(dialogModel.getCancle());
            webView.loadDataWithBaseURL(null, CustomUtils.resetContent(dialogModel.getContent()), "text/html", "utf-8", null);
            dialog.show();
        }
    }

    private TextView titleTv;

    /**
     * Shows content with the submit button alone; the title stays from the previous show.
     */
    public void showSubmitRes(String content) {
        if (dialog != null && !dialog.isShowing()) {
            cancleBtn.setVisibility(View.GONE);
            webView.loadDataWithBaseURL(null, CustomUtils.resetContent(content), "text/html", "utf-8", null);

            // A fixed 84dp width replaces the submit layout; a later showAtCenter with a cancel
            // label restores the original params from subBtnParams.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CustomUtils.dp2px(84.0F), LinearLayout.LayoutParams.MATCH_PARENT);
            subBtn.setLayoutParams(layoutParams);
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destoryDialog() {
        // The dialog is dismissed if showing, and the static reference is always cleared.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;

        // Clearing instance as well makes the next getInstance build a new dialog, WebView and
        // listeners instead of returning this torn-down one.
        instance = null;
        mContext = null;
        // After this, showAtCenter and showSubmitRes return at once because dialog is null.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    public void setOnDialogClickLinstener(OnDialogClickLinstener onDialogClickLinstener) {
        this.onDialogClickLinstener = onDialogClickLinstener;
    }

    private OnDialogClickLinstener onDialogClickLinstener;

    public interface OnDialogClickLinstener {
        void onClick(View view);

        void onCancleClick(View view);
    }
}
