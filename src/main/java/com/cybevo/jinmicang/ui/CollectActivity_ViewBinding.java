/*
 * Looks up CollectActivity's tab indicator and pager in a root view, which is the decor view when
 * only the activity is given, and stores them in the activity's fields. unbind nulls both fields
 * and then releases the base class bindings.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CollectActivity target;

  public CollectActivity_ViewBinding(CollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is missing from the layout or the view
    // has a different type.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.collect_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CollectActivity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;

    super.unbind();
  }
}
