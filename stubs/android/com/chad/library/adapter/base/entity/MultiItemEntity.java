// Stand-in for BaseRecyclerViewAdapterHelper v2 (not served by any registry): a row type for BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
