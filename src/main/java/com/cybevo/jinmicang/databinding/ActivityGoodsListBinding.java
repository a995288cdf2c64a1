/*
 * Typed binding for the activity_goods_list layout: a DrawerLayout root holding a title bar, a
 * search view, sort controls, a refresh layout, a RecyclerView and an EmptyLayout, plus the
 * binding of an included filter layout. It declares no variables, so it only carries views. The
 * static inflate and bind methods route through the data binding library, which returns the
 * binding for this layout, and the shorter forms add the default binding component.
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
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.weight.EmptyLayout;
import com.cybevo.jinmicang.weight.MyTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityGoodsListBinding extends ViewDataBinding {
  /**
   * Every view field is final and is set once in the constructor from views the subclass has
   * located.
   */
  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final DrawerLayout goodsListDrawer;

  /**
   * Holds the binding of the included layout_filter_pop layout rather than a plain view; the views
   * inside that layout are reached through it.
   */
  @NonNull
  public final LayoutFilterPopBinding layoutFilter;

  @NonNull
  public final MyTitleBar myTitleBar;

  @NonNull
  public final SearchView searchview;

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
   * Takes the views in alphabetical field order; the subclass supplies them cast from its binding
   * array, and _localFieldCount tells the base class how many observed fields to track.
   */
  protected ActivityGoodsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyLayout emptyLayout, DrawerLayout goodsListDrawer, LayoutFilterPopBinding layoutFilter,
      MyTitleBar myTitleBar, SearchView searchview, SmartRefreshLayout smartRefresh,
      CheckBox sortChildCbxFilter, LinearLayout sortChildCbxFilterLl, CheckBox sortChildCbxPrice,
      LinearLayout sortChildCbxPriceLl, RadioGroup sortChildGp, RadioButton sortChildRbtnAll,
      RadioButton sortChildRbtnLast, RadioButton sortChildRbtnSales, RecyclerView sortChildRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.goodsListDrawer = goodsListDrawer;
    this.layoutFilter = layoutFilter;
    this.myTitleBar = myTitleBar;
    this.searchview = searchview;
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

  @NonNull
  public static ActivityGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_goods_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_goods_list; when attachToRoot is true the layout is also added to
    // root.
    return ViewDataBinding.<ActivityGoodsListBinding>inflateInternal(inflater, R.layout.activity_goods_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form, which delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_goods_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so no parent layout params are applied and
    // the caller attaches the view.
    return ViewDataBinding.<ActivityGoodsListBinding>inflateInternal(inflater, R.layout.activity_goods_list, null, false, component);
  }

  public static ActivityGoodsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGoodsListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view; the cast holds only for views inflated from activity_goods_list.
    return (ActivityGoodsListBinding)bind(component, view, R.layout.activity_goods_list);
  }
}
