/*
 * Shows the goods that belong to one coupon in a two-column paged grid, with pull-to-refresh,
 * load-more and a header describing the coupon. initViews reads the coupon id, sets up the refresh
 * layout and adapter, then requests page 1. Refresh resets curPage to 1 and load-more increments
 * it before calling getData. getData fetches that page, fills the header, replaces the list on
 * page 1 or appends to it on later pages, and sends failures to onLoadFailed. The adapter reads
 * the same list instance, so every change is made in place and followed by notifyDataSetChanged.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.GoodsForCouponModel;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.TagTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GoodsListForCouponActivity extends BaseActivity {
    /**
     * Same instance the adapter was built on; it is cleared and filled in place, never replaced.
     */
    private List<GoodsForCouponModel.DataBean.GoodsListBean> list = new ArrayList<>();
    @BindView(R.id.sort_child_rv)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.item_pop_coupon_title)
    TagTextView titleTv;
    @BindView(R.id.item_pop_coupon_price)
    TextView priceTv;
    @BindView(R.id.item_pop_coupon_date)
    TextView dateTv;
    @BindView(R.id.item_pop_coupon_des1)
    TextView des1Tv;
    @BindView(R.id.item_pop_coupon_des)
    TextView desTv;
    /**
     * 1-based number of the page last requested; the response handler reads it when the reply
     * arrives to decide between replacing and appending.
     */
    private int curPage = 1;
    private GoodsAdapter adapter;
    /**
     * Sent with every page request; 0 when the intent has no "id" extra.
     */
    private int couponId;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_goods_coupon;
    }

    @Override
    protected void initViews() {
        couponId = getIntent().getIntExtra("id", 0);


        // initRecyc creates the adapter that the response handler notifies, so it must run before
        // the first getData.
        initRecyc();
        getData();
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Content is disabled while a refresh or load is running, so items can't be tapped while
        // the list is being replaced.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否反复触发加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is moved forward before the request; it is moved back if the request
                // fails, but not if it comes back empty.
                curPage++;
                getData();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the response clear the list and turn load-more back
                // on.
                curPage = 1;
                getData();
            }
        });
        adapter = new GoodsAdapter(R.layout.item_goods, list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Spacing of 10dp between the two columns, with edges included.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, CustomUtils.dp2px(10), true));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items whose activity_type is "group" open the group detail screen; any other
                // type, null included, opens the regular one. Both get the goods id as "id".
                if ("group".equals(list.get(position).getActivity_type())) {
                    startActivity(new Intent(GoodsListForCouponActivity.this, GroupGoodsDetailsActivity.class)
                            .putExtra("id", list.get(position).getId()));
                } else {
                    startActivity(new Intent(GoodsListForCouponActivity.this, GoodsDetailsActivity.class)
                            .putExtra("id", list.get(position).getId()));
                }
            }
        });
    }

    /**
     * Callers must set curPage before calling, since the request and the response handling both
     * use its current value.
     */
    public void getData() {
        new MyLoader().getCouponGoods(couponId, curPage)
                .compose(bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading indicator appears on subscribe and is hidden in doFinally,
                        // which runs after success, error or disposal.
                        showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<GoodsForCouponModel>() {
                    @Override
                    public void accept(GoodsForCouponModel goodsForCouponModel) throws Exception {
                        // Only code 1 counts as success; any other code leaves the list untouched
                        // and finishes the spinners as failed.
                        if (1 == goodsForCouponModel.getCode()) {
                            // Header fields come from coupon_info; the price gets a "¥" prefix, so
                            // a price of 20 shows as ¥20.
                            if (goodsForCouponModel.getData() != null) {
                                List<String> tagList = new ArrayList<>();
                                tagList.add(goodsForCouponModel.getData().getCoupon_info().getCoupon_text());
                                titleTv.setContentStartTagBg(goodsForCouponModel.getData().getCoupon_info().getName(), tagList);
                                priceTv.setText(CustomUtils.setSizeSpan("¥" + goodsForCouponModel.getData().getCoupon_info().getPrice(), 15,
                                        0, 1));
                                des1Tv.setText(goodsForCouponModel.getData().getCoupon_info().getText());
                                dateTv.setText(goodsForCouponModel.getData().getCoupon_info().getExpired_text());
                            }

                            // Both spinners are finished because the handler cannot tell whether a
                            // refresh or a load-more started the request.
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();

                            if (goodsForCouponModel.getData() != null && goodsForCouponModel.getData().getGoodsList().size() > 0) {
                                if (curPage == 1) {
                                    // A non-empty page 1 replaces the list and re-enables
                                    // load-more, which an earlier empty page may have turned off.
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    smartRefreshLayout.setEnableLoadMore(true);
                                }
                                list.addAll(goodsForCouponModel.getData().getGoodsList());
                                adapter.notifyDataSetChanged();
                            } else {
                                if (curPage == 1) {
                                    // An empty page 1 clears the list and shows the empty state;
                                    // an empty later page shows a "no more content" toast and
                                    // stops further load-more.
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    showNoData();
                                } else {
                                    ToastUtil.getInstance().showToast("没有更多内容了");
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }

                            }
                        } else {
                            onLoadFailed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On errors the refresh and load spinners are finished as failed.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoadFailed();
                    }
                });
    }

    /**
     * Marks both spinners as failed and steps curPage back by one, but never below 1. A failed
     * page 3 returns to 2, so the next load-more asks for 3 again.
     */
    private void onLoadFailed() {
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
        if (curPage > 1) {
            curPage--;
        }
    }

    @Override
    protected void createPresenter() {

    }

    /**
     * Binds one goods item into the grid cell, with the title, tags, price, comment count and
     * image.
     */
    private class GoodsAdapter extends BaseQuickAdapter<GoodsForCouponModel.DataBean.GoodsListBean, BaseViewHolder> {
        /**
         * Image height is half the screen width minus 15dp, computed once when the adapter is
         * created. On a 1080-pixel-wide screen where 15dp is 45px, it is 540 − 45 = 495.
         */
        private int wh = CustomUtils.getDisplayMetrics(GoodsListForCouponActivity.this).widthPixels / 2 - CustomUtils.dp2px(15);

        public GoodsAdapter(int layoutResId, List<GoodsForCouponModel.DataBean.GoodsListBean> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsForCouponModel.DataBean.GoodsListBean item) {
            TagTextView titleTv = (TagTextView) helper.getView(R.id.item_goods_title);
            TagTextView labelTv = (TagTextView) helper.getView(R.id.item_goods_label);
            List<String> flagList = new ArrayList<>();
            List<String> labelList = new ArrayList<>();

            // Labels are optional; a null or empty label list leaves labelList empty.
            if (item.getLabel() != null && item.getLabel().size() > 0) {
                for (int i = 0; i < item.getLabel().size(); i++) {
                    labelList.add(item.getLabel().get(i).getName());
                }
            }

            for (int i = 0; i < item.getFlag().size(); i++) {
                flagList.add(item.getFlag().get(i));
            }
            // Flags are shown as filled tags in front of the name, and label names as bordered
            // tags with empty text.
            titleTv.setContentStartTagBg(item.getName(), flagList);
            labelTv.setContentStartTagBorder("", labelList);
            ImageView imageView = helper.getView(R.id.item_goods_img);
            helper.setText(R.id.item_goods_price, item.getPrice()).setText(R.id.item_goods_comm_num, item.getComment_num());
            //先加载网络图片
            Glide.with(GoodsListForCouponActivity.this).load(item.getMain_graph()).into(imageView);
            // Layout params are set on every bind. The width matches the parent, the height is wh,
            // and FIT_XY stretches the picture to that box. The LinearLayout params imply the
            // image sits in a LinearLayout.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, wh));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }


}
