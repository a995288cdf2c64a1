/*
 * Binds GoodsListSelfActivity's annotated view fields by looking up each id in the given root
 * view, which defaults to the window's decor view. Each lookup is required, so a missing id or a
 * view of the wrong type fails at construction. unbind nulls every field it set and then defers to
 * the base binding. A second call throws, because the target reference is cleared on the first.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GoodsListSelfActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GoodsListSelfActivity target;

  public GoodsListSelfActivity_ViewBinding(GoodsListSelfActivity target) {
    // The decor view is the whole window, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListSelfActivity_ViewBinding(GoodsListSelfActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted field name appears only in the error raised when the id is missing or the view
    // has another type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.sort_child_gp, "field 'radioGroup'", RadioGroup.class);
    target.allBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_all, "field 'allBtn'", RadioButton.class);
    target.salesBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_sales, "field 'salesBtn'", RadioButton.class);
    target.lastBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_last, "field 'lastBtn'", RadioButton.class);
    target.priceCbx = Utils.findRequiredViewAsType(source, R.id.sort_child_cbx_price, "field 'priceCbx'", CheckBox.class);
    target.filterCbx = Utils.findRequiredViewAsType(source, R.id.sort_child_cbx_filter, "field 'filterCbx'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sort_child_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsListSelfActivity target = this.target;
    // The stored target doubles as the bound flag, so unbinding twice is reported rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.searchView = null;
    target.radioGroup = null;
    target.allBtn = null;
    target.salesBtn = null;
    target.lastBtn = null;
    target.priceCbx = null;
    target.filterCbx = null;
    target.recyclerView = null;

    // The base class releases the fields it bound after this class has cleared its own.
    super.unbind();
  }
}
