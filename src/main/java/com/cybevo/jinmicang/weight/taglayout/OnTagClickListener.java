package com.cybevo.jinmicang.weight.taglayout;

import android.view.View;

/**
 * A tag of the layout was tapped.
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
