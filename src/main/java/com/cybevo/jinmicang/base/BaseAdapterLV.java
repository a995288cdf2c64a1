/*
 * Keeps the context, the caller's list and an inflater for subclasses; the count is zero while the
 * list is null, while getItem reads the list directly.
 */
package com.cybevo.jinmicang.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over a caller-owned list; subclasses write getView.
 */
public abstract class BaseAdapterLV<T> extends BaseAdapter {
    private final Context mContext;
    private final List<T> mList;
    private final LayoutInflater mInflater;

    public BaseAdapterLV(Context context, List<T> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public Context getmContext() {
        return mContext;
    }

    public List<T> getmList() {
        return mList;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when rows are inserted or removed
        // above it.
        return position;
    }
}
