/*
 * Looks up the login screen's views in a root view, stores them in LoginActivity's fields, and
 * sends clicks on seven of them to the activity's single onClick(View). The constructor must run
 * after the layout is in place. Each lookup fails at once when an id is missing or the view has
 * the wrong type, and the description string names the field or method in that error. unbind
 * reverses the work once: it clears the activity's fields, detaches every listener it set, and
 * then passes on to the base binding.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * Each View field holds a clicked view only so that unbind can remove its listener. The views
   * that are also fields of the activity are kept here too, because unbind clears those fields
   * first.
   */
  private View getCodeTvView;

  private View forgetPwdTvView;

  private View regView;

  private View btnView;

  private View wxView;

  private View agreement1View;

  private View agreement2View;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Plain fields are found and cast in one call, with no listener.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'phoneEt'", EditText.class);
    target.vcodeEt = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'vcodeEt'", EditText.class);
    // This view is both a field and a click target. It is found once, then cast for the field, and
    // the raw view is kept for the listener.
    view = Utils.findRequiredView(source, R.id.login_code_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.login_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeTvView = view;
    // Every listener forwards the clicked view, so the activity's onClick can tell the seven
    // sources apart by id. The debouncing base drops a second click that arrives before the main
    // thread has run again after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox1 = Utils.findRequiredViewAsType(source, R.id.login_cbx1, "field 'checkBox1'", CheckBox.class);
    target.checkBox2 = Utils.findRequiredViewAsType(source, R.id.login_cbx2, "field 'checkBox2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_forget_pwd, "field 'forgetPwdTv' and method 'onClick'");
    target.forgetPwdTv = Utils.castView(view, R.id.login_forget_pwd, "field 'forgetPwdTv'", TextView.class);
    forgetPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.agreementLl = Utils.findRequiredViewAsType(source, R.id.login_agreement_ll, "field 'agreementLl'", LinearLayout.class);
    // These are click-only views. The activity holds no field for them, so only this binding keeps
    // a reference.
    view = Utils.findRequiredView(source, R.id.login_reg, "method 'onClick'");
    regView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "method 'onClick'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_agreement1, "method 'onClick'");
    agreement1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_agreement2, "method 'onClick'");
    agreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views go with the layout, so any use of them after
    // unbind meets null.
    target.phoneEt = null;
    target.vcodeEt = null;
    target.getCodeTv = null;
    target.checkBox1 = null;
    target.checkBox2 = null;
    target.forgetPwdTv = null;
    target.agreementLl = null;

    // The listeners capture the final target, so detaching them keeps the views from reaching the
    // activity after unbind.
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    forgetPwdTvView.setOnClickListener(null);
    forgetPwdTvView = null;
    regView.setOnClickListener(null);
    regView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    agreement1View.setOnClickListener(null);
    agreement1View = null;
    agreement2View.setOnClickListener(null);
    agreement2View = null;

    // The base binding's unbind runs last, after this class has cleared its own references.
    super.unbind();
  }
}
