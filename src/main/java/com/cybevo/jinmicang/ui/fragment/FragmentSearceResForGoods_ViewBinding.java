/*
 * Binds the goods search-result fragment's refresh layout, sort radio group and buttons, price and
 * filter checkboxes, result list and drawer to its fields, and clears them again on unbind. The
 * superclass constructor runs first and binds the base fragment's fields, and unbind releases this
 * class's fields before handing over to the superclass.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragmentForDatabinding_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentSearceResForGoods_ViewBinding extends BaseFragmentForDatabinding_ViewBinding {
  private FragmentSearceResForGoods target;

  /**
   * Each lookup searches the inflated view tree for the id and casts the result to the given type.
   * A missing id or a view of the wrong type fails here with an exception that names the field.
   * The fields are assigned directly, so they must not be private in the fragment.
   */
  public FragmentSearceResForGoods_ViewBinding(FragmentSearceResForGoods target, View source) {
    super(target, source);
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.sort_child_gp, "field 'radioGroup'", RadioGroup.class);
    target.allBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_all, "field 'allBtn'", RadioButton.class);
    target.salesBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_sales, "field 'salesBtn'", RadioButton.class);
    target.lastBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_last, "field 'lastBtn'", RadioButton.class);
    target.priceCbx = Utils.findRequiredViewAsType(source, R.id.sort_child_cbx_price, "field 'priceCbx'", CheckBox.class);
    target.filterCbx = Utils.findRequiredViewAsType(source, R.id.sort_child_cbx_filter, "field 'filterCbx'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sort_child_rv, "field 'recyclerView'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.search_drawer, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    FragmentSearceResForGoods target = this.target;
    // A second unbind throws instead of silently passing. Clearing the target first lets later
    // calls detect that case.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from keeping the destroyed view hierarchy
    // reachable.
    target.smartRefreshLayout = null;
    target.radioGroup = null;
    target.allBtn = null;
    target.salesBtn = null;
    target.lastBtn = null;
    target.priceCbx = null;
    target.filterCbx = null;
    target.recyclerView = null;
    target.drawerLayout = null;

    super.unbind();
  }
}
