/*
 * Stores the sign-ranking screen's refresh layout and list in SignRankingActivity's fields,
 * searching the window's decor view when no root is given. It sets no listeners, so unbind has
 * only these two fields to clear; a second unbind throws.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SignRankingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignRankingActivity target;

  public SignRankingActivity_ViewBinding(SignRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignRankingActivity_ViewBinding(SignRankingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups fail at construction if the id is missing or the view is not of the named
    // class.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sign_ranking_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SignRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
