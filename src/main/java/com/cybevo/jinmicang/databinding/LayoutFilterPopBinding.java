/*
 * Declares typed access to the views of the layout_filter_pop layout: five LinearLayouts, two
 * RecyclerViews, two EditTexts, a RadioGroup, two RadioButtons and two Buttons. It declares no
 * bindable variables, so it only hands out these views. The static inflate and bind methods create
 * or attach R.layout.layout_filter_pop through the data binding runtime. Another binding can also
 * embed it as an included layout, as FragmentSearchGoodsBinding does through its layoutFilter
 * field.
 */
package com.cybevo.jinmicang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevo.jinmicang.R;

public abstract class LayoutFilterPopBinding extends ViewDataBinding {
  /**
   * This is a LinearLayout, so any click handling has to be attached to it as a plain view.
   */
  @NonNull
  public final LinearLayout connectUsbBt;

  @NonNull
  public final LinearLayout popFilterBrandLl;

  @NonNull
  public final RecyclerView popFilterBrandRv;

  @NonNull
  public final Button popFilterBtn1;

  @NonNull
  public final Button popFilterBtn2;

  @NonNull
  public final LinearLayout popFilterCityLl;

  @NonNull
  public final RecyclerView popFilterCityRv;

  @NonNull
  public final LinearLayout popFilterEatLl;

  /**
   * The binding never sets text on either EditText, so reading and clearing the input is left to
   * the caller.
   */
  @NonNull
  public final EditText popFilterEt1;

  @NonNull
  public final EditText popFilterEt2;

  @NonNull
  public final LinearLayout popFilterLl;

  @NonNull
  public final RadioButton popFilterRbtn1;

  @NonNull
  public final RadioButton popFilterRbtn2;

  @NonNull
  public final RadioGroup popFilterRgp;

  /**
   * Called by the data binding runtime with views already found in the tree. Each view is stored
   * in its field as passed.
   */
  protected LayoutFilterPopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout connectUsbBt, LinearLayout popFilterBrandLl, RecyclerView popFilterBrandRv,
      Button popFilterBtn1, Button popFilterBtn2, LinearLayout popFilterCityLl,
      RecyclerView popFilterCityRv, LinearLayout popFilterEatLl, EditText popFilterEt1,
      EditText popFilterEt2, LinearLayout popFilterLl, RadioButton popFilterRbtn1,
      RadioButton popFilterRbtn2, RadioGroup popFilterRgp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectUsbBt = connectUsbBt;
    this.popFilterBrandLl = popFilterBrandLl;
    this.popFilterBrandRv = popFilterBrandRv;
    this.popFilterBtn1 = popFilterBtn1;
    this.popFilterBtn2 = popFilterBtn2;
    this.popFilterCityLl = popFilterCityLl;
    this.popFilterCityRv = popFilterCityRv;
    this.popFilterEatLl = popFilterEatLl;
    this.popFilterEt1 = popFilterEt1;
    this.popFilterEt2 = popFilterEt2;
    this.popFilterLl = popFilterLl;
    this.popFilterRbtn1 = popFilterRbtn1;
    this.popFilterRbtn2 = popFilterRbtn2;
    this.popFilterRgp = popFilterRgp;
  }

  /**
   * Uses the process-wide default DataBindingComponent. With attachToRoot true the tree is added
   * to root; with false, root still supplies the layout params.
   */
  @NonNull
  public static LayoutFilterPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFilterPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFilterPopBinding>inflateInternal(inflater, R.layout.layout_filter_pop, root, attachToRoot, component);
  }

  /**
   * There is no parent here, so the tree is returned detached and the caller must add getRoot() to
   * a container itself.
   */
  @NonNull
  public static LayoutFilterPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFilterPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFilterPopBinding>inflateInternal(inflater, R.layout.layout_filter_pop, null, false, component);
  }

  public static LayoutFilterPopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated layout_filter_pop tree for the cast to match.
   */
  @Deprecated
  public static LayoutFilterPopBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutFilterPopBinding)bind(component, view, R.layout.layout_filter_pop);
  }
}
