/*
 * Connects the main fragment's layout to its fields and click handler. The constructor looks up
 * the location text, magic indicator and view pager from the inflated source view, and sends
 * clicks on the location, search and fg_main_zxing views to the fragment's single onClick. It
 * keeps the target and the three clickable views so unbind can later clear the fields, detach the
 * listeners and then let the base class unbind its own part.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fragment_ViewBinding类用哦啊连接Fragment的视图
 */
public class FragmentMain_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private FragmentMain target;

  private View view10d2;

  private View view10da;

  private View view10d7;

  public FragmentMain_ViewBinding(final FragmentMain target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // This one view is both the locationTv field and a click source, so it is found once and
    // reused for both.
    view = Utils.findRequiredView(source, R.id.fg_main_location, "field 'locationTv' and method 'onClick'");
    target.locationTv = Utils.castView(view, R.id.fg_main_location, "field 'locationTv'", TextView.class);
    view10d2 = view;
    // All three listeners call the same onClick, which has to tell the views apart by id; the
    // debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fg_main_vp, "field 'viewPager'", ViewPager.class);
    // The search view gets no field, only a click binding, so its reference is kept just so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.fg_main_search, "method 'onClick'");
    view10da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_main_zxing, "method 'onClick'");
    view10d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMain target = this.target;
    // A second unbind fails here instead of reaching the view fields that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTv = null;
    target.indicator = null;
    target.viewPager = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners.
    view10d2.setOnClickListener(null);
    view10d2 = null;
    view10da.setOnClickListener(null);
    view10da = null;
    view10d7.setOnClickListener(null);
    view10d7 = null;

    super.unbind();
  }
}
