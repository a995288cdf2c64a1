/*
 * Wires the pay-result screen's home button to PayResultActivity.onClick(), which takes no
 * arguments, so the listener drops the clicked view. The binding keeps the button only to detach
 * its listener in unbind. unbind throws if run twice and otherwise passes on to the base binding.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class PayResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayResultActivity target;

  private View homeView;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A layout without pay_result_home fails here rather than at the first click.
    view = Utils.findRequiredView(source, R.id.pay_result_home, "method 'onClick'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    homeView.setOnClickListener(null);
    homeView = null;

    super.unbind();
  }
}
