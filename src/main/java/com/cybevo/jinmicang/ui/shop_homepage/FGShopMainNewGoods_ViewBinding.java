/*
 * Connects the fragment's view fields to the views in its inflated layout, and releases them
 * again. The constructor looks up each of the eight views by id, requires it to be present with
 * the expected type, and assigns it to the fragment. unbind nulls the same fields and then defers
 * to the base binding.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FGShopMainNewGoods_ViewBinding extends BaseFragment_ViewBinding {
  private FGShopMainNewGoods target;

  /**
   * The base binding runs first. Each lookup fails with a message naming the field if the view is
   * missing or has a different type.
   */
  public FGShopMainNewGoods_ViewBinding(FGShopMainNewGoods target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.shop_newgoods_gp, "field 'radioGroup'", RadioGroup.class);
    target.allBtn = Utils.findRequiredViewAsType(source, R.id.shop_newgoods_rbtn_all, "field 'allBtn'", RadioButton.class);
    target.salesBtn = Utils.findRequiredViewAsType(source, R.id.shop_newgoods_rbtn_sales, "field 'salesBtn'", RadioButton.class);
    target.lastBtn = Utils.findRequiredViewAsType(source, R.id.shop_newgoods_rbtn_last, "field 'lastBtn'", RadioButton.class);
    target.rbtnPrice = Utils.findRequiredViewAsType(source, R.id.shop_newgoods_rbtn_price, "field 'rbtnPrice'", CheckBox.class);
    target.layoutType = Utils.findRequiredViewAsType(source, R.id.shop_newgoods_rbtn_layout_type, "field 'layoutType'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shop_newgoods_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FGShopMainNewGoods target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.radioGroup = null;
    target.allBtn = null;
    target.salesBtn = null;
    target.lastBtn = null;
    target.rbtnPrice = null;
    target.layoutType = null;
    target.recyclerView = null;

    // The base class clears its own bindings after this subclass's fields.
    super.unbind();
  }
}
