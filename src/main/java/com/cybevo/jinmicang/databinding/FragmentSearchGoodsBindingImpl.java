/*
 * Concrete binding for fragment_search_goods that finds its views once, holds no variables, and
 * hands all binding work to the included filter layout. Construction maps the view tree into a
 * 13-slot array, passes the slots to the parent constructor, registers the included binding and
 * schedules the first rebind. After that, a change reported by the included binding sets a dirty
 * bit here. executeBindings then clears the bits and runs the included binding's pending work.
 */
package com.cybevo.jinmicang.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cybevo.jinmicang.R;

public class FragmentSearchGoodsBindingImpl extends FragmentSearchGoodsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The 13 slots match the mapBindings size below. The include sits inside the root view (slot
    // 0), and its binding lands in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, 
        new String[] {"layout_filter_pop"},
        new int[] {1},
        new int[] {R.layout.layout_filter_pop});
    // These views carry no binding expression, so mapBindings finds them by id and stores each one
    // in the slot given here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sort_child_gp, 2);
    sViewsWithIds.put(R.id.sort_child_rbtn_all, 3);
    sViewsWithIds.put(R.id.sort_child_rbtn_sales, 4);
    sViewsWithIds.put(R.id.sort_child_rbtn_last, 5);
    sViewsWithIds.put(R.id.sort_child_cbx_price_ll, 6);
    sViewsWithIds.put(R.id.sort_child_cbx_price, 7);
    sViewsWithIds.put(R.id.sort_child_cbx_filter_ll, 8);
    sViewsWithIds.put(R.id.sort_child_cbx_filter, 9);
    sViewsWithIds.put(R.id.smart_refresh, 10);
    sViewsWithIds.put(R.id.sort_child_rv, 11);
    sViewsWithIds.put(R.id.empty_layout, 12);
  }

  public FragmentSearchGoodsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentSearchGoodsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passing 1 declares one observed field: the included filter binding, at local field id 0.
    super(bindingComponent, root, 1
        , (com.cybevo.jinmicang.weight.EmptyLayout) bindings[12]
        , (com.cybevo.jinmicang.databinding.LayoutFilterPopBinding) bindings[1]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[10]
        , (android.widget.CheckBox) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.CheckBox) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.RadioGroup) bindings[2]
        , (android.widget.RadioButton) bindings[3]
        , (android.widget.RadioButton) bindings[5]
        , (android.widget.RadioButton) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        );
    // Removes the layout tag that mapBindings used to find the root view.
    this.searchDrawer.setTag(null);
    // Links the included binding so that its changes reach onFieldChange and its rebinds run along
    // with this one.
    setContainedBinding(this.layoutFilter);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Sets only flag 1, the invalidate-everything bit. The included binding is invalidated
          // separately on the next line.
          mDirtyFlags = 0x2L;
    }
    layoutFilter.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      // Pending work in the included binding counts as pending here too.
      if (layoutFilter.hasPendingBindings()) {
          return true;
      }
      return false;
  }

  /**
   * Nothing is stored; every variable id is reported as handled.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner on so the included binding observes with the same lifecycle.
    layoutFilter.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeLayoutFilter((com.cybevo.jinmicang.databinding.LayoutFilterPopBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Field id 0 sets flag 0x1 and returns true, which leads the runtime to schedule a rebind. Any
   * other field id is ignored.
   */
  private boolean onChangeLayoutFilter(com.cybevo.jinmicang.databinding.LayoutFilterPopBinding LayoutFilter, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are reset under the lock before delegating. The included binding checks its own
    // flags, so nothing here reads these bits.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(layoutFilter);
  }
  /**
   * Starts with every bit set. The constructor's invalidateAll call narrows this to 0x2 before the
   * first binding pass.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutFilter
      flag 1 (0x2L): null
    flag mapping end*/
}
