/*
 * Binds the fragment's annotated view fields by looking up each id in the inflated view and
 * casting it to the field's type. findRequiredViewAsType fails if a view is missing or has the
 * wrong type. unbind reverses this by nulling the fields, and the base class handles its own
 * fields in both steps.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FGShopMainGroup_ViewBinding extends BaseFragment_ViewBinding {
    private FGShopMainGroup target;


    public FGShopMainGroup_ViewBinding(FGShopMainGroup target, View source) {
        // The base binding runs first, so inherited fields are set before this class's fields.
        super(target, source);
        this.target=target;
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.shop_newgoods_gp, "field 'radioGroup'", RadioGroup.class);
        target.allBtn = Utils.findRequiredViewAsType(source, R.id.shop_newgoods_rbtn_all, "field 'allBtn'", RadioButton.class);
        target.salesBtn = Utils.findRequiredViewAsType(source, R.id.shop_newgoods_rbtn_sales, "field 'salesBtn'", RadioButton.class);
        target.lastBtn = Utils.findRequiredViewAsType(source, R.id.shop_newgoods_rbtn_last, "field 'lastBtn'", RadioButton.class);
        target.rbtnPrice = Utils.findRequiredViewAsType(source, R.id.shop_newgoods_rbtn_price, "field 'rbtnPrice'", CheckBox.class);
        target.layoutType = Utils.findRequiredViewAsType(source, R.id.shop_newgoods_rbtn_layout_type, "field 'layoutType'", CheckBox.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shop_newgoods_rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FGShopMainGroup target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target=null;
        target.smartRefreshLayout=null;
        target.radioGroup=null;
        target.allBtn=null;
        target.salesBtn=null;
        target.lastBtn=null;
        target.rbtnPrice=null;
        target.layoutType=null;
        target.recyclerView=null;
        // The base class unbinds last, after this class's fields are released.
        super.unbind();
    }
}
