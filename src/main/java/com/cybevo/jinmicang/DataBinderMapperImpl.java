/*
 * Maps the app's five data-bound layouts to their generated binding classes for the data-binding
 * library. A resource layout id is first turned into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, then the root view's tag must name the same layout before the
 * matching binding is built. The inner lookups translate the other way: a tag back to its layout
 * id, and a variable id back to its name as in BR. Bindings for library layouts come from the
 * base-adapters mapper returned by collectDependencies.
 */
package com.cybevo.jinmicang;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybevo.jinmicang.databinding.ActivityAddressListBindingImpl;
import com.cybevo.jinmicang.databinding.ActivityGoodsListBindingImpl;
import com.cybevo.jinmicang.databinding.FragmentSearchGoodsBindingImpl;
import com.cybevo.jinmicang.databinding.ItemAddressBindingImpl;
import com.cybevo.jinmicang.databinding.LayoutFilterPopBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYADDRESSLIST = 1;

  private static final int LAYOUT_ACTIVITYGOODSLIST = 2;

  private static final int LAYOUT_FRAGMENTSEARCHGOODS = 3;

  private static final int LAYOUT_ITEMADDRESS = 4;

  private static final int LAYOUT_LAYOUTFILTERPOP = 5;

  /**
   * Unknown layout ids read as 0 from a SparseIntArray, which is why the local codes start at 1
   * and callers test for a value above zero.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cybevo.jinmicang.R.layout.activity_address_list, LAYOUT_ACTIVITYADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cybevo.jinmicang.R.layout.activity_goods_list, LAYOUT_ACTIVITYGOODSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cybevo.jinmicang.R.layout.fragment_search_goods, LAYOUT_FRAGMENTSEARCHGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cybevo.jinmicang.R.layout.item_address, LAYOUT_ITEMADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cybevo.jinmicang.R.layout.layout_filter_pop, LAYOUT_LAYOUTFILTERPOP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_goods_list gives 2, so a root tagged layout/activity_goods_list_0
    // yields ActivityGoodsListBindingImpl; any other tag throws, and a layout not in the table
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDRESSLIST: {
          if ("layout/activity_address_list_0".equals(tag)) {
            return new ActivityAddressListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOODSLIST: {
          if ("layout/activity_goods_list_0".equals(tag)) {
            return new ActivityGoodsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_goods_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHGOODS: {
          if ("layout/fragment_search_goods_0".equals(tag)) {
            return new FragmentSearchGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDRESS: {
          if ("layout/item_address_0".equals(tag)) {
            return new ItemAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_address is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFILTERPOP: {
          if ("layout/layout_filter_pop_0".equals(tag)) {
            return new LayoutFilterPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_filter_pop is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root variant checks the first view's tag, but no layout is mapped for it, so the
    // empty switch falls through and null is returned.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0 rather than throwing.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id not in the table, as SparseArray.get does for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder: its table is filled by the class initializer on first use, not when the mapper
   * itself loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "addressListBean");
    }
  }

  /**
   * Keys are the tags the layouts carry, the same strings getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_address_list_0", com.cybevo.jinmicang.R.layout.activity_address_list);
      sKeys.put("layout/activity_goods_list_0", com.cybevo.jinmicang.R.layout.activity_goods_list);
      sKeys.put("layout/fragment_search_goods_0", com.cybevo.jinmicang.R.layout.fragment_search_goods);
      sKeys.put("layout/item_address_0", com.cybevo.jinmicang.R.layout.item_address);
      sKeys.put("layout/layout_filter_pop_0", com.cybevo.jinmicang.R.layout.layout_filter_pop);
    }
  }
}
