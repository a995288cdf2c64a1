/*
 * Shows one product's detail page. It reads the product id from the launching intent, asks
 * GoodsPresenter for the details, and loadGoodsDetails then fills the banner, coupons, spec chips,
 * comments, shop ratings, recommendations and an HTML description in a WebView. Taps handled in
 * onClick open popups, start other screens or call presenter actions such as collect, share,
 * coupon receive and add to cart. The presenter answers through the load* callbacks, which update
 * the collect checkbox, the cart badge and the coupon popup. The field bean keeps the last loaded
 * data for those handlers, and section offsets recorded on window focus drive the floating tab
 * row's scroll jumps.
 */
package com.cybevo.jinmicang.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.banner.DataBean;
import com.cybevo.jinmicang.banner.MultipleTypesAdapter;
import com.cybevo.jinmicang.banner.viewholder.VideoHolder;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.GoodsDetailsModel;
import com.cybevo.jinmicang.model.MyAttributeBean;
import com.cybevo.jinmicang.model.MyCouponBean;
import com.cybevo.jinmicang.model.MyServiceBean;
import com.cybevo.jinmicang.model.ScoreGoodsDetailsModel;
import com.cybevo.jinmicang.model.ShareModel;
import com.cybevo.jinmicang.model.ShopChatModel;
import com.cybevo.jinmicang.presenter.GoodsPresenter;
import com.cybevo.jinmicang.presenter.contract.GoodsContract;
import com.cybevo.jinmicang.ui.chat.ChatActivity;
import com.cybevo.jinmicang.ui.comment.CommentsListActivity;
import com.cybevo.jinmicang.ui.order.OrderShowActivity;
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ShareDialog;
import com.cybevo.jinmicang.utils.StringUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.AttributePopUpWindow;
import com.cybevo.jinmicang.weight.GlideEngine;
import com.cybevo.jinmicang.weight.NumIndicator;
import com.cybevo.jinmicang.weight.PopUpWindowCoupon;
import com.cybevo.jinmicang.weight.ServicePopUpWindow;
import com.cybevo.jinmicang.weight.SpecPopUpWindow;
import com.cybevo.jinmicang.weight.TagTextView;
import com.cybevo.jinmicang.weight.taglayout.FlowTagLayout;
import com.cybevo.jinmicang.weight.taglayout.OnTagClickListener;
import com.cybevo.jinmicang.weight.taglayout.TagAdapterForSku;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xl.ratingbar.MyRatingBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseActivity supplies mPresenter, myTitleBar, the login helpers and bindLifecycle used below.
 * createPresenter assigns mPresenter, which initViews uses for the first request.
 */
public class GoodsDetailsActivity extends BaseActivity<GoodsPresenter> implements GoodsContract.View {

    @BindView(R.id.goods_banner)
    Banner banner;
    @BindView(R.id.goods_title)
    TagTextView titleTv;
    @BindView(R.id.goods_price_new)
    TextView priceTv;
    @BindView(R.id.goods_price_old)
    TextView priceOldTv;
    @BindView(R.id.goods_sales)
    TextView salesTv;
    @BindView(R.id.goods_addr)
    TextView addrTv;
    @BindView(R.id.goods_fee)
    TextView feeTv;
    @BindView(R.id.goode_service)
    TextView serviceTv;
    @BindView(R.id.goode_attribute)
    TextView specTv;
    @BindView(R.id.goods_sku)
    TextView skuTv;
    @BindView(R.id.goods_comment_rv)
    RecyclerView commentRv;
    @BindView(R.id.goods_rv)
    RecyclerView goodsRv;
    @BindView(R.id.goods_shop_service)
    TextView shopServiceTv;
    @BindView(R.id.goods_shop_service_level)
    TextView serviceLevelTv;
    @BindView(R.id.goods_shop_deliver)
    TextView deliverTv;
    @BindView(R.id.goods_shop_deliver_level)
    TextView deliverLevelTv;
    @BindView(R.id.goods_shop_info)
    TextView infoTv;
    @BindView(R.id.goods_shop_info_level)
    TextView infoLevelTv;
    @BindView(R.id.info_tv_tv)
    TextView infoTv1;
    @BindView(R.id.info_tv2)
    TextView infoTv2;
    @BindView(R.id.goods_sname)
    TextView snameTv;
    @BindView(R.id.goods_fans)
    TextView fansTv;
    @BindView(R.id.goods_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.goods_comments)
    TextView commentsTv;
    @BindView(R.id.goods_percent)
    TextView percentTv;
    @BindView(R.id.goods_webview)
    WebView webView;
    @BindView(R.id.goods_collect)
    CheckBox collectCbx;
    @BindView(R.id.goods_details_tab)
    LinearLayout tabLl;
    @BindView(R.id.cbx1)
    CheckBox cbx1;
    @BindView(R.id.cbx2)
    CheckBox cbx2;
    @BindView(R.id.cbx3)
    CheckBox cbx3;
    @BindView(R.id.cbx4)
    CheckBox cbx4;
    @BindView(R.id.comm_num1)
    TextView numTv1;
    @BindView(R.id.comm_num2)
    TextView numTv2;
    @BindView(R.id.comm_num3)
    TextView numTv3;
    @BindView(R.id.comm_num4)
    TextView numTv4;
    @BindView(R.id.goods_coupon_ll)
    LinearLayout couponLl;
    @BindView(R.id.goods_details_rv)
    RecyclerView couponRv;
    @BindView(R.id.goods_tags)
    FlowTagLayout tagLayout;
    @BindView(R.id.one)
    LinearLayout one;
    @BindView(R.id.two)
    LinearLayout two;
    @BindView(R.id.three)
    LinearLayout three;
    @BindView(R.id.four)
    LinearLayout four;
    @BindView(R.id.goods_details_attribute_ll)
    LinearLayout attributeLl;
    @BindView(R.id.goods_details_scroll)
    NestedScrollView scrollView;
    @BindView(R.id.car_num)
    TextView carNum;
    @BindView(R.id.goods_s_iv)
    ImageView sIv;
    @BindView(R.id.goods_comment_ll)
    LinearLayout commentsLl;
    @BindView(R.id.goods_comment_all)
    TextView commAllTv;
    @BindView(R.id.goods_rv_ll)
    LinearLayout goodsRvLl;

