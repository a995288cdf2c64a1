package com.cybevo.jinmicang.weight.taglayout;

import android.content.Context;

import com.cybevo.jinmicang.R;

/**
 * Outlined tags, as for the spec names on a goods page and the search history.
 */
public class TagAdapterForSku<T> extends TagAdapter<T> {

    public TagAdapterForSku(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_tag_sku;
    }
}
