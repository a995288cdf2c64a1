/*
 * Concrete binding for item_address that copies two properties of the bound address record into
 * the name and phone text views. setAddressListBean stores the record, sets dirty bit 0x1 and
 * schedules a rebind, while invalidateAll sets bit 0x2 instead. executeBindings takes and clears
 * the bits under the lock. If either bit was set, it reads address_name and mobile from the record
 * and writes them to the views, or writes null to both when the record is null. The address and
 * edit views are only located here, never written.
 */
package com.cybevo.jinmicang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybevo.jinmicang.R;

public class ItemAddressBindingImpl extends ItemAddressBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the two views without binding expressions are looked up by id. The name and phone views
    // in slots 1 and 2 are found through their binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_address_addr, 3);
    sViewsWithIds.put(R.id.item_address_edit, 4);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public ItemAddressBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are five slots: the root at 0, name and phone at 1 and 2, and address and edit at 3
    // and 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemAddressBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.cybevo.jinmicang.weight.TagTextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the binding tags that mapBindings relied on, for the two bound text views and, just
    // below, for the root.
    this.itemAddressName.setTag(null);
    this.itemAddressTel.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          mDirtyFlags = 0x2L;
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 2 is the addressListBean variable. Any other id returns false so the caller can tell the
    // value was not applied.
    if (2 == variableId) {
      setAddressListBean((com.cybevo.jinmicang.model.AddressListModel.DataBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAddressListBean(@Nullable com.cybevo.jinmicang.model.AddressListModel.DataBean AddressListBean) {
    this.mAddressListBean = AddressListBean;
    // Sets the changed-record bit under the same lock that executeBindings uses to read and clear
    // it.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of property id 2, the same id that setVariable accepts.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and then zeroed, so a setter call during this pass sets a fresh bit for
    // the next rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String androidXDatabindingViewDataBindingSafeUnboxAddressListBeanAddressName = null;
    java.lang.String androidXDatabindingViewDataBindingSafeUnboxAddressListBeanMobile = null;
    com.cybevo.jinmicang.model.AddressListModel.DataBean addressListBean = mAddressListBean;

    // Mask 0x3 covers a new record (0x1) and a full invalidate (0x2). For example, after
    // setAddressListBean the flags are 0x1, and 0x1 & 0x3 = 0x1, so both texts are rewritten.
    if ((dirtyFlags & 0x3L) != 0) {



                // With a null record both strings stay null, and both text views are then set to
                // null.
                if (addressListBean != null) {
                    // read AddressListBean.mobile
                    androidXDatabindingViewDataBindingSafeUnboxAddressListBeanMobile = addressListBean.getMobile();
                    // read AddressListBean.address_name
                    androidXDatabindingViewDataBindingSafeUnboxAddressListBeanAddressName = addressListBean.getAddress_name();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemAddressName, androidXDatabindingViewDataBindingSafeUnboxAddressListBeanAddressName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemAddressTel, androidXDatabindingViewDataBindingSafeUnboxAddressListBeanMobile);
    }
  }
  /**
   * All bits are set at first. The constructor's invalidateAll replaces this with 0x2, so the
   * first pass binds whatever record is present.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): AddressListBean
      flag 1 (0x2L): null
    flag mapping end*/
}
