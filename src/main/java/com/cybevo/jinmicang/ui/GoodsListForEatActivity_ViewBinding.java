/*
 * Assigns each view field of GoodsListForEatActivity from the view with the matching id under a
 * root view, by default the window's decor view, and unbind() sets those fields back to null.
 * Base-class fields are bound first and released last.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivityForDatabinding_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GoodsListForEatActivity_ViewBinding extends BaseActivityForDatabinding_ViewBinding {
  /**
   * Kept until unbind; a null value marks the bindings as already cleared.
   */
  private GoodsListForEatActivity target;

  public GoodsListForEatActivity_ViewBinding(GoodsListForEatActivity target) {
    // The activity's decor view is the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListForEatActivity_ViewBinding(GoodsListForEatActivity target, View source) {
    // Binds the base activity's fields before this class's own.
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.sort_child_gp, "field 'radioGroup'", RadioGroup.class);
    target.allBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_all, "field 'allBtn'", RadioButton.class);
    target.salesBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_sales, "field 'salesBtn'", RadioButton.class);
    target.lastBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_last, "field 'lastBtn'", RadioButton.class);
    target.priceCbx = Utils.findRequiredViewAsType(source, R.id.sort_child_cbx_price, "field 'priceCbx'", CheckBox.class);
    target.filterCbx = Utils.findRequiredViewAsType(source, R.id.sort_child_cbx_filter, "field 'filterCbx'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sort_child_rv, "field 'recyclerView'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.goods_list_drawer, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    GoodsListForEatActivity target = this.target;
    // A second unbind fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the cleared state is recorded first.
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
    target.drawerLayout = null;

    // The base class is released after this class's fields, in the reverse of the constructor's
    // order.
    super.unbind();
  }
}
