/*
 * Shows one group-buy product and lets the user buy solo, start a group or join an open group.
 * initViews reads the goods id and group id from the intent, sets up the lists and the spec tag
 * row, then asks the GroupPresenter for details. loadGroupGoodsDetails fills the banner, the
 * WebView description, the prices, the shop scores and every list from the returned data, and
 * keeps that data in `bean` for the click handlers to read later. Every purchase path ends in
 * showSpecPopWindow, which passes the picked SKU, ladder and quantity to the order screen, using
 * the groupType and groupId that the tapped control set beforehand. Each open-group row runs a
 * countdown that reloads the details when it ends, and onDestroy cancels those timers and releases
 * the WebView, the video and the shared pop-up instances.
 */
package com.cybevo.jinmicang.ui.group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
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
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.GroupDetailsModel;
import com.cybevo.jinmicang.model.GroupGoodsDetailsModel;
import com.cybevo.jinmicang.model.GroupTabModel;
import com.cybevo.jinmicang.model.MyAttributeBean;
import com.cybevo.jinmicang.model.MyCouponBean;
import com.cybevo.jinmicang.model.MyServiceBean;
import com.cybevo.jinmicang.model.ShareModel;
import com.cybevo.jinmicang.model.ShopChatModel;
import com.cybevo.jinmicang.presenter.GroupPresenter;
import com.cybevo.jinmicang.presenter.contract.GroupContract;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.JuBaoActivity;
import com.cybevo.jinmicang.ui.LocationActivity;
import com.cybevo.jinmicang.ui.ShopCarActivity;
import com.cybevo.jinmicang.ui.chat.ChatActivity;
import com.cybevo.jinmicang.ui.comment.CommentsListActivity;
import com.cybevo.jinmicang.ui.order.OrderShowGroupActivity;
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
import com.cybevo.jinmicang.utils.CountDownTimerUtils;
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
import com.cybevo.jinmicang.weight.SpecPopUpWindowForGroup;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implementing GroupContract.View is how the presenter hands results back, through the load*
 * callbacks. Details, coupon claims, follow changes and sharing have real handlers here, while the
 * group-details, tab and group-list callbacks have empty bodies.
 */
public class GroupGoodsDetailsActivity extends BaseActivity<GroupPresenter> implements GroupContract.View {

    /**
     * Both the adapter and its list are replaced on every details load, because initBanner builds
     * a new MultipleTypesAdapter over the banners list that was just rebuilt.
     */
    private MultipleTypesAdapter bannerAdapter;
    private List<DataBean> banners;
    @BindView(R.id.goods_banner)
    Banner banner;
    @BindView(R.id.group_price)
    TextView groupPriceTv;
    @BindView(R.id.group_alone_price)
    TextView alonePricel;
    @BindView(R.id.group_type)
    TextView typeTv;
    @BindView(R.id.group_list_ll)
    LinearLayout groupLl;
    @BindView(R.id.group_list_rv)
    RecyclerView groupRv;
    @BindView(R.id.group_list_tv)
    TextView groupTv;
    private GroupAdapter groupAdapter;
    /**
     * This is the same list object the GroupAdapter holds, so loads clear and refill it in place
     * and then notify, rather than assigning a new list that the adapter would never see.
     */
    private List<GroupGoodsDetailsModel.DataBean.GroupInfoBean.ListBean> groupList = new ArrayList<>();

    @BindView(R.id.goods_title)
    TagTextView titleTv;
    @BindView(R.id.goods_price_new)
    TextView priceTv;
    @BindView(R.id.goods_price_old)
    TextView priceOldTv;
    @BindView(R.id.goods_price_num)
    TextView numTv;
    @BindView(R.id.goods_tags)
    FlowTagLayout tagLayout;
    /**
     * Feeds the spec tag row. Its contents are replaced through clearAndAddAll each time details
     * load.
     */
    private TagAdapterForSku tagAdapter;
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
    @BindView(R.id.goods_comments)
    TextView commentsTv;
    @BindView(R.id.goods_percent)
    TextView percentTv;
    @BindView(R.id.goods_sku)
    TextView skuTv;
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
    @BindView(R.id.goods_comment_rv)
    RecyclerView commentRv;
    private CommentsAdapter commentsAdapter;
    /**
     * Backs CommentsAdapter and is refilled in place, the same way as groupList.
     */
    private List<GroupGoodsDetailsModel.DataBean.CommentBean.CommentListBean> commentList = new ArrayList<>();
    @BindView(R.id.goods_comment_all)
    TextView commAllTv;
    @BindView(R.id.goods_details_rv)
    RecyclerView couponRv;
    private CouponAdapter couponAapter;
    /**
     * Backs the horizontal coupon strip. The pop-up works from bean.getCoupon() and not from this
     * list.
     */
    private List<GroupGoodsDetailsModel.DataBean.CouponBean> couponList = new ArrayList<>();
    @BindView(R.id.goods_coupon_ll)
    LinearLayout couponLl;
    @BindView(R.id.goods_webview)
    WebView webView;
    @BindView(R.id.goods_s_iv)
    ImageView sIv;
    @BindView(R.id.goods_sname)
    TextView snameTv;
    @BindView(R.id.goods_fans)
    TextView fansTv;
    @BindView(R.id.goods_shop_info_level)
    TextView infoLevelTv;

