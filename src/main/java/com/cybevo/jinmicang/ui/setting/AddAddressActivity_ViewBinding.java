/*
 * Looks up AddAddressActivity's three EditTexts, the region TextView, the default CheckBox and the
 * delete Button in the given root view. The region, delete and save views each get a debounced
 * listener that calls target.onClick(p0). p0 is the clicked view, so the activity can switch on
 * its id. The one-argument constructor uses the window's decor view as root. unbind nulls every
 * bound field, removes the three listeners and clears the stored views, then hands on to the base
 * binding. Calling unbind a second time throws IllegalStateException because target has already
 * been set to null.
 */
package com.cybevo.jinmicang.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class AddAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddAddressActivity target;

  private View saveView;

  private View regionView;

  private View delView;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.add_address_name, "field 'nameEt'", EditText.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.add_address_mobile, "field 'mobileEt'", EditText.class);
    target.addrEt = Utils.findRequiredViewAsType(source, R.id.add_address_addr, "field 'addrEt'", EditText.class);
    // The region view is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.add_address_region, "field 'regionTv' and method 'onClick'");
    target.regionTv = Utils.castView(view, R.id.add_address_region, "field 'regionTv'", TextView.class);
    regionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.defaultCbx = Utils.findRequiredViewAsType(source, R.id.add_address_default, "field 'defaultCbx'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.add_address_del, "field 'delBtn' and method 'onClick'");
    target.delBtn = Utils.castView(view, R.id.add_address_del, "field 'delBtn'", Button.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Save has only a click handler and no field, so its view is kept just to remove the listener
    // in unbind.
    view = Utils.findRequiredView(source, R.id.add_address_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.mobileEt = null;
    target.addrEt = null;
    target.regionTv = null;
    target.defaultCbx = null;
    target.delBtn = null;

    // Removing the listeners drops the references from views to the target held by the anonymous
    // listener classes.
    saveView.setOnClickListener(null);
    saveView = null;
    regionView.setOnClickListener(null);
    regionView = null;
    delView.setOnClickListener(null);
    delView = null;

    super.unbind();
  }
}
