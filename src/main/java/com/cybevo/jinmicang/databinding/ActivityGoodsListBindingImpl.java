/*
 * Concrete binding for activity_goods_list that wires located views into the base class and keeps
 * the included filter layout's binding in step with its own. The static tables describe a
 * fifteen-slot view array with the include placed in slot 1. The constructor casts each slot,
 * registers the include as a contained binding and marks the binding dirty. Invalidation,
 * pending-work checks, the lifecycle owner and execution are all passed down to layoutFilter, and
 * a change to the whole included binding sets flag 0 in mDirtyFlags.
 */
package com.cybevo.jinmicang.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cybevo.jinmicang.BR;
import com.cybevo.jinmicang.R;

public class ActivityGoodsListBindingImpl extends ActivityGoodsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include inside the root (slot 0) named layout_filter_pop goes to slot 1 and is
        // inflated from R.layout.layout_filter_pop, so bindings[1] holds a LayoutFilterPopBinding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_filter_pop"},
            new int[] {1},
            new int[] {R.layout.layout_filter_pop});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_title_bar, 2);
        sViewsWithIds.put(R.id.searchview, 3);
        sViewsWithIds.put(R.id.sort_child_gp, 4);
        sViewsWithIds.put(R.id.sort_child_rbtn_all, 5);
        sViewsWithIds.put(R.id.sort_child_rbtn_sales, 6);
        sViewsWithIds.put(R.id.sort_child_rbtn_last, 7);
        sViewsWithIds.put(R.id.sort_child_cbx_price_ll, 8);
        sViewsWithIds.put(R.id.sort_child_cbx_price, 9);
        sViewsWithIds.put(R.id.sort_child_cbx_filter_ll, 10);
        sViewsWithIds.put(R.id.sort_child_cbx_filter, 11);
        sViewsWithIds.put(R.id.smart_refresh, 12);
        sViewsWithIds.put(R.id.sort_child_rv, 13);
        sViewsWithIds.put(R.id.empty_layout, 14);
    }

    public ActivityGoodsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root, the include and the thirteen ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityGoodsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included binding, is watched as field 0. Slots follow the id table;
        // for example, sort_child_rbtn_last is slot 7 and is passed as sortChildRbtnLast.
        super(bindingComponent, root, 1
            , (com.cybevo.jinmicang.weight.EmptyLayout) bindings[14]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.cybevo.jinmicang.databinding.LayoutFilterPopBinding) bindings[1]
            , (com.cybevo.jinmicang.weight.MyTitleBar) bindings[2]
            , (androidx.appcompat.widget.SearchView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[12]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            );
        this.goodsListDrawer.setTag(null);
        // Registers the child binding so its changes reach onFieldChange with local field id 0.
        setContainedBinding(this.layoutFilter);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child as well, so both bindings rerun on the next rebind.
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
        // Pending work in the child also counts as pending work for this binding.
        if (layoutFilter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id and stores nothing, as this binding has no variable
            // setters.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included layout observes the same lifecycle.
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
    private boolean onChangeLayoutFilter(com.cybevo.jinmicang.databinding.LayoutFilterPopBinding LayoutFilter, int fieldId) {
        // Only a change to the whole child (BR._all) marks flag 0; a single-property change
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings after clearing this binding's own flags.
        executeBindingsOn(layoutFilter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutFilter
        flag 1 (0x2L): null
    flag mapping end*/
}
