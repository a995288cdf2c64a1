/*
 * Fills one list row per JsonBean by putting the bean's name into the location text view of the
 * layout given to the constructor.
 */
package com.cybevo.jinmicang.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.JsonBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class JsonBeanAdapter extends BaseQuickAdapter<JsonBean, BaseViewHolder> {
    private Context mContext;

    public JsonBeanAdapter(int layoutResId, @Nullable List<JsonBean> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, JsonBean item) {
        // The name is the only field of the bean that the row shows.
        helper.setText(R.id.item_location_tv, item.getName());
    }
}
