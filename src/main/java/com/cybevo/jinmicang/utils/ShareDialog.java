/*
 * Builds a share sheet that sits at the bottom of the screen from one inflated layout, and
 * getInstance keeps one static instance tied to the last Context it was given. Callers set a
 * listener, may call showShageImage to switch to image mode, then call showAtBottom, which stores
 * title, url and image for the click handlers. The two WeChat entries send a webpage share through
 * ShareSDK, and the copy entry puts url on the clipboard. The poster, save and report entries pass
 * the tapped view plus url or imgUrl to the listener, and destoryDialog clears the dialog, the
 * Context and the static instance.
 */
package com.cybevo.jinmicang.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cybevo.jinmicang.R;

public class ShareDialog {

    private Context mContext ;
    // 分享里的海报
    private ImageView shareGiv ;
    private AlertDialog dialog;
    private LinearLayout share_poster_ll ; // 海报
    private LinearLayout share_save_ll ; // 保存到手机
    private LinearLayout share_wx ; // 微信
    private LinearLayout share_wx_friend ; // 微信朋友圈
    private LinearLayout share_copy ; // 复制链接
    private LinearLayout share_jubao_ll ; // 举报
    /**
     * Replaced when getInstance sees a different Context, and cleared by destoryDialog.
     */
    private static ShareDialog instance;
    private String title ;
    private String url ;
    private String image ;
    /**
     * Set only by showShageImage and never reset here, so once set it keeps the poster entry
     * hidden in later showAtBottom calls.
     */
    private String imgUrl ;

    /**
     * Called directly by the poster, save and report handlers, so it must be set before any of
     * those entries is tapped.
     */
    private OnDialogClickLinstener onDialogClickLinstener ;

    /**
     * One dialog is kept per Context: a caller with another Context gets a new dialog built on
     * its own.
     */
    public static ShareDialog getInstance(Context mContext) {
        synchronized (ShareDialog.class) {
            // Contexts are compared by reference, so a new Activity object, even of the same
            // class, gets a freshly inflated dialog.
            if (instance == null || instance.mContext != mContext) {
                synchronized (ShareDialog.class) {
                    if (instance == null || instance.mContext != mContext) {
                        instance = new ShareDialog(mContext);
                    }
                }
            }
            return instance;
        }
    }

