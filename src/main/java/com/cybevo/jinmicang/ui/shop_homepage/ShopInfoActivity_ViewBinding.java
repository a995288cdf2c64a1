/*
 * Binds ShopInfoActivity's six annotated view fields to the views with matching ids and releases
 * them on unbind. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any given root. A missing id or a view of the wrong type fails here,
 * at bind time, rather than at first use.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class ShopInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShopInfoActivity target;

  @UiThread
  public ShopInfoActivity_ViewBinding(ShopInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopInfoActivity_ViewBinding(ShopInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.shop_info_iv, "field 'iv'", ImageView.class);
    target.snameTv = Utils.findRequiredViewAsType(source, R.id.shop_info_sname, "field 'snameTv'", TextView.class);
    target.fansTv = Utils.findRequiredViewAsType(source, R.id.shop_info_fans, "field 'fansTv'", TextView.class);
    target.addrTv = Utils.findRequiredViewAsType(source, R.id.shop_info_addr, "field 'addrTv'", TextView.class);
    target.focusCbx = Utils.findRequiredViewAsType(source, R.id.shop_info_focus, "field 'focusCbx'", CheckBox.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.shop_info_content, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopInfoActivity target = this.target;
    // unbind may run only once: the first call nulls target, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references before the base class releases its own bindings.
    target.iv = null;
    target.snameTv = null;
    target.fansTv = null;
    target.addrTv = null;
    target.focusCbx = null;
    target.contentTv = null;

    super.unbind();
  }
}
