/*
 * Uses Butterknife to bind CusWebViewActivity's webView field to the view with id cus_web_view_wv.
 * On unbind it clears that field before the base binding does its own work.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class CusWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CusWebViewActivity target;

  public CusWebViewActivity_ViewBinding(CusWebViewActivity target) {
    // With no explicit source, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CusWebViewActivity_ViewBinding(CusWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.cus_web_view_wv, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    CusWebViewActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
