/*
 * Shows one points-redeemable ("score") goods item: the product id arrives as the Intent extra
 * "id", GoodsPresenter fetches the details, and loadScoreGoodsDetails fills the banner, HTML
 * description WebView, spec tags, comments and recommendations from that one response. The stored
 * DataBean then feeds the click handlers and the spec popup, which either adds to the cart through
 * the presenter or opens OrderShowScoreActivity with a JSON order payload. Collect, share and chat
 * actions go out to the presenter or MyLoader, and the result comes back through the load*
 * callbacks that update the views. Lifecycle overrides pause, resume and release the shared
 * GSYVideoManager player, and onDestroy tears down the WebView, cookies and singleton dialogs.
 */
package com.cybevo.jinmicang.ui.score_shop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.cybevo.jinmicang.model.MyServiceBean;
import com.cybevo.jinmicang.model.ScoreGoodsDetailsModel;
import com.cybevo.jinmicang.model.ShareModel;
import com.cybevo.jinmicang.model.ShopChatModel;
import com.cybevo.jinmicang.presenter.GoodsPresenter;
import com.cybevo.jinmicang.presenter.contract.GoodsContract;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.JuBaoActivity;
import com.cybevo.jinmicang.ui.LocationActivity;
import com.cybevo.jinmicang.ui.chat.ChatActivity;
import com.cybevo.jinmicang.ui.comment.CommentsListActivity;
import com.cybevo.jinmicang.ui.order.OrderShowScoreActivity;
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
import com.cybevo.jinmicang.weight.SpecPopUpWindowForScore;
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
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view half of GoodsContract: the presenter calls the load* methods below with server
 * results, and methods meant for other goods screens are left with empty bodies.
 */
public class ScoreGoodsDetailsActivity extends BaseActivity<GoodsPresenter> implements GoodsContract.View {

    @BindView(R.id.goods_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.goods_banner)
    Banner banner;
    /**
     * Built once per details load in initBanner; its current view holder is where stopVideo finds
     * the video player.
     */
    private MultipleTypesAdapter bannerAdapter;
    /**
     * Banner items in display order; when the goods has a video it sits at index 0, which the page
     * listeners and stopVideo depend on.
     */
    private List<DataBean> banners;
    /**
     * Cached lazily by stopVideo from the banner's VideoHolder; stays null while the current
     * holder is not a video.
     */
    StandardGSYVideoPlayer player;

    @BindView(R.id.goods_details_scroll)
    NestedScrollView scrollView;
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

    /**
     * Goods id read from the Intent extra "id" (0 when absent); it is sent with every collect,
     * share, cart and order request.
     */
    private int id;

    @BindView(R.id.goods_title)
    TagTextView titleTv;
    @BindView(R.id.goods_collect)
    CheckBox collectCbx;//关注
    @BindView(R.id.goods_price_new)
    TextView priceTv;
    @BindView(R.id.goods_price_old)
    TextView priceOldTv;
    @BindView(R.id.goods_webview)
    WebView webView;
    @BindView(R.id.goods_addr)
    TextView addrTv;
    @BindView(R.id.goods_fee)
    TextView feeTv;
    @BindView(R.id.goods_sales)
    TextView salesTv;
    @BindView(R.id.goode_service)
    TextView serviceTv;
    @BindView(R.id.goode_attribute)
    TextView specTv;

    @BindView(R.id.goods_s_iv)
    ImageView sIv;
    @BindView(R.id.goods_sname)
    TextView snameTv;
    @BindView(R.id.goods_fans)
    TextView fansTv;

    @BindView(R.id.goods_comment_rv)
    RecyclerView commentRv;
    private CommentsAdapter commentsAdapter;
    private List<ScoreGoodsDetailsModel.DataBean.CommentBean.CommentListBean> commentList = new ArrayList<>();

    @BindView(R.id.goods_percent)
    TextView percentTv;
    @BindView(R.id.comm_num1)
    TextView numTv1;
    @BindView(R.id.comm_num2)
    TextView numTv2;
    @BindView(R.id.comm_num3)
    TextView numTv3;
    @BindView(R.id.comm_num4)
    TextView numTv4;
    @BindView(R.id.goods_comment_ll)
    LinearLayout commentsLl;
    @BindView(R.id.goods_coupon_ll)
    LinearLayout couponLl;
    @BindView(R.id.goods_details_rv)
    RecyclerView couponRv;//优惠劵
    @BindView(R.id.goods_comments)
    TextView commentsTv;
    @BindView(R.id.goods_comment_all)
    TextView commAllTv;
    @BindView(R.id.goods_rv)
    RecyclerView goodsRv;
    @BindView(R.id.goods_rv_ll)
    LinearLayout goodsRvLl;

