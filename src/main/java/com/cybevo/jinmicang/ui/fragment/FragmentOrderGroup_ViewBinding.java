/*
 * Binds FragmentOrderGroup's refresh layout and order list views from the root view after the base
 * class binds its own, and clears them on unbind.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentOrderGroup_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentOrderGroup target;

  public FragmentOrderGroup_ViewBinding(FragmentOrderGroup target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fg_collect_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentOrderGroup target = this.target;
    // A second unbind throws, because target is cleared on the first call; the view fields are
    // nulled before the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
