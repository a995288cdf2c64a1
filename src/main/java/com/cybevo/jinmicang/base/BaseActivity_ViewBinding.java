/*
 * Fills in and clears the two optional BaseActivity fields; a layout without either view leaves
 * that field null rather than failing.
 */
package com.cybevo.jinmicang.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.weight.EmptyLayout;
import com.cybevo.jinmicang.weight.MyTitleBar;

/**
 * Optional title bar and empty layout bindings shared by every BaseActivity screen.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Without an explicit source the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findOptionalViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", MyTitleBar.class);
    target.mEmptyLayout = Utils.findOptionalViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, and target is cleared before the fields so the binding keeps no
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.mEmptyLayout = null;
  }
}
