/*
 * Wires the score-shop goods details screen's layout views into fields of
 * ScoreGoodsDetailsActivity and routes their clicks to its single onClick method, using
 * ButterKnife's Utils lookups and debouncing listeners. The two-argument constructor does all the
 * work: it lets the base binding handle its own views first, then looks up each required view
 * under the given root. Some views are only stored in a field, some only get a click listener, and
 * some get both. Every view that gets a listener is also kept in a private field, so unbind can
 * detach the listeners before the base class tears down its own part.
 */
package com.cybevo.jinmicang.ui.score_shop;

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
 * Each instance binds exactly one activity and can be unbound exactly once; the target field
 * doubles as the "still bound" flag.
 */
public class ScoreGoodsDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and a second unbind call
   * fails on that null.
   */
  private ScoreGoodsDetailsActivity target;

  /**
   * These references exist only so unbind can reach the clicked views again and clear their
   * listeners, including views that have no matching field on the activity.
   */
  private View collectClickView;
  private View cbx1ClickView;
  private View cbx2ClickView;
  private View cbx3ClickView;
  private View cbx4ClickView;
  private View addrClickView;
  private View couponClickView;
  private View serviceClickView;
  private View attributeClickView;
  private View commAllClickView;
  private View percentClickView;
  private View shareClickView;
  private View specClickView;
  private View shopClickView;
  private View buyClickView;
  private View shopTvClickView;
  private View toallClickView;
  private View contactClickView;

  /**
   * Uses the window's decor view as the search root, so every id below must be present somewhere
   * in the activity's inflated window; call this only after the content view has been set, or the
   * required lookups throw.
   */
  public ScoreGoodsDetailsActivity_ViewBinding(ScoreGoodsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root under which every id is searched, which lets the same binding run
   * against a root other than the decor view.
   */
  public ScoreGoodsDetailsActivity_ViewBinding(final ScoreGoodsDetailsActivity target, View source) {
    // Runs before any lookup here so the base binding sets up its inherited views first; unbind
    // mirrors this by calling super last.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error, so a layout change surfaces at bind time rather
    // than as a later NullPointerException.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.goods_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.goods_details_scroll, "field 'scrollView'", NestedScrollView.class);
    target.tabLl = Utils.findRequiredViewAsType(source, R.id.goods_details_tab, "field 'tabLl'", LinearLayout.class);
    // One local is reused for every view that also gets a click listener, since the listener code
    // needs the untyped View before and after the cast.
    View view;
    // For views that serve as both field and click source, the lookup and the type check are
    // split: findRequiredView fetches the view, castView then checks it against CheckBox, and the
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.goods_collect, "field 'collectCbx' and method 'onClick'");
    target.collectCbx = Utils.castView(view, R.id.goods_collect, "field 'collectCbx'", CheckBox.class);
    collectClickView = view;
    // The debouncing listener drops rapid repeated clicks, and doClick passes the clicked view
    // through, so the activity's onClick must branch on the view's id to tell this checkbox apart
    // from the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cbx1 through cbx4 follow the same pattern as the collect box: each is stored as a CheckBox
    // field and also sends clicks into the same shared onClick.
    view = Utils.findRequiredView(source, R.id.cbx1, "field 'cbx1' and method 'onClick'");
    target.cbx1 = Utils.castView(view, R.id.cbx1, "field 'cbx1'", CheckBox.class);
    cbx1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbx2, "field 'cbx2' and method 'onClick'");
    target.cbx2 = Utils.castView(view, R.id.cbx2, "field 'cbx2'", CheckBox.class);
    cbx2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbx3, "field 'cbx3' and method 'onClick'");
    target.cbx3 = Utils.castView(view, R.id.cbx3, "field 'cbx3'", CheckBox.class);
    cbx3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbx4, "field 'cbx4' and method 'onClick'");
    target.cbx4 = Utils.castView(view, R.id.cbx4, "field 'cbx4'", CheckBox.class);
    cbx4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are display-only: a field is set but no listener is attached, so they need no
    // entry in the click-view fields or in the listener cleanup.
    target.infoTv1 = Utils.findRequiredViewAsType(source, R.id.info_tv_tv, "field 'infoTv1'", TextView.class);
    target.infoTv2 = Utils.findRequiredViewAsType(source, R.id.info_tv2, "field 'infoTv2'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_new, "field 'priceTv'", TextView.class);
    target.priceOldTv = Utils.findRequiredViewAsType(source, R.id.goods_price_old, "field 'priceOldTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'titleTv'", TagTextView.class);
    // The address text is both updated by the activity and clickable, so it goes through the same
    // find, cast and listen sequence as the checkboxes, here checked against TextView.
    view = Utils.findRequiredView(source, R.id.goods_addr, "field 'addrTv' and method 'onClick'");
    target.addrTv = Utils.castView(view, R.id.goods_addr, "field 'addrTv'", TextView.class);
    addrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.feeTv = Utils.findRequiredViewAsType(source, R.id.goods_fee, "field 'feeTv'", TextView.class);
    target.salesTv = Utils.findRequiredViewAsType(source, R.id.goods_sales, "field 'salesTv'", TextView.class);
    target.couponRv = Utils.findRequiredViewAsType(source, R.id.goods_details_rv, "field 'couponRv'", RecyclerView.class);
    // The coupon row is typed as a LinearLayout field; its click goes to onClick together with
    // every other clickable view, and couponRv above is bound only as a field.
    view = Utils.findRequiredView(source, R.id.goods_coupon_ll, "field 'couponLl' and method 'onClick'");
    target.couponLl = Utils.castView(view, R.id.goods_coupon_ll, "field 'couponLl'", LinearLayout.class);
    couponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id spelled goode_service is used exactly as the layout declares it; changing either
    // spelling alone makes the required lookup throw.
    view = Utils.findRequiredView(source, R.id.goode_service, "field 'serviceTv' and method 'onClick'");
    target.serviceTv = Utils.castView(view, R.id.goode_service, "field 'serviceTv'", TextView.class);
    serviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
    // The attribute row is bound both as a field and as a click source, while goods_spec_ll
    // further down is only clickable; the two ids are separate views.
    view = Utils.findRequiredView(source, R.id.goods_details_attribute_ll, "field 'attributeLl' and method 'onClick'");
    target.attributeLl = Utils.castView(view, R.id.goods_details_attribute_ll, "field 'attributeLl'", LinearLayout.class);
    attributeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentsLl = Utils.findRequiredViewAsType(source, R.id.goods_comment_ll, "field 'commentsLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.goods_comment_all, "field 'commAllTv' and method 'onClick'");
    target.commAllTv = Utils.castView(view, R.id.goods_comment_all, "field 'commAllTv'", TextView.class);
    commAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numTv1 = Utils.findRequiredViewAsType(source, R.id.comm_num1, "field 'numTv1'", TextView.class);
    target.numTv2 = Utils.findRequiredViewAsType(source, R.id.comm_num2, "field 'numTv2'", TextView.class);
    target.numTv3 = Utils.findRequiredViewAsType(source, R.id.comm_num3, "field 'numTv3'", TextView.class);
    target.numTv4 = Utils.findRequiredViewAsType(source, R.id.comm_num4, "field 'numTv4'", TextView.class);
    target.commentsTv = Utils.findRequiredViewAsType(source, R.id.goods_comments, "field 'commentsTv'", TextView.class);
    // The percent text is the last view bound both as a field and for clicks; the views after the
    // tag layout are click-only.
    view = Utils.findRequiredView(source, R.id.goods_percent, "field 'percentTv' and method 'onClick'");
    target.percentTv = Utils.castView(view, R.id.goods_percent, "field 'percentTv'", TextView.class);
    percentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.skuTv = Utils.findRequiredViewAsType(source, R.id.goods_sku, "field 'skuTv'", TextView.class);
    target.goodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.goods_webview, "field 'webView'", WebView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'banner'", Banner.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.goods_comment_rv, "field 'commentRv'", RecyclerView.class);
    target.goodsRvLl = Utils.findRequiredViewAsType(source, R.id.goods_rv_ll, "field 'goodsRvLl'", LinearLayout.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.goods_tags, "field 'tagLayout'", FlowTagLayout.class);
    // The click-only views from here on have no field on the activity: the description mentions
    // just the method, and the stored reference serves only unbind.
    view = Utils.findRequiredView(source, R.id.goods_share, "method 'onClick'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_spec_ll, "method 'onClick'");
    specClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_shop, "method 'onClick'");
    shopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_buy, "method 'onClick'");
    buyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_shop_tv, "method 'onClick'");
    shopTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_details_toall, "method 'onClick'");
    toallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The contact view is the last click source; each listener captures target, so these listeners
    // keep the activity reachable until unbind clears them.
    view = Utils.findRequiredView(source, R.id.goods_contact_tv, "method 'onClick'");
    contactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the field can be nulled right away while the fields below are still
    // cleared through the copy.
    ScoreGoodsDetailsActivity target = this.target;
    // Guards against a second unbind: after the first call target is null, so repeating the call
    // throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field on the activity to null drops its view references, so views held
    // through the activity can be released after unbind.
    target.smartRefreshLayout = null;
    target.scrollView = null;
    target.tabLl = null;
    target.collectCbx = null;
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
    target.attributeLl = null;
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

    // Removing each listener matters because the anonymous listeners hold target; leaving them
    // attached would keep the activity reachable from the view tree. Each reference is non-null
    // here because the constructor either set it or threw.
    collectClickView.setOnClickListener(null);
    collectClickView = null;
    cbx1ClickView.setOnClickListener(null);
    cbx1ClickView = null;
    cbx2ClickView.setOnClickListener(null);
    cbx2ClickView = null;
    cbx3ClickView.setOnClickListener(null);
    cbx3ClickView = null;
    cbx4ClickView.setOnClickListener(null);
    cbx4ClickView = null;
    addrClickView.setOnClickListener(null);
    addrClickView = null;
    couponClickView.setOnClickListener(null);
    couponClickView = null;
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
    attributeClickView.setOnClickListener(null);
    attributeClickView = null;
    commAllClickView.setOnClickListener(null);
    commAllClickView = null;
    percentClickView.setOnClickListener(null);
    percentClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    specClickView.setOnClickListener(null);
    specClickView = null;
    shopClickView.setOnClickListener(null);
    shopClickView = null;
    buyClickView.setOnClickListener(null);
    buyClickView = null;
    shopTvClickView.setOnClickListener(null);
    shopTvClickView = null;
    toallClickView.setOnClickListener(null);
    toallClickView = null;
    contactClickView.setOnClickListener(null);
    contactClickView = null;

    // The base class is unbound last, in the reverse of construction order, after this class has
    // released everything it added.
    super.unbind();
  }
}
