/*
 * Connects AlterMobileActivity's three view fields and its click handler to the inflated layout,
 * and undoes that in unbind. Both clickable views share the single onClick(View), which tells them
 * apart by id, and each is wrapped in DebouncingOnClickListener so that rapid repeated taps are
 * dropped.
 */
package com.cybevo.jinmicang.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class AlterMobileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlterMobileActivity target;

  private View getCodeTvView;
  private View mobileBtnView;

  public AlterMobileActivity_ViewBinding(AlterMobileActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AlterMobileActivity_ViewBinding(final AlterMobileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, so the
    // layout and the field types must match.
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.alter_mobile, "field 'mobileEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.alter_code, "field 'codeEt'", EditText.class);
    // The code label is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.alter_code_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.alter_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alter_mobile_btn, "method 'onClick'");
    mobileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlterMobileActivity target = this.target;
    // Unbinding may happen only once and a second call throws. Removing the listeners and nulling
    // the fields drops the references from the views back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileEt = null;
    target.codeEt = null;
    target.getCodeTv = null;

    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    mobileBtnView.setOnClickListener(null);
    mobileBtnView = null;

    super.unbind();
  }
}
