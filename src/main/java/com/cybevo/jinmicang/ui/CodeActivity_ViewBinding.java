/*
 * Looks up CodeActivity's mobile number text, resend text and verification-code view in a root
 * view and assigns them to the activity's fields. Clicks on the resend view go to the activity's
 * onClick through a debounced listener. The one-argument constructor uses the window's decor view
 * as the root. unbind clears the fields and the listener, and may run only once per binding.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.cybevo.jinmicang.weight.verifyedittext.VerifyCodeView;

public class CodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CodeActivity target;

  private View view7f0a039b;

  public CodeActivity_ViewBinding(CodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CodeActivity_ViewBinding(final CodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.login_next_mobile, "field 'mobileTv'", TextView.class);
    View view;
    target.reSendTv = Utils.castView(view = Utils.findRequiredView(source, R.id.login_next_resend, "field 'reSendTv' and method 'onClick'"), R.id.login_next_resend, "field 'reSendTv'", TextView.class);
    // The resend view is kept in a field so unbind can remove the click listener it was given
    // here.
    view7f0a039b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.login_code_verify, "field 'verifyCodeView'", VerifyCodeView.class);
  }

  @Override
  public void unbind() {
    CodeActivity target = this.target;
    // target is nulled on the first unbind, so a second call ends here with an exception instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileTv = null;
    target.reSendTv = null;
    target.verifyCodeView = null;

    view7f0a039b.setOnClickListener(null);
    view7f0a039b = null;

    // This class's fields and listener are cleared before the base bindings are released.
    super.unbind();
  }
}
