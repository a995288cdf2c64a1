/*
 * Shows a full-screen popup, anchored to the bottom of a parent view, that lists services by name
 * and description. Row taps are reported with the tapped service's name. getInstance keeps one
 * shared instance, built with the context of the first call after the last teardown, and show
 * builds the adapter and opens the window. The dismiss listener calls destoryDialog, so each
 * dismissal drops the window and the shared instance, and the next getInstance creates a new
 * popup.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.MyServiceBean;
import com.cybevo.jinmicang.utils.TLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ServicePopUpWindow {

    private Context mContexct;
    private PopupWindow mPopupWindow;
    /**
     * Shared instance, reused for any context until destoryDialog clears it.
     */
    private static ServicePopUpWindow instance=null;
    private LinearLayout root;
    private ServiceAdapter adapter;
    private RecyclerView recyclerView;
    OnItemClickListener onClickListener;
    private Button btn;

    private ServicePopUpWindow(Context context) {
        super();
        this.mContexct = context;
        View v1 = LayoutInflater.from(context).inflate(R.layout.layout_pop_service, null);
        root = v1.findViewById(R.id.pop_service_root);
        btn = v1.findViewById(R.id.pop_service_btn);
        recyclerView = v1.findViewById(R.id.pop_service_rv);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button closes the popup and discards the instance.
                destoryDialog();
            }
        });

        mPopupWindow = new PopupWindow(v1, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.custom_popwindow_anim_style);
        // Semi-transparent black (alpha 0x50) dims the screen behind the popup and replaces the
        // drawable set just above.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setContentView(v1);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A tap released above the content area closes the popup
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("onTouch---",v.getHeight()+"-" +event.getY()+"-" +root.getHeight()+"-" + event.getAction());
                // For example, with an 1800 px window and a 600 px root, a release with y below
                // 1200 closes the popup.
                if(event.getAction() == MotionEvent.ACTION_UP && event.getY() < (v.getHeight() - root.getHeight())){
                    mPopupWindow.dismiss();
                    // The dismiss listener also runs destoryDialog; this second call finds the
                    // window gone or hidden and only clears the fields again.
                    destoryDialog();
                    return true;
                }
                return false;
            }
        });
        // Routes dismissals, including calls to dismiss(), through destoryDialog, so merely hiding
        // this popup also discards the instance.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                destoryDialog();
            }
        });
    }

    /**
     * Looks up the platform dimension status_bar_height and returns it in pixels, or 0 when no
     * such resource id is found.
     */
    public  int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }



    public static ServicePopUpWindow getInstance(Context context){
        // Only null is checked, so a later call with another context returns the popup built with
        // the earlier one.
        if (instance==null){
            synchronized (ServicePopUpWindow.class){
                if (instance==null){
                    instance = new ServicePopUpWindow(context);
                }
            }
        }
        return instance;
    }

    public void show(View parent, List<MyServiceBean> list) {
        // An empty list returns without opening anything.
        if (list.size()<1){
            return;
        }
        // Skipped while showing or after teardown; otherwise the layout manager and adapter are
        // rebuilt from this list each time.
        if (mPopupWindow!=null && !mPopupWindow.isShowing()){
            recyclerView.setLayoutManager( new LinearLayoutManager(mContexct));
            adapter = new ServiceAdapter(R.layout.item_service, list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter a, View view, int position) {
                    if (onClickListener != null) {
                        // The whole row is clickable; the name comes from the list passed to this
                        // show call, and no callback is made if no listener is set.
                        onClickListener.onClick(view, position, list.get(position).getName());
                    }
                }
            });
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);

            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        }
    }

    public void dismiss(){
        if (this.mPopupWindow!=null&& this.mPopupWindow.isShowing()) {
            this.mPopupWindow.dismiss();
        }
    }

    public void destoryDialog(){
        if (this.mPopupWindow != null) {
            if (this.mPopupWindow.isShowing()) {
                this.mPopupWindow.dismiss();
            }
        }
        this.mPopupWindow = null;
        instance = null;
    }

    private class ServiceAdapter extends BaseQuickAdapter<MyServiceBean, BaseViewHolder> {

        public ServiceAdapter(int layoutResId, List<MyServiceBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyServiceBean item) {
            // Logs each bound item through TLog.error before filling the row.
            TLog.error(item.toString());
            helper.setText(R.id.item_service_tv1, item.getName())
                    .setText(R.id.item_service_tv2, item.getDescription());

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * index is the tapped row's position and data is that service's name.
         */
        void onClick(View view, int index, String data);
    }

}
