/*
 * Links RechargeRecordActivity's smartRefreshLayout and recyclerView fields to views in the
 * layout, and clears them later. The one-argument constructor searches from the window's decor
 * view. Each lookup is required, so a missing id or a wrong view type fails with the field name in
 * its message. Calling unbind a second time throws IllegalStateException, because target is
 * already null.
 */
package com.cybevo.jinmicang.ui.wallet;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RechargeRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechargeRecordActivity target;

  @UiThread
  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sign_ranking_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RechargeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references before the base class clears its own bindings.
    target.smartRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
