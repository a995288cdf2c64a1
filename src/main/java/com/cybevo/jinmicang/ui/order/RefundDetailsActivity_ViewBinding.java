/*
 * Connects the refund details activity's annotated view fields and its click handler to the views
 * of a layout. The constructor looks up each view by id and assigns it to the matching field on
 * target. It gives six clickable views a debouncing listener that forwards to target.onClick, and
 * keeps those views in its own fields. unbind reverses this by clearing every field and listener
 * and dropping target, and it can succeed only once.
 */
package com.cybevo.jinmicang.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

/**
 * The super constructor runs before any lookup here, and super.unbind runs after this class has
 * cleared its own bindings.
 */
public class RefundDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Kept so unbind can reach the fields to clear. It is null after unbind, and that null marks
     * the binding as spent.
     */
    private RefundDetailsActivity target;

    /**
     * One field per clickable view, so unbind can remove each listener after the target's own
     * fields are nulled.
     */
    private View view7f0a0497;
    private View view7f0a0498;
    private View view7f0a0495;
    private View view7f0a0496;
    private View view7f0a04ad;
    private View view7f0a0499;

    public RefundDetailsActivity_ViewBinding(RefundDetailsActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set
        // when this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public RefundDetailsActivity_ViewBinding(final RefundDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class. The quoted text names the field in that error.
        target.statusTv1 = Utils.findRequiredViewAsType(source, R.id.order_details_status_tv1, "field 'statusTv1'", TextView.class);
        target.statusTv2 = Utils.findRequiredViewAsType(source, R.id.order_details_status_tv2, "field 'statusTv2'", TextView.class);
        target.waiteLl = Utils.findRequiredViewAsType(source, R.id.refund_details_waite_ll, "field 'waiteLl'", LinearLayout.class);
        target.expressedLl = Utils.findRequiredViewAsType(source, R.id.refund_details_expressed_ll, "field 'expressedLl'", LinearLayout.class);
        target.expressedEt = Utils.findRequiredViewAsType(source, R.id.expressed_et, "field 'expressedEt'", EditText.class);
        target.expressLl = Utils.findRequiredViewAsType(source, R.id.refund_details_express_ll, "field 'expressLl'", LinearLayout.class);
        target.expressBtnLl = Utils.findRequiredViewAsType(source, R.id.refund_details_express_btn_ll, "field 'expressBtnLl'", LinearLayout.class);
        target.sunameTv = Utils.findRequiredViewAsType(source, R.id.refund_details_s_uname, "field 'sunameTv'", TextView.class);
        target.sphoneTv = Utils.findRequiredViewAsType(source, R.id.refund_details_s_phone, "field 'sphoneTv'", TextView.class);
        target.saddrTv = Utils.findRequiredViewAsType(source, R.id.refund_details_s_addr, "field 'saddrTv'", TextView.class);

        // A view that has both a field and a click handler is looked up once, cast for the field,
        // and kept for listener removal.
        view7f0a0498 = Utils.findRequiredView(source, R.id.refund_details_express, "field 'expressTv' and method 'onClick'");
        target.expressTv = Utils.castView(view7f0a0498, R.id.refund_details_express, "field 'expressTv'", TextView.class);
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. doClick
        // hands the clicked view to the activity's single onClick switch, which tells the views
        // apart by id.
        view7f0a0498.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.expressEt = Utils.findRequiredViewAsType(source, R.id.refund_details_express_et, "field 'expressEt'", TextView.class);
        target.resTv = Utils.findRequiredViewAsType(source, R.id.refund_details_res_tv, "field 'resTv'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.refund_details_iv, "field 'iv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.refund_details_name, "field 'nameTv'", TextView.class);
        target.sortTv = Utils.findRequiredViewAsType(source, R.id.refund_details_sort, "field 'sortTv'", TextView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.refund_details_type, "field 'typeTv'", TextView.class);
        target.reasonTv = Utils.findRequiredViewAsType(source, R.id.refund_details_reason, "field 'reasonTv'", TextView.class);
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.refund_details_money, "field 'moneyTv'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.refund_details_status, "field 'statusTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.refund_details_time, "field 'timeTv'", TextView.class);

        view7f0a0497 = Utils.findRequiredView(source, R.id.refund_details_change_plant, "field 'plantBtn' and method 'onClick'");
        target.plantBtn = Utils.castView(view7f0a0497, R.id.refund_details_change_plant, "field 'plantBtn'", Button.class);
        view7f0a0497.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view7f0a0495 = Utils.findRequiredView(source, R.id.refund_details_cancle_btn, "field 'cancleBtn' and method 'onClick'");
        target.cancleBtn = Utils.castView(view7f0a0495, R.id.refund_details_cancle_btn, "field 'cancleBtn'", Button.class);
        view7f0a0495.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view7f0a0496 = Utils.findRequiredView(source, R.id.refund_details_change_btn, "field 'changeBtn' and method 'onClick'");
        target.changeBtn = Utils.castView(view7f0a0496, R.id.refund_details_change_btn, "field 'changeBtn'", Button.class);
        view7f0a0496.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // refund_history and the express submit button have a click handler but no field, so only
        // their listener views are kept.
        view7f0a04ad = Utils.findRequiredView(source, R.id.refund_history, "method 'onClick'");
        view7f0a04ad.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view7f0a0499 = Utils.findRequiredView(source, R.id.refund_details_express_btn, "method 'onClick'");
        view7f0a0499.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        RefundDetailsActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity with no references to the bound views after
        // teardown.
        target.statusTv1 = null;
        target.statusTv2 = null;
        target.waiteLl = null;
        target.expressedLl = null;
        target.expressedEt = null;
        target.expressLl = null;
        target.expressBtnLl = null;
        target.sunameTv = null;
        target.sphoneTv = null;
        target.saddrTv = null;
        target.expressTv = null;
        target.expressEt = null;
        target.resTv = null;
        target.iv = null;
        target.nameTv = null;
        target.sortTv = null;
        target.typeTv = null;
        target.reasonTv = null;
        target.moneyTv = null;
        target.statusTv = null;
        target.timeTv = null;
        target.plantBtn = null;
        target.cancleBtn = null;
        target.changeBtn = null;

        // Each listener is removed so the views no longer hold the anonymous classes that
        // reference target, and the kept views are then released.
        view7f0a0498.setOnClickListener(null);
        view7f0a0498 = null;
        view7f0a0497.setOnClickListener(null);
        view7f0a0497 = null;
        view7f0a0495.setOnClickListener(null);
        view7f0a0495 = null;
        view7f0a0496.setOnClickListener(null);
        view7f0a0496 = null;
        view7f0a04ad.setOnClickListener(null);
        view7f0a04ad = null;
        view7f0a0499.setOnClickListener(null);
        view7f0a0499 = null;

        // The base teardown runs last, after this class has cleared its own fields and listeners.
        super.unbind();
    }
}
