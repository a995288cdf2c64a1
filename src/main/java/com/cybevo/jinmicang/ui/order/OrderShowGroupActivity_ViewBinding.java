/*
 * Finds the views of OrderShowGroupActivity's layout by id under one root, stores each in the
 * activity's matching field, and routes clicks on the two address areas and the order button to
 * the activity's onClick(View). The lookups match those for OrderShowActivity except that
 * order_show_zt_tv is never looked up, so this layout need not contain that id. Every other lookup
 * is required and type-checked, so a missing or mistyped view fails when binding. unbind() can run
 * once and throws IllegalStateException on a second call.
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

public class OrderShowGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderShowGroupActivity target;

  /**
   * Held only so unbind() can remove their listeners, which capture the activity; the address
   * views double as target.addAddrLl and target.addrLl.
   */
  private View addAddrClickView;
  private View addrLlClickView;
  private View makeOrderClickView;

  /**
   * The decor view is the search root, so the activity's content view must be set before this
   * runs.
   */
  @UiThread
  public OrderShowGroupActivity_ViewBinding(OrderShowGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderShowGroupActivity_ViewBinding(final OrderShowGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup's text names the field and the method that depend on the view, and
    // Butterknife uses it in the error when the view is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.make_order_addr_add, "field 'addAddrLl' and method 'onClick'");
    target.addAddrLl = Utils.castView(view, R.id.make_order_addr_add, "field 'addAddrLl'", LinearLayout.class);
    addAddrClickView = view;
    // Debounced so that a quick double tap calls onClick once; the clicked view is passed through
    // unchanged.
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
    // Radio group and checkbox are stored without listeners here; reacting to their changes is
    // left to the activity.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_show_rv, "field 'recyclerView'", RecyclerView.class);
    // The order button is bound for its click alone; no field keeps it.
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
   * target is cleared first, so a repeated call sees null and throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    OrderShowGroupActivity target = this.target;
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
    target.recyclerView = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // activity through them.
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
