/*
 * Finds every view of OrderDetailsActivity's layout under one root view, stores each in the
 * activity's matching field, and routes clicks on six of them to the activity's single
 * onClick(View). The first constructor searches the activity's decor view, so it must run after
 * the activity's content view is set. Every lookup is required, so a layout that lacks one of
 * these ids, or holds a view of another type under it, fails at bind time rather than later.
 * unbind() reverses the work once: it clears the fields, detaches the listeners and then lets the
 * base binding clear its own part.
 */
package com.cybevo.jinmicang.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class OrderDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect a second call.
   */
  private OrderDetailsActivity target;

  /**
   * These views are kept only so unbind() can detach their listeners, each of which captures the
   * activity. Where a view also has a field, the held view is the same object as that field, for
   * example addrLlClickView and target.addrLl.
   */
  private View addrLlClickView;
  private View snameClickView;
  private View payClickView;
  private View alterAddrClickView;
  private View copyClickView;
  private View contactClickView;

  /**
   * Uses the activity's whole window as the search root, so this works only once the layout has
   * been inflated into that window.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The base binding receives the same source view, so both halves of the binding search the same
   * view tree.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The text passed with each lookup names the field and the method that need the view, and
    // Butterknife puts it into the exception message when the id is missing or the view has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.make_order_addr_ll, "field 'addrLl' and method 'onClick'");
    target.addrLl = Utils.castView(view, R.id.make_order_addr_ll, "field 'addrLl'", LinearLayout.class);
    addrLlClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once. doClick passes on the clicked view, and all six sources share one
    // handler, so the activity has to tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusTv1 = Utils.findRequiredViewAsType(source, R.id.order_details_status_tv1, "field 'statusTv1'", TextView.class);
    target.statusTv2 = Utils.findRequiredViewAsType(source, R.id.order_details_status_tv2, "field 'statusTv2'", TextView.class);
    target.unameTv = Utils.findRequiredViewAsType(source, R.id.order_details_uname, "field 'unameTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.order_details_mobile, "field 'mobileTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.order_details_address, "field 'addressTv'", TextView.class);
    target.ztLl = Utils.findRequiredViewAsType(source, R.id.order_details_zt_ll, "field 'ztLl'", LinearLayout.class);
    target.ztSnameTv = Utils.findRequiredViewAsType(source, R.id.order_details_zt_sname, "field 'ztSnameTv'", TextView.class);
    target.ztAddrTv = Utils.findRequiredViewAsType(source, R.id.order_details_zt_addr, "field 'ztAddrTv'", TextView.class);
    target.ztUnameTv = Utils.findRequiredViewAsType(source, R.id.order_details_zt_uname, "field 'ztUnameTv'", TextView.class);
    // snameTv is both a field and a click source, so the same view is stored twice: in the
    // activity's field and in snameClickView.
    view = Utils.findRequiredView(source, R.id.order_details_sname, "field 'snameTv' and method 'onClick'");
    target.snameTv = Utils.castView(view, R.id.order_details_sname, "field 'snameTv'", TextView.class);
    snameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.order_details_total, "field 'totalTv'", TextView.class);
    target.freightTv = Utils.findRequiredViewAsType(source, R.id.order_details_freight, "field 'freightTv'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.order_details_discount, "field 'discountTv'", TextView.class);
    target.scoreRl = Utils.findRequiredViewAsType(source, R.id.order_details_score_rl, "field 'scoreRl'", RelativeLayout.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.order_details_score, "field 'scoreTv'", TextView.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.order_details_real_pay, "field 'payTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_details_pay, "field 'payBtn' and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.order_details_pay, "field 'payBtn'", Button.class);
    payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_details_alter_addr, "field 'alterAddrBtn' and method 'onClick'");
    target.alterAddrBtn = Utils.castView(view, R.id.order_details_alter_addr, "field 'alterAddrBtn'", Button.class);
    alterAddrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noTv = Utils.findRequiredViewAsType(source, R.id.order_details_no, "field 'noTv'", TextView.class);
    target.payNoTv = Utils.findRequiredViewAsType(source, R.id.order_details_no_pay, "field 'payNoTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.order_details_time_create, "field 'createTimeTv'", TextView.class);
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.order_details_time_pay, "field 'payTimeTv'", TextView.class);
    target.sendTimeTv = Utils.findRequiredViewAsType(source, R.id.order_details_time_send, "field 'sendTimeTv'", TextView.class);
    target.completeTileTv = Utils.findRequiredViewAsType(source, R.id.order_details_time_complete, "field 'completeTileTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_details_rv, "field 'recyclerView'", RecyclerView.class);
    // The copy and contact views get a listener but no field, so the activity can reach them only
    // through the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.order_details_copy, "method 'onClick'");
    copyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_details_contact, "method 'onClick'");
    contactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run only once: a second call finds target already null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so even if a later step throws, a repeated unbind()
    // still reports the bindings as cleared.
    this.target = null;

    // After this, any activity code that reads these fields sees null, so view access must stop at
    // unbind().
    target.addrLl = null;
    target.statusTv1 = null;
    target.statusTv2 = null;
    target.unameTv = null;
    target.mobileTv = null;
    target.addressTv = null;
    target.ztLl = null;
    target.ztSnameTv = null;
    target.ztAddrTv = null;
    target.ztUnameTv = null;
    target.snameTv = null;
    target.totalTv = null;
    target.freightTv = null;
    target.discountTv = null;
    target.scoreRl = null;
    target.scoreTv = null;
    target.payTv = null;
    target.payBtn = null;
    target.alterAddrBtn = null;
    target.noTv = null;
    target.payNoTv = null;
    target.createTimeTv = null;
    target.payTimeTv = null;
    target.sendTimeTv = null;
    target.completeTileTv = null;
    target.recyclerView = null;

    // The anonymous listeners hold the activity, so they are removed before the references are
    // dropped; otherwise a view that outlived the activity would keep it reachable.
    addrLlClickView.setOnClickListener(null);
    addrLlClickView = null;
    snameClickView.setOnClickListener(null);
    snameClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
    alterAddrClickView.setOnClickListener(null);
    alterAddrClickView = null;
    copyClickView.setOnClickListener(null);
    copyClickView = null;
    contactClickView.setOnClickListener(null);
    contactClickView = null;

    // The base binding clears its own bindings last, after this class has finished with its
    // fields.
    super.unbind();
  }
}
