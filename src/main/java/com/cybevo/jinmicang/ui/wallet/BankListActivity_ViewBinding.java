/*
 * Binds BankListActivity's RecyclerView and wires bank_list_btn, through a debouncing listener, to
 * onClick, which opens AddBankActivity. unbind may run once: it clears the list field and detaches
 * the listener before the base class unbinds.
 */
package com.cybevo.jinmicang.ui.wallet;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class BankListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BankListActivity target;

  /**
   * Held so unbind can remove the click listener from the add button.
   */
  private View bankListBtnView;

  @UiThread
  public BankListActivity_ViewBinding(BankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankListActivity_ViewBinding(final BankListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bank_list_rv, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bank_list_btn, "method 'onClick'");
    bankListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BankListActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    bankListBtnView.setOnClickListener(null);
    bankListBtnView = null;

    super.unbind();
  }
}
