package com.cybevo.jinmicang.weight.taglayout;

/**
 * In single-check mode a tap changed a tag's selection; the tag's isSelected() tells whether it is
 * now selected or was just deselected.
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, int position);
}
