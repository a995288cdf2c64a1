/*
 * Finds the views of OrderShowActivity's layout under one root view, stores each in the activity's
 * matching field, and routes clicks on the add-address area, the address area and the order button
 * to the activity's single onClick(View). All lookups are required, so the layout must contain
 * every id with the expected view type, or binding throws. The first constructor searches the
 * window's decor view and must therefore run after the content view is set. unbind() undoes this
 * once, clearing fields and listeners before the base binding clears its part.
 */
package com.cybevo.jinmicang.ui.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class OrderShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderShowActivity target;

  /**
   * Kept only so unbind() can detach their listeners; the two address views are the same objects
   * as target.addAddrLl and target.addrLl, while the order button has no field.
   */
  private View addAddrClickView;
  private View addrLlClickView;
  private View makeOrderClickView;

  /**
   * Searches from the window's decor view, so it must run after the activity's content view is
   * set.
   */
  @UiThread
  public OrderShowActivity_ViewBinding(OrderShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderShowActivity_ViewBinding(final OrderShowActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both address containers route to the same onClick, so the activity has to tell them apart by
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.make_order_addr_add, "field 'addAddrLl' and method 'onClick'");
    target.addAddrLl = Utils.castView(view, R.id.make_order_addr_add, "field 'addAddrLl'", LinearLayout.class);
    addAddrClickView = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_order_addr_ll, "field 'addrLl' and method 'onClick'");
    target.addrLl = Utils.castView(view, R.id.make_order_addr_ll, "field 'addrLl'", LinearLayout.class);
    addrLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener here, so any listener on the radio group or the checkbox has to
    // be set by the activity itself.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.order_show_pay_rgp, "field 'radioGroup'", RadioGroup.class);
    target.scoreLl = Utils.findRequiredViewAsType(source, R.id.order_show_score_ll, "field 'scoreLl'", LinearLayout.class);
    target.userScoreTv = Utils.findRequiredViewAsType(source, R.id.order_show_user_score, "field 'userScoreTv'", TextView.class);
    target.userPriceTv = Utils.findRequiredViewAsType(source, R.id.order_show_user_price, "field 'userPriceTv'", TextView.class);
    target.userNumTv = Utils.findRequiredViewAsType(source, R.id.order_show_user_num, "field 'userNumTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.make_order_uname, "field 'nameTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.make_order_mobile, "field 'mobileTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.make_order_address, "field 'addressTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.order_show_num, "field 'numTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.order_show_total, "field 'totalTv'", TextView.class);
    target.canScoreCbx = Utils.findRequiredViewAsType(source, R.id.can_score_cbx, "field 'canScoreCbx'", CheckBox.class);
    target.ztTv = Utils.findRequiredViewAsType(source, R.id.order_show_zt_tv, "field 'ztTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_show_rv, "field 'recyclerView'", RecyclerView.class);
    // The order button is looked up only for its click and no field holds it; the activity reaches
    // it only through onClick's argument.
    view = Utils.findRequiredView(source, R.id.order_show_make_order, "method 'onClick'");
    makeOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is set to null before any field is
   * cleared.
   */
  @Override
  public void unbind() {
    OrderShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addAddrLl = null;
    target.addrLl = null;
    target.radioGroup = null;
    target.scoreLl = null;
    target.userScoreTv = null;
    target.userPriceTv = null;
    target.userNumTv = null;
    target.nameTv = null;
    target.mobileTv = null;
    target.addressTv = null;
    target.numTv = null;
    target.totalTv = null;
    target.canScoreCbx = null;
    target.ztTv = null;
    target.recyclerView = null;

    // The anonymous listeners capture the activity, so they are removed before the held views are
    // released.
    addAddrClickView.setOnClickListener(null);
    addAddrClickView = null;
    addrLlClickView.setOnClickListener(null);
    addrLlClickView = null;
    makeOrderClickView.setOnClickListener(null);
    makeOrderClickView = null;

    // The base binding runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
