/*
 * Connects SearchResActivity's annotated view fields to views in its layout and disconnects them
 * again. Each lookup requires the view to exist with the given id and class, and uses the quoted
 * field name in the error when it does not.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchResActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchResActivity target;

  public SearchResActivity_ViewBinding(SearchResActivity target) {
    // With no view given, the window's decor view is the search root, so this must run after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchResActivity_ViewBinding(SearchResActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.shop_allgoods_gp, "field 'radioGroup'", RadioGroup.class);
    target.rbtnPrice = Utils.findRequiredViewAsType(source, R.id.shop_allgoods_rbtn_price, "field 'rbtnPrice'", CheckBox.class);
    target.layoutType = Utils.findRequiredViewAsType(source, R.id.shop_allgoods_rbtn_layout_type, "field 'layoutType'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shop_allgoods_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchResActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity stops holding views after teardown; the parent binding is
    // then released.
    target.smartRefreshLayout = null;
    target.searchView = null;
    target.radioGroup = null;
    target.rbtnPrice = null;
    target.layoutType = null;
    target.recyclerView = null;

    super.unbind();
  }
}
