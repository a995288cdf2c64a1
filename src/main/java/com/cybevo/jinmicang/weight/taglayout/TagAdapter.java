/*
 * Keeps the tag items in its own list and inflates a new tag view on each getView call, with text
 * from String.valueOf of the item, so a null item shows as "null". onlyAddAll and clearAndAddAll
 * change the list and notify observers, so FlowTagLayout rebuilds its tags.
 */
package com.cybevo.jinmicang.weight.taglayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybevo.jinmicang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags for FlowTagLayout, one text view per item showing the item's string form.
 */
public class TagAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        mContext = context;
    }

    /**
     * The tag layout; its root must be a TextView.
     */
    protected int getLayoutId() {
        return R.layout.item_tag;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and a new view is inflated on every call.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        tv.setText(String.valueOf(mDataList.get(position)));
        return tv;
    }

    /**
     * Appends to the tags already shown.
     */
    public void onlyAddAll(List<T> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<T> datas) {
        mDataList.clear();
        // Clears first; onlyAddAll then adds the items and sends one change notice.
        onlyAddAll(datas);
    }
}
