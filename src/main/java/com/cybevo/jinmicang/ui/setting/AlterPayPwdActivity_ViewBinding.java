/*
 * Binds AlterPayPwdActivity's two password fields to the layout and sends clicks on the submit
 * button to its no-argument onClick(). DebouncingOnClickListener drops rapid repeated taps, and
 * unbind reverses the binding.
 */
package com.cybevo.jinmicang.ui.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class AlterPayPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlterPayPwdActivity target;

  private View alterPwdBtnView;

  public AlterPayPwdActivity_ViewBinding(AlterPayPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlterPayPwdActivity_ViewBinding(final AlterPayPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not an EditText.
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'pwdEt'", EditText.class);
    target.repwdEt = Utils.findRequiredViewAsType(source, R.id.re_new_pwd, "field 'repwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.alter_pwd_btn, "method 'onClick'");
    alterPwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AlterPayPwdActivity target = this.target;
    // Unbinding is allowed only once. Clearing the fields and the listener drops the references
    // from the views back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEt = null;
    target.repwdEt = null;

    alterPwdBtnView.setOnClickListener(null);
    alterPwdBtnView = null;

    super.unbind();
  }
}
