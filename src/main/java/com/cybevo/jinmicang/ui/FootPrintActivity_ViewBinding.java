/*
 * Binds FootPrintActivity's tab strip and pager to views found under a root view, the decor view
 * when only the activity is given, and releases them on unbind.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FootPrintActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FootPrintActivity target;

  @UiThread
  public FootPrintActivity_ViewBinding(FootPrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootPrintActivity_ViewBinding(FootPrintActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required and type-checked, and they throw if the layout lacks either id.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.foot_print_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FootPrintActivity target = this.target;
    // Clearing target before the fields are nulled makes a repeated unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;

    super.unbind();
  }
}
