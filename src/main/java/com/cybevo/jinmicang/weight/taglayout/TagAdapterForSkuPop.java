/*
 * Gives each of TagAdapter's text views a state-list background and a text colour keyed to the
 * selected state. FlowTagLayout's setSelected in single-check mode then switches a tag between
 * orange and grey without rebuilding views.
 */
package com.cybevo.jinmicang.weight.taglayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cybevo.jinmicang.R;

/**
 * Selectable tags for the spec pop-ups: orange outline and text while selected, grey otherwise.
 */
public class TagAdapterForSkuPop<T> extends TagAdapter<T> {

    public TagAdapterForSkuPop(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_tag_sku;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) super.getView(position, convertView, parent);
        int[] selected = {android.R.attr.state_selected};
        StateListDrawable bg = new StateListDrawable();
        bg.addState(selected, ContextCompat.getDrawable(mContext, R.drawable.shape_radio45_border_orange));
        // The empty state set matches any state and the first matching entry wins, so it must come
        // after the selected entry, here and in the colour list below.
        bg.addState(new int[0], ContextCompat.getDrawable(mContext, R.drawable.shape_radio45_border_gray));
        tv.setBackground(bg);
        tv.setTextColor(new ColorStateList(new int[][]{selected, new int[0]},
                new int[]{ContextCompat.getColor(mContext, R.color.orange), ContextCompat.getColor(mContext, R.color.gray_333)}));
        return tv;
    }
}
