/*
 * Connects a RefundActivity to its layout. The constructor finds each required view by id and
 * assigns the activity's fields. Clicks on the express status, refund type, reason and submit
 * views go to the activity's single onClick(View). Those four click views are also kept here, so
 * unbind can remove their listeners and clear every field. unbind may be called only once.
 */
package com.cybevo.jinmicang.ui.order;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class RefundActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RefundActivity target;
    /**
     * Click-bound views are kept here so their listeners can be removed in unbind, including the
     * submit view, which has no activity field.
     */
    private View expressStatusClickView;
    private View refundTypeClickView;
    private View refundResonClickView;
    private View refundBtnClickView;

    @UiThread()
    public RefundActivity_ViewBinding(RefundActivity activity) {
        // Searches from the window's decor view, so ids resolve anywhere in the activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread()
    public RefundActivity_ViewBinding(final RefundActivity target, View source) {
        super(target, source);
        this.target = target;
        target.iv = Utils.findRequiredViewAsType(source, R.id.good_iv, "field 'iv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'nameTv'", TextView.class);
        target.sortTv = Utils.findRequiredViewAsType(source, R.id.good_sort, "field 'sortTv'", TextView.class);
        // findRequiredView throws, naming this field and method, if the id is missing. castView
        // fails if the view is not a TextView. Either way, a mismatched layout stops binding here.
        View view = Utils.findRequiredView(source, R.id.express_status, "field 'expressStatus' and method 'onClick'");
        target.expressStatus = Utils.castView(view, R.id.express_status, "field 'expressStatus'", TextView.class);
        this.expressStatusClickView = view;
        // Each listener forwards to onClick, which switches on the view id. The debouncing base
        // class filters rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.refund_type, "field 'refundType' and method 'onClick'");
        target.refundType = Utils.castView(view, R.id.refund_type, "field 'refundType'", TextView.class);
        this.refundTypeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.refund_reson, "field 'refundReson' and method 'onClick'");
        target.refundReson = Utils.castView(view, R.id.refund_reson, "field 'refundReson'", TextView.class);
        this.refundResonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.moneyEt = Utils.findRequiredViewAsType(source, R.id.refund_et_money, "field 'moneyEt'", EditText.class);
        target.resonEt = Utils.findRequiredViewAsType(source, R.id.refund_et_reson, "field 'resonEt'", EditText.class);
        target.uploadRv = Utils.findRequiredViewAsType(source, R.id.refund_rv, "field 'uploadRv'", RecyclerView.class);
        // The submit button has no activity field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.refund_btn, "method 'onClick'");
        this.refundBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        RefundActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.iv = null;
            target.nameTv = null;
            target.sortTv = null;
            target.expressStatus = null;
            target.refundType = null;
            target.refundReson = null;
            target.moneyEt = null;
            target.resonEt = null;
            target.uploadRv = null;
            // Detaching each listener drops the view's reference to a listener that holds the
            // activity through the captured target.
            this.expressStatusClickView.setOnClickListener((OnClickListener) null);
            this.expressStatusClickView = null;
            this.refundTypeClickView.setOnClickListener((OnClickListener) null);
            this.refundTypeClickView = null;
            this.refundResonClickView.setOnClickListener((OnClickListener) null);
            this.refundResonClickView = null;
            this.refundBtnClickView.setOnClickListener((OnClickListener) null);
            this.refundBtnClickView = null;
            // The base binding is unbound after this class's own fields.
            super.unbind();
        }
    }
}
