/*
 * Binds FGShopAllGoods's annotated view fields by looking up each view under the given root and
 * casting it to the declared type. A missing or mistyped view makes the constructor fail. No
 * listeners are attached here, because the fragment wires its own controls in initViews. unbind
 * may run only once: it clears this reference, nulls every bound field on the fragment, then calls
 * the base class's unbind.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FGShopAllGoods_ViewBinding extends BaseFragment_ViewBinding {
  private FGShopAllGoods target;

  public FGShopAllGoods_ViewBinding(FGShopAllGoods target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.shop_allgoods_gp, "field 'radioGroup'", RadioGroup.class);
    target.allBtn = Utils.findRequiredViewAsType(source, R.id.shop_allgoods_rbtn_all, "field 'allBtn'", RadioButton.class);
    target.salesBtn = Utils.findRequiredViewAsType(source, R.id.shop_allgoods_rbtn_sales, "field 'salesBtn'", RadioButton.class);
    target.lastBtn = Utils.findRequiredViewAsType(source, R.id.shop_allgoods_rbtn_last, "field 'lastBtn'", RadioButton.class);
    target.rbtnPrice = Utils.findRequiredViewAsType(source, R.id.shop_allgoods_rbtn_price, "field 'rbtnPrice'", CheckBox.class);
    target.layoutType = Utils.findRequiredViewAsType(source, R.id.shop_allgoods_rbtn_layout_type, "field 'layoutType'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shop_allgoods_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is moved into a local and the field cleared first, so a second call throws
    // instead of touching the fragment again.
    FGShopAllGoods target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that runs after unbind must
    // not use them.
    target.smartRefreshLayout = null;
    target.searchView = null;
    target.radioGroup = null;
    target.allBtn = null;
    target.salesBtn = null;
    target.lastBtn = null;
    target.rbtnPrice = null;
    target.layoutType = null;
    target.recyclerView = null;

    super.unbind();
  }
}
