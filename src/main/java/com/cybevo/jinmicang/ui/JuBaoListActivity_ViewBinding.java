/*
 * Assigns JuBaoListActivity's smartRefreshLayout and recyclerView from views found by id under the
 * source root; the one-argument constructor uses the window's decor view as that root. unbind
 * nulls both fields and throws if it is called again after the bindings were cleared.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class JuBaoListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private JuBaoListActivity target;

  public JuBaoListActivity_ViewBinding(JuBaoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JuBaoListActivity_ViewBinding(JuBaoListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view found is of another type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feed_back_list_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JuBaoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
