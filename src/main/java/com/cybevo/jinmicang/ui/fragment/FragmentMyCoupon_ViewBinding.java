/*
 * Binds views for the coupon fragment by finding the refresh layout and recycler view in the
 * inflated layout and storing them in its fields. `unbind` clears those fields and then the base
 * class bindings.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentMyCoupon_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentMyCoupon target;

  public FragmentMyCoupon_ViewBinding(FragmentMyCoupon target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or of the wrong type, naming the quoted field in the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fg_coupon_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentMyCoupon target = this.target;
    // A second `unbind` fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so any later `unbind` call hits the
    // check above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
