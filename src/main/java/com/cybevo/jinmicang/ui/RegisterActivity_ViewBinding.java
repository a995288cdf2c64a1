/*
 * Wires RegisterActivity to its layout for ButterKnife. The constructor looks up each view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that forward five
 * views to the activity's onClick. unbind reverses this by clearing those fields, detaching the
 * listeners and then calling the base unbind. A second unbind call throws.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which later calls use to detect an already-cleared binding.
   */
  private RegisterActivity target;

  /**
   * Each of these five fields keeps one clicked view so that unbind can detach its listener.
   */
  private View view7f0a04c1;

  private View view7f0a04b6;

  private View view7f0a04bb;

  private View view7f0a04b4;

  private View view7f0a04b5;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window's decor view, so every id is found among the activity's own views.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when a view with the id is missing or has the wrong type, so a
    // layout change fails here at bind time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.register_title, "field 'titleTv'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'phoneEt'", EditText.class);
    target.vcodeEt = Utils.findRequiredViewAsType(source, R.id.register_vcode, "field 'vcodeEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'codeEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'pwdEt'", EditText.class);
    target.repwdEt = Utils.findRequiredViewAsType(source, R.id.register_re_pwd, "field 'repwdEt'", EditText.class);
    target.inviteEt = Utils.findRequiredViewAsType(source, R.id.register_invite, "field 'inviteEt'", EditText.class);
    // The code button is both a field and a click target, so it is looked up once, then cast for
    // the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.register_vcode_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.register_vcode_tv, "field 'getCodeTv'", TextView.class);
    view7f0a04c1 = view;
    // DebouncingOnClickListener drops quick repeat clicks before forwarding the view to onClick,
    // where the id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox1 = Utils.findRequiredViewAsType(source, R.id.register_cbx1, "field 'checkBox1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.register_btn, "field 'btn'", Button.class);
    view7f0a04b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login link and the two agreement links only get listeners and no field.
    view = Utils.findRequiredView(source, R.id.register_login, "method 'onClick'");
    view7f0a04bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_agreement1, "method 'onClick'");
    view7f0a04b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_agreement2, "method 'onClick'");
    view7f0a04b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.phoneEt = null;
    target.vcodeEt = null;
    target.codeEt = null;
    target.pwdEt = null;
    target.repwdEt = null;
    target.inviteEt = null;
    target.getCodeTv = null;
    target.checkBox1 = null;
    target.btn = null;

    // Removing the listeners drops each view's reference to the activity through the anonymous
    // listener.
    view7f0a04c1.setOnClickListener(null);
    view7f0a04c1 = null;
    view7f0a04b6.setOnClickListener(null);
    view7f0a04b6 = null;
    view7f0a04bb.setOnClickListener(null);
    view7f0a04bb = null;
    view7f0a04b4.setOnClickListener(null);
    view7f0a04b4 = null;
    view7f0a04b5.setOnClickListener(null);
    view7f0a04b5 = null;

    super.unbind();
  }
}
