/*
 * Binds the order list's tab strip and pager into the activity's fields and clears them again in
 * unbind. Both views are required, so the constructor throws if either id is missing or has the
 * wrong type.
 */
package com.cybevo.jinmicang.ui.group;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GroupOrderListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupOrderListActivity target;

  @UiThread
  public GroupOrderListActivity_ViewBinding(GroupOrderListActivity target) {
    // The window's decor view is the lookup root, so this must run after the activity's layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupOrderListActivity_ViewBinding(GroupOrderListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GroupOrderListActivity target = this.target;
    // unbind works only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;

    super.unbind();
  }
}
