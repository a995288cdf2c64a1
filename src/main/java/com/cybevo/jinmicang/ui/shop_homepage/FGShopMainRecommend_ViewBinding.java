/*
 * Connects FGShopMainRecommend to its inflated layout. The constructor looks up each required view
 * by id, casts it and stores it in the fragment's fields, then attaches a debouncing click
 * listener on the shop info view that calls the fragment's onClick. unbind clears those fields and
 * the listener. The base binding runs first in the constructor and last in unbind.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;
import com.cybevo.jinmicang.weight.TagTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FGShopMainRecommend_ViewBinding extends BaseFragment_ViewBinding {
  private FGShopMainRecommend target;

  private View shopRecommendInfo;

  @UiThread
  public FGShopMainRecommend_ViewBinding(final FGShopMainRecommend target, View source) {
    super(target, source);

    this.target = target;

    // The quoted descriptions appear in the exception Butter Knife throws when an id is missing or
    // the view has a different type.
    target.sLogo = Utils.findRequiredViewAsType(source, R.id.shop_logo, "field 'sLogo'", ImageView.class);
    target.snameTv = Utils.findRequiredViewAsType(source, R.id.shop_recommend_sname, "field 'snameTv'", TagTextView.class);
    target.fansTv = Utils.findRequiredViewAsType(source, R.id.shop_recommend_fans, "field 'fansTv'", TextView.class);
    target.focusCbx = Utils.findRequiredViewAsType(source, R.id.shop_recommend_focus, "field 'focusCbx'", CheckBox.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.shop_main_recommend_rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.shop_main_recommend_rv2, "field 'rv2'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.shop_recommend_info, "method 'onClick'");
    shopRecommendInfo = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps opens ShopInfoActivity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FGShopMainRecommend target = this.target;
    // A second unbind throws; target is set to null before the fields are cleared so that this
    // check catches the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sLogo = null;
    target.snameTv = null;
    target.fansTv = null;
    target.focusCbx = null;
    target.smartRefreshLayout = null;
    target.rv1 = null;
    target.rv2 = null;

    // Removing the listener drops the view's reference to the anonymous class that holds the
    // fragment.
    shopRecommendInfo.setOnClickListener(null);
    shopRecommendInfo = null;

    super.unbind();
  }
}
