/*
 * Binds the group order details screen's views into the activity's fields and sends clicks from
 * six views to the activity's one onClick method. The constructor first lets the base binding run,
 * then finds each view by id under the source view and casts it to the field's type. A missing
 * view or wrong type throws, and the description string names the field or method for that error.
 * Every view that got a listener is also kept in a field here, so unbind can detach it. unbind
 * nulls the activity's fields, removes the listeners and then runs the base unbind. It works once
 * only.
 */
package com.cybevo.jinmicang.ui.group;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class GroupOrderDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held from construction until unbind; null means the bindings are already cleared, which unbind
   * uses to reject a second call.
   */
  private GroupOrderDetailsActivity target;

  /**
   * Kept only so unbind can remove their listeners. addrLlView, copyView and contactView have no
   * field on the activity, so these are the only references to them.
   */
  private View snameClickView;
  private View payClickView;
  private View alterAddrClickView;
  private View addrLlView;
  private View copyView;
  private View contactView;

  @UiThread
  public GroupOrderDetailsActivity_ViewBinding(GroupOrderDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window; the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupOrderDetailsActivity_ViewBinding(final GroupOrderDetailsActivity target, View source) {
    // The base binding runs before this class binds its own views.
    super(target, source);

    this.target = target;

    View view;
    target.statusTv1 = Utils.findRequiredViewAsType(source, R.id.order_details_status_tv1, "field 'statusTv1'", TextView.class);
    target.statusTv2 = Utils.findRequiredViewAsType(source, R.id.order_details_status_tv2, "field 'statusTv2'", TextView.class);
    target.unameTv = Utils.findRequiredViewAsType(source, R.id.order_details_uname, "field 'unameTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.order_details_mobile, "field 'mobileTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.order_details_address, "field 'addressTv'", TextView.class);
    // One lookup serves both the snameTv field and the click listener, so the view is found once
    // and then cast instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.order_details_sname, "field 'snameTv' and method 'onClick'");
    target.snameTv = Utils.castView(view, R.id.order_details_sname, "field 'snameTv'", TextView.class);
    snameClickView = view;
    // All six listeners forward the clicked view to the same target.onClick, so the activity must
    // tell them apart by view id. The debouncing listener filters rapid repeated taps.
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
    // Bound for its click only: the activity keeps no field for this view, so addrLlView is the
    // only handle unbind has.
    view = Utils.findRequiredView(source, R.id.make_order_addr_ll, "method 'onClick'");
    addrLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_details_copy, "method 'onClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_details_contact, "method 'onClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupOrderDetailsActivity target = this.target;
    // A second unbind throws instead of running again, because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later call sees the cleared state even if
    // a step below throws.
    this.target = null;

    target.statusTv1 = null;
    target.statusTv2 = null;
    target.unameTv = null;
    target.mobileTv = null;
    target.addressTv = null;
    target.snameTv = null;
    target.totalTv = null;
    target.freightTv = null;
    target.discountTv = null;
    target.scoreRl = null;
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

    // Listeners are removed because each anonymous listener holds the activity. A view that
    // outlives the activity would otherwise keep it reachable.
    snameClickView.setOnClickListener(null);
    snameClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
    alterAddrClickView.setOnClickListener(null);
    alterAddrClickView = null;
    addrLlView.setOnClickListener(null);
    addrLlView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    contactView.setOnClickListener(null);
    contactView = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
