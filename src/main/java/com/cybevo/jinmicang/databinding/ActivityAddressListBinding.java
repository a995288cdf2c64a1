/*
 * Typed binding for the activity_address_list layout. It exposes the layout's button,
 * RecyclerView, EmptyLayout, title bar and refresh layout as final fields, plus an adapter
 * variable. The static inflate and bind methods all end in the data binding library, which returns
 * the binding instance for this layout; the shorter forms only add the default binding component.
 */
package com.cybevo.jinmicang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.weight.EmptyLayout;
import com.cybevo.jinmicang.weight.MyTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityAddressListBinding extends ViewDataBinding {
  @NonNull
  public final Button addressListBtn;

  @NonNull
  public final RecyclerView addressRv;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final MyTitleBar myTitleBar;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * Holds the last value given to setAdapter; getAdapter returns it, and it stays null until a
   * value is set.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observable
   * fields the base class tracks.
   */
  protected ActivityAddressListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addressListBtn, RecyclerView addressRv, EmptyLayout emptyLayout,
      MyTitleBar myTitleBar, SmartRefreshLayout smartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressListBtn = addressListBtn;
    this.addressRv = addressRv;
    this.emptyLayout = emptyLayout;
    this.myTitleBar = myTitleBar;
    this.smartRefresh = smartRefresh;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default DataBindingComponent set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_address_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_address_list and returns its binding; when attachToRoot is true
    // the layout is also added to root.
    return ViewDataBinding.<ActivityAddressListBinding>inflateInternal(inflater, R.layout.activity_address_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_address_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the root view.
    return ViewDataBinding.<ActivityAddressListBinding>inflateInternal(inflater, R.layout.activity_address_list, null, false, component);
  }

  public static ActivityAddressListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAddressListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from
    // activity_address_list.
    return (ActivityAddressListBinding)bind(component, view, R.layout.activity_address_list);
  }
}
