/*
 * Binds the banner and the skip label from a root view into the activity's fields and sends
 * debounced clicks on the label to the activity's onClick. unbind clears the fields and the
 * listener once; a second call throws IllegalStateException.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.stx.xhb.xbanner.XBanner;

public class AdvertPagesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AdvertPagesActivity target;

  private View advertJumpView;

  @UiThread
  public AdvertPagesActivity_ViewBinding(AdvertPagesActivity target) {
    // Uses the window's decor view as the root, so views are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertPagesActivity_ViewBinding(final AdvertPagesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    // One lookup serves both the jumpTv field and the click listener. It fails if R.id.advert_jump
    // is absent from the layout.
    View view = Utils.findRequiredView(source, R.id.advert_jump, "field 'jumpTv' and method 'onClick'");
    target.jumpTv = Utils.castView(view, R.id.advert_jump, "field 'jumpTv'", TextView.class);
    advertJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AdvertPagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.jumpTv = null;

    // The listener is removed before the reference is dropped, so the label no longer calls into
    // the unbound activity.
    advertJumpView.setOnClickListener(null);
    advertJumpView = null;

    super.unbind();
  }
}
