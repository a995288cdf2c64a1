/*
 * Binds moneyTv and puts a click listener on six views of WalletActivity, each passing the clicked
 * view to target.onClick, which picks the action by view id. The listeners are
 * DebouncingOnClickListener, so rapid repeat clicks are dropped. Each clickable view is kept in a
 * field only so unbind can remove its listener. Lookups are required, so a missing id fails at
 * construction with the method name in the message. unbind throws IllegalStateException if called
 * a second time.
 */
package com.cybevo.jinmicang.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class WalletActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WalletActivity target;

  /**
   * These six fields exist so unbind can detach each listener and release the view.
   */
  private View rechargeView;

  private View cashView;

  private View bankView;

  private View billRecordView;

  private View rechargeRecordView;

  private View cashRecordView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused as a scratch variable for each clickable view that is looked up.
    View view;
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.wallet_money, "field 'moneyTv'", TextView.class);
    // The description string only names the bound method in the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.wallet_recharge, "method 'onClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is final so this listener can capture it; the clicked view is passed so onClick
        // can switch on its id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_cash, "method 'onClick'");
    cashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_bank_ll, "method 'onClick'");
    bankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_bill_record, "method 'onClick'");
    billRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_recharge_record, "method 'onClick'");
    rechargeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_cash_record, "method 'onClick'");
    cashRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Removes every listener so the views stop holding references to the activity, then nulls the
   * fields and lets the base class finish.
   */
  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTv = null;

    rechargeView.setOnClickListener(null);
    rechargeView = null;
    cashView.setOnClickListener(null);
    cashView = null;
    bankView.setOnClickListener(null);
    bankView = null;
    billRecordView.setOnClickListener(null);
    billRecordView = null;
    rechargeRecordView.setOnClickListener(null);
    rechargeRecordView = null;
    cashRecordView.setOnClickListener(null);
    cashRecordView = null;

    super.unbind();
  }
}
