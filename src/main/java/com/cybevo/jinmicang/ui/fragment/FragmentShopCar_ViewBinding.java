/*
 * Connects the shopping-car fragment's fields to the views of its inflated layout, routes the
 * button's clicks to its onClick, and undoes both on unbind. The constructor looks each view up by
 * id and type. Utils.findRequiredView and findRequiredViewAsType throw an IllegalStateException
 * naming the field when a view is missing or of the wrong type. The button view is also kept in
 * its own field so unbind can detach the listener. unbind works only once: a second call finds
 * target already null and throws.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentShopCar_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentShopCar target;

  /**
   * Held only so unbind can remove the click listener set in the constructor.
   */
  private View view7f0a0191;

  public FragmentShopCar_ViewBinding(final FragmentShopCar target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.fg_shop_car_num, "field 'numTv'", TextView.class);
    target.managerCbx = Utils.findRequiredViewAsType(source, R.id.fg_shopcar_manager, "field 'managerCbx'", CheckBox.class);
    target.chooseAllCbx = Utils.findRequiredViewAsType(source, R.id.fg_shopcar_choose_all, "field 'chooseAllCbx'", CheckBox.class);
    View view = Utils.findRequiredView(source, R.id.fg_shop_car_btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.fg_shop_car_btn, "field 'btn'", Button.class);
    view7f0a0191 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a burst of
    // taps reaches onClick once; the clicked view is passed through.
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
    FragmentShopCar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling fields twice.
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

    // Removing the listener releases its reference to the fragment.
    view7f0a0191.setOnClickListener(null);
    view7f0a0191 = null;

    // The base binding is unbound last, after this class's own fields.
    super.unbind();
  }
}
