/*
 * Wires AddressListAcitivity's annotated members to its views. The constructor finds the refresh
 * layout and the add button in the source view and hooks the button to onClick, and unbind
 * releases both. The one-argument constructor uses the activity window's decor view as the source.
 * unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivityForDatabinding_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AddressListAcitivity_ViewBinding extends BaseActivityForDatabinding_ViewBinding {
  private AddressListAcitivity target;

  /**
   * Kept so that unbind can remove the click listener from the add button.
   */
  private View view7f0a006c;

  public AddressListAcitivity_ViewBinding(AddressListAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressListAcitivity_ViewBinding(final AddressListAcitivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.address_list_btn, "method 'onClick'");
    view7f0a006c = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps opens the add screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddressListAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;

    view7f0a006c.setOnClickListener(null);
    view7f0a006c = null;

    super.unbind();
  }
}
