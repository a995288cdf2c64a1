/*
 * Concrete binding for layout_filter_pop that only finds views: it maps the tree into 15 slots,
 * stores them through the parent constructor and keeps a single dirty bit. invalidateAll sets that
 * bit and schedules a rebind, and executeBindings just clears it, because there are no expressions
 * or variables. The bit matters mainly to hasPendingBindings, which FragmentSearchGoodsBindingImpl
 * checks before it reports its own state.
 */
package com.cybevo.jinmicang.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybevo.jinmicang.R;

public class LayoutFilterPopBindingImpl extends LayoutFilterPopBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the ConstraintLayout root. Slots 1 to 14 hold the other views, all looked up by id
    // because none carries a binding expression.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.connect_usb_bt, 1);
    sViewsWithIds.put(R.id.pop_filter_ll, 2);
    sViewsWithIds.put(R.id.pop_filter_et1, 3);
    sViewsWithIds.put(R.id.pop_filter_et2, 4);
    sViewsWithIds.put(R.id.pop_filter_city_ll, 5);
    sViewsWithIds.put(R.id.pop_filter_city_rv, 6);
    sViewsWithIds.put(R.id.pop_filter_brand_ll, 7);
    sViewsWithIds.put(R.id.pop_filter_brand_rv, 8);
    sViewsWithIds.put(R.id.pop_filter_eat_ll, 9);
    sViewsWithIds.put(R.id.pop_filter_rgp, 10);
    sViewsWithIds.put(R.id.pop_filter_rbtn1, 11);
    sViewsWithIds.put(R.id.pop_filter_rbtn2, 12);
    sViewsWithIds.put(R.id.pop_filter_btn1, 13);
    sViewsWithIds.put(R.id.pop_filter_btn2, 14);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public LayoutFilterPopBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 15 is the root slot plus the 14 id entries above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private LayoutFilterPopBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passing 0 declares no observed fields, so nothing here is watched for changes.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.Button) bindings[13]
        , (android.widget.Button) bindings[14]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.RadioButton) bindings[11]
        , (android.widget.RadioButton) bindings[12]
        , (android.widget.RadioGroup) bindings[10]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the layout tag from the root once it has been mapped.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Only flag 0 exists, so this single bit is the whole invalidate state.
          mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  /**
   * No variables are handled: every id is reported as set and the value is ignored.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {

    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // This never asks for a rebind, since no fields are observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the bit is the whole pass. After this, hasPendingBindings returns false until
    // invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with all bits set. The constructor's invalidateAll sets it to 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
