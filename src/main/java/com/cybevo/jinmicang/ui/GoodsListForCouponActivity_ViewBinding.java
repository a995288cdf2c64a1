/*
 * Finds seven views of the coupon goods screen, the coupon header, refresh layout and grid, in a
 * view tree and stores them in the activity's fields. unbind nulls them before the base binding
 * clears its own. The one-argument constructor searches the window's decor view.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.cybevo.jinmicang.weight.TagTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GoodsListForCouponActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; null after unbind.
   */
  private GoodsListForCouponActivity target;

  public GoodsListForCouponActivity_ViewBinding(GoodsListForCouponActivity target) {
    // The content must already be set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListForCouponActivity_ViewBinding(GoodsListForCouponActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, and the quoted text
    // names the field in that error.
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.item_pop_coupon_price, "field 'priceTv'", TextView.class);
    target.des1Tv = Utils.findRequiredViewAsType(source, R.id.item_pop_coupon_des1, "field 'des1Tv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_pop_coupon_title, "field 'titleTv'", TagTextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.item_pop_coupon_des, "field 'desTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.item_pop_coupon_date, "field 'dateTv'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sort_child_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsListForCouponActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceTv = null;
    target.des1Tv = null;
    target.titleTv = null;
    target.desTv = null;
    target.dateTv = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