    /**
     * Video player taken from the banner adapter's VideoHolder the first time stopVideo finds one,
     * then reused.
     */
    StandardGSYVideoPlayer player;

    /**
     * Pixel offsets read in onWindowFocusChanged: the title bar bottom, the tops of sections two
     * and three, and the bottom of section four. cbx2 uses top1 and top2, and cbx4 uses top3.
     */
    private int top1, top2, top3, top4;
    /**
     * Product id from the intent extra "id", or 0 when the extra is absent. It is sent with the
     * details, cart, collect, share and report requests and to the comments list.
     */
    private int id;
    /**
     * Banner pages rebuilt on each details load: the video first when there is one, then the album
     * images.
     */
    private List<DataBean> banners;
    private MultipleTypesAdapter bannerAdapter;
    private ShareDialog shareDialog;
    /**
     * Backing list of commentsAdapter; loadGoodsDetails clears it before refilling it, so the
     * adapter sees the same list instance.
     */
    private List<GoodsDetailsModel.DataBean.CommentBean.CommentListBean> comments = new ArrayList<>();
    private CommentsAdapter commentsAdapter;
    /**
     * Backing list of couponAdapter; loadGoodsDetails appends to it without clearing.
     */
    private List<GoodsDetailsModel.DataBean.CouponBean> couponList = new ArrayList<>();
    private CouponAdapter couponAapter;
    /**
     * Gets the first "difference" value of each SKU. Only its size is read, to decide whether the
     * spec chips are cut to two.
     */
    private List<String> tagList = new ArrayList<>();
    private TagAdapterForSku tagAdapter;
    private List<GoodsDetailsModel.DataBean.RecommendBean> goodsList = new ArrayList<>();
    private GoodsAdapter goodsAdapter;
    /**
     * Last loaded product data, null until loadGoodsDetails runs. The coupon, service, attribute,
     * share, address and shop taps return early while it is null.
     */
    private GoodsDetailsModel.DataBean bean;
    /**
     * Cart count shown on the badge: the server value from the details, plus each count reported
     * by loadAddShopCarRes.
     */
    private int curCarNum;
    /**
     * Shop chat details filled by getShopChat just before it opens ChatActivity.
     */
    private String logo,sName,to_user;
    /**
     * Shop id taken from the details' info block and used for the chat request; it stays 0 until
     * details load.
     */
    private int sId;
    @Override
    protected void createPresenter() {
        mPresenter = new GoodsPresenter();
    }

