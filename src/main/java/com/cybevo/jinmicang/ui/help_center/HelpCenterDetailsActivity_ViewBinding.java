/*
 * Connects HelpCenterDetailsActivity's WebView field to its layout on construction and clears it
 * again in unbind.
 */
package com.cybevo.jinmicang.ui.help_center;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class HelpCenterDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HelpCenterDetailsActivity target;

  public HelpCenterDetailsActivity_ViewBinding(HelpCenterDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpCenterDetailsActivity_ViewBinding(HelpCenterDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no WebView with this id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.help_center_details_wv, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    HelpCenterDetailsActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
