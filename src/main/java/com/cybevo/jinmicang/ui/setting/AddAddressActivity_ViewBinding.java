package com.cybevo.jinmicang.ui.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class AddAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddAddressActivity target;

  private View saveView;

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
    target.defaultCbx = Utils.findRequiredViewAsType(source, R.id.add_address_default, "field 'defaultCbx'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.add_address_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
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
    target.defaultCbx = null;

    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