    public ShareDialog(Context mContext){
        this.mContext = mContext ;
        // Inflated with no parent because the view is handed to the AlertDialog built at the end
        // of the constructor.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_share,null) ;
        shareGiv = view.findViewById(R.id.share_giv) ;

        share_poster_ll  = view.findViewById(R.id.share_poster_ll) ;
        share_save_ll  = view.findViewById(R.id.share_save_ll) ;
        share_wx  = view.findViewById(R.id.share_wx) ;
        share_wx_friend  = view.findViewById(R.id.share_wx_friends) ;
        share_copy  = view.findViewById(R.id.share_copy) ;
        share_jubao_ll  = view.findViewById(R.id.share_jubao_ll) ;
        TextView cancelView = view.findViewById(R.id.share_dialog_cancle) ;
        share_poster_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster entry passes url, while the save and report entries pass imgUrl, so
                // the listener tells them apart by v.
                onDialogClickLinstener.onClick(v,url);
            }
        });
        share_save_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onDialogClickLinstener.onClick(v,imgUrl);
            }
        });
        share_jubao_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onDialogClickLinstener.onClick(v,imgUrl);

            }
        });
        share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TLog.error("share_wx-----"+title+"-"+url+"-"+image);
                // A title over 60 characters is cut to its first 60, so a 75-character title keeps
                // 60. The shorter value is written back to the field and stays until the next
                // showAtBottom.
                if(title.length() > 60){
                    title = title.substring(0,60) ;
                }
                // The webpage share carries the title, a fixed prompt text, the image URL as
                // thumbnail and the link. The dialog is dismissed once share() returns.
                Platform.ShareParams sp = new  Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(title);
                sp.setText("点击可查看更多");
                sp.setImageUrl(image);
                sp.setUrl(url);
                Platform qzone = ShareSDK.getPlatform (Wechat.NAME);
                qzone.share(sp);
                dismiss();
            }
        });

        share_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(title.length() > 60){
                    title = title.substring(0,60) ;
                }
                Platform.ShareParams sp = new  Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(title);
                sp.setText("点击可查看更多");
                sp.setImageUrl(image);
                sp.setUrl(url);
                // Same parameters as the chat entry, but sent to the WeChat Moments platform.
                Platform qzone = ShareSDK.getPlatform (WechatMoments.NAME);
                qzone.share(sp);
                dismiss();
            }
        });

        share_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the stored url, then confirms with a toast and closes the sheet.
                CustomUtils.doClip(url);
                ToastUtil.getInstance().showToast("已复制链接");
                dismiss();

            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Created once per instance, and showAtBottom only shows this same dialog again.
        dialog = new  AlertDialog.Builder(mContext).create();
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(true);
        // A fully transparent window background lets the layout's own background show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With this flag cleared, views in the dialog can bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * 设置点击外部是否可取消
     */
    public void setCanceledOnTouchOutside(boolean b){
        dialog.setCanceledOnTouchOutside(b);
    }


    public void setCancelable(boolean isCancelable){
        // The same flag also drives outside touches, so false blocks both the back key and taps
        // outside.
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
    }

    /**
     * 显示分享图片
     */
    public void showShageImage(String img){
        // Image mode shows the preview, hides the poster entry and shows the save entry.
        this.imgUrl = img ;
        shareGiv.setVisibility(View.VISIBLE);
        share_poster_ll.setVisibility(View.GONE);
        share_save_ll.setVisibility(View.VISIBLE);

        // The target is the screen width minus 84 px, and five eighths of the screen height. On a
        // 1080x1920 screen that gives 996x1200, which Glide uses as the override size.
        int w = CustomUtils.getDisplayMetrics(mContext).widthPixels - 84  ;
        int h = CustomUtils.getDisplayMetrics(mContext).heightPixels * 5 /8  ;

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.override(w,h);
        Glide.with(mContext).load(img).apply(requestOptions).into(shareGiv);

    }

    public void showAtBottom(String title,String url,String image){
        // A call while the dialog is showing does nothing, and its new title, url and image are
        // dropped.
        if(dialog  != null && !dialog.isShowing()){
            this.title = title ;
            this.url = url ;
            this.image = image ;

            // Gravity and width are applied after show(), and the width is set to the full screen
            // width in pixels.
            dialog.show();
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            wl.width = CustomUtils.getDisplayMetrics(mContext).widthPixels  ;
            dialog.getWindow().setAttributes(wl);
        }
    }

    /**
     * With false, the entries hidden by an earlier save-only call are shown again; the poster
     * entry stays hidden while the dialog is in image mode.
     */
    public void showAtBottom(String title,String url,String image,boolean isOnlySaveImg){
        if(dialog  != null && !dialog.isShowing()){
            this.title = title ;
            this.url = url ;
            this.image = image ;

            // Save-only mode hides the poster, copy and report entries and leaves the others as
            // they were.
            if(isOnlySaveImg){
                share_poster_ll.setVisibility(View.GONE);
                share_copy.setVisibility(View.GONE);
                share_jubao_ll.setVisibility(View.GONE);
            }else{
                // The poster entry is visible only when showShageImage has never been called.
                share_poster_ll.setVisibility(imgUrl == null ? View.VISIBLE : View.GONE);
                share_copy.setVisibility(View.VISIBLE);
                share_jubao_ll.setVisibility(View.VISIBLE);
            }

            dialog.show();
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            wl.width = CustomUtils.getDisplayMetrics(mContext).widthPixels  ;
            dialog.getWindow().setAttributes(wl);
        }
    }



    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }



    /**
     * 释放
     */
    public void destoryDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null ;
        }
        // After this, show and dismiss calls on this object do nothing, and the next getInstance
        // builds a new dialog.
        dialog = null ;
        instance = null ;
        mContext = null ;
    }



    public void setOnDialogClickLinstener(OnDialogClickLinstener l){
        this.onDialogClickLinstener = l ;
    }

    public interface  OnDialogClickLinstener{

        /**
         * The second argument gets url from the poster entry and imgUrl from the save and report
         * entries.
         */
        void onClick(View v,String image);
    }

}
