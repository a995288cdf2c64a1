/*
 * Connects RefundHistoryActivity's refresh layout and recycler view to the views in its layout, on
 * top of the bindings the base class sets up, and clears both fields again on unbind.
 */
package com.cybevo.jinmicang.ui.order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RefundHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RefundHistoryActivity target;

  @UiThread
  public RefundHistoryActivity_ViewBinding(RefundHistoryActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundHistoryActivity_ViewBinding(RefundHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.refund_list_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RefundHistoryActivity target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    // The subclass fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
