/*
 * Butter Knife binding for FragmentGroup: the constructor finds the refresh layout and the list
 * view by id and assigns them to the fragment's fields, and unbind sets them back to null.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentGroup_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentGroup target;

  @UiThread
  public FragmentGroup_ViewBinding(FragmentGroup target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.group_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentGroup target = this.target;
    // A second unbind call fails here because the target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    // The fields of this class are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
