/*
 * Shows a full-screen, bottom-anchored popup that lists attribute name and value pairs in a
 * RecyclerView over a tinted backdrop. getInstance builds one shared popup, and show attaches a
 * fresh adapter for the given list and displays it, ignoring empty lists. Pressing the button, or
 * releasing a tap in the band above the content root, calls destoryDialog. That call dismisses the
 * popup and clears both the window and the shared instance, so the object goes inert and the next
 * getInstance builds a new one.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.MyAttributeBean;
import com.cybevo.jinmicang.utils.TLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AttributePopUpWindow {

    private Context mContexct;

    private PopupWindow mPopupWindow;
    private RecyclerView recyclerView;
    private LinearLayout root;
    private Button btn;

    private AttributeAdapter adapter;

    private static AttributePopUpWindow instance;

    /**
     * Looks up the platform status_bar_height dimension by name and returns its pixel size, or 0
     * when no resource id is found.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private AttributePopUpWindow(Context mContexct) {
        this.mContexct = mContexct;
        View view = LayoutInflater.from(mContexct).inflate(R.layout.layout_pop_service, null);

        root = (LinearLayout) view.findViewById(R.id.pop_service_root);
        TextView title = (TextView) view.findViewById(R.id.pop_service_title);
        title.setText("产品参数");
        btn = (Button) view.findViewById(R.id.pop_service_btn);
        recyclerView = (RecyclerView) view.findViewById(R.id.pop_service_rv);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destoryDialog();
            }
        });

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.custom_popwindow_anim_style);
        // This translucent black drawable replaces the one set just above and tints the
        // full-screen area around the content.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#50000000"));
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        // Focusable lets the popup take key events such as back; the disabled clipping lets the
        // window extend past the screen bounds.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setContentView(view);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A tap released above the content area closes the popup
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("onTouch---", v.getHeight() + "-" + event.getY() + "-" + root.getHeight() + "-" + event.getAction());
                int action = event.getAction();
                float y = event.getY();
                // Action 1 is ACTION_UP, and the check covers the top band whose height is the
                // window height minus the root height. With a 1920px window and an 800px root, a
                // release at y 1000 closes the popup, while y 1500 passes through to the list.
                if (action == 1 && y < v.getHeight() - root.getHeight()) {
                    mPopupWindow.dismiss();
                    // destoryDialog also drops the window and the instance, and returning true
                    // consumes the event.
                    destoryDialog();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Double-checked creation; later calls return the same instance and ignore their context until
     * destoryDialog clears it.
     */
    public static AttributePopUpWindow getInstance(Context mContext) {
        if (instance == null) {
            synchronized (AttributePopUpWindow.class) {
                if (instance == null) {
                    instance = new AttributePopUpWindow(mContext);
                }
            }
        }
        return instance;
    }

    public void show(View parent, List<MyAttributeBean> dataList) {
        // An empty list returns before anything is touched or shown.
        if (dataList.size() < 1) {
            return;
        }
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // A new layout manager and adapter are set on each show, so the list reflects the
            // dataList passed in that call.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContexct));
            adapter = new AttributeAdapter(R.layout.item_attribute, dataList);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * After this, show and dismiss on a held reference do nothing because mPopupWindow is null; a
     * new popup needs another getInstance call.
     */
    public void destoryDialog() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
        instance = null;
    }

    private class AttributeAdapter extends BaseQuickAdapter<MyAttributeBean, BaseViewHolder> {

        public AttributeAdapter(int layoutResId, List<MyAttributeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyAttributeBean item) {
            TLog.error(item.toString());
            helper.setText(R.id.item_attribute_tv1, item.getName()).setText(R.id.item_attribute_tv2, item.getValue());
        }
    }

    //点击监听
    OnItemClickListener onClickListener;

    public interface OnItemClickListener {
        void onClick(View view, int type, String str);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onClickListener = onItemClickListener;
    }
}
