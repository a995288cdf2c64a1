/*
 * Shows a two-column grid of goods for a category or keyword search, fetched page by page through
 * SortPresenter and delivered back to loadSortChildData. Every request reuses one shared parameter
 * map, so page, sort, keyword and filter keys put there by the sort buttons, the search bar, the
 * filter drawer or paging stay in later requests until overwritten. The sort radio group, the
 * price checkbox and the right-hand filter drawer rewrite those keys, then ask the presenter
 * again. Each response replaces the filter options used to build the drawer, and page 1 replaces
 * the list while later pages append to it.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivityForDatabinding;
import com.cybevo.jinmicang.databinding.ActivityGoodsListBinding;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.SortModel;
import com.cybevo.jinmicang.presenter.SortPresenter;
import com.cybevo.jinmicang.presenter.contract.SortContract;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.FilterPopUpWindow;
import com.cybevo.jinmicang.weight.FullyGridLayoutManager;
import com.cybevo.jinmicang.weight.TagTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表界面
 */
public class GoodsListActivity extends BaseActivityForDatabinding<ActivityGoodsListBinding,
        SortPresenter> implements SortContract.View {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.sort_child_rv)
    RecyclerView recyclerView;

    @BindView(R.id.sort_child_rbtn_all)
    RadioButton allBtn;

    @BindView(R.id.sort_child_rbtn_last)
    RadioButton lastBtn;
    @BindView(R.id.sort_child_rbtn_sales)
    RadioButton salesBtn;
    @BindView(R.id.searchview)
    SearchView searchView;
    @BindView(R.id.sort_child_cbx_price)
    CheckBox priceCbx;
    @BindView(R.id.sort_child_cbx_filter)
    CheckBox filterCbx;
    @BindView(R.id.goods_list_drawer)
    DrawerLayout drawerLayout;

    /**
     * Built in initRecyc over the same list instance below, so changes made to list only show
     * after a notifyDataSetChanged call.
     */
    private GoodsAdapter adapter;
    private List<GoodsModel.DataBean> list = new ArrayList<>();
    private String sort_field;
    private String sort;
    private int curPage = 1;
    /**
     * Shared request parameters; keys are added over time and never removed, so each request also
     * carries the values left by earlier ones.
     */
    private Map<String, Object> map = new HashMap<>();
    private String keyWords;
    private int sortId;
    private String name;
    /**
     * Filter options from the latest response; null until the first response arrives, and the
     * filter checkbox does nothing while it is null.
     */
    private GoodsModel.CommonSearchBean filterBean;
    /**
     * Pending drawer choices, written by the drawer item clicks and the reset button and put into
     * map only when the confirm button runs its direct request.
     */
    private String brandName="";//筛选品牌名
    private String areaId="";//筛选城市id
    private int eatFlag;//是否试吃


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new SortPresenter();
    }

    @Override
    protected void initViews() {
        // Defaults for fields that only reach map once a sort button changes; the first request
        // sends neither key.
        sort = "desc";
        sort_field = "weight";

        Intent intent = getIntent();
        // Without a "sortId" extra the category id defaults to 0; "name" becomes the title bar
        // text.
        sortId = intent.getIntExtra("sortId", 0);
        keyWords = intent.getStringExtra("keyWords");
        name = intent.getStringExtra("name");
        myTitleBar.setTitle(name);
        //关闭滑动
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);

        // Any change of sort button restarts at page 1 with descending order, then requests with
        // the new sort_field.
        binding.sortChildGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                curPage = 1;
                sort = "desc";
                switch (id) {
                    case R.id.sort_child_rbtn_all:
                        sort_field = "weigh";
                        priceCbx.setActivated(false);
                        priceCbx.setChecked(false);
                        break;
                    case R.id.sort_child_rbtn_last:
                        sort_field = "create_time";
                        priceCbx.setActivated(false);
                        priceCbx.setChecked(false);
                        break;
                    case R.id.sort_child_rbtn_sales:
                        sort_field = "sales_num";
                        priceCbx.setActivated(false);
                        priceCbx.setChecked(false);
                        break;
                    // Reached for any id other than the three buttons, including -1 when the
                    // group's check is cleared; order then follows the price checkbox, checked
                    // meaning ascending.
                    default:
                        sort_field = "price";
                        priceCbx.setActivated(true);
                        if (priceCbx.isChecked()) {
                            sort = "asc";
                        } else {
                            sort = "desc";
                        }
                        break;
                }
                // The three sort keys are updated in place, so category, keyword and filter keys
                // already in map go out unchanged.
                map.put("page", curPage);
                map.put("sort_field", sort_field);
                map.put("sort", sort);
                mPresenter.getSortChildData(map);
            }
        });
        //设置价格排序点击
        priceCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecked by a sort button after it deactivated the box: nothing to do here.
                if (!b && !priceCbx.isActivated()) {
                    return;
                }
                // Only updates the sort direction and marks the price box active; the request is
                // sent by the sort group's listener.
                if (priceCbx.isChecked()) {
                    sort = "asc";
                } else {
                    sort = "desc";
                }
                priceCbx.setActivated(true);
                // Clearing the sort group fires its listener with -1, which sends the price sort.
                binding.sortChildGp.clearCheck();
            }
        });
        //筛选点击
        filterCbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the drawer from the latest filter options each time it opens; checked
                // states live in filterBean, so earlier picks remain shown until a new response
                // replaces it.
                if (filterBean != null) {
                    initDrawerContentLayout();
                    drawerLayout.openDrawer(Gravity.END, true);
                }
            }
        });
        initSearchView();
        initRecyc();
        // With keywords, setQuery submits straight away and the search listener sends the first
        // request with page and keywords but no category_id; otherwise the request goes by
        // category, global area and page 1.
        if (keyWords != null) {
            searchView.setQuery(keyWords, true);
        } else {
            map.put("category_id", sortId);
            map.put("area_id", MyApplication.areaId);
            map.put("page", curPage);
            mPresenter.getSortChildData(map);
        }
    }

    /**
     * 初始化筛选布局内容
     */
    private void initDrawerContentLayout() {
        //城市根据后台是否控制显示
        binding.layoutFilter.popFilterCityLl.setVisibility(filterBean.getCity().isIs_show() ? View.VISIBLE : View.GONE);
        // Each section's visibility follows the is_show flag the server sent for it.
        binding.layoutFilter.popFilterBrandLl.setVisibility(filterBean.getBrand().isIs_show() ? View.VISIBLE : View.GONE);
        binding.layoutFilter.popFilterEatLl.setVisibility(filterBean.getForetaste().isIs_show() ? View.VISIBLE : View.GONE);
        //设置城市筛选
        FilterCityAdapter cityAdapter = new FilterCityAdapter(R.layout.item_filter_city, filterBean.getCity().getData());
        // FullyGridLayoutManager lays out three columns inside the drawer.
        binding.layoutFilter.popFilterCityRv.setLayoutManager(new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        binding.layoutFilter.popFilterCityRv.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: the clicked city's id becomes areaId and only that item is marked
                // checked, e.g. tapping position 2 of 5 checks item 2 and unchecks 0, 1, 3 and 4.
                areaId = filterBean.getCity().getData().get(position).getId();

                for (int i = 0; i < filterBean.getCity().getData().size(); i++) {
                    if (i == position) {
                        filterBean.getCity().getData().get(i).setChecked(true);
                    } else {
                        filterBean.getCity().getData().get(i).setChecked(false);
                    }
                }
                cityAdapter.notifyDataSetChanged();
            }
        });
        //品牌筛选
        FilterBrandAdapter brandAdapter = new FilterBrandAdapter(R.layout.item_filter_brand, filterBean.getBrand().getData());
        binding.layoutFilter.popFilterBrandRv.setLayoutManager(new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        binding.layoutFilter.popFilterBrandRv.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-choice pattern as the cities, but the brand's name is what gets
                // stored for the request.
                brandName = filterBean.getBrand().getData().get(position).getName();
                for (int i = 0; i < filterBean.getBrand().getData().size(); i++) {
                    if (i == position) {
                        filterBean.getBrand().getData().get(i).setChecked(true);
                    } else {
                        filterBean.getBrand().getData().get(i).setChecked(false);
                    }
                }
                brandAdapter.notifyDataSetChanged();
            }
        });
        //试吃点击
        binding.layoutFilter.popFilterRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only pop_filter_rbtn1 means taste-test items; any other id, including -1 after
                // clearCheck, gives 0.
                if (i==R.id.pop_filter_rbtn1){
                    eatFlag=1;
                }else{
                    eatFlag=0;
                }
            }
        });
        //重置点击
        binding.layoutFilter.popFilterBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.layoutFilter.popFilterEt1.setText("");
                binding.layoutFilter.popFilterEt2.setText("");
                brandName = "";
                // Unlike the initial empty string, reset stores "0" as the area id; eatFlag and
                // the checked flags of every city and brand are cleared too.
                areaId = "0";
                eatFlag = 0;
                for (int i = 0; i < filterBean.getCity().getData().size(); i++) {
                    filterBean.getCity().getData().get(i).setChecked(false);
                }
                cityAdapter.notifyDataSetChanged();
                for (int i = 0; i < filterBean.getBrand().getData().size(); i++) {
                    filterBean.getBrand().getData().get(i).setChecked(false);
                }
                brandAdapter.notifyDataSetChanged();
                binding.layoutFilter.popFilterRgp.clearCheck();
            }
        });
        //确定点击
        binding.layoutFilter.popFilterBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the drawer first, then reads the two price boxes as a lower and upper
                // bound.
                drawerLayout.closeDrawer(Gravity.END, true);
                String str1 = binding.layoutFilter.popFilterEt1.getText().toString();
                String str2 = binding.layoutFilter.popFilterEt2.getText().toString();
                // A range is sent only when the upper bound is filled: "" and "50" give "0-50",
                // "10" and "50" give "10-50", and "10" with an empty upper box gives "" (no price
                // filter).
                String price = "";
                if (TextUtils.isEmpty(str1)) {
                    if (!TextUtils.isEmpty(str2)) {
                        price = "0-" + str2;
                    }
                }
                if (!TextUtils.isEmpty(str1)) {
                    if (!TextUtils.isEmpty(str2)) {
                        price = str1 + "-" + str2;
                    }
                }
                //已选中"全部"时直接请求，否则切换到"全部"由其监听请求
                map.put("price", price);
                map.put("area_id", areaId);
                map.put("brand_name", brandName);
                map.put("is_foretaste", eatFlag);
                if (allBtn.isChecked()) {
                    // The group listener would not fire when "all" is already checked, so the
                    // reset of page and sort_field is written here directly.
                    curPage = 1;
                    sort_field = "weigh";
                    map.put("sort_field", sort_field);
                    map.put("page", curPage);
                    mPresenter.getSortChildData(map);
                } else {
                    // Checking allBtn fires the sort group listener, which sets page 1, sort_field
                    // "weigh" and sort "desc" before requesting with the map as it stands.
                    allBtn.setChecked(true);
                }
                TLog.error("map-----------" + allBtn.isChecked() + map.toString());

            }
        });
    }

    /**
     * 初始化刷新和recycler
     */
    private void initRecyc() {
        // Only paging upward is enabled; pull-to-refresh stays off, so the refresh listener below
        // runs only if refresh is switched on again.
        smartRefreshLayout.setEnableRefresh(false);//禁用刷新
        smartRefreshLayout.setEnableLoadMore(true);//启用加载
        smartRefreshLayout.setDisableContentWhenRefresh(true);//刷新时，禁止操作内容视图
        smartRefreshLayout.setDisableContentWhenLoading(true);//在加载的时候禁止内容的一切手势操作
        //当内容不满一页的时候，是否可以上拉加载更多
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page and resends every other key already in map, so paging
                // keeps the current sort, keywords and filters.
                curPage++;
                map.put("page", curPage);
                mPresenter.getSortChildData(map);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts at page 1 and puts back the global area id, replacing any area picked
                // in the drawer.
                curPage = 1;
                map.put("page", curPage);
                map.put("area_id", MyApplication.areaId);
                mPresenter.getSortChildData(map);
            }
        });
        adapter = new GoodsAdapter(R.layout.item_goods, list);
        // Two columns, matching the half-screen-width image size computed in GoodsAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2,
                CustomUtils.dp2px(10), true));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the shared list, which holds every page loaded so far.
                startActivity(new Intent(GoodsListActivity.this, GoodsDetailsActivity.class)
                        .putExtra("id", list.get(position).getId()));
            }
        });
    }

    /**
     * 初始化搜索栏
     */
    private void initSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A new query restarts at page 1 and keeps the other keys in map; returning false
                // leaves the SearchView's own submit handling in place.
                keyWords = s;
                curPage = 1;
                map.put("page", curPage);
                map.put("keywords", keyWords);
                mPresenter.getSortChildData(map);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        // Looks up the SearchView's built-in clear button by its id so clearing the text also
        // reloads the list.
        final ImageView closeBtn = searchView.findViewById(R.id.search_close_btn);
        if (closeBtn.isClickable()) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchView.clearFocus();
                    // Empties the field, then explicitly sends a page-1 request with keywords set
                    // to an empty string.
                    searchView.setQuery("", true);
                    keyWords = "";
                    curPage = 1;
                    map.put("page", curPage);
                    map.put("keywords", keyWords);
                    mPresenter.getSortChildData(map);
                }
            });
        }
    }

    /**
     * This screen only handles goods lists, so the other View callbacks are left empty.
     */
    @Override
    public void loadSortData(SortModel sortModel) {

    }

    @Override
    public void loadShopSortData(SortModel sortModel) {

    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    @Override
    public void loadSortChildData(GoodsModel goodsModel) {
        // Both finish calls are made on every response, since the same callback answers initial,
        // sort, search, filter and load-more requests.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Replaced on every response, even an empty one, so the drawer always reflects the latest
        // request.
        filterBean = goodsModel.getCommon_search();
        if (goodsModel.getData() != null && goodsModel.getData().size() > 0) {
            // Page 1 means a new query: old rows are dropped and loading more is switched back on
            // in case an earlier empty page turned it off.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(goodsModel.getData());
            adapter.notifyDataSetChanged();
        } else {
            // An empty first page empties the grid and shows the no-data view, while an empty
            // later page toasts and stops further loading; curPage keeps its incremented value.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            } else {
                ToastUtil.getInstance().showToast("没有更多内容了");
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void loadSelfGoods(GoodsModel goodsModel) {

    }

    /**
     * Binds one goods cell: tagged title and label row, price, comment count and a fixed-height
     * main image.
     */
    private class GoodsAdapter extends BaseQuickAdapter<GoodsModel.DataBean, BaseViewHolder> {
        private int wh;

        public GoodsAdapter(int layoutResId, List<GoodsModel.DataBean> data) {
            super(layoutResId, data);
            // Image height is half the screen width minus 15dp, e.g. on a 1080-pixel-wide screen
            // where 15dp is 45 pixels, 540 − 45 = 495 pixels.
            wh = CustomUtils.getDisplayMetrics(GoodsListActivity.this).widthPixels / 2 - CustomUtils.dp2px(15);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GoodsModel.DataBean listBean) {
            TagTextView title_tv = (TagTextView) baseViewHolder.getView(R.id.item_goods_title);
            TagTextView label_tv = (TagTextView) baseViewHolder.getView(R.id.item_goods_label);
            List<String> flags = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            if (listBean.getLabel() != null && listBean.getLabel().size() > 0) {
                for (int i = 0; i < listBean.getLabel().size(); i++) {
                    labels.add(listBean.getLabel().get(i).getName());
                }

            }
            // Flags become background tags in front of the title, label names become bordered tags
            // in an otherwise empty label line.
            for (int j = 0; j < listBean.getFlag().size(); j++) {
                flags.add(listBean.getFlag().get(j));
            }
            //标题前加带背景的标签，标签行加带边框的标签
            title_tv.setContentStartTagBg(listBean.getName(), flags);
            label_tv.setContentStartTagBorder("", labels);

            ImageView image_iv = (ImageView) baseViewHolder.getView(R.id.item_goods_img);
            baseViewHolder.setText(R.id.item_goods_price, listBean.getPrice())
                    .setText(R.id.item_goods_comm_num, listBean.getComment_num());
            Glide.with(GoodsListActivity.this).load(listBean.getMain_graph()).into(image_iv);
            // The image fills the cell width and takes the height computed once in the
            // constructor, so every cell gets the same image height.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, wh);
            image_iv.setLayoutParams(linearParams);
            TLog.error(image_iv.getLayoutParams().width + "****" + image_iv.getLayoutParams().height);
        }
    }

    /**
     * Renders city options; the checked state comes from each item's own flag, set by the click
     * handlers in initDrawerContentLayout.
     */
    private class FilterCityAdapter extends BaseQuickAdapter<GoodsModel.CommonSearchBean.CityBean.DataBean, BaseViewHolder> {

        public FilterCityAdapter(int layoutResId, List<GoodsModel.CommonSearchBean.CityBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GoodsModel.CommonSearchBean.CityBean.DataBean listBean) {
            baseViewHolder.setText(R.id.item_filter_city_tv, listBean.getName());
            // setChecked on the text view shows whether the city is selected after each
            // notifyDataSetChanged.
            baseViewHolder.setChecked(R.id.item_filter_city_tv, listBean.isChecked());
        }
    }

    private class FilterBrandAdapter extends BaseQuickAdapter<GoodsModel.CommonSearchBean.BrandBean.DataBeanX, BaseViewHolder> {

        public FilterBrandAdapter(int layoutResId, List<GoodsModel.CommonSearchBean.BrandBean.DataBeanX> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GoodsModel.CommonSearchBean.BrandBean.DataBeanX listBean) {
            baseViewHolder.setText(R.id.item_filter_brand_tv, listBean.getName());
            // Same rule as the city list: the item's own checked flag drives the selected look.
            baseViewHolder.setChecked(R.id.item_filter_brand_tv, listBean.isChecked());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the FilterPopUpWindow instance obtained with this activity before the base
        // class finishes tearing down.
        FilterPopUpWindow.getInstance(this).destoryDialog();
        super.onDestroy();
    }
}
