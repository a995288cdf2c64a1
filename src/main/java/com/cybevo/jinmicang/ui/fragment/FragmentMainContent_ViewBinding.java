/*
 * ButterKnife view binding for FragmentMainContent. The constructor looks up each required view by
 * id, casts it into the matching field on the target and wires the group "more" button to onClick.
 * unbind clears those fields and the click listener, then lets the base binding clean up.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;
import com.cybevo.jinmicang.weight.HIndicators;
import com.cybevo.jinmicang.weight.MyGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class FragmentMainContent_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentMainContent target;

  /**
   * Holds the "more" button so unbind can detach its listener.
   */
  private View view7f0a03a3;

  @UiThread
  public FragmentMainContent_ViewBinding(final FragmentMainContent target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name when the layout lacks that id or the
    // view has another type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.menuGv = Utils.findRequiredViewAsType(source, R.id.main_content_icon_gv, "field 'menuGv'", MyGridView.class);
    target.menuRv = Utils.findRequiredViewAsType(source, R.id.fg_main_menu_rv, "field 'menuRv'", RecyclerView.class);
    target.hIndicators = Utils.findRequiredViewAsType(source, R.id.hindicator, "field 'hIndicators'", HIndicators.class);
    target.groupRv = Utils.findRequiredViewAsType(source, R.id.main_content_rv_group, "field 'groupRv'", RecyclerView.class);
    target.goodsRv = Utils.findRequiredViewAsType(source, R.id.main_content_rv_goods, "field 'goodsRv'", RecyclerView.class);
    target.groupLl = Utils.findRequiredViewAsType(source, R.id.main_content_group_ll, "field 'groupLl'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.main_content_group_more, "method 'onClick'");
    view7f0a03a3 = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so the
    // screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMainContent target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.menuGv = null;
    target.menuRv = null;
    target.hIndicators = null;
    target.groupRv = null;
    target.goodsRv = null;
    target.groupLl = null;
    target.banner = null;

    view7f0a03a3.setOnClickListener(null);
    view7f0a03a3 = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