    @BindView(R.id.goods_shop_info)
    TextView infoTv;
    @BindView(R.id.goods_shop_service_level)
    TextView serviceLevelTv;
    @BindView(R.id.goods_shop_service)
    TextView shopServiceTv;
    @BindView(R.id.goods_shop_deliver_level)
    TextView deliverLevelTv;
    @BindView(R.id.goods_shop_deliver)
    TextView deliverTv;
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
    @BindView(R.id.goods_collect)
    CheckBox collectCbx;

    /**
     * top2 to top4 are refreshed in onWindowFocusChanged and read by the cbx2 to cbx4 jump
     * handlers. cbx1 scrolls to 0 and does not use a stored offset.
     */
    private int top1,top2,top3,top4;
    /**
     * Filled from the shop chat response just before ChatActivity starts, and copied into its
     * bundle.
     */
    private String sName, logo, to_user;
    /**
     * The shop id comes from the details response, so a chat request made before the details
     * arrive sends 0.
     */
    private int sId;

    /**
     * Holds the latest details payload and stays null until the first load with non-null data.
     * Most click handlers check it before reading shop, coupon, service or attribute data.
     */
    private GroupGoodsDetailsModel.DataBean bean;
    /**
     * The goods id from the intent, or 0 when the extra is missing. The detail reload, share,
     * collect, comments list and order JSON all use it.
     */
    private int id;
    @BindView(R.id.goods_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.info_tv_tv)
    TextView infoTv1;
    @BindView(R.id.info_tv2)
    TextView infoTv2;
    /**
     * Found lazily in stopVideo from the banner adapter's current view holder. Once found it stays
     * cached for the life of the activity.
     */
    StandardGSYVideoPlayer player;
    @BindView(R.id.goods_buy_alone_ll)
    LinearLayout aloneLl;
    @BindView(R.id.goods_details_attribute_ll)
    LinearLayout attributeLl;
    /**
     * Starts as the intent's groupId and is overwritten with a row's id when an open group is
     * tapped. It is passed unchanged to the order screen.
     */
    private int groupId;
    /**
     * Set from the spec pop-up's callback just before the order screen opens.
     */
    private int ladderId;
    /**
     * Either "alone" for a solo purchase or the server's group type. Both the spec pop-up and the
     * order extras read it, so every path that opens the pop-up must set it first.
     */
    String groupType;
    /**
     * Gets the first difference value of each SKU, but its size is the only thing read: more than
     * two entries shortens the tag row.
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * Holds the recommended goods shown in the three-column grid, refilled in place on load.
     */
    private List<GroupGoodsDetailsModel.DataBean.RecommendBean> goodsList = new ArrayList<>();
    private GoodsAdapter goodsAdapter;
    @BindView(R.id.goods_rv_ll)
    LinearLayout goodsRvLl;
    @BindView(R.id.goods_rv)
    RecyclerView goodsRv;

    @Override
    protected void createPresenter() {
        mPresenter = new GroupPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_group_goods_details;
    }

