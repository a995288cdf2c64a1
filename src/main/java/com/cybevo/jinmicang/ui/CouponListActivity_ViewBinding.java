/*
 * Looks up CouponListActivity's coupon RecyclerView in a root view, which defaults to the decor
 * view, and stores it in the activity. unbind nulls the field before the base class bindings are
 * released.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class CouponListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CouponListActivity target;

  public CouponListActivity_ViewBinding(CouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponListActivity_ViewBinding(CouponListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butterknife throws if coupon_list_rv is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CouponListActivity target = this.target;
    // target is cleared here, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
