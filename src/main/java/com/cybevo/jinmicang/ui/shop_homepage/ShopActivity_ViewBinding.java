/*
 * Binds ShopActivity's pager and bottom navigation fields to their views, using the window's decor
 * view as the root by default, and each required view must exist with the given class.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.view.View;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.cybevo.jinmicang.weight.NoScrollViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ShopActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShopActivity target;

  public ShopActivity_ViewBinding(ShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopActivity_ViewBinding(ShopActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.main_bottom_nav, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, because target is cleared on the first call; the fields are then
    // nulled and the parent binding released.
    ShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomNavigationView = null;

    super.unbind();
  }
}
