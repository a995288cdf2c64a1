/*
 * Declares typed access to the views of the fragment_search_goods layout: a DrawerLayout, a
 * RadioGroup with three RadioButtons, two CheckBoxes with LinearLayout wrappers, a
 * SmartRefreshLayout, a RecyclerView, an EmptyLayout and an included filter panel exposed as a
 * LayoutFilterPopBinding. The static inflate and bind methods are the entry points. Each one
 * inflates or attaches R.layout.fragment_search_goods through the data binding runtime, which
 * builds the concrete subclass and passes every located view into the protected constructor.
 * Callers then read the final fields directly.
 */
package com.cybevo.jinmicang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.weight.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentSearchGoodsBinding extends ViewDataBinding {
  @NonNull
  public final EmptyLayout emptyLayout;

  /**
   * This is a binding, not a View. Its own fields reach the panel's views, and the subclass
   * forwards lifecycle and rebinds to it.
   */
  @NonNull
  public final LayoutFilterPopBinding layoutFilter;

  @NonNull
  public final DrawerLayout searchDrawer;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final CheckBox sortChildCbxFilter;

  @NonNull
  public final LinearLayout sortChildCbxFilterLl;

  @NonNull
  public final CheckBox sortChildCbxPrice;

  @NonNull
  public final LinearLayout sortChildCbxPriceLl;

  @NonNull
  public final RadioGroup sortChildGp;

  @NonNull
  public final RadioButton sortChildRbtnAll;

  @NonNull
  public final RadioButton sortChildRbtnLast;

  @NonNull
  public final RadioButton sortChildRbtnSales;

  @NonNull
  public final RecyclerView sortChildRv;

  /**
   * Only the data binding runtime calls this, with views already found in the inflated tree.
   * _localFieldCount is the number of observed fields the subclass tracks.
   */
  protected FragmentSearchGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyLayout emptyLayout, LayoutFilterPopBinding layoutFilter, DrawerLayout searchDrawer,
      SmartRefreshLayout smartRefresh, CheckBox sortChildCbxFilter,
      LinearLayout sortChildCbxFilterLl, CheckBox sortChildCbxPrice,
      LinearLayout sortChildCbxPriceLl, RadioGroup sortChildGp, RadioButton sortChildRbtnAll,
      RadioButton sortChildRbtnLast, RadioButton sortChildRbtnSales, RecyclerView sortChildRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.layoutFilter = layoutFilter;
    this.searchDrawer = searchDrawer;
    this.smartRefresh = smartRefresh;
    this.sortChildCbxFilter = sortChildCbxFilter;
    this.sortChildCbxFilterLl = sortChildCbxFilterLl;
    this.sortChildCbxPrice = sortChildCbxPrice;
    this.sortChildCbxPriceLl = sortChildCbxPriceLl;
    this.sortChildGp = sortChildGp;
    this.sortChildRbtnAll = sortChildRbtnAll;
    this.sortChildRbtnLast = sortChildRbtnLast;
    this.sortChildRbtnSales = sortChildRbtnSales;
    this.sortChildRv = sortChildRv;
  }

  /**
   * Uses the process-wide default DataBindingComponent. With attachToRoot true the tree is added
   * to root; with false, root still supplies the layout params.
   */
  @NonNull
  public static FragmentSearchGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchGoodsBinding>inflateInternal(inflater, R.layout.fragment_search_goods, root, attachToRoot, component);
  }

  /**
   * There is no parent here, so the tree is returned detached and the caller must add getRoot() to
   * a container itself.
   */
  @NonNull
  public static FragmentSearchGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchGoodsBinding>inflateInternal(inflater, R.layout.fragment_search_goods, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_search_goods tree for the cast to match.
   */
  public static FragmentSearchGoodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchGoodsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchGoodsBinding)bind(component, view, R.layout.fragment_search_goods);
  }
}
