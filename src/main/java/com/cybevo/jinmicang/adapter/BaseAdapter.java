/*
 * Keeps the caller's list and an inflater built from the context for subclasses, which create and
 * bind the rows; the item count follows the list's current size and is zero while the list is
 * null.
 */
package com.cybevo.jinmicang.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a caller-owned list; subclasses create and bind the rows.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> mList;
    private final LayoutInflater mInflater;

    public BaseAdapter(Context context, List<T> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public List<T> getmList() {
        return mList;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
