/*
 * Callback for a long press on a RecyclerView item, passing its holder, position and view.
 */
package com.cybevo.jinmicang.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item长按监听
 */

public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
}
