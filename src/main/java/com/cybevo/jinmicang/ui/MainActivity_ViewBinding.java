/*
 * Finds MainActivity's pager and bottom navigation bar in the given root and stores them in the
 * activity's fields. The one-argument constructor searches the window's decor view, so the content
 * view must already be set. A missing or mistyped view fails in the constructor. unbind clears
 * both fields once and throws if called a second time.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.cybevo.jinmicang.weight.NoScrollViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.main_bottom_nav, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomNavigationView = null;

    super.unbind();
  }
}
