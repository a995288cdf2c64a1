/*
 * Binds the settings screen's views into SettingActivity fields and routes clicks from five rows
 * to the activity's single onClick handler. The two-argument constructor looks up each view under
 * the given root view. It fails at construction if a required view is missing or has the wrong
 * type. The one-argument form uses the activity window's decor view as that root. unbind may run
 * only once: it nulls the activity's fields, detaches every click listener and then lets the base
 * binding release its own part.
 */
package com.cybevo.jinmicang.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  /**
   * Each clickable view is kept in a field so unbind can remove its listener. The cache row is
   * held here as well as in target.cacheTv, and unbind clears the two separately.
   */
  private View view7f07028e;

  private View view7f07028f;

  private View view7f07028c;

  private View view7f070290;

  private View view7f070291;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.uPhoto = Utils.findRequiredViewAsType(source, R.id.setting_uphoto, "field 'uPhoto'", ImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.setting_nickname, "field 'nicknameTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.setting_name, "field 'nameTv'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.setting_version, "field 'versionTv'", TextView.class);
    // The cache row is both a bound field and a click source, so it is found once as a plain View
    // and then cast, one lookup serving both uses.
    view = Utils.findRequiredView(source, R.id.setting_cache, "field 'cacheTv' and method 'onClick'");
    target.cacheTv = Utils.castView(view, R.id.setting_cache, "field 'cacheTv'", TextView.class);
    view7f07028e = view;
    // All five rows pass through DebouncingOnClickListener to the same onClick, so the activity
    // has to tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.setting_switch, "field 'aSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.setting_info, "method 'onClick'");
    view7f07028f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_address, "method 'onClick'");
    view7f07028c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_safe, "method 'onClick'");
    view7f070290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_version_ll, "method 'onClick'");
    view7f070291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The target is moved into a local and the field cleared first, so a second unbind throws here
    // instead of working on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uPhoto = null;
    target.nicknameTv = null;
    target.nameTv = null;
    target.versionTv = null;
    target.cacheTv = null;
    target.aSwitch = null;

    // Each listener is detached before its view reference is dropped, because the anonymous
    // listeners hold the captured target and would otherwise stay attached to the views.
    view7f07028e.setOnClickListener(null);
    view7f07028e = null;
    view7f07028f.setOnClickListener(null);
    view7f07028f = null;
    view7f07028c.setOnClickListener(null);
    view7f07028c = null;
    view7f070290.setOnClickListener(null);
    view7f070290 = null;
    view7f070291.setOnClickListener(null);
    view7f070291 = null;

    // Base cleanup runs last, after this subclass has released its own fields and listeners.
    super.unbind();
  }
}
