/*
 * Finds MyCouponActivity's tab indicator and coupon pager in the given root and stores them in the
 * activity's fields. Without a root, it searches the window's decor view. Either lookup throws at
 * construction if the id is missing or the class differs. unbind clears both fields, throws on a
 * second call, and then runs the base binding's unbind.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCouponActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyCouponActivity target;

  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    super(target, source);

    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_coupon_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;

    super.unbind();
  }
}
