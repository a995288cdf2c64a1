/*
 * Shows the home tab for one category. It has a banner carousel, a four-entry shortcut grid, a
 * horizontally scrolling strip of sub-categories, a row of up to three group-buy items and a paged
 * two-column goods grid. initViews reads the category id, builds the lists and adapters, then
 * fires the presenter requests. The presenter answers through the MainContract.View callbacks, and
 * each callback rebuilds or refills its own section. Pull-to-refresh repeats every request with
 * page 1, while load-more fetches only the next goods page through the shared goodsMap and
 * curPage. Tapping an item opens a detail or list screen, passing the item's id or name.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.MenuGvAdapter;
import com.cybevo.jinmicang.adapter.MyBannerAdapter;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.BannerModel;
import com.cybevo.jinmicang.model.CategoryModel;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.IconInfoBean;
import com.cybevo.jinmicang.model.MainModel;
import com.cybevo.jinmicang.presenter.MainPresenter;
import com.cybevo.jinmicang.presenter.contract.MainContract;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.GoodsListActivity;
import com.cybevo.jinmicang.ui.GoodsListForEatActivity;
import com.cybevo.jinmicang.ui.GoodsListSelfActivity;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.group.HotGroupActivity;
import com.cybevo.jinmicang.ui.score_shop.ScoreGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.score_shop.ScoreShopActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.HIndicators;
import com.cybevo.jinmicang.weight.MyGridView;
import com.cybevo.jinmicang.weight.TagTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentMainContent extends BaseFragment<MainPresenter> implements MainContract.View {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.main_content_icon_gv)
    MyGridView menuGv;
    private MenuGvAdapter menuAdapter;
    @BindView(R.id.fg_main_menu_rv)
    RecyclerView menuRv;
    @BindView(R.id.hindicator)
    HIndicators hIndicators;
    @BindView(R.id.main_content_rv_group)
    RecyclerView groupRv;
    @BindView(R.id.main_content_rv_goods)
    RecyclerView goodsRv;
    @BindView(R.id.main_content_group_ll)
    LinearLayout groupLl;
    @BindView(R.id.banner)
    Banner banner;//轮播图
    /**
     * Kept so that a banner tap can look up the type and relation id of the slide at the tapped
     * position.
     */
    private BannerModel bannerModel;
    private List<GoodsModel.DataBean> groupList;
    private GroupAdapter groupAdapter;
    private MyMenuAdapter myMenuAdapter;
    private List<GoodsModel.DataBean> goodsList;
    private GoodsAdapter goodsAdapter;
    /**
     * Sub-categories for the horizontal strip. The same list object is handed to MyMenuAdapter, so
     * click positions index into it directly.
     */
    private List<CategoryModel.DataBean> menuList;
    /**
     * Image URLs in the same order as bannerModel's data, so a slide position maps to the same
     * index in both.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Category id taken from the fragment arguments. It is sent as category_id for both goods
     * lists and is used to fetch the child categories.
     */
    private int id;
    /**
     * Reused request parameters for the initial load, refresh and load-more. category_id and
     * is_index are put only in initViews, so later requests keep them and change just page, plus
     * area_id on refresh.
     */
    private Map<String, Object> goodsMap = new HashMap<>();
    /**
     * Page number of the latest goods request. loadGoodsList treats 1 as replace-the-list and any
     * higher page as append.
     */
    private int curPage;


    @Override
    protected void createPresenter() {
        mPresenter = new MainPresenter();
    }


    /**
     * The category id is stored in the arguments under "id". initViews reads it back with
     * getArguments(), so the fragment has to be created through this factory to have arguments at
     * all.
     */
    public static FragmentMainContent newInstance(int id) {
        FragmentMainContent fg = new FragmentMainContent();
        Bundle data = new Bundle();
        data.putInt("id", id);
        fg.setArguments(data);
        return fg;
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_main_content;
    }

    @Override
    protected void initViews() {
        TLog.error("areaId***********" + MyApplication.areaId);
        id = getArguments().getInt("id");
        curPage = 1;
        initRecyc();
        // The area lookup is asynchronous. The maps built below read MyApplication.areaId as it is
        // at this moment, and a value written by the lookup only reaches requests built later,
        // such as those from a refresh.
        getAreaId();
        Map<String, Object> groupMap = new HashMap<>();
        groupMap.put("page", 1);
        groupMap.put("category_id", id);
        groupMap.put("is_index", 1);//首页推荐
        groupMap.put("area_id", MyApplication.areaId);
        mPresenter.getGroupGoodsList(groupMap);
        mPresenter.getMainData();
        goodsMap.put("page", curPage);
        goodsMap.put("category_id", id);
        goodsMap.put("is_index", 1);//首页推荐
        goodsMap.put("area_id", MyApplication.areaId);
        mPresenter.getGoodsList(goodsMap);
        mPresenter.getBanner("banner", MyApplication.areaId);
        mPresenter.getChildrenCategory(id);
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // Lets the shared helper settle the refresh layout and decide the page number after a
        // failed request; its return value replaces curPage.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getAreaId() {
        new MyLoader().getAreaId(MyApplication.province, MyApplication.city, MyApplication.area).compose(bindLifecycle()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject o) throws Exception {
                // Only a reply with code 1 writes a new area id into the app-wide field. Any other
                // code, and any error passed to the empty second consumer, leaves the previous
                // value in place.
                int code = o.get("code").getAsInt();
                String msg = o.get("msg").getAsString();
                if (1 == code) {
                    MyApplication.areaId = o.get("data").getAsJsonObject().get("area_id").getAsInt();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    private void initRecyc() {
        groupList = new ArrayList<>();
        goodsList = new ArrayList<>();
        menuList = new ArrayList<>();
        // Content is blocked from touches while refreshing or loading. Load-more is not offered
        // when the list does not fill the screen.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is bumped before the reply arrives; a failed request rolls it back
                // in showErr.
                curPage = curPage + 1;
                goodsMap.put("page", curPage);
                mPresenter.getGoodsList(goodsMap);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                goodsMap.put("page", curPage);
                // Resends the current area id, which the lookup may have changed since initViews;
                // load-more does not touch this key.
                goodsMap.put("area_id", MyApplication.areaId);
                mPresenter.getGoodsList(goodsMap);
                // Like initViews, the refresh group request sends is_index and area_id.
                Map<String, Object> groupMap = new HashMap<>();
                groupMap.put("page", 1);
                groupMap.put("category_id", id);
                groupMap.put("is_index", 1);//首页推荐
                groupMap.put("area_id", MyApplication.areaId);
                mPresenter.getGroupGoodsList(groupMap);
                mPresenter.getBanner("banner", MyApplication.areaId);
                mPresenter.getMainData();
                mPresenter.getChildrenCategory(id);
            }
        });
        groupAdapter = new GroupAdapter(R.layout.item_main_goods_group, groupList);
        // Three columns with 13 dp gaps and no outer edge spacing. Nested scrolling is off, so the
        // grid does not scroll on its own inside the page.
        groupRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        groupRv.addItemDecoration(new GridSpacingItemDecoration(3, CustomUtils.dp2px(13.0f), false));
        groupRv.setNestedScrollingEnabled(false);
        groupRv.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // groupList is the list the adapter was built with, so the position indexes it
                // directly.
                startActivity(new Intent(getActivity(), GroupGoodsDetailsActivity.class).putExtra("id", groupList.get(position).getId()));
            }
        });

        goodsAdapter = new GoodsAdapter(R.layout.item_goods, goodsList);
        goodsRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Two columns with 14 dp gaps, and the true flag adds the same spacing at the outer edges.
        goodsRv.addItemDecoration(new GridSpacingItemDecoration(2, CustomUtils.dp2px(14), true));
        goodsRv.setNestedScrollingEnabled(false);
        goodsRv.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("id", goodsList.get(position).getId()));
            }
        });
    }

    private void initMenuGv(List<IconInfoBean> menuList) {
        // Defaults are used only when the server gave no complete icon text. The four entries must stay in
        // this order because the click switch maps positions 0 to 3 to fixed screens.
        if (menuList.size() < 1) {
            menuList.add(new IconInfoBean("金米仓优选", R.drawable.icon_main_gv1));
            menuList.add(new IconInfoBean("拼团", R.drawable.icon_main_gv2));
            menuList.add(new IconInfoBean("积分商城", R.drawable.icon_main_gv3));
            menuList.add(new IconInfoBean("试吃", R.drawable.icon_eat));
        }
        // A new adapter is built on every loadMainData call, so a later reply replaces the whole
        // grid.
        menuAdapter = new MenuGvAdapter(getActivity(), menuList);
        menuGv.setAdapter(menuAdapter);
        menuGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions beyond 3 match no case, so a tap on them does nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), GoodsListSelfActivity.class).putExtra("name", menuList.get(position).getTitle()));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), HotGroupActivity.class).putExtra("name", menuList.get(position).getTitle()));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), ScoreShopActivity.class).putExtra("name", menuList.get(position).getTitle()));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), GoodsListForEatActivity.class).putExtra("name", menuList.get(position).getTitle()));
                        break;
                }
            }
        });
    }

    private void initBanner() {
        // The adapter receives the images list itself. A new adapter is set each time loadBanners
        // runs.
        MyBannerAdapter bannerAdapter = new MyBannerAdapter(getActivity(), images);
        banner.setAdapter(bannerAdapter).setCurrentItem(1, false).addBannerLifecycleObserver(getActivity())
                .setBannerRound(BannerUtils.dp2px(10f)).setIndicator(new CircleIndicator(getActivity()));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                Intent intent = null;
                // The slide's type picks the detail screen: "goods", "integral" or "groups". Any
                // other type leaves intent null, so the tap is ignored below.
                if ("goods".equals(bannerModel.getData().get(position).getType())) {
                    intent = new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("id", bannerModel.getData().get(position).getRelation_id());
                } else if ("integral".equals(bannerModel.getData().get(position).getType())) {
                    intent = new Intent(getActivity(), ScoreGoodsDetailsActivity.class).putExtra("id", bannerModel.getData().get(position).getRelation_id());
                } else if ("groups".equals(bannerModel.getData().get(position).getType())) {
                    intent = new Intent(getActivity(), GroupGoodsDetailsActivity.class).putExtra("id", bannerModel.getData().get(position).getRelation_id());
                }
                if (intent == null) return;
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.main_content_group_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_content_group_more://热拼更多
                startActivity(new Intent(getActivity(), HotGroupActivity.class));
                break;
        }
    }

    /**
     * The grid's text comes from the server when all four titles are present, but the icons stay
     * the four local drawables in fixed order.
     */
    @Override
    public void loadMainData(MainModel model) {
        List<IconInfoBean> menuList = new ArrayList<>();
        // Icon text is used only if all four entries exist. With fewer than four, get() throws
        // partway, the catch empties the list, and initMenuGv falls back to the defaults.
        if (model.getData().getIcon_text() != null && model.getData().getIcon_text().size() > 0) {
            try {
                menuList.add(new IconInfoBean(model.getData().getIcon_text().get(0), R.drawable.icon_main_gv1));
                menuList.add(new IconInfoBean(model.getData().getIcon_text().get(1), R.drawable.icon_main_gv2));
                menuList.add(new IconInfoBean(model.getData().getIcon_text().get(2), R.drawable.icon_main_gv3));
                menuList.add(new IconInfoBean(model.getData().getIcon_text().get(3), R.drawable.icon_eat));
            } catch (Exception e) {
                menuList.clear();
            }
        }
        initMenuGv(menuList);
    }

    @Override
    public void loadGoodsList(GoodsModel model) {
        // Both finish calls run because the reply may come from either a refresh or a load-more.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        hideNoData();
        if (model.getData() != null && model.getData().size() > 0) {
            // A non-empty page 1 replaces the list. It also turns load-more back on in case an
            // earlier empty page had switched it off.
            if (curPage == 1) {
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            goodsList.addAll(model.getData());
            goodsAdapter.notifyDataSetChanged();
        } else {
            // An empty page 1 means the category has no goods, so the list is cleared and the
            // no-data view shown. An empty later page, for example page 3, means the end was
            // reached, so a toast appears and load-more is turned off until the next refresh.
            if (curPage == 1) {
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                showNoData();
            } else {
                ToastUtil.getInstance().showToast("更多美食请点击搜索");
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void loadGroupGoodsList(GoodsModel model) {
        // Only the first three items are kept, one row of the 3-column grid. The group section is
        // hidden when the reply is empty and shown again after a later non-empty reply.
        groupList.clear();
        if (model.getData() != null && model.getData().size() > 0) {
            // For example, 5 items give subList(0, 3), which holds items 0 to 2.
            if (model.getData().size() > 3) {
                groupList.addAll(model.getData().subList(0, 3));
            } else {
                groupList.addAll(model.getData());
            }
            groupAdapter.notifyDataSetChanged();
            groupLl.setVisibility(View.VISIBLE);
        } else {
            groupLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadBanners(BannerModel bannerModel) {
        this.bannerModel = bannerModel;
        images.clear();
        // Each slide contributes its images URL at the same index, so 4 slides give 4 URLs.
        for (int i = 0; i < this.bannerModel.getData().size(); i++) {
            images.add(bannerModel.getData().get(i).getImages());
        }
        // With no slides the banner is hidden, but initBanner still runs with the empty list.
        banner.setVisibility(images.size() < 1 ? View.GONE : View.VISIBLE);
        initBanner();
    }

    @Override
    public void loadChildrenCategory(CategoryModel model) {
        // A null or empty reply leaves the strip with no items, which falls into the one-row
        // layout below.
        menuList.clear();
        if (model.getData() != null && model.getData().size() > 0) {
            menuList.addAll(model.getData());
        }
        RecyclerView.LayoutManager slm;
        // Fewer than 6 categories use one horizontal row, and 6 or more use two rows. For example,
        // 8 categories make 2 rows of 4 columns, each a fifth of the screen wide.
        if (menuList.size() < 6) {
            slm = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);
        } else {
            slm = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        }
        menuRv.setLayoutManager(slm);
        myMenuAdapter = new MyMenuAdapter(R.layout.item_menu_main, menuList);
        // Zero change duration turns off the cross-fade that RecyclerView plays when an item
        // changes.
        menuRv.getItemAnimator().setChangeDuration(0);
        menuRv.setAdapter(myMenuAdapter);
        // The indicator follows this RecyclerView's horizontal scroll, and it is rebound whenever
        // a new reply arrives.
        hIndicators.bindRecyclerView(menuRv);
        myMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), GoodsListActivity.class).putExtra("sortId", menuList.get(position).getId()).putExtra("name", menuList.get(position).getName()));
            }
        });
        // Up to 10 categories hide the indicator and 11 or more show it. For example, 12
        // categories in two rows make 6 columns, wider than the five that fit on screen.
        if (menuList.size() < 11) {
            hIndicators.setVisibility(View.GONE);
        } else {
            hIndicators.setVisibility(View.VISIBLE);
        }
    }

    private class GroupAdapter extends BaseQuickAdapter<GoodsModel.DataBean, BaseViewHolder> {

        public GroupAdapter(int layoutResId, @Nullable List<GoodsModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsModel.DataBean item) {
            ImageView iv = helper.getView(R.id.item_goods_img);
            helper.setText(R.id.item_goods_title, item.getName()).setText(R.id.item_goods_price, item.getPrice());
            Glide.with(getActivity()).load(item.getMain_graph()).into((ImageView) helper.getView(R.id.item_goods_img));
            // The width is MATCH_PARENT and the height is a third of the screen width minus 80 px.
            // For example, a 1080 px screen gives 360 - 80 = 280 px.
            iv.setLayoutParams(new LinearLayout.LayoutParams(-1, CustomUtils.getDisplayMetrics(getActivity()).widthPixels / 3 - 80));
        }
    }

    /**
     * 热门分类
     */
    private class MyMenuAdapter extends BaseQuickAdapter<CategoryModel.DataBean, BaseViewHolder> {

        /**
         * Screen width is read once when the adapter is built. Each item is a fifth of it, so 1080
         * px gives 216 px per item and five items span the screen.
         */
        int wh = CustomUtils.getDisplayMetrics(getActivity()).widthPixels;

        public MyMenuAdapter(int layoutResId, @Nullable List<CategoryModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryModel.DataBean item) {
            LinearLayout rootLL = helper.getView(R.id.item_main_menu_root);
            rootLL.setLayoutParams(new LinearLayout.LayoutParams(wh / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
            helper.setText(R.id.item_main_menu_tv, item.getName());
            Glide.with(FragmentMainContent.this.getActivity()).load(item.getImage()).into((ImageView) helper.getView(R.id.item_main_menu_iv));
        }
    }

    private class GoodsAdapter extends BaseQuickAdapter<GoodsModel.DataBean, BaseViewHolder> {

        private int wh;

        public GoodsAdapter(int layoutResId, @Nullable List<GoodsModel.DataBean> data) {
            super(layoutResId, data);
            // Square image side: half the screen width minus 21 dp. For example, 1080 px with 21
            // dp at 63 px gives 540 - 63 = 477 px.
            wh = (CustomUtils.getDisplayMetrics(getActivity()).widthPixels / 2) - CustomUtils.dp2px(21.0f);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsModel.DataBean item) {
            TagTextView titleV = helper.getView(R.id.item_goods_title);
            TagTextView mlabelV = helper.getView(R.id.item_goods_label);
            List<String> titleList = new ArrayList<>();
            List<String> labelList = new ArrayList<>();
            // Only labels whose status is true are shown. Inactive ones are dropped from the text.
            if (item.getLabel() != null && item.getLabel().size() > 0) {
                for (int i = 0; i < item.getLabel().size(); i++) {
                    if (item.getLabel().get(i).isStatus()) {
                        labelList.add(item.getLabel().get(i).getName());
                    }
                }
            }
            // getFlag is dereferenced without a null check here, so each item needs that list
            // present, even if empty.
            for (int i = 0; i < item.getFlag().size(); i++) {
                titleList.add(item.getFlag().get(i));
            }
            // Flags appear as filled tags in front of the name, and labels as bordered tags with
            // no text after them.
            titleV.setContentStartTagBg(item.getName(), titleList);
            mlabelV.setContentStartTagBorder("", labelList);
            // The label view is shown whenever the item has any label, even when none has status
            // true and labelList stays empty.
            mlabelV.setVisibility(item.getLabel() != null && item.getLabel().size() > 0 ? View.VISIBLE : View.GONE);
            ImageView iv = helper.getView(R.id.item_goods_img);
            helper.setText(R.id.item_goods_price, item.getPrice())
                    .setText(R.id.item_goods_comm_num, item.getComment_num());
            Glide.with(getActivity()).load(item.getMain_graph()).into(iv);
            // Applied on every bind, so recycled views keep the same square size.
            iv.setLayoutParams(new LinearLayout.LayoutParams(wh, wh));
            TLog.error(iv.getLayoutParams().width + "****" + iv.getLayoutParams().height);
        }
    }
}
