/*
 * Binds the goods-details screen's views to the fields of a GoodsDetailsActivity and routes their
 * clicks to that activity's single onClick method. The constructor looks up each view by id in a
 * source view, checks its type, and stores it in the matching activity field. For clickable views
 * it also keeps the view in a field of this binder and attaches a debouncing listener. unbind
 * reverses all of this: it nulls the activity fields, detaches every listener this class attached,
 * and then lets the base binder clear its own bindings; it may be called only once.
 */
package com.cybevo.jinmicang.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity_ViewBinding;
import com.cybevo.jinmicang.weight.TagTextView;
import com.cybevo.jinmicang.weight.taglayout.FlowTagLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Extends the base activity binder, so the views that the base class binds are handled there; this
 * class covers only the goods-details views.
 */
public class GoodsDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and nulled in unbind; a null value is how unbind detects that the
     * bindings were already cleared.
     */
    private GoodsDetailsActivity target;

    /**
     * Each of these fields holds one view that got a click listener, so that unbind can detach it
     * again. For views that have no activity field, such as the share or buy controls, these
     * fields are the only reference kept.
     */
    private View view7f0a01fa;
    private View view7f0a00c6;
    private View view7f0a00c7;
    private View view7f0a00c8;
    private View view7f0a00c9;
    private View view7f0a01f6;
    private View view7f0a0200;
    private View view7f0a0201;
    private View view7f0a01f4;
    private View view7f0a01fb;
    private View view7f0a020d;
    private View view7f0a0215;
    private View view7f0a0222;
    private View view7f0a0216;
    private View view7f0a021e;
    private View view7f0a01ff;
    private View view7f0a01f5;
    private View view7f0a01f8;
    private View view7f0a021d;
    private View view7f0a0206;
    private View view7f0a020c;

    /**
     * Binds against the window's decor view, so every id is searched through the whole window. The
     * activity's content view must therefore already be set when this runs, or the lookups fail.
     */
    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Precondition: source must contain every id used below, each with the expected view type. A
     * single missing or mistyped view makes the whole binding fail with an IllegalStateException,
     * and any fields assigned before it stay set.
     */
    public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
        // The base binder runs first, so its views are bound before any of the goods-details
        // views.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType combines the lookup and the type check. The quoted description
        // ends up in the exception message, which tells a maintainer which activity field had no
        // matching view.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.goods_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.goods_details_scroll, "field 'scrollView'", NestedScrollView.class);
        target.tabLl = Utils.findRequiredViewAsType(source, R.id.goods_details_tab, "field 'tabLl'", LinearLayout.class);
        // Reused for every clickable view; the value only needs to live until it is stored in the
        // matching binder field.
        View view;
        // Lookup and cast are separate steps here because the same view is needed twice: as a
        // CheckBox for the activity field, and as a plain View to keep for unbinding.
        view = Utils.findRequiredView(source, R.id.goods_collect, "field 'collectCbx' and method 'onClick'");
        target.collectCbx = Utils.castView(view, R.id.goods_collect, "field 'collectCbx'", CheckBox.class);
        // Without this reference unbind could not remove the listener below.
        view7f0a01fa = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a quick double tap reaches onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same onClick. The clicked View
                // argument is all the handler gets to tell the many sources apart.
                target.onClick(v);
            }
        });
        // Plain field bindings with no listener; these containers are only looked up and
        // type-checked.
        target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", LinearLayout.class);
        target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", LinearLayout.class);
        target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", LinearLayout.class);
        target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", LinearLayout.class);
        target.carNum = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'carNum'", TextView.class);
        // The four checkboxes follow the same find, cast, store and listen pattern as the collect
        // checkbox, each with its own binder field.
        view = Utils.findRequiredView(source, R.id.cbx1, "field 'cbx1' and method 'onClick'");
        target.cbx1 = Utils.castView(view, R.id.cbx1, "field 'cbx1'", CheckBox.class);
        view7f0a00c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cbx2, "field 'cbx2' and method 'onClick'");
        target.cbx2 = Utils.castView(view, R.id.cbx2, "field 'cbx2'", CheckBox.class);
        view7f0a00c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cbx3, "field 'cbx3' and method 'onClick'");
        target.cbx3 = Utils.castView(view, R.id.cbx3, "field 'cbx3'", CheckBox.class);
        view7f0a00c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cbx4, "field 'cbx4' and method 'onClick'");
        target.cbx4 = Utils.castView(view, R.id.cbx4, "field 'cbx4'", CheckBox.class);
        view7f0a00c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id names and field names do not always match, for example info_tv_tv feeds infoTv1.
        // Renaming either one means editing both the id and the description text here.
        target.infoTv1 = Utils.findRequiredViewAsType(source, R.id.info_tv_tv, "field 'infoTv1'", TextView.class);
        target.infoTv2 = Utils.findRequiredViewAsType(source, R.id.info_tv2, "field 'infoTv2'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_new, "field 'priceTv'", TextView.class);
        target.priceOldTv = Utils.findRequiredViewAsType(source, R.id.goods_price_old, "field 'priceOldTv'", TextView.class);
        // titleTv must be the custom TagTextView. The cast fails if the layout declares a plain
        // TextView at goods_title.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'titleTv'", TagTextView.class);
        // goods_addr is both a displayed text field and a click source, so it is kept on the
        // activity and also in a binder field.
        view = Utils.findRequiredView(source, R.id.goods_addr, "field 'addrTv' and method 'onClick'");
        target.addrTv = Utils.castView(view, R.id.goods_addr, "field 'addrTv'", TextView.class);
        view7f0a01f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.feeTv = Utils.findRequiredViewAsType(source, R.id.goods_fee, "field 'feeTv'", TextView.class);
        target.salesTv = Utils.findRequiredViewAsType(source, R.id.goods_sales, "field 'salesTv'", TextView.class);
        // A RecyclerView is bound only by type here; nothing in this class sets an adapter or
        // layout manager.
        target.couponRv = Utils.findRequiredViewAsType(source, R.id.goods_details_rv, "field 'couponRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.goods_coupon_ll, "field 'couponLl' and method 'onClick'");
        target.couponLl = Utils.castView(view, R.id.goods_coupon_ll, "field 'couponLl'", LinearLayout.class);
        view7f0a0200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_details_attribute_ll, "field 'attributeLl' and method 'onClick'");
        target.attributeLl = Utils.castView(view, R.id.goods_details_attribute_ll, "field 'attributeLl'", LinearLayout.class);
        view7f0a0201 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id prefix here is goode_, not goods_, and the layout must use exactly that spelling
        // for the lookup to succeed.
        view = Utils.findRequiredView(source, R.id.goode_service, "field 'serviceTv' and method 'onClick'");
        target.serviceTv = Utils.castView(view, R.id.goode_service, "field 'serviceTv'", TextView.class);
        view7f0a01f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.specTv = Utils.findRequiredViewAsType(source, R.id.goode_attribute, "field 'specTv'", TextView.class);
        target.infoTv = Utils.findRequiredViewAsType(source, R.id.goods_shop_info, "field 'infoTv'", TextView.class);
        target.infoLevelTv = Utils.findRequiredViewAsType(source, R.id.goods_shop_info_level, "field 'infoLevelTv'", TextView.class);
        target.shopServiceTv = Utils.findRequiredViewAsType(source, R.id.goods_shop_service, "field 'shopServiceTv'", TextView.class);
        target.serviceLevelTv = Utils.findRequiredViewAsType(source, R.id.goods_shop_service_level, "field 'serviceLevelTv'", TextView.class);
        target.deliverTv = Utils.findRequiredViewAsType(source, R.id.goods_shop_deliver, "field 'deliverTv'", TextView.class);
        target.deliverLevelTv = Utils.findRequiredViewAsType(source, R.id.goods_shop_deliver_level, "field 'deliverLevelTv'", TextView.class);
        target.sIv = Utils.findRequiredViewAsType(source, R.id.goods_s_iv, "field 'sIv'", ImageView.class);
        target.snameTv = Utils.findRequiredViewAsType(source, R.id.goods_sname, "field 'snameTv'", TextView.class);
        target.fansTv = Utils.findRequiredViewAsType(source, R.id.goods_fans, "field 'fansTv'", TextView.class);
        target.commentsLl = Utils.findRequiredViewAsType(source, R.id.goods_comment_ll, "field 'commentsLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.goods_comment_all, "field 'commAllTv' and method 'onClick'");
        target.commAllTv = Utils.castView(view, R.id.goods_comment_all, "field 'commAllTv'", TextView.class);
        view7f0a01fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.numTv1 = Utils.findRequiredViewAsType(source, R.id.comm_num1, "field 'numTv1'", TextView.class);
        target.numTv2 = Utils.findRequiredViewAsType(source, R.id.comm_num2, "field 'numTv2'", TextView.class);
        target.numTv3 = Utils.findRequiredViewAsType(source, R.id.comm_num3, "field 'numTv3'", TextView.class);
        target.numTv4 = Utils.findRequiredViewAsType(source, R.id.comm_num4, "field 'numTv4'", TextView.class);
        target.commentsTv = Utils.findRequiredViewAsType(source, R.id.goods_comments, "field 'commentsTv'", TextView.class);
        // percentTv is clickable, unlike the comment count views above it, so it follows the
        // field-plus-listener pattern.
        view = Utils.findRequiredView(source, R.id.goods_percent, "field 'percentTv' and method 'onClick'");
        target.percentTv = Utils.castView(view, R.id.goods_percent, "field 'percentTv'", TextView.class);
        view7f0a020d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.skuTv = Utils.findRequiredViewAsType(source, R.id.goods_sku, "field 'skuTv'", TextView.class);
        target.goodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", RecyclerView.class);
        // The WebView is only bound. Loading content and managing its lifecycle are not done in
        // this class.
        target.webView = Utils.findRequiredViewAsType(source, R.id.goods_webview, "field 'webView'", WebView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'banner'", Banner.class);
        target.commentRv = Utils.findRequiredViewAsType(source, R.id.goods_comment_rv, "field 'commentRv'", RecyclerView.class);
        target.goodsRvLl = Utils.findRequiredViewAsType(source, R.id.goods_rv_ll, "field 'goodsRvLl'", LinearLayout.class);
        // FlowTagLayout is a custom container, and the cast fails if the layout declares any other
        // class for goods_tags.
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.goods_tags, "field 'tagLayout'", FlowTagLayout.class);
        // From here on, the views are click sources only. The description names only the method,
        // and no activity field is assigned, so the binder field is the sole reference to the
        // view.
        view = Utils.findRequiredView(source, R.id.goods_share, "method 'onClick'");
        view7f0a0215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_spec_ll, "method 'onClick'");
        view7f0a0222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_shop, "method 'onClick'");
        view7f0a0216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // goods_shopcar_tv, goods_add_car and goods_buy are distinct ids, each with its own
        // listener. The handler must tell them apart by the clicked view.
        view = Utils.findRequiredView(source, R.id.goods_shopcar_tv, "method 'onClick'");
        view7f0a021e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_contact_tv, "method 'onClick'");
        view7f0a01ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_add_car, "method 'onClick'");
        view7f0a01f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_buy, "method 'onClick'");
        view7f0a01f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_shop_tv, "method 'onClick'");
        view7f0a021d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // goods_details_toall and goods_navi complete the set of clickable views, and each is
        // detached again at the end of unbind.
        view = Utils.findRequiredView(source, R.id.goods_details_toall, "method 'onClick'");
        view7f0a0206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_navi, "method 'onClick'");
        view7f0a020c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears everything the constructor set. Calling it twice throws instead of failing later on
     * the first null field.
     */
    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before any other work, so a
        // second call reaches the exception at once.
        GoodsDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these assignments the activity's view fields are null, so any activity code that
        // touches them after unbind gets a NullPointerException.
        target.smartRefreshLayout = null;
        target.scrollView = null;
        target.tabLl = null;
        target.collectCbx = null;
        target.one = null;
        target.two = null;
        target.three = null;
        target.four = null;
        target.carNum = null;
        target.cbx1 = null;
        target.cbx2 = null;
        target.cbx3 = null;
        target.cbx4 = null;
        target.infoTv1 = null;
        target.infoTv2 = null;
        target.priceTv = null;
        target.priceOldTv = null;
        target.titleTv = null;
        target.addrTv = null;
        target.feeTv = null;
        target.salesTv = null;
        target.couponRv = null;
        target.couponLl = null;
        target.attributeLl = null;
        target.serviceTv = null;
        target.specTv = null;
        target.infoTv = null;
        target.infoLevelTv = null;
        target.shopServiceTv = null;
        target.serviceLevelTv = null;
        target.deliverTv = null;
        target.deliverLevelTv = null;
        target.sIv = null;
        target.snameTv = null;
        target.fansTv = null;
        target.commentsLl = null;
        target.commAllTv = null;
        target.numTv1 = null;
        target.numTv2 = null;
        target.numTv3 = null;
        target.numTv4 = null;
        target.commentsTv = null;
        target.percentTv = null;
        target.skuTv = null;
        target.goodsRv = null;
        target.webView = null;
        target.banner = null;
        target.commentRv = null;
        target.goodsRvLl = null;
        target.tagLayout = null;

        // Each listener is detached before the reference is dropped. The anonymous listeners
        // capture the activity, so a view that outlives this binder would otherwise keep the
        // activity reachable and could still call its onClick.
        view7f0a01fa.setOnClickListener(null);
        view7f0a01fa = null;
        view7f0a00c6.setOnClickListener(null);
        view7f0a00c6 = null;
        view7f0a00c7.setOnClickListener(null);
        view7f0a00c7 = null;
        view7f0a00c8.setOnClickListener(null);
        view7f0a00c8 = null;
        view7f0a00c9.setOnClickListener(null);
        view7f0a00c9 = null;
        view7f0a01f6.setOnClickListener(null);
        view7f0a01f6 = null;
        view7f0a0200.setOnClickListener(null);
        view7f0a0200 = null;
        view7f0a0201.setOnClickListener(null);
        view7f0a0201 = null;
        view7f0a01f4.setOnClickListener(null);
        view7f0a01f4 = null;
        view7f0a01fb.setOnClickListener(null);
        view7f0a01fb = null;
        view7f0a020d.setOnClickListener(null);
        view7f0a020d = null;
        view7f0a0215.setOnClickListener(null);
        view7f0a0215 = null;
        view7f0a0222.setOnClickListener(null);
        view7f0a0222 = null;
        view7f0a0216.setOnClickListener(null);
        view7f0a0216 = null;
        view7f0a021e.setOnClickListener(null);
        view7f0a021e = null;
        view7f0a01ff.setOnClickListener(null);
        view7f0a01ff = null;
        view7f0a01f5.setOnClickListener(null);
        view7f0a01f5 = null;
        view7f0a01f8.setOnClickListener(null);
        view7f0a01f8 = null;
        view7f0a021d.setOnClickListener(null);
        view7f0a021d = null;
        view7f0a0206.setOnClickListener(null);
        view7f0a0206 = null;
        view7f0a020c.setOnClickListener(null);
        view7f0a020c = null;

        // The base binder is cleared last, mirroring the constructor, where it was bound first.
        super.unbind();
    }
}
