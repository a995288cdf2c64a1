/*
 * Binds FragmentFootPrint's two views by id when constructed. Each lookup is required and typed,
 * so a layout without R.id.smart_refresh or R.id.fg_collect_rv, or with another view type there,
 * fails at bind time. unbind nulls both fields before the base unbind and throws if it is called a
 * second time.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentFootPrint_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentFootPrint target;

  public FragmentFootPrint_ViewBinding(FragmentFootPrint target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fg_collect_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentFootPrint target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
