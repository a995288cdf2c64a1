/*
 * Shows one shop's recommendation page: a header with logo, name tag, fan count and a follow
 * toggle, a three-column grid of top sales, and a paged two-column grid of liked goods. initViews
 * reads the shop id, wires the follow toggle and the refresh layout, then asks ShopPresenter for
 * page 1. Pull-to-refresh resets curPage to 1, and load-more increments it before asking again.
 * Each response lands in loadShopHomepage, which rewrites the header and the sales grid and either
 * restarts or extends list2 depending on curPage. Follow and unfollow requests start from the
 * checkbox click and come back through loadFocusRes and loadCancleFocusRes.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.ShopHomepageModel;
import com.cybevo.jinmicang.model.ShopNewGoodsModel;
import com.cybevo.jinmicang.presenter.ShopPresenter;
import com.cybevo.jinmicang.presenter.contract.ShopContract;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ShopContract.View for ShopPresenter; only the homepage and focus callbacks do work
 * here, and loadShopNewGoods has an empty body.
 */
public class FGShopMainRecommend extends BaseFragment<ShopPresenter> implements ShopContract.View {
    @BindView(R.id.shop_main_recommend_rv1)
    RecyclerView rv1;
    @BindView(R.id.shop_main_recommend_rv2)
    RecyclerView rv2;

    @BindView(R.id.shop_logo)
    ImageView sLogo;
    @BindView(R.id.shop_recommend_sname)
    TagTextView snameTv;
    @BindView(R.id.shop_recommend_fans)
    TextView fansTv;
    @BindView(R.id.shop_recommend_focus)
    CheckBox focusCbx;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;


    /**
     * These lists are handed to the adapters by reference and are mutated in place before each
     * notify call, so they must not be reassigned or the adapters would keep showing the old
     * lists.
     */
    private List<ShopHomepageModel.DataBean.SalesBean> list1 = new ArrayList<>();
    private List<ShopHomepageModel.DataBean.LikesBean> list2 = new ArrayList<>();

    private SalesAdapter adapter1;
    private LikesAdapter adapter2;


    /**
     * sId is the shop id from the fragment arguments; curPage is the 1-based page of likes last
     * requested, shared by the refresh, load-more and error paths.
     */
    private int sId, curPage;


