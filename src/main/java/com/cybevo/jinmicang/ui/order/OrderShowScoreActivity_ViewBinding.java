/*
 * Connects an OrderShowScoreActivity to the views of its layout. The constructor looks up each
 * required view by id, stores it in the activity's fields, and routes clicks on four of them to
 * the activity's single onClick(View). Views that take clicks are also kept in this object, so
 * unbind can detach their listeners. Binding has to happen after the layout is set. unbind may run
 * only once, and afterwards the activity's view fields are null.
 */
package com.cybevo.jinmicang.ui.order;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;

public class OrderShowScoreActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OrderShowScoreActivity target;
    /**
     * Click-bound views are held here, not only in the activity, so unbind can remove their
     * listeners. This includes the go-sign view, which has no activity field.
     */
    private View addAddrClickView;
    private View addrClickView;
    private View orderBtnClickView;
    private View goSignClickView;

    @UiThread()
    public OrderShowScoreActivity_ViewBinding(OrderShowScoreActivity activity) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread()
    public OrderShowScoreActivity_ViewBinding(final OrderShowScoreActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView throws an exception naming this field and method when the id is absent.
        // A layout without this view therefore stops binding here instead of leaving a null field.
        View view = Utils.findRequiredView(source, R.id.make_order_addr_add, "field 'addAddrLl' and method 'onClick'");
        target.addAddrLl = Utils.castView(view, R.id.make_order_addr_add, "field 'addAddrLl'", LinearLayout.class);
        this.addAddrClickView = view;
        // All four listeners forward to the same onClick, and the activity tells them apart by the
        // view's id. The debouncing base class filters rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.make_order_addr_ll, "field 'addrLl' and method 'onClick'");
        target.addrLl = Utils.castView(view, R.id.make_order_addr_ll, "field 'addrLl'", LinearLayout.class);
        this.addrClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views bound only as fields are found and cast in one step; a missing id or a wrong view
        // type fails here as well.
        target.scoreLl = Utils.findRequiredViewAsType(source, R.id.order_show_score_ll, "field 'scoreLl'", LinearLayout.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.make_order_uname, "field 'nameTv'", TextView.class);
        target.mobileTv = Utils.findRequiredViewAsType(source, R.id.make_order_mobile, "field 'mobileTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.make_order_address, "field 'addressTv'", TextView.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.order_show_num, "field 'numTv'", TextView.class);
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.order_show_total, "field 'totalTv'", TextView.class);
        target.enoughScoreLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll_score, "field 'enoughScoreLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.order_show_make_order, "field 'btn' and method 'onClick'");
        target.btn = Utils.castView(view, R.id.order_show_make_order, "field 'btn'", Button.class);
        this.orderBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_show_rv, "field 'recyclerView'", RecyclerView.class);
        // The go-sign view is bound only for clicks; the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.order_show_gosign, "method 'onClick'");
        this.goSignClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        OrderShowScoreActivity target = this.target;
        // A second unbind finds target already null and throws, because the first call cleared it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before anything else, so the check above catches any later call.
            this.target = null;
            target.addAddrLl = null;
            target.addrLl = null;
            target.scoreLl = null;
            target.nameTv = null;
            target.mobileTv = null;
            target.addressTv = null;
            target.numTv = null;
            target.totalTv = null;
            target.enoughScoreLl = null;
            target.btn = null;
            target.recyclerView = null;
            // Removing each listener drops the view's reference to the anonymous listener, which
            // holds the activity through the captured target.
            this.addAddrClickView.setOnClickListener((OnClickListener) null);
            this.addAddrClickView = null;
            this.addrClickView.setOnClickListener((OnClickListener) null);
            this.addrClickView = null;
            this.orderBtnClickView.setOnClickListener((OnClickListener) null);
            this.orderBtnClickView = null;
            this.goSignClickView.setOnClickListener((OnClickListener) null);
            this.goSignClickView = null;
            // The base binding is unbound last, after this class's own fields.
            super.unbind();
        }
    }
}
