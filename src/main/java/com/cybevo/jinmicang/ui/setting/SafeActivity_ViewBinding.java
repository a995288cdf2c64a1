/*
 * Connects SafeActivity's four rows to its onClick. Each view is a required lookup by id under the
 * source view, is kept in a field, and gets a debounced listener that passes the tapped view
 * along, so onClick can switch on its id. unbind removes all four listeners and drops the
 * references; a second call throws.
 */
package com.cybevo.jinmicang.ui.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class SafeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SafeActivity target;

  /**
   * These view fields exist only so unbind can detach the listeners, because SafeActivity keeps no
   * fields for the rows.
   */
  private View safePwdView;

  private View safePhoneView;

  private View safePwdPayView;

  private View safeDestroyView;

  public SafeActivity_ViewBinding(SafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafeActivity_ViewBinding(final SafeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.safe_pwd, "method 'onClick'");
    safePwdView = view;
    // The debouncing listener ignores repeated taps that come in quick succession, so one double
    // tap does not start two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_phone, "method 'onClick'");
    safePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_pwd_pay, "method 'onClick'");
    safePwdPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_destroy, "method 'onClick'");
    safeDestroyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Listeners are cleared before the references are dropped, so the rows stop holding callbacks
    // that capture the activity.
    safePwdView.setOnClickListener(null);
    safePwdView = null;
    safePhoneView.setOnClickListener(null);
    safePhoneView = null;
    safePwdPayView.setOnClickListener(null);
    safePwdPayView = null;
    safeDestroyView.setOnClickListener(null);
    safeDestroyView = null;

    super.unbind();
  }
}
