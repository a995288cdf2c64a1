/*
 * Binds FocusActivity's refresh layout and list to their views under a root view, the decor view
 * by default, and clears both fields again on unbind.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FocusActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FocusActivity target;

  @UiThread
  public FocusActivity_ViewBinding(FocusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusActivity_ViewBinding(FocusActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing or wrongly typed view throws here, so the layout has to contain both ids.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.focus_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FocusActivity target = this.target;
    // Because target is cleared on the first unbind, a second call throws before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