    @Override
    protected void initViews() {
        // A missing extra yields 0, which is passed to the presenter unchanged.
        id = getIntent().getIntExtra("id", 0);
        // Shared dialog instance; onDestroy calls destoryDialog on it.
        shareDialog = ShareDialog.getInstance(this);
        // The adapters and tag layout are set up before the details request, because
        // loadGoodsDetails fills their lists and notifies them.
        initRecyc();
        initCouponRecyc();
        initCommentsRecyc();
        initFlowTabLayout();

        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The floating tab row appears once the page is scrolled more than 200 px. For example,
        // scrollY 250 shows it and scrollY 150 hides it again.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                TLog.error("y----------" + scrollY);
                if (scrollY > 200) {
                    tabLl.setVisibility(View.VISIBLE);
                } else {
                    tabLl.setVisibility(View.GONE);
                }
            }
        });

        // The result arrives through loadGoodsDetails.
        mPresenter.getGoodsDetails(id); //获取商品详情
    }


    /**
     * 记录各区域位置，供顶部标签跳转使用
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Views have positions only after layout, so the offsets are read here rather than in
        // initViews. They are read again on every focus change, such as returning from a popup or
        // another screen.
        super.onWindowFocusChanged(hasFocus);
        top1 = myTitleBar.getBottom();
        top2 = two.getTop();
        top3 = three.getTop();
        top4 = four.getBottom();
    }

    /**
     * 图片与视频轮播
     */
    private void initBanner() {
        // The banner is made square at the full screen width; for example, a 1080 px wide screen
        // gives a 1080×1080 banner.
        int widthPixels = CustomUtils.getDisplayMetrics(this).widthPixels;
        banner.setLayoutParams(new LinearLayout.LayoutParams(widthPixels,widthPixels));
        // The adapter receives the banners list built in loadGoodsDetails, so that list must be
        // complete before this runs.
        bannerAdapter = new MultipleTypesAdapter(this, banners);
        //设置OffscreenPageLimit
        banner.getViewPager2().setOffscreenPageLimit(5);
        // Lifecycle observer first, then adapter, start page 0 without animation, the numeric
        // indicator and the page listener.
        banner.addBannerLifecycleObserver(this)
                .setAdapter(bannerAdapter) //添加自定义的适配器
                .setCurrentItem(0, false)
                .setIndicator(new NumIndicator(this)) //添加指示器
                .setIndicatorGravity(2)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        Log.e("--", "position:" + position);
                        if (position != 0) {
                            GSYVideoManager.onPause();
                        } else {
                            GSYVideoManager.onResume();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    /**
     * On first use, takes the player from the adapter's current VideoHolder and caches it. In both
     * branches, playback starts only when the position is 0.
     */
    private void stopVideo(int position) {

        if (player == null) {
            RecyclerView.ViewHolder viewHolder = bannerAdapter.getViewHolder();
            TLog.error("-*******" + (viewHolder instanceof VideoHolder));
            if (viewHolder instanceof VideoHolder) {
                player = ((VideoHolder) viewHolder).player;
                if (position == 0) {
                    player.getGSYVideoManager().getPlayer().start();
                }
            }
        } else {
            if (position == 0) {
                player.getGSYVideoManager().getPlayer().start();
            }
        }

    }

    /**
     * 优惠券
     */
    private void initCouponRecyc() {
        // Horizontal strip of coupon summaries backed by couponList.
        couponAapter = new CouponAdapter(R.layout.item_coupon, couponList);
        couponRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        couponRv.setAdapter(couponAapter);

        // Every touch is reported as handled. On finger lift, the coupon popup opens with a copy
        // of bean's coupons; this path reads bean directly, so it expects details to have loaded.
        couponRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        List<MyCouponBean> list = new ArrayList<>();
                        list.addAll(bean.getCoupon());
                        PopUpWindowCoupon.getInstance(GoodsDetailsActivity.this).show(smartRefreshLayout, list);
                        // The popup is a shared instance, so the listener is set again on each
                        // opening. The popup position indexes bean.getCoupon() in the same order
                        // as the copied list. The position goes to the presenter so
                        // loadReceiveCouponRes can update that row.
                        PopUpWindowCoupon.getInstance(GoodsDetailsActivity.this).setOnItemClickListener(new PopUpWindowCoupon.OnItemClickListener() {
                            @Override
                            public void onClick(View v, int position) {
                                mPresenter.receiveCoupon(position, bean.getCoupon().get(position).getId());
                            }
                        });
                        break;
                }
                return true;
            }
        });

        // Tapping a coupon item opens the same popup as lifting a finger on the strip.
        couponAapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MyCouponBean> list = new ArrayList<>();
                list.addAll(bean.getCoupon());
                PopUpWindowCoupon.getInstance(GoodsDetailsActivity.this).show(smartRefreshLayout, list);
                PopUpWindowCoupon.getInstance(GoodsDetailsActivity.this).setOnItemClickListener(new PopUpWindowCoupon.OnItemClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        mPresenter.receiveCoupon(position, bean.getCoupon().get(position).getId());
                    }
                });
            }
        });

    }

    /**
     * 推荐商品
     */
    private void initRecyc() {
        // Pull-to-refresh and load-more are both turned off here; smartRefreshLayout is also the
        // anchor view passed to every popup.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true); //设置为true那么在触发刷新时内容不会被滚动
        smartRefreshLayout.setDisableContentWhenLoading(true); //设置为true那么在触发加载更多时内容不会被滚动
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false); //设置内容不满一页不触发加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });

        // A three-column grid of recommended products with 8 dp spacing including the edges.
        // Nested scrolling is off so the grid moves with the outer NestedScrollView.
        goodsAdapter = new GoodsAdapter(R.layout.item_shop_recommend, goodsList);
        goodsRv.setLayoutManager(new GridLayoutManager(this, 3));
        goodsRv.addItemDecoration(new GridSpacingItemDecoration(3, CustomUtils.dp2px(8), true));
        goodsRv.setNestedScrollingEnabled(false);
        goodsRv.setAdapter(goodsAdapter);
        // This screen finishes before the new details screen opens for the tapped product, so
        // hopping between recommendations does not stack screens.
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                finish();
                startActivity(new Intent(GoodsDetailsActivity.this, GoodsDetailsActivity.class).putExtra("id", goodsList.get(position).getId()));
            }
        });
    }

    /**
     * 商品评论
     */
    private void initCommentsRecyc() {
        // Vertical comment list; nested scrolling is off so it lays out inside the outer scroll
        // view.
        commentsAdapter = new CommentsAdapter(R.layout.item_comments, comments);
        commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentRv.setNestedScrollingEnabled(false);
        commentRv.setAdapter(commentsAdapter);

    }

    /**
     * flowtaglayout
     */
    private void initFlowTabLayout() {
        tagAdapter = new TagAdapterForSku(this);

        tagLayout.setTagCheckedMode(0);
        tagLayout.setAdapter(tagAdapter);
        // Tapping any chip opens the spec popup, whatever the position.
        tagLayout.setOnTagClickListener(new OnTagClickListener() {

            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {

                showSpecPopWindow();

            }
        });
    }

    /**
     * 规格弹窗
     */
    private void showSpecPopWindow() {
        // Passes bean as it is, even before details load. The listener is re-registered on the
        // shared popup instance each time it is shown.
        SpecPopUpWindow.getInstance(GoodsDetailsActivity.this).show(smartRefreshLayout, bean);
        SpecPopUpWindow.getInstance(GoodsDetailsActivity.this).setOnItemClickListener(new SpecPopUpWindow.OnItemClickListener() {
            @Override
            public void onClick(View v, int id, String num) {
                // The callback's id parameter (the SKU) shadows the activity field, so the product
                // id is read as GoodsDetailsActivity.this.id. Add-to-cart goes to the presenter,
                // and its result arrives in loadAddShopCarRes.
                if (R.id.pop_spec_addcar == v.getId()) {
                    mPresenter.addShopCar(GoodsDetailsActivity.this.id, id, num);
                } else if (R.id.pop_spec_buy == v.getId()) {
                    // Buying builds a one-element array for the order screen. For example, product
                    // 12, SKU 34 and quantity "2" give [{"goods_id":12,"sku_id":34,"number":"2"}];
                    // number stays a JSON string because it is passed as a String.
                    JsonArray jsonArray = new JsonArray();
                    JsonObject obj = new JsonObject();
                    obj.addProperty("goods_id", GoodsDetailsActivity.this.id);
                    obj.addProperty("sku_id", id);
                    obj.addProperty("number", num);
                    jsonArray.add(obj);
                    startActivity(new Intent(GoodsDetailsActivity.this, OrderShowActivity.class)
                            .putExtra("type", "goods").putExtra("showData", jsonArray.toString()));
                }
            }
        });
    }

    /**
     * One handler for every click-bound view listed here; the switch dispatches on the view id.
     */
    @OnClick({R.id.goods_buy, R.id.goods_coupon_ll, R.id.goods_spec_ll, R.id.goods_add_car,
            R.id.goods_share, R.id.cbx1, R.id.cbx2, R.id.cbx3, R.id.cbx4, R.id.goods_shopcar_tv,
            R.id.goods_collect, R.id.goode_service, R.id.goods_details_attribute_ll, R.id.goods_details_toall,
            R.id.goods_navi, R.id.goods_comment_all, R.id.goods_shop, R.id.goods_shop_tv, R.id.goods_addr, R.id.goods_contact_tv,R.id.goods_percent})
    public void onClick(View v) {
        switch (v.getId()) {
            // The four tab checkboxes behave like a radio group: each case checks its own box,
            // clears the other three and scrolls.
            case R.id.cbx1:
                cbx1.setChecked(true);
                cbx2.setChecked(false);
                cbx3.setChecked(false);
                cbx4.setChecked(false);
                scrollView.scrollTo(0, 0);
                break;
            case R.id.cbx2:
                cbx1.setChecked(false);
                cbx2.setChecked(true);
                cbx3.setChecked(false);
                cbx4.setChecked(false);
                // For example, with a title bar bottom of 150 and section two's top at 1400, the
                // scroll target is 1400 − 150 − 100 = 1150.
                scrollView.scrollTo(0, top2 - top1 - 100);
                break;
            case R.id.cbx3:
                TLog.error("one******" + getMeasureHeight(one));
                TLog.error("two******" + getMeasureHeight(two));
                TLog.error("three******" + getMeasureHeight(three));
                TLog.error("four******" + getMeasureHeight(four));
                cbx1.setChecked(false);
                cbx2.setChecked(false);
                cbx3.setChecked(true);
                cbx4.setChecked(false);
                // Sums freshly measured natural heights rather than recorded offsets. For example,
                // one at 900 and three at 600 scroll to 1500.
                scrollView.scrollTo(0, getMeasureHeight(one) + getMeasureHeight(three));
                break;
            case R.id.cbx4:
                cbx1.setChecked(false);
                cbx2.setChecked(false);
                cbx3.setChecked(false);
                cbx4.setChecked(true);
                // Scrolls to the top of section three as recorded on the last focus change.
                scrollView.scrollTo(0, top3);
                break;
            case R.id.goods_coupon_ll: //优惠券
                if (bean == null) break;
                // The popup gets a copy typed as MyCouponBean, and the click still indexes
                // bean.getCoupon().
                List<MyCouponBean> list = new ArrayList<>();
                list.addAll(bean.getCoupon());
                PopUpWindowCoupon.getInstance(this).show(smartRefreshLayout, list);
                PopUpWindowCoupon.getInstance(this).setOnItemClickListener(new PopUpWindowCoupon.OnItemClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        mPresenter.receiveCoupon(position, bean.getCoupon().get(position).getId());
                    }
                });
                break;
            case R.id.goods_share: //分享
                if (bean == null) {
                    break;
                }
                // Sends the product id and bean's activity type; the share data returns in
                // loadShareData.
                mPresenter.getShare(id, bean.getActivity_type());
                break;
            // Buy, add-to-cart and the spec row all open the same popup, and the button pressed
            // inside it decides between cart and order.
            case R.id.goods_buy:
            case R.id.goods_add_car:
            case R.id.goods_spec_ll:
                showSpecPopWindow();
                break;
            case R.id.goode_service: //服务
                if (bean == null) break;
                List<MyServiceBean> list1 = new ArrayList<>();
                list1.addAll(bean.getService());
                ServicePopUpWindow.getInstance(this).show(smartRefreshLayout, list1);
                break;
            case R.id.goods_details_attribute_ll: //规格属性
                if (bean == null) break;
                List<MyAttributeBean> list2 = new ArrayList<>();
                list2.addAll(bean.getCategory_attribute_list());
                AttributePopUpWindow.getInstance(this).show(smartRefreshLayout, list2);
                break;
            case R.id.goods_shopcar_tv:
                startActivity(new Intent(this,ShopCarActivity.class));
                break;
            case R.id.goods_collect: //关注
                // By the time onClick runs, the checkbox has already toggled. Checked means a
                // collect request and unchecked means an uncollect request. A user who is not
                // logged in is sent to login and the box is forced back to unchecked.
                if (isLogin()) {
                    if (collectCbx.isChecked()) {
                        mPresenter.collectGoods(id, "goods");
                    } else {
                        mPresenter.unCollectGoods(id, "goods");
                    }

                } else {
                    toLogin();
                    collectCbx.setChecked(false);
                }

                break;
            case R.id.goods_navi:
            case R.id.goods_addr:
                if (bean == null) break;
                // The location screen receives the shop id from bean's info block, not the product
                // id.
                startActivity(new Intent(this, LocationActivity.class).putExtra("id", bean.getInfo().getId()));
                break;
            case R.id.goods_details_toall:
                if (bean == null) break;
                // Opens the shop page with the extra position set to 1; the plain shop tap below
                // omits that extra.
                startActivity(new Intent(this, ShopActivity.class)
                        .putExtra("id", bean.getInfo().getId())
                        .putExtra("position", 1));
                break;
            case R.id.goods_contact_tv:
                getShopChat();
                break;
            case R.id.goods_comment_all://评论列表
            case R.id.goods_percent: //评论列表
                // The full comments list needs only the product id and the type "goods".
                startActivity(new Intent(this, CommentsListActivity.class).putExtra("id", id).putExtra("type", "goods"));
                break;

            case R.id.goods_shop_tv:
            case R.id.goods_shop:
                if (bean == null) break;
                startActivity(new Intent(this, ShopActivity.class).putExtra("id", bean.getInfo().getId()));
                break;
        }
    }

    /**
     * Measures the view with both dimensions unspecified and returns its natural height. This
     * overwrites the view's measured size until the next layout pass.
     */
    public int getMeasureHeight(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return v.getMeasuredHeight();
    }


    /**
     * 商品推荐
     */
    private class GoodsAdapter extends BaseQuickAdapter<GoodsDetailsModel.DataBean.RecommendBean, BaseViewHolder> {
        /**
         * Square image size for each grid cell.
         */
        private int itemWidth;

        public GoodsAdapter(int layoutResId, List<GoodsDetailsModel.DataBean.RecommendBean> data) {
            super(layoutResId, data);
            // A third of the screen width minus 14 dp. For example, 1080 px at density 3 gives 360
            // − 42 = 318 px.
            itemWidth = CustomUtils.getDisplayMetrics(GoodsDetailsActivity.this).widthPixels / 3 - CustomUtils.dp2px(14);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsDetailsModel.DataBean.RecommendBean item) {
            ImageView img = helper.getView(R.id.item_shop_img);
            // The width is -1 (MATCH_PARENT) and the height is itemWidth, so each image fills its
            // cell's width at a fixed height.
            img.setLayoutParams(new LinearLayout.LayoutParams(-1, itemWidth));

            Glide.with(GoodsDetailsActivity.this)
                    .load(item.getMain_graph())
                    .into((ImageView) helper.getView(R.id.item_shop_img));
            helper.setText(R.id.item_shop_title, item.getName())
                    .setText(R.id.item_shop_price, item.getPrice());
        }
    }

    /**
     * 商品评论
     */
    private class CommentsAdapter extends BaseQuickAdapter<GoodsDetailsModel.DataBean.CommentBean.CommentListBean, BaseViewHolder> {

        public CommentsAdapter(int layoutResId, List<GoodsDetailsModel.DataBean.CommentBean.CommentListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsDetailsModel.DataBean.CommentBean.CommentListBean item) {

            Glide.with(mContext)
                    .load(item.getAvatar())
                    .into((ImageView) helper.getView(R.id.item_comments_iv));
            // The comment's author line shows the mobile field.
            helper.setText(R.id.item_comments_name, item.getMobile())
                    .setText(R.id.item_comments_content, item.getContent());

            MyRatingBar ratingBar = helper.getView(R.id.item_comments_rating_bar);
            ratingBar.setStar(item.getScore());

            //多图预览
            NineGridView nineGridView = helper.getView(R.id.item_ninegrid);
            // Each image URL serves as both the thumbnail and the full-size image. The loop
            // expects getImage() to return a list, possibly empty.
            ArrayList<ImageInfo> imgList = new ArrayList<>();
            for (int i = 0; i < item.getImage().size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(item.getImage().get(i));
                imageInfo.setBigImageUrl(item.getImage().get(i));
                imgList.add(imageInfo);
            }

            NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(mContext, imgList);
            nineGridView.setAdapter(nineGridViewClickAdapter);
            nineGridViewClickAdapter.setOnItemClick(new NineGridViewClickAdapter.OnItemClick() {
                @Override
                public void onImageItemClick(int position, List<ImageInfo> imageInfo) {
                    // Converts the whole grid to LocalMedia paths and opens the external preview
                    // at the tapped index. mContext is cast to Activity because the adapter is
                    // built inside this activity.
                    List<LocalMedia> selList = new ArrayList<>();
                    for (int i = 0; i < imageInfo.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(imageInfo.get(i).bigImageUrl);
                        selList.add(localMedia);
                    }
                    PictureSelector.create((Activity) mContext)
                            .themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(-1)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selList);
                }
            });
        }
    }

    /**
     * 优惠券
     */
    private class CouponAdapter extends BaseQuickAdapter<GoodsDetailsModel.DataBean.CouponBean, BaseViewHolder> {

        public CouponAdapter(int layoutResId, List<GoodsDetailsModel.DataBean.CouponBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsDetailsModel.DataBean.CouponBean item) {
            // Both texts get a yuan sign prefix.
            helper.setText(R.id.item_coupon_tv1, "￥" + item.getPrice_text())
                    .setText(R.id.item_coupon_tv2, "￥" + item.getCoupon_text());
        }
    }

    /**
     * 将document.getElementsByTagName("img")存储至一个数组中，对数组中每项添加onclick事件，
     * 调用自定义JS方法openImage，对openimage添加mWebView.addJavascriptInterface方法
     */
    private void addImageClickListener() {
        // Runs after each page finish. It collects every img src on the page and gives each image
        // an onclick that passes its own src and the full list to window.imagelistener.openImage.
        // The name must match the one registered in initWebView.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");  " +
                "var array=new Array();  " +
                "for(var j=0;j<objs.length;j++){ " +
                "array[j]=objs[j].src; " +
                "}" +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()" +
                "      {" +
                "          window.imagelistener.openImage(this.src,array);" +
                "      }  " +
                "}" +
                "})()");
    }

    class MJavascriptInterface {
        @JavascriptInterface
        public void openImage(String imageUrl, String[] array) {
            List<LocalMedia> selectList = new ArrayList<>();

            String url = null;
            ArrayList<String> lists = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < array.length; i++) {  //循环数组
                lists.add(array[i]);
                LocalMedia media = new LocalMedia();
                media.setPath(array[i]);
                selectList.add(media);
            }
            url = imageUrl;
            // The start index is the first position of the clicked src in the list. With duplicate
            // image URLs, the preview therefore opens at the first copy.
            index = lists.indexOf(url);
            PictureSelector.create(GoodsDetailsActivity.this)
                    .themeStyle(R.style.picture_default_style)
                    .setRequestedOrientation(-1)
                    .isNotPreviewDownload(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(index, selectList);
        }
    }

    /**
     * 初始化 web
     *
     * @param content
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String content) {
        // JavaScript and the "imagelistener" bridge are set before the content loads, so the
        // script injected on page finish can call back.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new MJavascriptInterface(), "imagelistener");

        WebSettings webSettings = webView.getSettings();
        webView.requestDisallowInterceptTouchEvent(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkImage(false);    //防止将图片阻塞
        // Returning true from shouldOverrideUrlLoading cancels every navigation out of the loaded
        // description, so links inside it do not open.
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            //网页加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                addImageClickListener();
            }
        });
        // The HTML passes through CustomUtils.resetContent and is loaded with a base URL, so
        // relative paths in it resolve against that host.
        webView.loadDataWithBaseURL("https://app.shop.example/", CustomUtils.resetContent(content), "text/html", "utf-8", null);
    }

    @Override
    public void loadGoodsDetails(GoodsDetailsModel model) {
        // Nothing is updated when the response has no data.
        if (model.getData() != null) {
            // Stored first, so the click handlers can use it while the rest of the page fills.
            bean = model.getData();

            initWebView(model.getData().getContent());
            sId = model.getData().getInfo().getId();
            banners = new ArrayList<>();
            // The video is added first as type 2 and the album images follow as type 1. For
            // example, a video plus 3 images gives 4 pages with the video at page 0, which the
            // page listener relies on.
            if (model.getData().isHas_video()) {
                banners.add(new DataBean(model.getData().getMain_video(), "", 2));
            }

            if (model.getData() != null) {
                for (int i = 0; i < model.getData().getAlbum().size(); i++) {
                    banners.add(new DataBean(model.getData().getAlbum().get(i), "", 1));
                }
            }

            initBanner();

            // The coupon row is hidden when there are no coupons.
            if (model.getData().getCoupon().size() < 1) {
                couponLl.setVisibility(View.GONE);
            } else {
                couponLl.setVisibility(View.VISIBLE);
            }
            couponList.addAll(model.getData().getCoupon());
            couponAapter.notifyDataSetChanged();

            snameTv.setText(model.getData().getInfo().getName());
            fansTv.setText(model.getData().getInfo().getFollow_text());
            Glide.with(this)
                    .load(model.getData().getInfo().getShop_logo())
                    .into(sIv);

            // Spec group names, shown after "选择" on the SKU row.
            List<String> attributeList = new ArrayList<>();
            for (int i = 0; i < model.getData().getSpec_list().size(); i++) {
                attributeList.add(model.getData().getSpec_list().get(i).getName());
            }

            List<String> serviceList = new ArrayList<>();
            for (int i = 0; i < model.getData().getService().size(); i++) {
                serviceList.add(model.getData().getService().get(i).getName());
            }

            // The attribute row is only ever hidden here and is never made visible again.
            if (!model.getData().isHas_category_attribute()) {
                attributeLl.setVisibility(View.GONE);
            }
            List<String> attributeList2 = new ArrayList<>();
            for (int i = 0; i < model.getData().getCategory_attribute_list().size(); i++) {
                attributeList2.add(model.getData().getCategory_attribute_list().get(i).getName());
            }

            List<String> flag = new ArrayList<>();
            for (int i = 0; i < model.getData().getFlag().size(); i++) {
                flag.add(model.getData().getFlag().get(i));
            }

            // The title text is drawn together with the product's flag tags.
            titleTv.setContentStartTagBg(model.getData().getName(), flag);

            // The checkbox state and label follow the server's follow flag.
            collectCbx.setText(model.getData().isIs_follow() ? "取关" : "关注");
            collectCbx.setChecked(model.getData().isIs_follow());

            priceTv.setText(model.getData().getPrice());
            priceOldTv.setText("市场价 ¥" + model.getData().getMarket_price());
            addrTv.setText(model.getData().getCity());
            feeTv.setText("快递费：¥" + model.getData().getFreight());
            salesTv.setText("销量 " + model.getData().getMonth_sale_num());
            // Strips the brackets from List.toString. For example, [Free shipping, 7-day return]
            // becomes "Free shipping, 7-day return".
            serviceTv.setText(StringUtils.strip(serviceList.toString(), "[]"));
            specTv.setText(StringUtils.strip(attributeList2.toString(), "[]"));
            // The count is the size of the loaded comment list, not a separate server total.
            commentsTv.setText("宝贝评论(" + model.getData().getComment().getCommentList().size() + ")");
            percentTv.setText(model.getData().getComment().getCommentInfo().getPraisePercent() + "好评率 ＞");
            skuTv.setText("选择" + StringUtils.strip(attributeList.toString(), "[]"));
            //评论数
            numTv1.setText("好评(" + model.getData().getComment().getCommentInfo().getPraiseNum() + ")");
            numTv2.setText("中评(" + model.getData().getComment().getCommentInfo().getMiddleNum() + ")");
            numTv3.setText("差评(" + model.getData().getComment().getCommentInfo().getNegativeNum() + ")");
            numTv4.setText("有图(" + model.getData().getComment().getCommentInfo().getImageNum() + ")");


            //规格
            List<String> attributeList1 = new ArrayList<>();
            for (int i = 0; i < model.getData().getSpec_list().size(); i++) {

                attributeList1.addAll(model.getData().getSpec_list().get(i).getItem());

            }
            // Reads index 0 of each SKU's difference list, so each SKU needs at least one entry.
            // Values are appended on each load.
            for (int i = 0; i < model.getData().getSkus().size(); i++) {
                tagList.add(model.getData().getSkus().get(i).getDifference().get(0));
            }

            // With more than two SKUs only the first two spec values remain, [red, blue, S] →
            // [red, blue]. The prompt chip is then appended, giving [red, blue, 更多规格可选].
            if (tagList.size() > 2) {
                attributeList1 = attributeList1.subList(0, 2);
            }

            attributeList1.add("更多规格可选");

            tagAdapter.onlyAddAll(attributeList1);

            infoTv.setText("商品描述 " + model.getData().getInfo().getDescribe_degree());
            infoLevelTv.setText(model.getData().getInfo().getDescribe_degree_level());

            shopServiceTv.setText("卖家服务 " + model.getData().getInfo().getService_degree());
            serviceLevelTv.setText(model.getData().getInfo().getService_degree_level());

            deliverTv.setText("物流服务 " + model.getData().getInfo().getDeliver_degree());
            deliverLevelTv.setText(model.getData().getInfo().getDeliver_degree_level());

            // The badge is hidden at 0 and shows "99+" above 99; for example, 120 displays "99+".
            curCarNum = model.getData().getCart_num();
            carNum.setVisibility(curCarNum == 0 ? View.GONE : View.VISIBLE);
            carNum.setText(curCarNum > 99 ? "99+" : curCarNum + "");
            // The comment section is hidden when the list is empty. The "see all" entry appears
            // only for more than three comments.
            if (model.getData().getComment().getCommentList().size() < 1) {
                commentsLl.setVisibility(View.GONE);
            } else {
                if (model.getData().getComment().getCommentList().size() > 3) {
                    commAllTv.setVisibility(View.VISIBLE);
                }
                commentsLl.setVisibility(View.VISIBLE);
                // Cleared and refilled in place, because the adapter holds this same list.
                comments.clear();
                comments.addAll(model.getData().getComment().getCommentList());
                commentsAdapter.notifyDataSetChanged();
            }

            // Recommendations are appended, or the whole recommendation section is hidden when
            // there are none.
            if (model.getData().getRecommend().size() > 0) {
                goodsList.addAll(model.getData().getRecommend());
                goodsAdapter.notifyDataSetChanged();
            } else {
                goodsRvLl.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void loadReceiveCouponRes(int position, String msg) {
        // Updates the row at the position that was sent with the receive request, in the shared
        // popup instance.
        PopUpWindowCoupon.getInstance(this).updateCouponStatus(position);
    }

    @Override
    public void loadCollectRes(JsonObject data) {
        // code 1 means success. Any other code puts the checkbox back to its previous state and
        // shows the server message.
        if (data.get("code").getAsInt() == 1) {
            collectCbx.setChecked(true);
            collectCbx.setText("取关");
        } else {
            collectCbx.setChecked(false);
            String msg = data.get("msg").getAsString();
            ToastUtil.getInstance().showToast(msg);
        }
    }

    @Override
    public void loadUnCollectRes(JsonObject data) {
        // Mirrors loadCollectRes: success leaves the box unchecked and labelled "关注". Any other
        // code re-checks it and shows the server message.
        if (data.get("code").getAsInt() == 1) {
            collectCbx.setChecked(false);
            collectCbx.setText("关注");
        } else {
            collectCbx.setChecked(true);
            String msg = data.get("msg").getAsString();
            ToastUtil.getInstance().showToast(msg);
        }
    }

    @Override
    public void loadAddShopCarRes(String msg, int count) {
        ToastUtil.getInstance().showToast(msg);
        // Adds to the running count. For example, 98 + 3 = 101 shows "99+". The badge becomes
        // visible even if it was hidden at 0.
        curCarNum = curCarNum + count;
        carNum.setText(curCarNum > 99 ? "99+" : curCarNum + "");
        carNum.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadShareData(ShareModel data) {
        // Only a response with data opens the dialog; the link URL is passed as its content text.
        if (data.getData() != null) {
            String title = data.getData().getTitle();
            String content = data.getData().getLink_url();
            String imageUrl = data.getData().getImage();
            shareDialog.showAtBottom(title, content, imageUrl);
            // Poster asks the presenter for a share image, which returns in loadShareImage. Save
            // first asks for storage permission. Report opens JuBaoActivity with the product id
            // and type 1.
            shareDialog.setOnDialogClickLinstener(new ShareDialog.OnDialogClickLinstener() {
                @Override
                public void onClick(View v, String url) {
                    if (R.id.share_poster_ll == v.getId()) {
                        mPresenter.getShareImage(id, 0);
                    } else if (R.id.share_save_ll == v.getId()) { //保存图片
                        getPermission(url);
                    } else if (R.id.share_jubao_ll == v.getId()) { //举报
                        startActivity(new Intent(GoodsDetailsActivity.this, JuBaoActivity.class).putExtra("id", id).putExtra("type", 1));
                    }
                }
            });
        }
    }

    public void getPermission(String url) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when both storage permissions are granted. A
        // single denial shows the refusal toast.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // The download runs on PictureThreadUtils' IO executor, and its result
                        // string is handed to CustomUtils.onSuccessful.
                        PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<String>() {
                            @Override
                            public String doInBackground() {
                                return CustomUtils.showLoadingImage(url, "image/jpeg");
                            }

                            @Override
                            public void onSuccess(String result) {
                                CustomUtils.onSuccessful(result);
                            }
                        });
                    } else {
                        ToastUtil.getInstance().showToast("已拒绝权限申请");
                    }
                });
    }

    @Override
    public void loadShareImage(ShareModel data) {
        // Expects data.getData() to be non-null; the image is shown inside the open share dialog.
        shareDialog.showShageImage(data.getData().getImage());
    }

    private class MyRvAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {

        public MyRvAdapter(int layoutResId, List<DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataBean item) {
            // Loads each DataBean's imageUrl into the item's image view.
            Glide.with(GoodsDetailsActivity.this)
                    .load(item.imageUrl)
                    .into((ImageView) helper.getView(R.id.image));
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void onPause() {
        // Video playback pauses and resumes with the activity, alongside the banner's own
        // page-based pausing.
        super.onPause();
        GSYVideoManager.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(true);
    }

    @Override
    public void onBackPressed() {
        // While a video is full screen, back only leaves full screen; the next back press closes
        // the screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // CookieManager is process-wide, so this clears cookies for every WebView in the app, not
        // only this page's.
        CookieSyncManager.createInstance(this);  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.removeAllCookie();// Removes all cookies.
        CookieSyncManager.getInstance().sync(); // forces sync manager to sync now

        // The WebView is stopped, its clients and JavaScript are cleared, and it is detached from
        // its parent before destroy, which comes last.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
        // Also releases the video players and the shared popup and dialog instances before the
        // base class finishes destruction.
        GSYVideoManager.releaseAllVideos();
        shareDialog.destoryDialog();
        PopUpWindowCoupon.getInstance(this).destoryDialog();
        SpecPopUpWindow.getInstance(this).destoryDialog();
        AttributePopUpWindow.getInstance(this).destoryDialog();
        super.onDestroy();
    }

    /**
     * Requests chat details for the shop sId, composed with bindLifecycle from the base class. On
     * code 1, it opens ChatActivity with a "bundle_chat" bundle holding sId, sName, logo and
     * toUser. Any other code shows the server message, and errors are mapped by ExceptionHandle.
     */
    public void getShopChat() {
        new MyLoader().getShopChat(sId, "chat")
                .compose(this.<ShopChatModel>bindLifecycle())
                .subscribe(new Consumer<ShopChatModel>() {
                    @Override
                    public void accept(ShopChatModel fansListModel) throws Exception {
                        if (1 == fansListModel.getCode()) {
                            sName = fansListModel.getData().getName();
                            logo = fansListModel.getData().getLogo();
                            to_user = fansListModel.getData().getTo_user();

                            Bundle chatBundle = new Bundle();
                            chatBundle.putInt("sId", sId);
                            chatBundle.putString("sName", sName);
                            chatBundle.putString("logo", logo);
                            chatBundle.putString("toUser", to_user);
                            Intent intent = new Intent();
                            intent.putExtra("bundle_chat", chatBundle);
                            intent.setClass(getContext(), ChatActivity.class);
                            startActivity(intent);
                        } else {
                            showErrorMsg(fansListModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void loadScoreGoodsDetails(ScoreGoodsDetailsModel model) {

    }
}
