/*
 * Builds the popup's view once per instance. Each showListPopwindow call refills the container
 * with one inflated row per map entry, in the map's iteration order. A row's click dismisses the
 * popup before it calls the listener with that entry's key, so a listener that calls
 * showListPopwindow again gets the popup shown anew. The listener field is shared by all rows and
 * read at click time, so a listener set after the popup is shown still takes effect.
 */
package com.cybevo.jinmicang.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cybevo.jinmicang.R;

import java.util.Map;

/**
 * Shared bottom popup listing the values of a map in its order, with a cancel row. Tapping a row
 * closes the popup and hands that row's key to the listener set last. One instance is kept per
 * Context.
 */
public class CustomPopUpWindow {
    private static CustomPopUpWindow instance;
    private Context mContext;
    private PopupWindow mPopupWindow;
    private TextView titleTv;
    private LinearLayout container;
    private OnItemOnClickListener onItemOnClickListener;

    public interface OnItemOnClickListener {
        void onItemClick(String item);
    }

    private CustomPopUpWindow(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_list, null);
        titleTv = view.findViewById(R.id.popup_list_title);
        container = view.findViewById(R.id.popup_list_container);
        view.findViewById(R.id.popup_list_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Full width and only as tall as its rows. The white background, together with focusable
        // and outside-touchable, lets a tap outside or the back key close it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    public static synchronized CustomPopUpWindow getInstance(Context context) {
        // Contexts are compared by identity; a different Context object rebuilds the view and
        // drops the listener set earlier.
        if (instance == null || instance.mContext != context) {
            instance = new CustomPopUpWindow(context);
        }
        return instance;
    }

    /**
     * An empty title hides the title row.
     */
    public void showListPopwindow(String title, Map<String, String> map, View parent) {
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // Clears the rows from the previous call so the instance can be reused with a different
        // map.
        container.removeAllViews();
        // An empty map leaves only the title and cancel rows.
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_custom_list, container, false);
            tv.setText(entry.getValue());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    if (onItemOnClickListener != null) onItemOnClickListener.onItemClick(entry.getKey());
                }
            });
            container.addView(tv);
        }
        // If the popup is already showing, its rows are replaced in place and it keeps its
        // position.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void set_OnItemOnClickListener(OnItemOnClickListener listener) {
        this.onItemOnClickListener = listener;
    }
}
