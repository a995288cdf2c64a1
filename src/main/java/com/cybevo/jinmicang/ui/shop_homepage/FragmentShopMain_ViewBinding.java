/*
 * Wires the shop home fragment to its layout: it looks up the tab indicator and pager, and routes
 * taps on the back and search icons to the fragment's single onClick. It keeps references to the
 * two clickable views so unbind can detach their listeners.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentShopMain_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentShopMain target;

  /**
   * Kept only so unbind can remove the listener; the fragment itself has no field for this view.
   */
  private View backIvView;

  private View seachIvView;

  public FragmentShopMain_ViewBinding(final FragmentShopMain target, View source) {
    super(target, source);

    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.shop_main_vp, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    // The debouncing listener drops taps that arrive too soon after the last one, so a double tap
    // does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seach_iv, "method 'onClick'");
    seachIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentShopMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;

    // Removing listeners first stops a stale click from calling onClick on a fragment whose view
    // fields are already null.
    backIvView.setOnClickListener(null);
    backIvView = null;
    seachIvView.setOnClickListener(null);
    seachIvView = null;

    super.unbind();
  }
}