    /**
     * Stores the shop id under the key "id", which initViews reads back; keeping it in the
     * arguments bundle lets it survive the system re-creating the fragment.
     */
    public static Fragment newInstance(int sId) {
        FGShopMainRecommend fragment = new FGShopMainRecommend();
        Bundle bundle = new Bundle();
        //将值存入bundle中
        bundle.putInt("id", sId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ShopPresenter();
    }

    @Override
    protected void initViews() {
        curPage = 1;
        // Defaults to 0 when the argument is absent, so a fragment built without newInstance
        // requests shop 0.
        sId = getArguments().getInt("id", 0);

        // The checkbox has already toggled when onClick runs, and loadShopHomepage leaves it
        // checked only when the shop is not followed. Example: follow is 1, so it is unchecked; a
        // tap checks it, isChecked is true, and cancleFocus unfollows. With follow 0 it starts
        // checked, the tap clears it, and focusShop follows.
        focusCbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (focusCbx.isChecked()){
                    mPresenter.cancleFocus(sId,"shop");// 取关
                }else {
                    mPresenter.focusShop(sId,"shop");// 关注
                }
            }
        });

        initRecyc();

        // Only the first page is requested here; later pages come from the load-more listener.
        mPresenter.getShopHomepage(sId, curPage);
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);//启用刷新
        smartRefreshLayout.setEnableLoadMore(true);//启用加载
        // Content cannot be touched while a refresh or load-more runs; loadShopHomepage ends both
        // states through finishRefresh and finishLoadMore.
        smartRefreshLayout.setDisableContentWhenRefresh(true);//刷新时，禁止操作内容
        smartRefreshLayout.setDisableContentWhenLoading(true);//加载时，禁止操作内容
        //设置内容不满一页不能开启上拉加载功能
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; if the request fails, showErr lets
                // pageAfterError decide which page to keep.
                curPage++;
                mPresenter.getShopHomepage(sId, curPage);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refreshing restarts paging, so loadShopHomepage sees curPage == 1 and replaces
                // list2 instead of appending to it.
                curPage = 1;
                mPresenter.getShopHomepage(sId, curPage);
            }
        });


        adapter1 = new SalesAdapter(R.layout.item_shop_homepage_sales, list1);
        // Three-column sales grid with 8 dp spacing, with the outer edges left out. Nested
        // scrolling is off so the refresh layout scrolls the whole page.
        rv1.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv1.addItemDecoration(new GridSpacingItemDecoration(3, CustomUtils.dp2px(8), false));
        rv1.setNestedScrollingEnabled(false);
        rv1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items whose activity_type is "group" open GroupGoodsDetailsActivity, and all
                // others open GoodsDetailsActivity; both screens receive the item id under "id".
                if ("group".equals(list1.get(position).getActivity_type())) {
                    startActivity(new Intent(getActivity(), GroupGoodsDetailsActivity.class).putExtra("id", list1.get(position).getId()));
                } else {
                    startActivity(new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("id", list1.get(position).getId()));
                }
            }
        });


        adapter2 = new LikesAdapter(R.layout.item_goods, list2);
        rv2.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Two columns with 14 dp spacing, this time including the outer edges; LikesAdapter sizes
        // its images from the screen width to match.
        rv2.addItemDecoration(new GridSpacingItemDecoration(2, CustomUtils.dp2px(14), true));
        rv2.setNestedScrollingEnabled(false);
        rv2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("group".equals(list2.get(position).getActivity_type())) {
                    startActivity(new Intent(getActivity(), GroupGoodsDetailsActivity.class).putExtra("id", list2.get(position).getId()));
                } else {
                    startActivity(new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("id", list2.get(position).getId()));
                }
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_shop_main_recommend;
    }

    @OnClick(R.id.shop_recommend_info)
    public void onClick() {
        // Opens ShopInfoActivity for the same shop id; the binding class attaches this to the info
        // view through a debouncing listener.
        startActivity(new Intent(getActivity(), ShopInfoActivity.class).putExtra("id", sId));
    }

    @Override
    public void loadShopHomepage(ShopHomepageModel shopHomepageModel) {
        // Both finish calls run on every response because the layout may be in either the refresh
        // state or the load-more state.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        Glide.with(getActivity()).load(shopHomepageModel.getData().getInfo().getLogo()).into(sLogo);
        List<String> strings = new ArrayList<>();
        strings.add(shopHomepageModel.getData().getInfo().getShop_type_text());
        // The shop type text is shown as a single tag in front of the shop name.
        snameTv.setContentStartTagBg(shopHomepageModel.getData().getInfo().getName(), strings);

        fansTv.setText("店铺粉丝 " + shopHomepageModel.getData().getInfo().getLike());

        // Checked means not followed: follow == 1 gives an unchecked box with the followed label,
        // and any other value gives a checked box with the follow label.
        focusCbx.setChecked(!(1==shopHomepageModel.getData().getInfo().getFollow()));
        focusCbx.setText(1==shopHomepageModel.getData().getInfo().getFollow()?"已关注":"+关注");

        // The sales grid is replaced on every response, including load-more pages, so it always
        // shows the latest server list.
        list1.clear();
        list1.addAll(shopHomepageModel.getData().getSales());
        adapter1.notifyDataSetChanged();

        if (shopHomepageModel.getData() != null && shopHomepageModel.getData().getLikes().size() > 0) {
            // First page with data: old likes are cleared and load-more is re-enabled, since an
            // earlier empty page may have switched it off.
            if (curPage == 1) {
                list2.clear();
                adapter2.notifyDataSetChanged();

                smartRefreshLayout.setEnableLoadMore(true);
            }
            // Later pages append to what is already shown. Example: page 1 returns 10 items and
            // page 2 returns 10 more, so list2 holds 20.
            list2.addAll(shopHomepageModel.getData().getLikes());
            adapter2.notifyDataSetChanged();
        } else {
            // No likes came back. On page 1 the grid is emptied and the empty-state view is shown.
            // On a later page a toast says there is no more content and load-more is switched off
            // until a refresh brings page 1 back with data.
            if (curPage == 1) {
                list2.clear();
                adapter2.notifyDataSetChanged();

                showNoData();// 数据 空
            } else {
                ToastUtil.getInstance().showToast("没有更多内容了");

                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // pageAfterError receives the refresh layout and the page that failed, and its return
        // value becomes curPage, so the next load-more or refresh continues from it.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    @Override
    public void loadShopNewGoods(ShopNewGoodsModel shopNewGoodsModel) {

    }

    @Override
    public void loadFocusRes(String res) {
        // Only the label changes here; the checked state was already flipped by the tap that
        // started the request.
        focusCbx.setText("已关注");
    }

    @Override
    public void loadCancleFocusRes(String res) {
        focusCbx.setText("+关注");
    }


    /**
     * Renders the sales grid; wh caches the full screen width in pixels, read once when the
     * adapter is built.
     */
    private class SalesAdapter extends BaseQuickAdapter<ShopHomepageModel.DataBean.SalesBean, BaseViewHolder> {
        private int wh;

        public SalesAdapter(int layoutResId, @Nullable List<ShopHomepageModel.DataBean.SalesBean> data) {
            super(layoutResId, data);
            //获取屏幕信息
            DisplayMetrics metrics = CustomUtils.getDisplayMetrics(getActivity());
            //获取屏幕宽
            wh = metrics.widthPixels;
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopHomepageModel.DataBean.SalesBean item) {
            ImageView iv = helper.getView(R.id.item_shop_sales_iv);
            helper.setText(R.id.item_shop_sales_title, item.getName())
                    .setText(R.id.item_shop_sales_pays, item.getPayment_num_text());

            // The image height is a third of the screen width minus 45 px; for example, 1080 / 3 -
            // 45 = 315 px.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wh / 3 - 45);
            iv.setLayoutParams(p);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getActivity()).load(item.getMain_graph()).into((ImageView) helper.getView(R.id.item_shop_sales_iv));

            // Positions 0, 1 and 2 get the first, second and third rank badge. Every other
            // position hides the badge, because a recycled holder would otherwise keep the badge
            // from its previous position.
            if (helper.getAbsoluteAdapterPosition() == 0) {
                helper.setVisible(R.id.item_shop_sales_rank, true);
                Glide.with(getActivity()).load(getResources().getDrawable(R.drawable.icon_rank1)).into((ImageView) helper.getView(R.id.item_shop_sales_rank));
            } else if (1 == helper.getAbsoluteAdapterPosition()) {
                helper.setVisible(R.id.item_shop_sales_rank, true);
                Glide.with(getActivity()).load(getResources().getDrawable(R.drawable.icon_rank2)).into((ImageView) helper.getView(R.id.item_shop_sales_rank));
            } else if (2 == helper.getAbsoluteAdapterPosition()) {
                helper.setVisible(R.id.item_shop_sales_rank, true);
                Glide.with(getActivity()).load(getResources().getDrawable(R.drawable.icon_rank3)).into((ImageView) helper.getView(R.id.item_shop_sales_rank));
            } else {
                helper.setVisible(R.id.item_shop_sales_rank, false);
            }
        }
    }


    private class LikesAdapter extends BaseQuickAdapter<ShopHomepageModel.DataBean.LikesBean, BaseViewHolder> {
        private int wh;

        /**
         * wh is half the screen width minus 21 dp and is used as the image height. With a width of
         * 1080 px and dp2px(21) returning 63, it is 540 - 63 = 477 px.
         */
        public LikesAdapter(int layoutResId, @Nullable List<ShopHomepageModel.DataBean.LikesBean> data) {
            super(layoutResId, data);
            //获取屏幕信息
            DisplayMetrics metrics = CustomUtils.getDisplayMetrics(getActivity());
            //获取屏幕宽度像素
            wh = metrics.widthPixels / 2 - CustomUtils.dp2px(21);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopHomepageModel.DataBean.LikesBean item) {
            ImageView iv = helper.getView(R.id.item_goods_img);
            TagTextView tv = helper.getView(R.id.item_goods_title);
            TagTextView label = helper.getView(R.id.item_goods_label);

            // Flags become filled tags in front of the title; label names become bordered tags
            // with no text after them.
            List<String> flags = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            // The label list may be null or empty; in that case no bordered tags are shown.
            if (item.getLabel() != null && item.getLabel().size() > 0) {
                for (int j = 0; j < item.getLabel().size(); j++) {
                    labels.add(item.getLabel().get(j).getName());
                }
            }
            for (int j = 0; j < item.getFlag().size(); j++) {
                flags.add(item.getFlag().get(j));
            }

            tv.setContentStartTagBg(item.getName(), flags);
            label.setContentStartTagBorder("", labels);

            helper.setText(R.id.item_goods_price, item.getPrice());
            helper.setText(R.id.item_goods_comm_num, item.getComment_num_text());

            Glide.with(getActivity()).load(item.getMain_graph()).into(iv);
            iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wh));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
