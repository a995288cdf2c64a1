/*
 * Wires CashActivity's views and click handlers to its layout. The constructor looks up each
 * required view by id, casts it into the matching activity field, and gives the four clickable ids
 * a debouncing listener that forwards to onClick. The clickable views are kept in this object so
 * unbind can detach their listeners. unbind clears the activity's view fields and listeners once
 * and throws on a second call; the base binding runs first on construction and last on unbind.
 */
package com.cybevo.jinmicang.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class CashActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private CashActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View accountTvView;

  private View accountClView;

  private View allView;

  private View btnView;

  public CashActivity_ViewBinding(CashActivity target) {
    // With no source view given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public CashActivity_ViewBinding(final CashActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.cash_account_tv, "field 'accountTv' and method 'onClick'");
    target.accountTv = Utils.castView(view, R.id.cash_account_tv, "field 'accountTv'", TextView.class);
    accountTvView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the clicked view
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_account_cl, "field 'accountCl' and method 'onClick'");
    target.accountCl = Utils.castView(view, R.id.cash_account_cl, "field 'accountCl'", ConstraintLayout.class);
    accountClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.iv = Utils.findRequiredViewAsType(source, R.id.cash_bank_iv, "field 'iv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.cash_bank_name, "field 'nameTv'", TextView.class);
    target.cardTv = Utils.findRequiredViewAsType(source, R.id.cash_card, "field 'cardTv'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_money, "field 'balanceTv'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.cash_et, "field 'et'", EditText.class);
    target.rateTv = Utils.findRequiredViewAsType(source, R.id.rash_rate, "field 'rateTv'", TextView.class);
    target.feeTv = Utils.findRequiredViewAsType(source, R.id.cash_fee, "field 'feeTv'", TextView.class);
    // cash_all and cash_btn only get listeners, because the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.cash_all, "method 'onClick'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_btn, "method 'onClick'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CashActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountTv = null;
    target.accountCl = null;
    target.iv = null;
    target.nameTv = null;
    target.cardTv = null;
    target.balanceTv = null;
    target.et = null;
    target.rateTv = null;
    target.feeTv = null;

    // Listeners are removed so the kept views no longer call into the activity.
    accountTvView.setOnClickListener(null);
    accountTvView = null;
    accountClView.setOnClickListener(null);
    accountClView = null;
    allView.setOnClickListener(null);
    allView = null;
    btnView.setOnClickListener(null);
    btnView = null;

    super.unbind();
  }
}
