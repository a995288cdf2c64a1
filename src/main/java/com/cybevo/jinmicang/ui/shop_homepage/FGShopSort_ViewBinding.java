/*
 * Binds the fragment's two RecyclerView fields from its inflated layout, and clears them again on
 * unbind. The base binding handles anything the parent fragment declares.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;

public class FGShopSort_ViewBinding extends BaseFragment_ViewBinding {
  private FGShopSort target;

  public FGShopSort_ViewBinding(FGShopSort target, View source) {
    super(target, source);

    this.target = target;

    target.rv1 = Utils.findRequiredViewAsType(source, R.id.fg_sort_rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.fg_sort_rv2, "field 'rv2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FGShopSort target = this.target;
    // Clearing target to null makes a second unbind fail fast here instead of nulling fields on a
    // fragment that may already be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv1 = null;
    target.rv2 = null;

    super.unbind();
  }
}
