/*
 * Binds SearchActivity's search view, both tag clouds, the history container and its delete icon
 * from the activity's view tree. On unbind it clears those fields. Unbind may run only once.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.cybevo.jinmicang.weight.taglayout.FlowTagLayout;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  /**
   * With no root given, the window's decor view is searched, so any view in the activity's content
   * can be found.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, so a layout missing
    // any of these views fails at bind time rather than later.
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
    // A second unbind throws here instead of silently re-clearing a target that is no longer
    // bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.ll = null;
    target.flowTagLayout = null;
    target.cl = null;
    target.delIv = null;
    target.flowTagLayoutHistory = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
