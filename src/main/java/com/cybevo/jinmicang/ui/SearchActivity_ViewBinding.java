/*
 * Binds SearchActivity's refresh layout, suggestion list, search box, both tag layouts, the two
 * container layouts and the history delete icon from a root view, which defaults to the window's
 * decor view. Each lookup must succeed and match its type, so a missing id or a mismatched view
 * class fails at bind time. This binding installs no click listeners; SearchActivity sets up its
 * own. unbind nulls every field once, hands off to the base binding, and throws if called again.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.cybevo.jinmicang.weight.taglayout.FlowTagLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity receiving the views; cleared by unbind to mark the binding spent.
   */
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Field assignment happens before SearchActivity's initViews runs, which reads each of these
   * fields directly.
   */
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'recyclerView'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'll'", LinearLayout.class);
    target.flowTagLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowTagLayout'", FlowTagLayout.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.search_cl, "field 'cl'", LinearLayout.class);
    target.delIv = Utils.findRequiredViewAsType(source, R.id.flow_layout_history_del, "field 'delIv'", ImageView.class);
    target.flowTagLayoutHistory = Utils.findRequiredViewAsType(source, R.id.flow_layout_history, "field 'flowTagLayoutHistory'", FlowTagLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are released here; the activity's lists, adapters and database helper are left
    // untouched.
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.searchView = null;
    target.ll = null;
    target.flowTagLayout = null;
    target.cl = null;
    target.delIv = null;
    target.flowTagLayoutHistory = null;

    // Base class references are dropped after this class's own fields.
    super.unbind();
  }
}
