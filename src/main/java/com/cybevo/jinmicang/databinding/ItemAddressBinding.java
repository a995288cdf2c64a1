/*
 * Declares the view holder for the item_address layout: four text views plus one bindable address
 * record, whose values the subclass writes into some of those views. The static inflate and bind
 * methods create or attach R.layout.item_address through the data binding runtime, which
 * constructs the concrete subclass. Callers then supply the record with setAddressListBean.
 */
package com.cybevo.jinmicang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.AddressListModel;
import com.cybevo.jinmicang.weight.TagTextView;

public abstract class ItemAddressBinding extends ViewDataBinding {
  @NonNull
  public final TagTextView itemAddressAddr;

  @NonNull
  public final TextView itemAddressEdit;

  @NonNull
  public final TextView itemAddressName;

  @NonNull
  public final TextView itemAddressTel;

  /**
   * Holds the record last passed to setAddressListBean. It is null until set and can be set back
   * to null.
   */
  @Bindable
  protected AddressListModel.DataBean mAddressListBean;

  protected ItemAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TagTextView itemAddressAddr, TextView itemAddressEdit, TextView itemAddressName,
      TextView itemAddressTel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemAddressAddr = itemAddressAddr;
    this.itemAddressEdit = itemAddressEdit;
    this.itemAddressName = itemAddressName;
    this.itemAddressTel = itemAddressTel;
  }

  /**
   * Implementations store the record and schedule a rebind. The views change only when
   * executeBindings runs.
   */
  public abstract void setAddressListBean(@Nullable AddressListModel.DataBean AddressListBean);

  @Nullable
  public AddressListModel.DataBean getAddressListBean() {
    return mAddressListBean;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.item_address. With attachToRoot false the row comes back detached, as
   * RecyclerView adapters require.
   */
  @NonNull
  @Deprecated
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAddressBinding>inflateInternal(inflater, R.layout.item_address, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAddressBinding>inflateInternal(inflater, R.layout.item_address, null, false, component);
  }

  public static ItemAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated item_address tree for the cast to match.
   */
  @Deprecated
  public static ItemAddressBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAddressBinding)bind(component, view, R.layout.item_address);
  }
}
