/*
 * Adds no bindings of its own: both constructors hand over to the BaseActivity binding, the
 * one-argument form using the window's decor view as the view source.
 */
package com.cybevo.jinmicang.base;

import android.view.View;

import androidx.annotation.UiThread;

/**
 * The databinding base binds the same optional views as BaseActivity.
 */
public class BaseActivityForDatabinding_ViewBinding extends BaseActivity_ViewBinding {

  @UiThread
  public BaseActivityForDatabinding_ViewBinding(BaseActivityForDatabinding target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivityForDatabinding_ViewBinding(BaseActivityForDatabinding target, View source) {
    super(target, source);
  }
}
