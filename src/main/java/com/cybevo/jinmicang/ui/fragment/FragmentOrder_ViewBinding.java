/*
 * Binds a FragmentOrder's refresh layout and recycler view to views in its inflated layout, on top
 * of what the base binding class binds, and clears them again on unbind. The constructor needs the
 * layout's root view, and unbind can run only once because a second call throws.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentOrder_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentOrder target;

  public FragmentOrder_ViewBinding(FragmentOrder target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fg_collect_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's own fields are cleared before the base class clears its bindings.
    target.smartRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