    @BindView(R.id.goods_tags)
    FlowTagLayout tagLayout;
    private TagAdapterForSku tagAdapter;
    /**
     * Receives the first difference value of each sku on every details load; its size, not its
     * content, decides how many spec tags are shown.
     */
    private List<String> tagList = new ArrayList<>();
    @BindView(R.id.goods_sku)
    TextView skuTv;
    @BindView(R.id.goods_shop_info)
    TextView infoTv;
    @BindView(R.id.info_tv_tv)
    TextView infoTv1;
    @BindView(R.id.info_tv2)
    TextView infoTv2;

    @BindView(R.id.goods_shop_info_level)
    TextView infoLevelTv;
    @BindView(R.id.goods_shop_service)
    TextView shopServiceTv;
    @BindView(R.id.goods_shop_service_level)
    TextView serviceLevelTv;
    @BindView(R.id.goods_shop_deliver)
    TextView deliverTv;
    @BindView(R.id.goods_shop_deliver_level)
    TextView deliverLevelTv;

    //推荐商品
    private GoodsAdapter goodsAdapter;
    /**
     * Backing list of GoodsAdapter; recommendations are appended to it, so the adapter sees
     * changes only after notifyDataSetChanged.
     */
    private List<ScoreGoodsDetailsModel.DataBean.RecommendBean> goodsList = new ArrayList<>();

    @BindView(R.id.goods_details_attribute_ll)
    LinearLayout attributeLl;

    /**
     * Content offsets, in px, of the comments header and the two shop-info views, used as scroll
     * targets by the tab checkboxes; top1 is not assigned here.
     */
    private int  top1, top2, top3, top4;

    /**
     * Null until the first details response arrives, which is why most click cases check it before
     * reading shop info.
     */
    private ScoreGoodsDetailsModel.DataBean bean;

    @Override
    protected void createPresenter() {
        mPresenter = new GoodsPresenter();
    }

    @Override
    protected void initViews() {
        // The details request needs this id, so it is read before anything is fetched.
        id = getIntent().getIntExtra("id", 0);
        initRecyc();
        initCommentsRecyc();
        initFlowTabLayout();
        // The response comes back asynchronously in loadScoreGoodsDetails, so the adapters set up
        // above must already exist when it arrives.
        mPresenter.getScoreGoodsDetails(id);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int y, int i2, int i3) {
                TLog.error("y----------" + y);
                // The floating tab bar appears only past 200 px of scroll: at y 201 it is visible,
                // at y 200 it is gone again.
                if (y > 200) {
                    tabLl.setVisibility(View.VISIBLE);
                } else {
                    tabLl.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View tops are only valid after layout, and focus changes occur after layout, so the
        // scroll targets are refreshed here each time focus changes.
        top2 = commentsTv.getTop();
        top3 = infoTv1.getTop();
        top4 = infoTv2.getTop();
    }

    private void initBanner() {
        // Width and height are both the screen width, giving a square banner, e.g. 1080 x 1080 px
        // on a 1080 px wide screen.
        int w = CustomUtils.getDisplayMetrics(ScoreGoodsDetailsActivity.this).widthPixels;
        banner.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        bannerAdapter = new MultipleTypesAdapter(ScoreGoodsDetailsActivity.this, banners);
        banner.addBannerLifecycleObserver(ScoreGoodsDetailsActivity.this)//添加生命周期观察者
                .setAdapter(bannerAdapter)
                .setCurrentItem(0, false)
                .setIndicator(new NumIndicator(ScoreGoodsDetailsActivity.this))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Called on every scroll frame, so a video is stopped as soon as the user
                        // starts dragging away from page 0.
                        stopVideo(position);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        Log.e("--", "position:" + position);
                        // Page 0 is the only page that can hold the video, so leaving it pauses
                        // the shared manager and returning resumes it.
                        if (position != 0) {
                            GSYVideoManager.onPause();
                        } else {
                            GSYVideoManager.onResume(true);
                        }
                        stopVideo(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
    }


    private void stopVideo(int position) {
        // The player reference is taken from whatever holder the adapter reports; when it is not a
        // VideoHolder nothing is cached and the lookup repeats on the next call.
        if (player == null) {
            RecyclerView.ViewHolder viewHolder = bannerAdapter.getViewHolder();
            if (viewHolder instanceof VideoHolder) {
                // Cached even when position is 0 so later calls skip the holder lookup; stopping
                // happens only for non-zero positions.
                player = ((VideoHolder) viewHolder).player;
                //fix 如果当前过程中手动开启了后台播放
                if (position != 0) {
                    player.getGSYVideoManager().getPlayer().stop();
                }
            }
        } else {
            if (position != 0) {
                player.getGSYVideoManager().getPlayer().stop();
            }
        }
    }

    private void initRecyc() {
        // Pull-to-refresh and load-more are both switched off, and the listeners below are empty,
        // so the layout acts only as a container here.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);// 是否在列表不满一页时候开启上拉加载功能
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }
        });

