/*
 * Binds ShopCarActivity's refresh layout, counters, check boxes, price text, two lists and empty
 * placeholder to its fields, and routes clicks on the action button to the activity's onClick. The
 * button view is also kept in view1065, so unbind can detach its listener after clearing the
 * fields. unbind may run only once after the constructor.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShopCarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShopCarActivity target;

  /**
   * Holds the button that carries the click listener, so unbind can still reach it after it has
   * cleared target.btn.
   */
  private View view1065;

  public ShopCarActivity_ViewBinding(ShopCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopCarActivity_ViewBinding(final ShopCarActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.fg_shop_car_num, "field 'numTv'", TextView.class);
    target.managerCbx = Utils.findRequiredViewAsType(source, R.id.fg_shopcar_manager, "field 'managerCbx'", CheckBox.class);
    target.chooseAllCbx = Utils.findRequiredViewAsType(source, R.id.fg_shopcar_choose_all, "field 'chooseAllCbx'", CheckBox.class);
    // One lookup serves both the field and the listener; the description names both, so a missing
    // view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.fg_shop_car_btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.fg_shop_car_btn, "field 'btn'", Button.class);
    view1065 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick. It captures
    // target, so it keeps the activity reachable until it is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.fg_shop_car_price, "field 'priceTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fg_shopcar_rv, "field 'recyclerView'", RecyclerView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.fg_shopcar_rv2, "field 'recyclerView2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopCarActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.numTv = null;
    target.managerCbx = null;
    target.chooseAllCbx = null;
    target.btn = null;
    target.priceTv = null;
    target.recyclerView = null;
    target.emptyLl = null;
    target.recyclerView2 = null;

    // Detaching the listener breaks the view's reference to the activity, since the view itself
    // may outlive this binding.
    view1065.setOnClickListener(null);
    view1065 = null;

    super.unbind();
  }
}
