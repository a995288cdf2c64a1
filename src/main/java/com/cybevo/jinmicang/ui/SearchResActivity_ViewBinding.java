/*
 * Looks up the search view, tab indicator and pager in a SearchResActivity's layout and stores
 * them in its fields. The constructor runs the base binding first, and unbind clears these fields
 * before it hands off to the base unbind.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchResActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchResActivity target;

  public SearchResActivity_ViewBinding(SearchResActivity target) {
    // Binds against the window's decor view, so each id is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchResActivity_ViewBinding(SearchResActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.collect_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchResActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.indicator = null;
    target.viewPager = null;

    super.unbind();
  }
}
