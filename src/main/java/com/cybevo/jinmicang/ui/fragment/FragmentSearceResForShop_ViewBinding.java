/*
 * Binds the shop search-result fragment's refresh layout, sort radio group and its three buttons,
 * and result list to its fields, and clears them again on unbind. The superclass binds the base
 * fragment's fields first and releases them last.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentSearceResForShop_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentSearceResForShop target;

  public FragmentSearceResForShop_ViewBinding(FragmentSearceResForShop target, View source) {
    super(target, source);
    this.target = target;

    // A missing id or a view of the wrong type fails here with an exception that names the field.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.sort_child_gp, "field 'radioGroup'", RadioGroup.class);
    target.allBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_all, "field 'allBtn'", RadioButton.class);
    target.salesBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_sales, "field 'salesBtn'", RadioButton.class);
    target.lastBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_last, "field 'lastBtn'", RadioButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sort_child_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentSearceResForShop target = this.target;
    // A repeated unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the destroyed views; super.unbind runs after, so the base fields
    // are cleared last.
    target.smartRefreshLayout = null;
    target.radioGroup = null;
    target.allBtn = null;
    target.salesBtn = null;
    target.lastBtn = null;
    target.recyclerView = null;

    super.unbind();
  }
}
