/*
 * Binds the four account text views of AccountDetailsActivity and routes clicks on bank_btn to its
 * onClick. The click listener is a debouncing one, so taps that arrive together are collapsed into
 * one call. unbind reverses all of this, once.
 */
package com.cybevo.jinmicang.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class AccountDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener from the delete button.
   */
  private View bankBtnView;

  @UiThread
  public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailsActivity_ViewBinding(final AccountDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.chooseTv = Utils.findRequiredViewAsType(source, R.id.bank_choose, "field 'chooseTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.bank_account, "field 'accountTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'nameTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.bank_mobile, "field 'mobileTv'", TextView.class);
    bankBtnView = Utils.findRequiredView(source, R.id.bank_btn, "method 'onClick'");
    bankBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountDetailsActivity target = this.target;
    // Guards against unbinding twice: the first call nulls target, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseTv = null;
    target.accountTv = null;
    target.nameTv = null;
    target.mobileTv = null;

    // Removing the listener drops the final target reference that the constructor's anonymous
    // listener captured.
    bankBtnView.setOnClickListener(null);
    bankBtnView = null;

    super.unbind();
  }
}
