/*
 * Shows a full-screen popup, anchored to the bottom of a parent view, that lists coupons and lets
 * the user pick one. getInstance keeps one shared instance per context. show fills a RecyclerView
 * from the given beans and opens the window. A tap on a row's choice button is passed, with its
 * position, to the listener from setOnItemClickListener, and updateCouponStatus then marks that
 * row as taken. dismiss only hides the window, while destoryDialog also drops the window and the
 * shared instance so the next getInstance builds a new one.
 */
package com.cybevo.jinmicang.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.MyCouponBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PopUpWindowCoupon {

    private Context mContexct;
    private PopupWindow mPopupWindow;
    /**
     * Shared instance, tied by reference to the context it was built with; cleared by
     * destoryDialog.
     */
    private static PopUpWindowCoupon instance = null;
    private LinearLayout root;
    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    private ImageView closeIv;
    OnItemClickListener onClickListener;
    private Button button;
    /**
     * The list from the last show call with at least one item; updateCouponStatus indexes into it.
     */
    private List<MyCouponBean> mList;

    private PopUpWindowCoupon(Context context) {
        super();
        this.mContexct = context;
        View v1 = LayoutInflater.from(context).inflate(R.layout.layout_pop_coupon, null);
        root = v1.findViewById(R.id.layout_pop_coupon_root);
        recyclerView = v1.findViewById(R.id.pop_coupon_rv);
        closeIv = v1.findViewById(R.id.pop_coupon_close);
        button = v1.findViewById(R.id.pop_coupon_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom button only hides the window, so this instance stays cached and a
                // later show with the same context reopens it.
                dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon tears the popup down; after this, show on this object does
                // nothing because mPopupWindow is null.
                destoryDialog();
            }
        });
        mPopupWindow = new PopupWindow(v1, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.custom_popwindow_anim_style);
        // Semi-transparent black (alpha 0x50) dims whatever is behind the popup and replaces the
        // drawable set just above.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        mPopupWindow.setBackgroundDrawable(dw);
        // Focus lets the popup receive key events while it is open.
        mPopupWindow.setFocusable(true);
        // With clipping off the window may extend beyond the screen bounds.
        mPopupWindow.setClippingEnabled(false);
        // The window fills its parent, so closing by touch comes from the interceptor below rather
        // than from outside touches.
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setContentView(v1);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A tap released above the content area closes the popup
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("onTouch---", v.getHeight() + "-" + event.getY() + "-" + root.getHeight() + "-" + event.getAction());
                // The top (window height minus root height) pixels count as outside the content:
                // with a 2000 px window and an 800 px root, a release at y 500 closes the popup
                // and one at y 1500 reaches the content. Only ACTION_UP is checked, so the press
                // itself is passed on.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < (v.getHeight() - root.getHeight())) {
                    mPopupWindow.dismiss();
                    destoryDialog();
                    // Returning true consumes the release so no view underneath reacts to it.
                    return true;
                }
                // Every other event goes to the content unchanged.
                return false;
            }
        });
    }

    /**
     * A new layout manager and adapter are built on each call, so rows always come from the list
     * given to the latest show.
     */
    private void initRecyc(List<MyCouponBean> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContexct));
        adapter = new CouponAdapter(R.layout.item_pop_coupon, list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the choice button fires this, because convert registers it with
                // addOnClickListener. The listener is called without a null check, so
                // setOnItemClickListener has to run before rows can be tapped.
                onClickListener.onClick(view, position);
            }
        });
    }

    /**
     * Sets status on the bean at position in mList and redraws only that row, which then shows
     * item_pop_coupon_iv in place of the choice button. It needs an earlier show with a non-empty
     * list, since mList and adapter are assigned there, and position must lie inside that list.
     */
    public void updateCouponStatus(int position) {
        mList.get(position).setStatus(true);
        adapter.notifyItemChanged(position);
    }

    /**
     * Double-checked creation; a later call with a different context builds a new instance for
     * that context, and a call with the same context returns the kept one.
     */
    public static PopUpWindowCoupon getInstance(Context context) {
        // Contexts are compared by reference, so a different activity object gets a new popup and
        // the previous instance is replaced without being dismissed.
        if (instance == null || instance.mContexct != context) {
            synchronized (PopUpWindowCoupon.class) {
                if (instance == null || instance.mContexct != context) {
                    instance = new PopUpWindowCoupon(context);
                }
            }
        }
        return instance;
    }

    public void show(View parent, List<MyCouponBean> list) {
        // An empty list leaves the popup closed and mList unchanged.
        if (list.size() < 1) {
            return;
        }
        // Stored before the showing check, so mList holds the newest list even if the window was
        // already open.
        mList = list;
        // Setup is skipped while the window is showing, or after destoryDialog has nulled it.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            initRecyc(list);
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (this.mPopupWindow != null && this.mPopupWindow.isShowing()) {
            this.mPopupWindow.dismiss();
        }
    }

    public void destoryDialog() {
        if (this.mPopupWindow != null) {
            if (this.mPopupWindow.isShowing()) {
                this.mPopupWindow.dismiss();
            }
        }
        this.mPopupWindow = null;
        // Clearing the static field makes the next getInstance build a new popup.
        instance = null;
    }

    private class CouponAdapter extends BaseQuickAdapter<MyCouponBean, BaseViewHolder> {
        public CouponAdapter(int layoutResId, List<MyCouponBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyCouponBean item) {
            // Each row is coloured by type: "discount" is green, "shipping" is blue, and any other
            // value, including null, is orange with the theme text colour. The title's start tag
            // shows coupon_text through a one-item list, and the price gets a ￥ prefix.
            TagTextView textView = helper.getView(R.id.item_pop_coupon_title);
            List<String> list = new ArrayList<>();
            list.add(item.getCoupon_text());
            helper.setText(R.id.item_pop_coupon_price, "￥" + item.getPrice_text())
                    .setText(R.id.item_pop_coupon_des1, item.getText())
                    .setText(R.id.item_pop_coupon_des, item.getExpired_text());
            // A taken coupon shows the icon and hides the choice button; an untaken one does the
            // reverse.
            helper.setVisible(R.id.item_pop_coupon_iv, item.isStatus());
            helper.setVisible(R.id.item_pop_coupon_choice, !item.isStatus());
            // Registers the choice button for the child click handled in initRecyc.
            helper.addOnClickListener(R.id.item_pop_coupon_choice);
            Button button=helper.getView(R.id.item_pop_coupon_choice);
            if ("discount".equals(item.getType())){
                textView.setContentStartTagGreenBg(item.getText(), list);
                button.setBackground(mContexct.getDrawable(R.drawable.shape_radio45_green));
                helper.setTextColor(R.id.item_pop_coupon_price, mContexct.getResources().getColor(R.color.green))
                        .setTextColor(R.id.item_pop_coupon_des1, mContexct.getResources().getColor(R.color.green))
                        .setTextColor(R.id.item_pop_coupon_title, mContexct.getResources().getColor(R.color.green))
                        .setTextColor(R.id.item_pop_coupon_des, mContexct.getResources().getColor(R.color.green));
            }else if ("shipping".equals(item.getType())){
                textView.setContentStartTagBlueBg(item.getText(), list);
                button.setBackground(mContexct.getDrawable(R.drawable.shape_radio45_blue));
                helper.setTextColor(R.id.item_pop_coupon_price, mContexct.getResources().getColor(R.color.blue_tv))
                        .setTextColor(R.id.item_pop_coupon_des1, mContexct.getResources().getColor(R.color.blue_tv))
                        .setTextColor(R.id.item_pop_coupon_title, mContexct.getResources().getColor(R.color.blue_tv))
                        .setTextColor(R.id.item_pop_coupon_des, mContexct.getResources().getColor(R.color.blue_tv));
            }else{
                textView.setContentStartTagBg(item.getText(), list);
                button.setBackground(mContexct.getDrawable(R.drawable.shape_radio45_orange));
                helper.setTextColor(R.id.item_pop_coupon_price, mContexct.getResources().getColor(R.color.themeTv))
                        .setTextColor(R.id.item_pop_coupon_des1, mContexct.getResources().getColor(R.color.themeTv))
                        .setTextColor(R.id.item_pop_coupon_title, mContexct.getResources().getColor(R.color.themeTv))
                        .setTextColor(R.id.item_pop_coupon_des, mContexct.getResources().getColor(R.color.themeTv));
            }
        }
    }

    /**
     * Receives choice-button taps; a later call replaces the earlier listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

}
