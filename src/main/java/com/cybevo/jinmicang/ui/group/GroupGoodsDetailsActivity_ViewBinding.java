/*
 * Looks up the views of a group-buy goods detail screen by resource id and stores them in a
 * GroupGoodsDetailsActivity's fields. It also sends clicks on twenty of those views to the
 * activity's single onClick(View). The constructor searches the source view, which by default is
 * the window's decor view. It assigns each typed view to the activity and keeps every clickable
 * view in a private field of its own. unbind is meant to run once after construction: it clears
 * the activity's fields, detaches each click listener and then hands off to the base class.
 * Base-class bindings are made before these and released after them.
 */
package com.cybevo.jinmicang.ui.group;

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
 * Extends BaseActivity_ViewBinding so that views shared with the base activity are bound in
 * super(...) and released by super.unbind().
 */
public class GroupGoodsDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity these bindings write into. unbind sets it to null, and that null is also the
   * marker that makes a second unbind fail.
   */
  private GroupGoodsDetailsActivity target;

  /**
   * Each of the following View fields holds one view that has a click listener attached. They
   * exist only so that unbind can remove those listeners; shareView through contactView have no
   * matching field on the activity.
   */
  private View aloneLlView;

  private View collectView;

  private View cbx1View;

  private View cbx2View;

  private View cbx3View;

  private View cbx4View;

  private View addrView;

  private View couponLlView;

  private View serviceView;

  private View attributeLlView;

  private View commAllView;

  private View percentView;

  private View shareView;

  private View specLlView;

  private View shopView;

  private View shopcarView;

  private View groupBuyLlView;

  private View shopTvView;

  private View toallView;

  private View contactView;

  /**
   * Binds against the whole window through its decor view. The layout must already be inflated
   * when this runs, because any id it cannot find makes the lookup throw.
   */
  public GroupGoodsDetailsActivity_ViewBinding(GroupGoodsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous click listener below captures it and calls back into
   * it.
   */
  public GroupGoodsDetailsActivity_ViewBinding(final GroupGoodsDetailsActivity target,
      View source) {
    // Runs first so the base class's bindings exist before any of this class's lookups or
    // listeners.
    super(target, source);

    this.target = target;

    // A scratch reference reused for each view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class. The quoted description names the field in that message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.goods_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.goods_details_scroll, "field 'scrollView'", NestedScrollView.class);
    target.tabLl = Utils.findRequiredViewAsType(source, R.id.goods_details_tab, "field 'tabLl'", LinearLayout.class);
    // Done in two steps because the same view object both fills the field and receives the
    // listener. The description mentions the field and the method so that a missing view names
    // both.
    view = Utils.findRequiredView(source, R.id.goods_buy_alone_ll, "field 'aloneLl' and method 'onClick'");
    target.aloneLl = Utils.castView(view, R.id.goods_buy_alone_ll, "field 'aloneLl'", LinearLayout.class);
    aloneLlView = view;
    // DebouncingOnClickListener drops a click that arrives while its shared re-enable flag is
    // still off. That flag is common to all such listeners, so two rapid taps on different views
    // here produce only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All twenty listeners call this same method, so the activity has to tell the sources
        // apart by the clicked view, for example by clicked.getId().
        target.onClick(clicked);
      }
    });
    target.alonePricel = Utils.findRequiredViewAsType(source, R.id.group_alone_price, "field 'alonePricel'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.group_type, "field 'typeTv'", TextView.class);
    target.groupPriceTv = Utils.findRequiredViewAsType(source, R.id.group_price, "field 'groupPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goods_collect, "field 'collectCbx' and method 'onClick'");
    target.collectCbx = Utils.castView(view, R.id.goods_collect, "field 'collectCbx'", CheckBox.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // cbx1 to cbx4 are CheckBoxes. Android toggles a CompoundButton's checked state before its
    // click listener runs, so onClick already sees the new value of isChecked().
    view = Utils.findRequiredView(source, R.id.cbx1, "field 'cbx1' and method 'onClick'");
    target.cbx1 = Utils.castView(view, R.id.cbx1, "field 'cbx1'", CheckBox.class);
    cbx1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbx2, "field 'cbx2' and method 'onClick'");
    target.cbx2 = Utils.castView(view, R.id.cbx2, "field 'cbx2'", CheckBox.class);
    cbx2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbx3, "field 'cbx3' and method 'onClick'");
    target.cbx3 = Utils.castView(view, R.id.cbx3, "field 'cbx3'", CheckBox.class);
    cbx3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbx4, "field 'cbx4' and method 'onClick'");
    target.cbx4 = Utils.castView(view, R.id.cbx4, "field 'cbx4'", CheckBox.class);
    cbx4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Plain lookups like this one attach no listener. unbind therefore only clears the activity
    // field for them.
    target.infoTv1 = Utils.findRequiredViewAsType(source, R.id.info_tv_tv, "field 'infoTv1'", TextView.class);
    target.infoTv2 = Utils.findRequiredViewAsType(source, R.id.info_tv2, "field 'infoTv2'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_new, "field 'priceTv'", TextView.class);
    target.priceOldTv = Utils.findRequiredViewAsType(source, R.id.goods_price_old, "field 'priceOldTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.goods_price_num, "field 'numTv'", TextView.class);
    // titleTv must be a TagTextView in the layout. A plain TextView at goods_title would make the
    // cast fail with the message for field 'titleTv'.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'titleTv'", TagTextView.class);
    view = Utils.findRequiredView(source, R.id.goods_addr, "field 'addrTv' and method 'onClick'");
    target.addrTv = Utils.castView(view, R.id.goods_addr, "field 'addrTv'", TextView.class);
    addrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.feeTv = Utils.findRequiredViewAsType(source, R.id.goods_fee, "field 'feeTv'", TextView.class);
    target.salesTv = Utils.findRequiredViewAsType(source, R.id.goods_sales, "field 'salesTv'", TextView.class);
    // couponRv is only bound here. Clicks for the coupon area are taken by its container couponLl,
    // bound next, and not by the list itself.
    target.couponRv = Utils.findRequiredViewAsType(source, R.id.goods_details_rv, "field 'couponRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.goods_coupon_ll, "field 'couponLl' and method 'onClick'");
    target.couponLl = Utils.castView(view, R.id.goods_coupon_ll, "field 'couponLl'", LinearLayout.class);
    couponLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goode_service, "field 'serviceTv' and method 'onClick'");
    target.serviceTv = Utils.castView(view, R.id.goode_service, "field 'serviceTv'", TextView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_details_attribute_ll, "field 'attributeLl' and method 'onClick'");
    target.attributeLl = Utils.castView(view, R.id.goods_details_attribute_ll, "field 'attributeLl'", LinearLayout.class);
    attributeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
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
    target.groupLl = Utils.findRequiredViewAsType(source, R.id.group_list_ll, "field 'groupLl'", LinearLayout.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_list_tv, "field 'groupTv'", TextView.class);
    target.groupRv = Utils.findRequiredViewAsType(source, R.id.group_list_rv, "field 'groupRv'", RecyclerView.class);
    target.commentsLl = Utils.findRequiredViewAsType(source, R.id.goods_comment_ll, "field 'commentsLl'", LinearLayout.class);
    // commAllTv and percentTv, bound below, both route to the shared onClick. Opening comments
    // from either one depends on how the activity handles their ids.
    view = Utils.findRequiredView(source, R.id.goods_comment_all, "field 'commAllTv' and method 'onClick'");
    target.commAllTv = Utils.castView(view, R.id.goods_comment_all, "field 'commAllTv'", TextView.class);
    commAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.commentsTv = Utils.findRequiredViewAsType(source, R.id.goods_comments, "field 'commentsTv'", TextView.class);
    // numTv1 to numTv4 are bound in order to comm_num1 through comm_num4. The activity relies on
    // that pairing when filling the counts.
    target.numTv1 = Utils.findRequiredViewAsType(source, R.id.comm_num1, "field 'numTv1'", TextView.class);
    target.numTv2 = Utils.findRequiredViewAsType(source, R.id.comm_num2, "field 'numTv2'", TextView.class);
    target.numTv3 = Utils.findRequiredViewAsType(source, R.id.comm_num3, "field 'numTv3'", TextView.class);
    target.numTv4 = Utils.findRequiredViewAsType(source, R.id.comm_num4, "field 'numTv4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goods_percent, "field 'percentTv' and method 'onClick'");
    target.percentTv = Utils.castView(view, R.id.goods_percent, "field 'percentTv'", TextView.class);
    percentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.skuTv = Utils.findRequiredViewAsType(source, R.id.goods_sku, "field 'skuTv'", TextView.class);
    target.goodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", RecyclerView.class);
    // Only the field reference is stored. unbind later sets it to null without calling any WebView
    // method, so loading and destroying the page stay with the activity.
    target.webView = Utils.findRequiredViewAsType(source, R.id.goods_webview, "field 'webView'", WebView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'banner'", Banner.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.goods_comment_rv, "field 'commentRv'", RecyclerView.class);
    target.goodsRvLl = Utils.findRequiredViewAsType(source, R.id.goods_rv_ll, "field 'goodsRvLl'", LinearLayout.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.goods_tags, "field 'tagLayout'", FlowTagLayout.class);
    // Bound for click handling only, so the description mentions just the method and no activity
    // field receives this view. The private shareView reference is the only handle unbind has to
    // it.
    view = Utils.findRequiredView(source, R.id.goods_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_spec_ll, "method 'onClick'");
    specLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_shop, "method 'onClick'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_shopcar_tv, "method 'onClick'");
    shopcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // goods_group_buy_ll and goods_buy_alone_ll, bound earlier, both reach the same onClick. Each
    // id is unique within the layout, and that is what keeps the two actions apart.
    view = Utils.findRequiredView(source, R.id.goods_group_buy_ll, "method 'onClick'");
    groupBuyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_shop_tv, "method 'onClick'");
    shopTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_details_toall, "method 'onClick'");
    toallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The last listener bound. Any view added to the layout with an onClick needs its own field
    // here plus a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.goods_contact_tv, "method 'onClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Releases everything the constructor set up, in three phases: activity fields, then click
   * listeners, then the base class's bindings.
   */
  @Override
  public void unbind() {
    GroupGoodsDetailsActivity target = this.target;
    // A second call, or a call after a failed earlier unbind that got past this point, throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that the guard above trips on any repeat call, even if a
    // later step throws.
    this.target = null;

    // Clearing these fields stops the activity from holding on to the view hierarchy after unbind.
    // Views that were never bound as fields, such as shareView, are not touched here.
    target.smartRefreshLayout = null;
    target.scrollView = null;
    target.tabLl = null;
    target.aloneLl = null;
    target.alonePricel = null;
    target.typeTv = null;
    target.groupPriceTv = null;
    target.collectCbx = null;
    target.cbx1 = null;
    target.cbx2 = null;
    target.cbx3 = null;
    target.cbx4 = null;
    target.infoTv1 = null;
    target.infoTv2 = null;
    target.priceTv = null;
    target.priceOldTv = null;
    target.numTv = null;
    target.titleTv = null;
    target.addrTv = null;
    target.feeTv = null;
    target.salesTv = null;
    target.couponRv = null;
    target.couponLl = null;
    target.serviceTv = null;
    target.attributeLl = null;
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
    target.groupLl = null;
    target.groupTv = null;
    target.groupRv = null;
    target.commentsLl = null;
    target.commAllTv = null;
    target.commentsTv = null;
    target.numTv1 = null;
    target.numTv2 = null;
    target.numTv3 = null;
    target.numTv4 = null;
    target.percentTv = null;
    target.skuTv = null;
    target.goodsRv = null;
    target.webView = null;
    target.banner = null;
    target.commentRv = null;
    target.goodsRvLl = null;
    target.tagLayout = null;

    // setOnClickListener(null) drops the anonymous listener, which captures the activity. Each
    // view is nulled straight after, so a repeat pass would hit null. The guard above prevents
    // that.
    aloneLlView.setOnClickListener(null);
    aloneLlView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    cbx1View.setOnClickListener(null);
    cbx1View = null;
    cbx2View.setOnClickListener(null);
    cbx2View = null;
    cbx3View.setOnClickListener(null);
    cbx3View = null;
    cbx4View.setOnClickListener(null);
    cbx4View = null;
    addrView.setOnClickListener(null);
    addrView = null;
    couponLlView.setOnClickListener(null);
    couponLlView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    attributeLlView.setOnClickListener(null);
    attributeLlView = null;
    commAllView.setOnClickListener(null);
    commAllView = null;
    percentView.setOnClickListener(null);
    percentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    specLlView.setOnClickListener(null);
    specLlView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    shopcarView.setOnClickListener(null);
    shopcarView = null;
    groupBuyLlView.setOnClickListener(null);
    groupBuyLlView = null;
    shopTvView.setOnClickListener(null);
    shopTvView = null;
    toallView.setOnClickListener(null);
    toallView = null;
    contactView.setOnClickListener(null);
    contactView = null;

    // Called last, the reverse of the constructor's order, so the base bindings outlive this
    // class's own bindings during teardown.
    super.unbind();
  }
}
