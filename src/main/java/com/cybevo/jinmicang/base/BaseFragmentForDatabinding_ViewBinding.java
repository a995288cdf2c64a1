/*
 * Binds and releases the optional empty_layout view of a BaseFragmentForDatabinding: the
 * constructor looks the view up in the source view, and unbind clears the field again.
 */
package com.cybevo.jinmicang.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.weight.EmptyLayout;

public class BaseFragmentForDatabinding_ViewBinding implements Unbinder {
  private BaseFragmentForDatabinding target;

  @UiThread
  public BaseFragmentForDatabinding_ViewBinding(BaseFragmentForDatabinding target, View source) {
    this.target = target;

    // Optional lookup, so the field becomes null instead of failing when the layout has no
    // empty_layout.
    target.mEmptyLayout = Utils.findOptionalViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragmentForDatabinding target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
  }
}
