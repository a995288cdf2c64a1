/*
 * Binds the group screen's tab strip, pager and search view into the activity's fields, and nulls
 * them on unbind. All three are required, so a missing id or wrong type throws during
 * construction.
 */
package com.cybevo.jinmicang.ui.group;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HotGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HotGroupActivity target;

  @UiThread
  public HotGroupActivity_ViewBinding(HotGroupActivity target) {
    // Looks up ids across the whole window through its decor view, so the layout must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotGroupActivity_ViewBinding(HotGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.group_vp, "field 'viewPager'", ViewPager.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    HotGroupActivity target = this.target;
    // Only the first unbind clears anything; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
    target.searchView = null;

    super.unbind();
  }
}
