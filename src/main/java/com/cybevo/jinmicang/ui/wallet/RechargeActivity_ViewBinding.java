/*
 * Binds RechargeActivity's amount field and radio group by id and puts a debouncing listener on
 * the recharge button that calls the no-argument onClick. The button view is kept so unbind can
 * remove its listener. unbind nulls the fields, throws on a second call, and finishes with the
 * base class unbind.
 */
package com.cybevo.jinmicang.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class RechargeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechargeActivity target;

  private View btnView;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.recharge_et, "field 'moneyEt'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.recharge_rgp, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.recharge_btn, "method 'onClick'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no arguments, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyEt = null;
    target.radioGroup = null;

    btnView.setOnClickListener(null);
    btnView = null;

    super.unbind();
  }
}
