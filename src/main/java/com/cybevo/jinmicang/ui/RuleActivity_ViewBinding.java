/*
 * Binds RuleActivity's level text, level image and WebView from the layout for ButterKnife, and
 * clears those fields on unbind. A second unbind throws.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class RuleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RuleActivity target;

  public RuleActivity_ViewBinding(RuleActivity target) {
    // Uses the window's decor view as the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public RuleActivity_ViewBinding(RuleActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when its id is missing or has the wrong type.
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.ruler_level_tv, "field 'levelTv'", TextView.class);
    target.levelIv = Utils.findRequiredViewAsType(source, R.id.ruler_level_iv, "field 'levelIv'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.ruler_wv, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    RuleActivity target = this.target;
    // this.target is null only after a previous unbind, so repeat calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelTv = null;
    target.levelIv = null;
    target.webView = null;

    super.unbind();
  }
}
