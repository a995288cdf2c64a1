/*
 * Looks up CouponCenterActivity's tab indicator and pager by their collections-layout ids in a
 * root view, which defaults to the decor view, and stores them in the activity. unbind nulls both
 * fields before releasing the base class bindings.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CouponCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CouponCenterActivity target;

  public CouponCenterActivity_ViewBinding(CouponCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponCenterActivity_ViewBinding(CouponCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong type makes Butterknife throw here, so the layout must
    // contain both views.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.collect_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CouponCenterActivity target = this.target;
    // Guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;

    super.unbind();
  }
}