    @Override
    protected void initViews() {
        // Both extras fall back to 0 when the caller leaves them out. The log line only records
        // the pair.
        id = getIntent().getIntExtra("id", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        TLog.error(id+"----------"+groupId);
        // The adapters have to exist before the request goes out, because loadGroupGoodsDetails
        // calls notifyDataSetChanged on each of them.
        initRecyc();
        initCouponRecyc();
        initGroupRecyc();
        initCommentsRecyc();
        initFlowTabLayout();
        // The reply comes back through loadGroupGoodsDetails. Group countdowns call this again
        // when they run out.
        mPresenter.getGroupGoodsDetails(id);

        // Shows the floating section tab bar only past 200 pixels of scroll. For example, scrollY
        // 201 shows it and scrollY 200 hides it again.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 200) {
                    tabLl.setVisibility(View.VISIBLE);
                } else {
                    tabLl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sets up a horizontal strip of coupon summaries. Touching the strip opens the full coupon
     * pop-up instead of scrolling it.
     */
    private void initCouponRecyc() {
        couponAapter = new CouponAdapter(R.layout.item_coupon, couponList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        couponRv.setLayoutManager(linearLayoutManager);
        couponRv.setAdapter(couponAapter);

        // Returning true for every event consumes all touches, so the strip never scrolls or
        // clicks itself. Only ACTION_UP opens the pop-up, so one tap opens it once.
        couponRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // addAll into a List<MyCouponBean> compiles only because the coupon beans from
                    // the model are MyCouponBean subtypes.
                    List<MyCouponBean> list = new ArrayList<>();
                    list.addAll(bean.getCoupon());
                    PopUpWindowCoupon.getInstance(GroupGoodsDetailsActivity.this).show(smartRefreshLayout, list);
                    PopUpWindowCoupon.getInstance(GroupGoodsDetailsActivity.this).setOnItemClickListener(new PopUpWindowCoupon.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // The pop-up's position indexes the same order as bean.getCoupon().
                            // That position is sent to the presenter and comes back in
                            // loadReceiveCouponRes to mark the right row.
                            mPresenter.receiveCoupon(position, bean.getCoupon().get(position).getId());
                        }
                    });
                }
                return true;
            }
        });
    }

    /**
     * Binds each coupon to a two-line cell. Both values get a yuan sign in front.
     */
    private class CouponAdapter extends BaseQuickAdapter<GroupGoodsDetailsModel.DataBean.CouponBean, BaseViewHolder> {

        public CouponAdapter(int item_coupon, List<GroupGoodsDetailsModel.DataBean.CouponBean> list) {
            super(item_coupon, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, GroupGoodsDetailsModel.DataBean.CouponBean item) {
            holder.setText(R.id.item_coupon_tv1, "￥" + item.getPrice_text())
                    .setText(R.id.item_coupon_tv2, "￥" + item.getCoupon_text());
        }
    }

    /**
     * Lists the groups that are already open. Tapping a row starts the join flow for that group.
     */
    private void initGroupRecyc() {
        groupAdapter = new GroupAdapter(R.layout.item_group, groupList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        groupRv.setLayoutManager(linearLayoutManager);
        groupRv.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // groupId changes before the pop-up opens, so the order joins this row's group.
                // groupType stays whatever was last set: the server value after a load, or "alone"
                // after a solo-buy tap.
                groupId =  groupList.get(position).getId();
                showSpecPopWindow();
            }
        });
    }

    /**
     * Binds the open-group rows and drives a live countdown in each one. Timers are tracked per
     * bound view so that recycled rows do not end up with two timers.
     */
    private class GroupAdapter extends BaseQuickAdapter<GroupGoodsDetailsModel.DataBean.GroupInfoBean.ListBean, BaseViewHolder> {
        /**
         * Holds the timer most recently started by convert. Cancelling happens through
         * countDownMap.
         */
        private CountDownTimerUtils countDownTimer;
        /**
         * Keyed by the time TextView's hashCode. A recycled row reuses its TextView, so a rebind
         * finds and cancels the timer from its earlier item.
         */
        private SparseArray<CountDownTimerUtils> countDownMap = new SparseArray<>();

        public GroupAdapter(int item_group, List<GroupGoodsDetailsModel.DataBean.GroupInfoBean.ListBean> list) {
            super(item_group, list);
        }

        /**
         * Cancels every stored timer without removing it. onDestroy calls this so no tick or
         * finish callback fires after teardown.
         */
        public void cancelAllTimers() {
            if (countDownMap == null) {
                return;
            }
            for (int i = 0, length = countDownMap.size(); i < length; i++) {
                CountDownTimerUtils cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, GroupGoodsDetailsModel.DataBean.GroupInfoBean.ListBean item) {
            holder.setText(R.id.item_group_uname, item.getNickname())
                    .setText(R.id.item_group_tv, item.getGroup_text());

            Glide.with(GroupGoodsDetailsActivity.this).load(item.getAvatar()).into((ImageView) holder.getView(R.id.item_group_uphoto));

            TextView timeTv = holder.getView(R.id.item_group_time);

            Calendar startc = Calendar.getInstance();
            // validity_time is in seconds. The 1000L literal makes this long arithmetic, so large
            // second counts cannot overflow int on the way to milliseconds.
            long time1 = item.getValidity_time() * 1000L;
            Date date1 = new Date(time1);
            startc.setTime(date1);

            Calendar endc = Calendar.getInstance();

            // Takes the current wall-clock time in milliseconds. Going through a Date and a
            // Calendar does not change the value.
            long time2 = new Date().getTime();
            Date date2 = new Date(time2);
            endc.setTime(date2);
            long time = endc.getTimeInMillis();

            // Gives the whole seconds left until the group expires, with truncation. For example,
            // an expiry 90,500 ms from now gives 90, and any time already past gives 0 or a
            // negative number.
            long totalTime = (startc.getTimeInMillis() - time) / 1000;
            TLog.error("总秒数-" + totalTime);

            // Cancelling whatever timer last wrote to this TextView before rebinding stops two
            // timers from fighting over a recycled row.
            CountDownTimerUtils oldTimer = countDownMap.get(timeTv.hashCode());
            if (oldTimer != null) {
                oldTimer.cancel();
            }
            TextView btn = holder.getView(R.id.item_group_btn);
            // A positive remainder shows the join button and ticks once a second. Zero or less
            // goes straight to the ended state.
            if (totalTime > 0) {
                btn.setVisibility(View.VISIBLE);
                countDownTimer = CountDownTimerUtils.getCountDownTimer()
                        .setSecondsInFuture(totalTime)
                        .setCountDownInterval(1000)
                        .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                            @Override
                            public void onTick(long mMillisUntilFinished, String formatDateTime) {
                                TLog.error("CountDownTimerTest---pMillisUntilFinished = " + mMillisUntilFinished);
                                timeTv.setText(formatDateTime);
                            }
                        })
                        .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                            @Override
                            public void onFinish() {
                                TLog.error("CountDownTimerTest---onFinish");
                                // When the countdown ends, the whole page reloads so the server
                                // can drop or update the expired group. That reload also rebinds
                                // this list.
                                mPresenter.getGroupGoodsDetails(id);
                            }
                        });
                countDownTimer.start();
                // Stores the new timer under the view key so the next bind of this view, or
                // cancelAllTimers, can stop it.
                countDownMap.put(timeTv.hashCode(), countDownTimer);
            } else {
                // An expired group shows the ended text and hides the join button. Any earlier
                // timer on this view was already cancelled above.
                timeTv.setText("拼团已结束");
                btn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        top2 = commentsTv.getTop();
        top3 = infoTv1.getTop();
        top4 = infoTv2.getTop();
    }

    /**
     * Makes the banner a square as wide as the screen; a 1080-pixel-wide display gives 1080×1080.
     * The adapter is rebuilt from the current banners list, and the banner starts on page 0.
     */
    private void initBanner() {
        int screenWidth = CustomUtils.getDisplayMetrics(this).widthPixels;
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        banner.setLayoutParams(l);
        bannerAdapter = new MultipleTypesAdapter(this, banners);
        banner.addBannerLifecycleObserver(this).setAdapter(bannerAdapter)
                .setCurrentItem(0,false)
                .setIndicator(new NumIndicator(this))
                .setIndicatorGravity(2)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        stopVideo(position);

                    }

                    @Override
                    public void onPageSelected(int position) {
                        Log.e("--", "position:" + position);
                        // The video, when there is one, sits at position 0. Leaving that page
                        // pauses the player and coming back resumes it.
                        if (position != 0) {
                            GSYVideoManager.onPause();
                        }else {
                            GSYVideoManager.onResume(true);
                        }
                        stopVideo(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    /**
     * Finds the banner's video player the first time the current holder is a VideoHolder and
     * caches it. After that, it stops the underlying player whenever the position is not 0. While
     * no VideoHolder has been seen, player stays null and nothing is stopped.
     */
    private void stopVideo(int position) {
        if (player == null) {
            RecyclerView.ViewHolder holder = bannerAdapter.getViewHolder();
            if (holder instanceof VideoHolder) {
                player = ((VideoHolder) holder).player;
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

    /**
     * Turns off pull-to-refresh and load-more, leaving both listeners with empty bodies. It also
     * builds the recommended-goods grid.
     */
    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });

        goodsAdapter = new GoodsAdapter(R.layout.item_shop_recommend, goodsList);
        goodsRv.setLayoutManager(new GridLayoutManager(this, 3));
        // Lays the grid out in three columns with 8dp gaps; the true argument adds spacing at the
        // outer edges as well.
        goodsRv.addItemDecoration(new GridSpacingItemDecoration(3, CustomUtils.dp2px(8), true));
        // With nested scrolling off, the grid scrolls along with the outer NestedScrollView
        // instead of scrolling inside it.
        goodsRv.setNestedScrollingEnabled(false);
        goodsRv.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Recommended items open the normal goods details screen, not the group screen,
                // and pass the item id.
                startActivity(new Intent(GroupGoodsDetailsActivity.this, GoodsDetailsActivity.class)
                        .putExtra("id", goodsList.get(position).getId()));
            }
        });
    }

    /**
     * Binds recommended goods with fixed-height images. The height is worked out once from the
     * screen width.
     */
    private class GoodsAdapter extends BaseQuickAdapter<GroupGoodsDetailsModel.DataBean.RecommendBean, BaseViewHolder> {
        private int wh;

        public GoodsAdapter(int item_shop_recommend, List<GroupGoodsDetailsModel.DataBean.RecommendBean> list) {
            super(item_shop_recommend, list);
            // The height is one third of the screen minus 14dp. For example, a 1080-pixel screen
            // where dp2px(14) is 42 gives 360 − 42 = 318 pixels.
            wh = CustomUtils.getDisplayMetrics(GroupGoodsDetailsActivity.this).widthPixels / 3 - CustomUtils.dp2px(14);
        }

        @Override
        protected void convert(BaseViewHolder holder, GroupGoodsDetailsModel.DataBean.RecommendBean item) {
            ImageView img = holder.getView(R.id.item_shop_img);
            // -1 is MATCH_PARENT for the width. The height is wh, so every cell image has the same
            // height.
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(-1, wh);
            img.setLayoutParams(l);
            Glide.with(GroupGoodsDetailsActivity.this).load(item.getMain_graph()).into(img);

            holder.setText(R.id.item_shop_title, item.getName())
                    .setText(R.id.item_shop_price, item.getPrice());

        }
    }

    /**
     * Non-scrolling comment list inside the page scroll, showing the comments the details response
     * carried.
     */
    private void initCommentsRecyc() {
        commentsAdapter = new CommentsAdapter(R.layout.item_comments, commentList);
        commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentRv.setNestedScrollingEnabled(false);
        commentRv.setAdapter(commentsAdapter);
    }

    /**
     * Binds one comment: avatar, the mobile field used as the name, the text, the star score and
     * an image grid whose taps open a full-screen preview.
     */
    private class CommentsAdapter extends BaseQuickAdapter<GroupGoodsDetailsModel.DataBean.CommentBean.CommentListBean, BaseViewHolder> {

        public CommentsAdapter(int item_comments, List<GroupGoodsDetailsModel.DataBean.CommentBean.CommentListBean> list) {
            super(item_comments, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, GroupGoodsDetailsModel.DataBean.CommentBean.CommentListBean item) {
            Glide.with(mContext).load(item.getAvatar()).into((ImageView) holder.getView(R.id.item_comments_iv));
            holder.setText(R.id.item_comments_name, item.getMobile())
                    .setText(R.id.item_comments_content, item.getContent());
            MyRatingBar bar = holder.getView(R.id.item_comments_rating_bar);
            bar.setStar(item.getScore());
            NineGridView gridView = holder.getView(R.id.item_ninegrid);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // Each image URL is used for both the thumbnail and the large image.
            for (int i = 0; i < item.getImage().size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(item.getImage().get(i));
                info.setBigImageUrl(item.getImage().get(i));
                imageInfo.add(info);
            }
            // A new click adapter is built on every bind, so the grid and its tap handler always
            // match this row's images.
            NineGridViewClickAdapter listener = new NineGridViewClickAdapter(mContext, imageInfo);
            gridView.setAdapter(listener);
            listener.setOnItemClick(new NineGridViewClickAdapter.OnItemClick() {
                @Override
                public void onImageItemClick(int position, List<ImageInfo> imageInfo) {
                    // Turns the row's images into a LocalMedia list in grid order, then opens the
                    // preview at the tapped index.
                    List<LocalMedia> selectList = new ArrayList<>();
                    for (int i = 0; i < imageInfo.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        selectList.add(localMedia);
                        localMedia.setPath(imageInfo.get(i).bigImageUrl);
                    }
                    PictureSelector.create((Activity) mContext)
                            .themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(-1)
                            .isNotPreviewDownload(true)//预览图片长按是否可以下载
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectList);
                }
            });
        }
    }

    /**
     * Any tag tap opens the spec pop-up. Which tag was tapped is not passed along.
     */
    private void initFlowTabLayout() {
        tagAdapter = new TagAdapterForSku(this);
        tagLayout.setTagCheckedMode(0);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                showSpecPopWindow();
            }
        });
    }

    /**
     * Shows the spec pop-up for the current bean and groupType. The pop-up is a shared instance,
     * so the listener is set again on every call, and the most recent call decides what a confirm
     * does.
     */
    private void showSpecPopWindow() {
        SpecPopUpWindowForGroup.getInstance(this).show(smartRefreshLayout, this.bean, groupType);
        SpecPopUpWindowForGroup.getInstance(this).setOnItemClickListener(new SpecPopUpWindowForGroup.OnItemClickListener() {
            @Override
            public void onClick(View view, int skuId, int ladderid, String num) {
                ladderId = ladderid;
                JsonArray showData = new JsonArray();
                JsonObject object = new JsonObject();
                object.addProperty("goods_id", id);
                object.addProperty("sku_id", skuId);
                object.addProperty("number", num);
                object.addProperty("group_type", groupType);
                object.addProperty("ladder_id", ladderid);
                showData.add(object);

                startActivity(new Intent(GroupGoodsDetailsActivity.this, OrderShowGroupActivity.class)
                        .putExtra("type", groupType)
                        .putExtra("ladderId", ladderId)
                        .putExtra("groupId", groupId)
                        .putExtra("showData", showData.toString()));
            }
        });
    }

    /**
     * Single click dispatcher for the bottom bar, the info rows, the section tabs and the follow
     * checkbox. Controls that need server data do nothing until bean is set.
     */
    @OnClick({R.id.goods_contact_tv, R.id.goods_shop, R.id.goods_shop_tv, R.id.goods_shopcar_tv,
            R.id.goods_spec_ll, R.id.goods_comment_all, R.id.cbx1, R.id.cbx2, R.id.cbx3, R.id.cbx4,
            R.id.goods_coupon_ll, R.id.goods_percent, R.id.goods_group_buy_ll, R.id.goods_share, R.id.goode_service, R.id.goods_addr,
    R.id.goods_buy_alone_ll, R.id.goods_details_toall, R.id.goods_details_attribute_ll, R.id.goods_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_shop:
            case R.id.goods_shop_tv:
                // Until the details load, tapping the shop does nothing instead of opening a shop
                // with no id.
                if (bean == null) break;
                startActivity(new Intent(this, ShopActivity.class).putExtra("id", bean.getShopInfo().getId()));
                break;
            case R.id.goods_spec_ll:
            case R.id.goods_group_buy_ll:
                if (bean == null) break;
                // The spec row and the group-buy button put back the server's group type, which
                // undoes an earlier "alone" choice made with the solo-buy button.
                groupType = bean.getGroup().getGroup_type();
                showSpecPopWindow();
                break;
            case R.id.goods_comment_all:
            case R.id.goods_percent:
                // Opens the full comment list for this goods id with the "groups" type. This works
                // before the details load because it only needs id.
                startActivity(new Intent(this, CommentsListActivity.class).putExtra("id", id).putExtra("type", "groups"));
                break;
            case R.id.goods_contact_tv:
                getShopChat();
                break;
            case R.id.goods_coupon_ll:
                if (bean == null) break;
                List<MyCouponBean> list = new ArrayList<>();
                list.addAll(bean.getCoupon());
                PopUpWindowCoupon.getInstance(this).show(smartRefreshLayout, list);
                PopUpWindowCoupon.getInstance(this).setOnItemClickListener(new PopUpWindowCoupon.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        mPresenter.receiveCoupon(position, bean.getCoupon().get(position).getId());
                    }
                });
                break;
            case R.id.goods_share:
                // The share payload comes back through loadShareData, which opens the share
                // dialog.
                mPresenter.getShare(id, "group");
                break;
            case R.id.goods_details_toall:
                if (bean == null) break;
                // Opens the same shop screen as the shop button, with an extra position of 1.
                startActivity(new Intent(this, ShopActivity.class).putExtra("id", bean.getShopInfo().getId()).putExtra("position", 1));
                break;
            case R.id.goode_service:
                if (bean == null) break;
                List<MyServiceBean> list1 = new ArrayList<>();
                list1.addAll(bean.getService());
                ServicePopUpWindow.getInstance(this).show(smartRefreshLayout, list1);
                break;
            case R.id.goods_addr:
                if (bean == null) break;
                startActivity(new Intent(this, LocationActivity.class).putExtra("id", bean.getShopInfo().getId()));
                break;
            case R.id.goods_details_attribute_ll:
                if (bean == null) break;
                List<MyAttributeBean> attributeBeanList = new ArrayList<>();
                attributeBeanList.addAll(bean.getCategory_attribute_list());
                AttributePopUpWindow.getInstance(this).show(smartRefreshLayout,attributeBeanList);
                break;
            case R.id.cbx1:
                // The four checkboxes act like radio buttons: each branch checks exactly one of
                // them, then scrolls to its section.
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
                // top2, top3 and top4 are raw getTop() pixels. They and the title bar height are
                // used as pixels directly to compute the scroll position.
                scrollView.scrollTo(0, top2 - myTitleBar.getMeasuredHeight());
                break;
            case R.id.cbx3:
                cbx1.setChecked(false);
                cbx2.setChecked(false);
                cbx3.setChecked(true);
                cbx4.setChecked(false);
                scrollView.scrollTo(0, top3 - myTitleBar.getMeasuredHeight());
                break;
            case R.id.cbx4:
                cbx1.setChecked(false);
                cbx2.setChecked(false);
                cbx3.setChecked(false);
                cbx4.setChecked(true);
                scrollView.scrollTo(0, top4 - myTitleBar.getMeasuredHeight());
                break;
            case R.id.goods_buy_alone_ll:
                // Solo buy sets the type to "alone" before the pop-up opens, and groupId keeps its
                // current value.
                groupType = "alone";
                showSpecPopWindow();
                break;
            case R.id.goods_collect:
                // The click has already toggled the checkbox, so isChecked is the state the user
                // wants. A logged-out user is sent to log in and the box goes back to unchecked.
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
            case R.id.goods_shopcar_tv:
                // Opening the cart does not depend on the loaded details.
                startActivity(new Intent(this, ShopCarActivity.class));
                break;
        }
    }
    /**
     * Runs once the page has finished loading, so every img element exists. The function name and
     * the bridge object name "imagelistener" must match what openImage and initWebView register.
     */
    private void addImageClickListener() {
        //遍历所有img节点并添加onclick，点击时把当前图片地址和全部图片地址传给原生的openImage
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                " var array=new Array(); " +
                " for(var j=0;j<objs.length;j++){" +
                " array[j]=objs[j].src; " +
                "}" +
                "for(var i=0;i<objs.length;i++)  " +
                "{    " +
                "objs[i].onclick=function()      " +
                "{          " +
                "window.imagelistener.openImage(this.src,array);      " +
                "}  " +
                "}" +
                "})()");
    }

    /**
     * js通信接口
     */
    class MJavascriptInterface {
        @JavascriptInterface
        public void openImage(String img,String[] array) {
            List<LocalMedia> selectList = new ArrayList<>();
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < array.length; i++) {
                arrayList.add(array[i]);
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(array[i]);
                selectList.add(localMedia);
            }
            // indexOf returns the first match, so when the same URL appears twice the preview
            // opens at its first occurrence.
            int index = arrayList.indexOf(img);
            PictureSelector.create(GroupGoodsDetailsActivity.this)
                    .themeStyle(R.style.picture_default_style)
                    .setRequestedOrientation(-1)
                    .isNotPreviewDownload(true)//预览图片长按是否可以下载
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(index, selectList);
        }
    }

    /**
     * Loads the HTML description from the details response into the WebView. It turns on
     * JavaScript and the image bridge, and re-adds click hooks once each page finishes loading.
     */
    private void initWebView(String content) {
        WebSettings webSettings =webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        // The name registered here is the window property the injected script calls, so the two
        // must stay the same.
        webView.addJavascriptInterface(new MJavascriptInterface(), "imagelistener");
        webView.requestDisallowInterceptTouchEvent(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Lets the description's network images load.
        webSettings.setBlockNetworkImage(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                addImageClickListener();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return true;
            }
        });
        // Relative resource paths in the HTML resolve against the base URL given here. The content
        // passes through CustomUtils.resetContent before loading.
        webView.loadDataWithBaseURL("https://app.mall.example/", CustomUtils.resetContent(content), "text/html", "utf-8",null);
    }

    @Override
    public void loadReceiveCouponRes(int position, String s) {
        PopUpWindowCoupon.getInstance(this).updateCouponStatus(position);
    }

    @Override
    public void loadGroupGoodsDetails(GroupGoodsDetailsModel model) {
        if (model.getData() != null) {
            bean = model.getData();
            sId = model.getData().getShopInfo().getId();

            // An is_alone of 0 hides the solo-buy button. Any other value shows it.
            if (model.getData().getGroup().getIs_alone() == 0){
                aloneLl.setVisibility(View.GONE);
            }else {
                aloneLl.setVisibility(View.VISIBLE);
            }

            // Every load resets groupType to the server's type, including the reload that follows
            // an expired countdown.
            groupType = model.getData().getGroup().getGroup_type();
            // The "ladder" type gets the ladder label. Any other type shows the number of people
            // needed.
            if ("ladder".equals(model.getData().getGroup().getGroup_type())) {
                typeTv.setText("阶梯拼团");
            } else {
                typeTv.setText(model.getData().getGroup().getPeople_num() + "人成团");
            }

            alonePricel.setText("¥" + model.getData().getGroup().getAlone_price());
            groupPriceTv.setText("¥" + model.getData().getPrice());

            initWebView(model.getData().getContent());

            banners = new ArrayList<>();

            // The video is added first so it lands at index 0, which is the page the banner
            // listener treats as video. The third argument is 2 for the video entry and 1 for each
            // album image.
            if (model.getData().isHas_video()) {
                //获取视频
                DataBean bean = new DataBean(model.getData().getMain_video(), "", 2);
                banners.add(bean);
            }

            //获取图片
            if (model.getData() != null) {
                for (int i = 0; i < model.getData().getAlbum().size(); i++) {
                    TLog.error(model.getData().getAlbum().get(i));
                    DataBean imgDataBean = new DataBean(model.getData().getAlbum().get(i), "", 1);
                    banners.add(imgDataBean);
                }
            }

            initBanner();
            // Hides the coupon row when the list is empty and shows it otherwise.
            if (model.getData().getCoupon().size() < 1) {
                couponLl.setVisibility(View.GONE);
            } else {
                couponLl.setVisibility(View.VISIBLE);
            }

            // Refilling in place keeps the adapter's list reference valid before notifying.
            couponList.clear();
            couponList.addAll(model.getData().getCoupon());
            couponAapter.notifyDataSetChanged();

            groupList.clear();
            // The count shown in the text comes from the server's count field, not from the size
            // of the list.
            groupList.addAll(model.getData().getGroup_info().getList());
            groupAdapter.notifyDataSetChanged();
            groupTv.setText(model.getData().getGroup_info().getCount() + "人正在拼团，可直接参与");


            snameTv.setText(model.getData().getShopInfo().getName());
            fansTv.setText(model.getData().getShopInfo().getFollow_text());
            Glide.with(GroupGoodsDetailsActivity.this).load(model.getData().getShopInfo().getShop_logo()).into(sIv);

            // Collects the names of the specs, the category attributes and the services, plus the
            // flags, for the summary rows and the title tags.
            List<String> specList = new ArrayList<>();
            for (int i = 0; i < model.getData().getSpec_list().size(); i++) {
                specList.add(model.getData().getSpec_list().get(i).getName());
            }
            List<String> attrList = new ArrayList<>();
            for (int i = 0; i < model.getData().getCategory_attribute_list().size(); i++) {
                attrList.add(model.getData().getCategory_attribute_list().get(i).getName());
            }
            List<String> serviceList = new ArrayList<>();
            for (int i = 0; i < model.getData().getService().size(); i++) {
                serviceList.add(model.getData().getService().get(i).getName());
            }
            List<String> flagList = new ArrayList<>();
            for (int i = 0; i < model.getData().getFlag().size(); i++) {
                flagList.add(model.getData().getFlag().get(i));
            }
            titleTv.setContentStartTagBg(model.getData().getName(), flagList);
            // The label and checked state mirror the server's follow flag. Collect clicks and
            // their callbacks keep them in step afterwards.
            collectCbx.setText(model.getData().isIs_follow() ? "取关" : "关注");
            collectCbx.setChecked(model.getData().isIs_follow());

            priceTv.setText(CustomUtils.setSizeSpan("¥" + model.getData().getPrice(), 17, 0, 1));
            priceOldTv.setText("¥" + model.getData().getMarket_price());
            // Strikes through the market price so it reads as the crossed-out old price.
            priceOldTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            numTv.setText(model.getData().getGroup_num());
            if (!model.getData().isHas_category_attribute()){
                attributeLl.setVisibility(View.GONE);
            }
            addrTv.setText(model.getData().getCity());
            feeTv.setText("快递费：¥" + model.getData().getFreight());
            salesTv.setText("销量 " + model.getData().getMonth_sale_num());
            // Each list's "[a, b]" toString form is passed to StringUtils.strip with the bracket
            // characters, meant to leave "a, b" for display.
            serviceTv.setText(StringUtils.strip(serviceList.toString(), "[]"));
            specTv.setText(StringUtils.strip(attrList.toString(), "[]"));

            // The count in the label is the size of the comment list that came back, not a total
            // from commentInfo.
            commentsTv.setText("宝贝评论(" + model.getData().getComment().getCommentList().size() + ")");
            percentTv.setText(model.getData().getComment().getCommentInfo().getPraisePercent() + "好评率 ＞");
            skuTv.setText("选择" + StringUtils.strip(specList.toString(), "[]"));
            numTv1.setText("好评(" + model.getData().getComment().getCommentInfo().getPraiseNum() + ")");
            numTv2.setText("中评(" + model.getData().getComment().getCommentInfo().getMiddleNum() + ")");
            numTv3.setText("差评(" + model.getData().getComment().getCommentInfo().getNegativeNum() + ")");
            numTv4.setText("有图(" + model.getData().getComment().getCommentInfo().getImageNum() + ")");

            // keyList gathers every value of every spec, in spec order. tagList then takes the
            // first difference value of each SKU.
            List<String> keyList = new ArrayList<>();
            for (int i = 0; i < model.getData().getSpec_list().size(); i++) {
                keyList.addAll(model.getData().getSpec_list().get(i).getItem());
            }
            tagList.clear();
            for (int i = 0; i < model.getData().getSkus().size(); i++) {
                tagList.add(model.getData().getSkus().get(i).getDifference().get(0));
            }
            // More than two SKUs shows the first two spec values followed by the more-specs tag.
            // For example, 5 SKUs with values a, b, c gives a, b, and then the tag. With two or
            // fewer SKUs, every value in keyList is shown before the tag.
            List<String> list = tagList.size() > 2 ? keyList.subList(0, 2) : keyList;
            list.add("更多规格可选");
            tagAdapter.clearAndAddAll(list);


            infoTv.setText("商品描述 " + model.getData().getShopInfo().getDescribe_degree());
            infoLevelTv.setText(model.getData().getShopInfo().getDescribe_degree_level());
            shopServiceTv.setText("卖家服务 " + model.getData().getShopInfo().getService_degree());
            serviceLevelTv.setText(model.getData().getShopInfo().getService_degree_level());
            deliverTv.setText("物流服务 " + model.getData().getShopInfo().getDeliver_degree());
            deliverLevelTv.setText(model.getData().getShopInfo().getDeliver_degree_level());

            // Hides the comments block when there are none. The view-all link is shown only when
            // there are more than 3 comments.
            if (model.getData().getComment().getCommentList().size() < 1) {
                commentsLl.setVisibility(View.GONE);
            } else {
                if (model.getData().getComment().getCommentList().size() > 3) {
                    commAllTv.setVisibility(View.VISIBLE);
                }
                commentsLl.setVisibility(View.VISIBLE);
                commentList.clear();
                commentList.addAll(model.getData().getComment().getCommentList());
                commentsAdapter.notifyDataSetChanged();
            }

            // Hides the recommendation section when the list is empty and otherwise refills the
            // grid in place.
            if (model.getData().getRecommend().size() > 0) {
                goodsList.clear();
                goodsList.addAll(model.getData().getRecommend());
                goodsAdapter.notifyDataSetChanged();
            } else {
                goodsRvLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadCollectRes(JsonObject object) {
        // code 1 means success, which confirms the follow state. Any other code shows the server
        // message and puts the checkbox back to its previous state.
        if (object.get("code").getAsInt() == 1) {
            collectCbx.setChecked(true);
            collectCbx.setText("取关");
        } else {
            collectCbx.setChecked(false);
            String msg = object.get("msg").getAsString();
            ToastUtil.getInstance().showToast(msg);
        }
    }

    @Override
    public void loadUnCollectRes(JsonObject object) {
        if (object.get("code").getAsInt() == 1) {
            collectCbx.setChecked(false);
            collectCbx.setText("关注");
        } else {
            collectCbx.setChecked(true);
            String msg = object.get("msg").getAsString();
            ToastUtil.getInstance().showToast(msg);
        }
    }

    @Override
    public void loadShareData(ShareModel model) {
        if (model.getData() != null) {
            String title = model.getData().getTitle();
            String desc = model.getData().getLink_url();
            String img = model.getData().getImage();
            ShareDialog.getInstance(this).showAtBottom(title, desc, img);
            ShareDialog.getInstance(this).setOnDialogClickLinstener(new ShareDialog.OnDialogClickLinstener() {
                @Override
                public void onClick(View view, String imgUrl) {
                    if (R.id.share_poster_ll == view.getId()) {
                        // The poster image comes back through loadShareImage and is shown in the
                        // same dialog.
                        mPresenter.getShareImage(id, 0);
                    } else if (R.id.share_save_ll == view.getId()) {
                        // Saving the image needs storage permission first, so it goes through
                        // getPermission.
                        getPermission(imgUrl);
                    } else if (R.id.share_jubao_ll == view.getId()){
                        // Opens the report screen for this goods id with type 3.
                        startActivity(new Intent(GroupGoodsDetailsActivity.this,
                                JuBaoActivity.class)
                                .putExtra("id",id).putExtra("type",3));
                    }
                }
            });
        }
    }

    /**
     * Asks for storage read and write permission. If granted, it downloads the image as JPEG on an
     * IO thread and passes the result to CustomUtils.onSuccessful; if denied, it shows a toast.
     */
    public void getPermission(String imgUrl) {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // 权限获取成功.
                        PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<String>() {
                            @Override
                            public String doInBackground() {
                                return CustomUtils.showLoadingImage(imgUrl,"image/jpeg");
                            }

                            @Override
                            public void onSuccess(String result) {
                                CustomUtils.onSuccessful(result);
                            }
                        });
                    } else {
                        // 权限获取失败.
                        ToastUtil.getInstance().showToast("已拒绝权限申请");
                    }
                });
    }

    @Override
    public void loadShareImage(ShareModel model) {
        ShareDialog.getInstance(this).showShageImage(model.getData().getImage());
    }

    @Override
    public void loadGroupDetails(GroupDetailsModel model) {

    }

    @Override
    public void loadTabData(GroupTabModel model) {

    }

    @Override
    public void loadGroupList(GoodsModel model) {

    }


    @Override
    protected void onPause() {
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
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }
        if (groupAdapter != null) {
            groupAdapter.cancelAllTimers();
        }
        GSYVideoManager.releaseAllVideos();
        ShareDialog.getInstance(this).destoryDialog();
        PopUpWindowCoupon.getInstance(this).destoryDialog();
        SpecPopUpWindowForGroup.getInstance(this).destoryDialog();
        AttributePopUpWindow.getInstance(this).destoryDialog();
        super.onDestroy();
    }

    /**
     * Fetches chat details for the current shop and binds the request to the activity lifecycle.
     * Code 1 opens ChatActivity with a bundle of shop id, name, logo and target user; any other
     * code shows the server message, and a thrown error goes through ExceptionHandle.
     */
    public void getShopChat() {
        new MyLoader().getShopChat(sId, "chat").compose(bindLifecycle()
        ).subscribe(new Consumer<ShopChatModel>() {
            @Override
            public void accept(ShopChatModel model) throws Exception {
                if (1 == model.getCode()) {
                    sName = model.getData().getName();
                    logo = model.getData().getLogo();
                    to_user = model.getData().getTo_user();
                    Bundle bundle = new Bundle();
                    bundle.putInt("sId", sId);
                    bundle.putString("sName", sName);
                    bundle.putString("logo", logo);
                    bundle.putString("toUser", to_user);

                    Intent intent = new Intent();
                    intent.putExtra("bundle_chat", bundle);
                    intent.setClass(getContext(), ChatActivity.class);
                    startActivity(intent);
                } else {
                    showErrorMsg(model.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {

                showErr(ExceptionHandle.handleException(e));
            }
        });
    }
}
