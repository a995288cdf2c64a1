/*
 * Binds the activity's views by id, each required to exist with the given type, and releases them
 * on unbind. The single-argument constructor binds against the window's decor view. The superclass
 * binds its own fields first and is released last.
 */
package com.cybevo.jinmicang.ui.score_shop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ScoreShopActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ScoreShopActivity target;

    /**
     * The activity must already have its content view set, because views are looked up from the
     * decor view.
     */
    public ScoreShopActivity_ViewBinding(ScoreShopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScoreShopActivity_ViewBinding(ScoreShopActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or has a
        // different view type.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.sort_child_gp, "field 'radioGroup'", RadioGroup.class);
        target.allBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_all, "field 'allBtn'", RadioButton.class);
        target.salesBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_sales, "field 'salesBtn'", RadioButton.class);
        target.lastBtn = Utils.findRequiredViewAsType(source, R.id.sort_child_rbtn_last, "field 'lastBtn'", RadioButton.class);
        target.priceCbx = Utils.findRequiredViewAsType(source, R.id.sort_child_cbx_price, "field 'priceCbx'", CheckBox.class);
        target.filterCbx = Utils.findRequiredViewAsType(source, R.id.sort_child_cbx_filter, "field 'filterCbx'", CheckBox.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sort_child_rv, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * Clears the target and every bound field so the activity's views can be released. A second
     * call throws, because target is already null.
     */
    @Override
    public void unbind() {
        ScoreShopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.smartRefreshLayout = null;
        target.searchView = null;
        target.radioGroup = null;
        target.allBtn = null;
        target.salesBtn = null;
        target.lastBtn = null;
        target.priceCbx = null;
        target.filterCbx = null;
        target.recyclerView = null;

        // The subclass fields are cleared before the base class releases its own bindings,
        // reversing the order of the constructor.
        super.unbind();
    }
}
