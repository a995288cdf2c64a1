/*
 * Uses Butterknife to bind CusWebViewByIdActivity's webView to the view with id
 * cus_web_view_by_id_wv and releases it on unbind.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class CusWebViewByIdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CusWebViewByIdActivity target;

  public CusWebViewByIdActivity_ViewBinding(CusWebViewByIdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CusWebViewByIdActivity_ViewBinding(CusWebViewByIdActivity target, View source) {
    super(target, source);

    this.target = target;

    // If the id is missing or the view is not a WebView, the lookup fails, and the quoted field
    // description names the failing binding.
    target.webView = Utils.findRequiredViewAsType(source, R.id.cus_web_view_by_id_wv, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    CusWebViewByIdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This class clears its own field before calling super.unbind, so the base binding releases
    // its fields last.
    target.webView = null;

    super.unbind();
  }
}
