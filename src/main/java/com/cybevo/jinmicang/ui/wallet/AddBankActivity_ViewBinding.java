/*
 * Binds AddBankActivity's chooser text view and three input fields. Clicks from both the chooser
 * and the submit button go to the single onClick(View), which tells them apart by view id. The
 * chooser view is both a field and a click source, so it is found once and cast rather than looked
 * up twice. Both listeners are debounced and are removed in unbind.
 */
package com.cybevo.jinmicang.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class AddBankActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddBankActivity target;

  private View bankChooseView;

  private View bankBtnView;

  @UiThread
  public AddBankActivity_ViewBinding(AddBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bank_choose, "field 'chooseTv' and method 'onClick'");
    target.chooseTv = Utils.castView(view, R.id.bank_choose, "field 'chooseTv'", TextView.class);
    bankChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along so onClick can match it against R.id.bank_choose.
        target.onClick(p0);
      }
    });
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.bank_account, "field 'accountEt'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'nameEt'", EditText.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.bank_mobile, "field 'mobileEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bank_btn, "method 'onClick'");
    bankBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Here the view is bank_btn, which onClick maps to the submit branch.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseTv = null;
    target.accountEt = null;
    target.nameEt = null;
    target.mobileEt = null;

    // Detaching both listeners drops the final target that each anonymous listener captured.
    bankChooseView.setOnClickListener(null);
    bankChooseView = null;
    bankBtnView.setOnClickListener(null);
    bankBtnView = null;

    super.unbind();
  }
}