        goodsAdapter = new GoodsAdapter(R.layout.item_shop_recommend, goodsList);
        // Three columns with 8 dp spacing; GoodsAdapter sizes each image to a third of the screen
        // width so the cells line up with this grid.
        goodsRv.setLayoutManager(new GridLayoutManager(ScoreGoodsDetailsActivity.this, 3));
        goodsRv.addItemDecoration(new GridSpacingItemDecoration(3, CustomUtils.dp2px(8f), true));
        // Nested scrolling is off because the list lives inside the NestedScrollView, which does
        // the scrolling for the whole page.
        goodsRv.setNestedScrollingEnabled(false);
        goodsRv.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recommended items open the regular GoodsDetailsActivity with their own id, not
                // another score details screen.
                startActivity(new Intent(ScoreGoodsDetailsActivity.this, GoodsDetailsActivity.class).putExtra("id",
                        goodsList.get(position).getId()));
            }
        });

    }

    private void initCommentsRecyc() {
        commentsAdapter = new CommentsAdapter(R.layout.item_comments, commentList);
        commentRv.setLayoutManager(new LinearLayoutManager(ScoreGoodsDetailsActivity.this));
        commentRv.setNestedScrollingEnabled(false);
        commentRv.setAdapter(commentsAdapter);
    }

    private void initFlowTabLayout() {
        tagAdapter = new TagAdapterForSku(ScoreGoodsDetailsActivity.this);
        // Any tag click opens the spec popup, so the tags only summarise the specs and are not
        // selected here.
        tagLayout.setTagCheckedMode(0);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                showSpecPopWindow();
            }
        });
    }

    @OnClick({R.id.cbx1, R.id.cbx2, R.id.cbx3, R.id.cbx4, R.id.goods_details_attribute_ll, R.id.goode_service,R.id.goods_addr,
            R.id.goods_share, R.id.goods_collect, R.id.goods_spec_ll, R.id.goods_buy, R.id.goods_shop, R.id.goods_comment_all, R.id.goods_percent, R.id.goods_details_toall, R.id.goods_shop_tv, R.id.goods_contact_tv, R.id.goods_coupon_ll})
    public void onClick(View v) {
        // Cases that read bean break out while it is null, so taps before the details load do
        // nothing; tabs, comments, collect, share and the spec popup do not check it.
        switch (v.getId()) {
            case R.id.goods_addr:
                if (bean == null) break;
                startActivity(new Intent(ScoreGoodsDetailsActivity.this,
                        LocationActivity.class).putExtra("id", bean.getInfo().getId()));
                break;
            case R.id.goode_service:
                if (bean == null) break;
                List<MyServiceBean> serviceList = new ArrayList<>();
                // The popup gets a fresh list copy holding the same service entries as the details
                // bean.
                serviceList.addAll(bean.getService());
                ServicePopUpWindow.getInstance(ScoreGoodsDetailsActivity.this).show(smartRefreshLayout, serviceList);
                break;
            case R.id.goods_details_attribute_ll:
                if (bean == null) break;
                List<MyAttributeBean> attributeList = new ArrayList<>();
                attributeList.addAll(bean.getCategory_attribute_list());
                AttributePopUpWindow.getInstance(ScoreGoodsDetailsActivity.this).show(smartRefreshLayout, attributeList);
                break;
            case R.id.cbx1:
                // The four tab checkboxes act like radio buttons: each case checks its own box,
                // clears the other three and scrolls to its section.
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
                // Scroll target = top2 - title bar height, both already in px. For example, with
                // top2 800 and a 50 px bar, the target is 800 - 50 = 750.
                scrollView.scrollTo(0, top2 - myTitleBar.getMeasuredHeight());
                break;
            case R.id.cbx3:
                cbx1.setChecked(false);
                cbx2.setChecked(false);
                cbx3.setChecked(true);
                cbx4.setChecked(false);
                // Same offset calculation as the comments tab, with the shop-info view's top
                // captured in onWindowFocusChanged.
                scrollView.scrollTo(0, top3 - myTitleBar.getMeasuredHeight());
                break;
            case R.id.cbx4:
                cbx1.setChecked(false);
                cbx2.setChecked(false);
                cbx3.setChecked(false);
                cbx4.setChecked(true);
                scrollView.scrollTo(0, top4 - myTitleBar.getMeasuredHeight());
                break;
            case R.id.goods_collect://收藏
                if (isLogin()) {
                    // By the time this handler runs the CheckBox has already toggled, so isChecked
                    // is the state the user asked for and picks collect or uncollect.
                    if (collectCbx.isChecked()) {
                        mPresenter.collectGoods(id, "integral");
                    } else {
                        mPresenter.unCollectGoods(id, "integral");
                    }
                } else {
                    // The box is forced back to unchecked so the label and state stay unfollowed
                    // while the user is not logged in.
                    toLogin();
                    collectCbx.setChecked(false);
                }
                break;
            // The spec row and the buy button both open the same popup, which then decides between
            // cart and purchase.
            case R.id.goods_spec_ll:
            case R.id.goods_buy:
                showSpecPopWindow();
                break;
            case R.id.goods_share:
                mPresenter.getShare(id,"integral");
                break;
            case R.id.goods_shop:
            case R.id.goods_shop_tv:
                if (bean == null) break;
                startActivity(new Intent(ScoreGoodsDetailsActivity.this, ShopActivity.class).putExtra("id", bean.getInfo().getId()));
                break;
            case R.id.goods_percent:
            case R.id.goods_comment_all:
                startActivity(new Intent(ScoreGoodsDetailsActivity.this, CommentsListActivity.class).putExtra("id", id).putExtra("type", "goods"));
                break;
            case R.id.goods_details_toall:
                if (bean == null) break;
                startActivity(new Intent(ScoreGoodsDetailsActivity.this, ShopActivity.class).putExtra("id", bean.getInfo().getId()).putExtra("position", 1));
                break;
            case R.id.goods_contact_tv:
                if (bean == null) break;
                getShopChat(bean.getInfo().getId());
                break;
        }
    }

    //规格弹出框
    private void showSpecPopWindow() {
        // The popup is a singleton per context and is handed the current bean, so it shows
        // whatever details were last loaded.
        SpecPopUpWindowForScore.getInstance(ScoreGoodsDetailsActivity.this).show(smartRefreshLayout, bean);
        // Setting the listener on each open replaces the previous one, so only one handler reacts
        // to the popup buttons.
        SpecPopUpWindowForScore.getInstance(ScoreGoodsDetailsActivity.this).setOnItemClickListener(new SpecPopUpWindowForScore.OnItemClickListener() {
            @Override
            public void onClick(View view, int skuId, String num) {
                if (view.getId() == R.id.pop_spec_addcar) {
                    mPresenter.addShopCar(id, skuId, num);
                } else if (view.getId() == R.id.pop_spec_buy) {
                    // The purchase payload is a one-element JSON array, e.g. goods 12, sku 34,
                    // number "2" becomes [{"goods_id":12,"sku_id":34,"number":"2"}]; number is
                    // stored as a string property.
                    JsonArray array = new JsonArray();
                    JsonObject object = new JsonObject();
                    object.addProperty("goods_id", id);
                    object.addProperty("sku_id", skuId);
                    object.addProperty("number", num);
                    array.add(object);
                    startActivity(new Intent(ScoreGoodsDetailsActivity.this, OrderShowScoreActivity.class).putExtra("showData", array.toString()));
                }
            }
        });
    }

    /**
     * 注入js函数监听
     */
    private void addImageClickListener() {
        // The script gathers every img src on the page into an array, then sets each image's
        // onclick to pass its own src plus the full array to the Java bridge named imagelistener.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\");  var array=new Array();  for(var j=0;j<objs.length;j++){ array[j]=objs[j].src; }for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistener.openImage(this.src,array);      }  }})()");
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView(String content) {
        WebSettings settings = webView.getSettings();
        // Scripts must be enabled both for the description HTML and for the click script injected
        // after load.
        settings.setJavaScriptEnabled(true);//设置webView支持javascript脚本
        // The bridge name must match window.imagelistener in the injected script, otherwise image
        // taps call nothing.
        webView.addJavascriptInterface(new MJavascriptInterface(), "imagelistener");
        // Asks the parent views not to intercept touches, so the WebView can handle its own
        // gestures inside the scroll view.
        webView.requestDisallowInterceptTouchEvent(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持js打开新窗口
        settings.setBlockNetworkImage(false);
        // The image script is injected only once the page has finished loading, since before that
        // the img elements may not exist.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                addImageClickListener();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true consumes every navigation request, so tapping a link inside the
                // description leaves the page where it is.
                return true;
            }
        });
        // The HTML is loaded as a string after passing through CustomUtils.resetContent; the base
        // URL resolves relative paths in that content.
        webView.loadDataWithBaseURL("https://app.shop.example/", CustomUtils.resetContent(content), "text/html", "utf-8", null);
    }

    @Override
    public void loadScoreGoodsDetails(ScoreGoodsDetailsModel model) {
        // A response without data leaves the screen untouched and bean still null.
        if (model.getData() == null) return;

        // Stored first, so the click handlers and the spec popup can use the data even while the
        // views below are being filled.
        bean = model.getData();

        initWebView(model.getData().getContent());

        // ***********视频，图片banner************
        banners = new ArrayList<>();
        // The video entry (type 2) is added before the album images (type 1), so when a video
        // exists it is always page 0.
        if (model.getData().isHas_video()) {
            banners.add(new DataBean(model.getData().getMain_video(), "", 2));
        }
        if (model.getData() != null) {
            // Album images follow in server order; with a video and three images the banner has
            // four pages, numbered 0 to 3.
            for (int i = 0; i < model.getData().getAlbum().size(); i++) {
                TLog.error(model.getData().getAlbum().get(i));
                banners.add(new DataBean(model.getData().getAlbum().get(i), "", 1));
            }
        }
        // The banner is built only after the list is complete, because the adapter is created with
        // this list.
        initBanner();

        //无优惠劵
        couponLl.setVisibility(View.GONE);

//        ***********店铺信息************
        snameTv.setText(model.getData().getInfo().getName());
        // Shop name, follower text and logo come from the nested info object, which is also the
        // shop id source for the chat and shop links.
        fansTv.setText(model.getData().getInfo().getFollow_text());
        Glide.with(ScoreGoodsDetailsActivity.this).load(model.getData().getInfo().getShop_logo()).into(sIv);

        List<String> specList = new ArrayList<>();
        for (int i = 0; i < model.getData().getSpec_list().size(); i++) {
            specList.add(model.getData().getSpec_list().get(i).getName());
        }

        List<String> serviceList = new ArrayList<>();
        for (int i = 0; i < model.getData().getService().size(); i++) {
            serviceList.add(model.getData().getService().get(i).getName());
        }

        // The attribute row is hidden when the goods has no category attributes, but the names are
        // still collected for specTv below.
        if (!model.getData().isHas_category_attribute()) {
            attributeLl.setVisibility(View.GONE);
        }
        List<String> attributeList = new ArrayList<>();
        for (int i = 0; i < model.getData().getCategory_attribute_list().size(); i++) {
            attributeList.add(model.getData().getCategory_attribute_list().get(i).getName());
        }

        List<String> flagList = new ArrayList<>();
        for (int i = 0; i < model.getData().getFlag().size(); i++) {
            flagList.add(model.getData().getFlag().get(i));
        }
        titleTv.setContentStartTagBg(model.getData().getName(), flagList);
        // Label and checked state are set together from is_follow, so a followed item opens
        // checked with the unfollow label.
        collectCbx.setText(model.getData().isIs_follow() ? "取关" : "关注");
        collectCbx.setChecked(model.getData().isIs_follow());
        priceTv.setText(model.getData().getPrice_text());
        priceOldTv.setText("市场价 ¥" + model.getData().getMarket_price());
        addrTv.setText(model.getData().getCity());
        feeTv.setText("快递费：¥" + model.getData().getFreight());
        salesTv.setText("销量 " + model.getData().getMonth_sale_num());
        // List.toString yields text such as "[A, B]", and strip is given the bracket characters to
        // remove from it.
        serviceTv.setText(StringUtils.strip(serviceList.toString(), "[]"));
        specTv.setText(StringUtils.strip(attributeList.toString(), "[]"));
        //评论模块
        commentsTv.setText("宝贝评论(" + model.getData().getComment().getCommentList().size() + ")");
        percentTv.setText(model.getData().getComment().getCommentInfo().getPraisePercent() + "好评率 ＞");
        skuTv.setText("选择" + StringUtils.strip(specList.toString(), "[]"));
        numTv1.setText("好评(" + model.getData().getComment().getCommentInfo().getPraiseNum() + ")");
        numTv2.setText("中评(" + model.getData().getComment().getCommentInfo().getMiddleNum() + ")");
        numTv3.setText("差评(" + model.getData().getComment().getCommentInfo().getNegativeNum() + ")");
        numTv4.setText("有图(" + model.getData().getComment().getCommentInfo().getImageNum() + ")");
        List<String> sList = new ArrayList<>();
        // Every value of every spec group is flattened into sList, e.g. groups [Red, Blue] and [S,
        // M] give Red, Blue, S, M.
        for (int i = 0; i < model.getData().getSpec_list().size(); i++) {
            sList.addAll(model.getData().getSpec_list().get(i).getItem());
        }
        // Only the first difference entry of each sku is read, so each sku must carry at least one
        // difference value.
        for (int i = 0; i < model.getData().getSkus().size(); i++) {
            tagList.add(model.getData().getSkus().get(i).getDifference().get(0));
        }
        // With more than two skus only the first two flattened spec values remain; with Red, Blue,
        // S, M and three skus the tags become Red, Blue and the trailing label.
        if (tagList.size() > 2) {
            sList = sList.subList(0, 2);
        }
        // The trailing label is appended in every case, so at least one tag always shows even when
        // the spec list is empty.
        sList.add("更多规格可选");

        // The tag adapter receives the built list through onlyAddAll.
        tagAdapter.onlyAddAll(sList);
        //店铺信息
        infoTv.setText("商品描述 " + model.getData().getInfo().getDescribe_degree());
        infoLevelTv.setText(model.getData().getInfo().getDescribe_degree_level());
        shopServiceTv.setText("卖家服务 " + model.getData().getInfo().getService_degree());
        serviceLevelTv.setText(model.getData().getInfo().getService_degree_level());
        deliverTv.setText("物流服务 " + model.getData().getInfo().getDeliver_degree());
        deliverLevelTv.setText(model.getData().getInfo().getDeliver_degree_level());
        //评论列表
        if (model.getData().getComment().getCommentList().size() < 1) {
            commentsLl.setVisibility(View.GONE);
        } else {
            // Every comment is put in the list, but the view-all link is shown only when there are
            // more than three, e.g. four or more.
            if (model.getData().getComment().getCommentList().size() > 3) {
                commAllTv.setVisibility(View.VISIBLE);
            }
            commentsLl.setVisibility(View.VISIBLE);
            // The list is cleared before refilling, so a second details load replaces the comments
            // instead of repeating them.
            commentList.clear();
            commentList.addAll(model.getData().getComment().getCommentList());
            commentsAdapter.notifyDataSetChanged();
        }
        //为你推荐
        if (model.getData().getRecommend().size() > 0) {
            goodsList.addAll(model.getData().getRecommend());
            goodsAdapter.notifyDataSetChanged();
        } else {
            goodsRvLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadCollectRes(JsonObject result) {
        // code 1 means success. On any other code the message is shown as a toast and the CheckBox
        // returns to its previous state.
        if (result.get("code").getAsInt() == 1) {
            collectCbx.setChecked(true);
            collectCbx.setText("取关");
        } else {
            collectCbx.setChecked(false);
            String msg = result.get("msg").getAsString();
            ToastUtil.getInstance().showToast(msg);
        }
    }

    @Override
    public void loadUnCollectRes(JsonObject result) {
        // This mirrors loadCollectRes. Only code 1 changes the label; other codes restore the box.
        if (result.get("code").getAsInt() == 1) {
            collectCbx.setChecked(false);
            collectCbx.setText("关注");
        } else {
            collectCbx.setChecked(true);
            String msg = result.get("msg").getAsString();
            ToastUtil.getInstance().showToast(msg);
        }
    }

    class MJavascriptInterface {
        @JavascriptInterface
        public void openImage(String img, String[] image) {
            // Both lists are built from the full src array so the preview can page through every
            // image in the description.
            List<LocalMedia> mediaList = new ArrayList<>();
            ArrayList<String> srcList = new ArrayList<>();
            for (int i = 0; i < image.length; i++) {
                srcList.add(image[i]);
                LocalMedia media = new LocalMedia();
                media.setPath(image[i]);
                mediaList.add(media);
            }
            // The tapped image is found by its src; when the same src appears twice the first
            // position wins.
            int clickPos = srcList.indexOf(img);
            // Opens the library's full-screen preview on the tapped index, loading images through
            // the Glide engine with preview downloads switched off.
            PictureSelector.create(ScoreGoodsDetailsActivity.this)
                    .themeStyle(R.style.picture_default_style)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .isNotPreviewDownload(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(clickPos, mediaList);
        }
    }

    @Override
    public void loadAddShopCarRes(String msg, int stock) {
        // The stock value is ignored here; only the server message is shown.
        ToastUtil.getInstance().showToast(msg);
    }

    @Override
    public void loadShareData(ShareModel result) {
        // Nothing is shown when the share response has no data.
        if (result.getData() != null) {
            String shareTitle = result.getData().getTitle();
            // The link URL goes into the dialog's description argument.
            String shareDes = result.getData().getLink_url();
            String shareImg = result.getData().getImage();
            ShareDialog.getInstance(ScoreGoodsDetailsActivity.this).showAtBottom(shareTitle, shareDes, shareImg);
            // The listener is set on the same singleton dialog just shown, so its three buttons
            // act on this goods id.
            ShareDialog.getInstance(ScoreGoodsDetailsActivity.this).setOnDialogClickLinstener(new ShareDialog.OnDialogClickLinstener() {
                @Override
                public void onClick(View view, String uri) {
                    if (R.id.share_poster_ll == view.getId()) {
                        // The poster button requests a share image, which returns in
                        // loadShareImage and is shown in the same dialog.
                        mPresenter.getShareImage(id, 1);
                    } else if (R.id.share_save_ll == view.getId()) {
                        // Saving goes through the storage permission request before any download
                        // starts.
                        getPermission(uri);
                    } else if (R.id.share_jubao_ll == view.getId()) {
                        // The report screen receives the goods id with type 4.
                        startActivity(new Intent(ScoreGoodsDetailsActivity.this, JuBaoActivity.class).putExtra("id", id).putExtra("type", 4));
                    }
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    public void getPermission(String imgUrl) {
        // Both read and write storage are requested together; the boolean reaches the subscriber
        // true only when every requested permission is granted.
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) { // 在android 6.0之前会默认返回true
                        // 已经获取权限
                        PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<String>() {
                            @Override
                            public String doInBackground() {
                                return CustomUtils.showLoadingImage(imgUrl, "image/jpeg");
                            }

                            @Override
                            public void onSuccess(String result) {
                                CustomUtils.onSuccessful(result);
                            }
                        });
                    } else {
                        // 未获取权限
                        ToastUtil.getInstance().showToast("已拒绝权限申请");
                    }
                });
    }

    @Override
    public void loadReceiveCouponRes(int code, String msg) {

    }

    @Override
    public void loadGoodsDetails(GoodsDetailsModel model) {

    }

    @Override
    public void loadShareImage(ShareModel model) {
        // Reads data without a null check, so the poster response must contain data.
        ShareDialog.getInstance(ScoreGoodsDetailsActivity.this).showShageImage(model.getData().getImage());
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_goods_details_score;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the shared video manager with the activity stops playback when the screen leaves
        // the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared manager is resumed to match the pause in onPause.
        GSYVideoManager.onResume(true);
    }

    @Override
    public void onBackPressed() {
        // While the video is full screen, Back first leaves full screen and the activity stays
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Every cookie in the app-wide cookie store is removed, not only ones set by this page.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Clients are cleared and scripts disabled before destroy, so no page callback or bridge
        // call reaches this activity afterwards.
        if (webView != null) {
            //noinspection deprecation
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }
        // Releases every GSY video, including the banner player cached in player.
        GSYVideoManager.releaseAllVideos();
        // The popups and the share dialog are per-context singletons, so they are torn down here
        // before the activity goes away.
        SpecPopUpWindowForScore.getInstance(ScoreGoodsDetailsActivity.this).destoryDialog();
        PopUpWindowCoupon.getInstance(ScoreGoodsDetailsActivity.this).destoryDialog();
        ShareDialog.getInstance(ScoreGoodsDetailsActivity.this).destoryDialog();
        super.onDestroy();
    }

    //获取客服信息
    public void getShopChat(int id) {
        // The id parameter here is the shop id, shadowing the goods id field; the request is
        // composed with bindLifecycle from the base activity.
        new MyLoader().getShopChat(id, "chat").compose(bindLifecycle()).subscribe(new Consumer<ShopChatModel>() {
            @Override
            public void accept(ShopChatModel result) throws Exception {
                // Code 1 means success: shop name, logo and target user from the response are
                // bundled for the chat screen.
                if (1 == result.getCode()) {
                    String sName = result.getData().getName();
                    String logo = result.getData().getLogo();
                    String toUser = result.getData().getTo_user();

                    Bundle bundle = new Bundle();
                    // The chat screen receives the shop id under "sId", not the goods id.
                    bundle.putInt("sId", id);
                    bundle.putString("sName", sName);
                    bundle.putString("logo", logo);
                    bundle.putString("toUser", toUser);
                    Intent intent = new Intent();
                    // The chat data travels as a nested Bundle under "bundle_chat", so
                    // ChatActivity must read that key.
                    intent.putExtra("bundle_chat", bundle);
                    intent.setClass(getContext(), ChatActivity.class);
                    startActivity(intent);
                } else {
                    // Any other code shows the server message; request errors go to showErr after
                    // ExceptionHandle converts them.
                    showErrorMsg(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showErr(ExceptionHandle.handleException(throwable));
            }
        });
    }


    //为你推荐
    private class GoodsAdapter extends BaseQuickAdapter<ScoreGoodsDetailsModel.DataBean.RecommendBean, BaseViewHolder> {
        /**
         * Image height in px, computed once when the adapter is created and reused for every cell.
         */
        private int wh;

        public GoodsAdapter(int layoutResId, @Nullable List<ScoreGoodsDetailsModel.DataBean.RecommendBean> data) {
            super(layoutResId, data);
            // A third of the screen width minus 14 dp; on a 1080 px screen at density 3 that is
            // 360 - 42 = 318 px.
            wh = CustomUtils.getDisplayMetrics(ScoreGoodsDetailsActivity.this).widthPixels / 3 - CustomUtils.dp2px(14f);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScoreGoodsDetailsModel.DataBean.RecommendBean item) {
            ImageView icon = helper.getView(R.id.item_shop_img);
            // Fixed height with full width keeps every recommendation image the same size whatever
            // the picture's own ratio.
            icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, wh));

            Glide.with(ScoreGoodsDetailsActivity.this)
                    .load(item.getMain_graph())
                    .into(icon);

            helper.setText(R.id.item_shop_title, item.getName());
            helper.setText(R.id.item_shop_price, item.getPrice());
        }
    }

    //优惠劵
    private class CouponAdapter extends BaseQuickAdapter<GoodsDetailsModel.DataBean.CouponBean, BaseViewHolder> {

        public CouponAdapter(int layoutResId, @Nullable List<GoodsDetailsModel.DataBean.CouponBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsDetailsModel.DataBean.CouponBean item) {

            // Both texts get a currency sign in front, e.g. a price text of "50" shows as ￥50.
            helper.setText(R.id.item_coupon_tv1, "￥" + item.getPrice_text())
                    .setText(R.id.item_coupon_tv2, "￥" + item.getCoupon_text());
        }
    }

    //评论
    private class CommentsAdapter extends BaseQuickAdapter<ScoreGoodsDetailsModel.DataBean.CommentBean.CommentListBean, BaseViewHolder> {

        public CommentsAdapter(int layoutResId, @Nullable List<ScoreGoodsDetailsModel.DataBean.CommentBean.CommentListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ScoreGoodsDetailsModel.DataBean.CommentBean.CommentListBean item) {

            Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.item_comments_iv));

            // The commenter is labelled with the mobile field from the comment data.
            helper.setText(R.id.item_comments_name, item.getMobile()).
                    setText(R.id.item_comments_content, item.getContent());
            MyRatingBar ratingBar = helper.getView(R.id.item_comments_rating_bar);
            ratingBar.setStar(item.getScore());

            NineGridView gridView = helper.getView(R.id.item_ninegrid);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // Each comment image URL serves as both thumbnail and full image, so the grid and the
            // preview load the same file.
            for (int i = 0; i < item.getImage().size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(item.getImage().get(i));
                info.setBigImageUrl(item.getImage().get(i));
                imageInfo.add(info);
            }

            NineGridViewClickAdapter mAdapter = new NineGridViewClickAdapter(mContext, imageInfo);
            gridView.setAdapter(mAdapter);
            // A click handler is attached every time a row is bound, replacing the one from the
            // row's previous comment.
            mAdapter.setOnItemClick(new NineGridViewClickAdapter.OnItemClick() {
                @Override
                public void onImageItemClick(int clickPostion, List<ImageInfo> imageData) {
                    List<LocalMedia> mediaList = new ArrayList<>();
                    for (int t = 0; t < imageData.size(); t++) {
                        LocalMedia media = new LocalMedia();
                        // The preview list is rebuilt from the grid's own image data, so it opens
                        // on the tapped index among that comment's images only.
                        media.setPath(imageData.get(t).bigImageUrl);
                        mediaList.add(media);
                    }
                    // 图片预览
                    PictureSelector.create((Activity) mContext).themeStyle(R.style.picture_default_style).
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).
                            isNotPreviewDownload(true).imageEngine(GlideEngine.createGlideEngine()).
                            openExternalPreview(clickPostion, mediaList);
                }
            });
        }
    }
}
