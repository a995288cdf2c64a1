/*
 * Binds the refresh layout and the record list from a root view into BillRecordActivity's fields.
 * unbind clears them once; a second call throws IllegalStateException.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BillRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BillRecordActivity target;

  @UiThread
  public BillRecordActivity_ViewBinding(BillRecordActivity target) {
    // Uses the window's decor view as the root, so the views are looked up in the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillRecordActivity_ViewBinding(BillRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Both lookups are required and fail if either id is missing from the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sign_ranking_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BillRecordActivity target = this.target;
    // The target is cleared first, so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
