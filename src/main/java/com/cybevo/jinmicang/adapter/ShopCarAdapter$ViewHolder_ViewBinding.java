/*
 * Binds the checkbox and shop-name fields of a ShopCarAdapter.ViewHolder to their views in the
 * row, and clears them again on unbind. Each lookup throws with the field's name in the message if
 * the view is missing or has the wrong type.
 */
package com.cybevo.jinmicang.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;

public class ShopCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopCarAdapter.ViewHolder target;

  @UiThread
  public ShopCarAdapter$ViewHolder_ViewBinding(ShopCarAdapter.ViewHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_shop_car_cbx, "field 'checkBox'", CheckBox.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.item_shop_car_sname, "field 'shopName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarAdapter.ViewHolder target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields drops the holder's references to the row's views.
    target.checkBox = null;
    target.shopName = null;
  }
}
