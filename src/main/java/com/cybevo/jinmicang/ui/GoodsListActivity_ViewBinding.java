/*
 * Finds nine views of the goods-list screen in a view tree and stores them in the activity's
 * fields, then clears those fields on unbind. The base binding's constructor runs before these
 * lookups, and its unbind runs after this class has nulled its own fields. The one-argument
 * constructor searches the window's decor view.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivityForDatabinding_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GoodsListActivity_ViewBinding extends BaseActivityForDatabinding_ViewBinding {
  /**
   * Activity being bound; it stays set until unbind, and null means the bindings were already
   * cleared.
   */
  private GoodsListActivity target;

  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // The decor view holds the views only after the activity's content has been set, so this
    // constructor must not run earlier.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListActivity_ViewBinding(GoodsListActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted text names the field in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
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
    GoodsListActivity target = this.target;
    // unbind may run only once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.searchView = null;
    target.allBtn = null;
    target.salesBtn = null;
    target.lastBtn = null;
    target.priceCbx = null;
    target.filterCbx = null;
    target.recyclerView = null;
    target.drawerLayout = null;

    // The base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
