/*
 * Binds InvitationActivity's image field and routes both invitation buttons to its onClcik method
 * through debouncing click listeners. The button views are kept so unbind can detach their
 * listeners and clear the references. Every lookup is required, so a missing id fails at
 * construction. A second unbind throws, because the target reference is cleared on the first.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class InvitationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvitationActivity target;

  private View invitationBtn1View;

  private View invitationBtn2View;

  public InvitationActivity_ViewBinding(InvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.imageView16, "field 'iv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.invitation_btn1, "method 'onClcik'");
    invitationBtn1View = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap cannot start two saves
    // or two finishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    // Both buttons call the same method, and onClcik tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.invitation_btn2, "method 'onClcik'");
    invitationBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    invitationBtn1View.setOnClickListener(null);
    invitationBtn1View = null;
    invitationBtn2View.setOnClickListener(null);
    invitationBtn2View = null;

    super.unbind();
  }
}
