/*
 * Shows a paged, two-column grid of goods for one category, fetched through the presenter with one
 * shared request map that always carries is_foretaste = 1. initViews reads the category id,
 * keywords and title from the intent, wires the sort buttons, price checkbox, filter drawer,
 * search view and load-more, then sends the first request. Every later control writes into the
 * same map (page, sort_field, sort, keywords, price) and asks the presenter again. Results arrive
 * in loadSortChildData, which replaces the list on page 1 and appends on later pages; showErr
 * passes the page counter to a helper after a failure.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
 * Acts as the view side of the sort contract; only loadSortChildData and showErr do work, the
 * other callbacks are left empty.
 */
public class GoodsListForEatActivity extends BaseActivityForDatabinding<ActivityGoodsListBinding, SortPresenter> implements SortContract.View{
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.searchview)
    SearchView searchView;
    @BindView(R.id.sort_child_gp)
    RadioGroup radioGroup;
    @BindView(R.id.sort_child_rbtn_all)
    RadioButton allBtn;
    @BindView(R.id.sort_child_rbtn_sales)
    RadioButton salesBtn;
    @BindView(R.id.sort_child_rbtn_last)
    RadioButton lastBtn;
    @BindView(R.id.sort_child_cbx_price)
    CheckBox priceCbx;
    @BindView(R.id.sort_child_cbx_filter)
    CheckBox filterCbx;
    @BindView(R.id.sort_child_rv)
    RecyclerView recyclerView;
    @BindView(R.id.goods_list_drawer)
    DrawerLayout drawerLayout;
    private GoodsAdapter adapter;
    /**
     * Backing list handed to GoodsAdapter by reference; loadSortChildData clears and fills it in
     * place, so replacing this object would detach it from the adapter.
     */
    private List<GoodsModel.DataBean> list = new ArrayList<>();
    /**
     * 1-based page index; every sort, keyword or filter change sets it back to 1, and only
     * load-more increments it.
     */
    private int curPage = 1;
    /**
     * Request parameters kept across calls, so a key once put (keywords, price, sort) stays in
     * every later request until it is overwritten.
     */
    private Map<String, Object> map = new HashMap<>();
    private int sortId;
    private String name;
    private String keyWords;
    /**
     * sort holds "asc" or "desc"; sort_field holds the field name sent with each sorted request.
     */
    private String sort, sort_field;

    @Override
    protected void createPresenter() {
        mPresenter = new SortPresenter();
    }

    @Override
    protected void initViews() {
        // The first request leaves sort and sort_field out of the map; these values only reach the
        // server once a sort control puts them.
        sort = "desc";
        sort_field = "weight";
        Intent intent = getIntent();
        // Without a "sortId" extra the category id falls back to 0.
        sortId = intent.getIntExtra("sortId", 0);
        keyWords = intent.getStringExtra("keyWords");
        name = intent.getStringExtra("name");
        myTitleBar.setTitle(name);

        // Locked closed so the end drawer cannot be swiped open; the filter checkbox opens it in
        // code instead.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        //点击按钮切换排序方式
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any sort change restarts at page 1 and defaults to descending.
                curPage = 1;
                sort = "desc";
                switch (checkedId){
                    case R.id.sort_child_rbtn_all:
                        sort_field = "weigh";
                        // Unchecking here fires the price listener with false; because a button is
                        // now checked, that listener returns at once instead of clearing the
                        // group.
                        priceCbx.setChecked(false);
                        priceCbx.setActivated(false);
                        break;
                    case R.id.sort_child_rbtn_sales:
                        sort_field = "sales_num";
                        priceCbx.setChecked(false);
                        priceCbx.setActivated(false);
                        break;
                    case R.id.sort_child_rbtn_last:
                        sort_field = "create_time";
                        priceCbx.setChecked(false);
                        priceCbx.setActivated(false);
                        break;
                    // Reached when the price listener clears the group and this listener is called
                    // with -1; a checked price box gives "asc", an unchecked one "desc".
                    default:     //按价格排列
                        sort_field = "price";
                        priceCbx.setActivated(true);
                        if (priceCbx.isChecked()){
                            sort = "asc";
                        }else {
                            sort = "desc";
                        }
                        break;
                }
                // Only page and the sort keys are rewritten, so category, area, keywords and price
                // from earlier calls ride along.
                map.put("page", curPage);
                map.put("sort_field",sort_field);
                map.put("sort", sort);
                mPresenter.getSortChildData(map);
            }
        });
        priceCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An uncheck while a sort button is selected comes from the group listener itself.
                if (!isChecked && radioGroup.getCheckedRadioButtonId() != -1) return;
                // Each tap flips the order: first tap checks the box and gives "asc", the next
                // unchecks it and gives "desc".
                if (priceCbx.isChecked()){
                    sort = "asc";
                }else {
                    sort = "desc";
                }
                priceCbx.setActivated(true);
                // Clearing the group calls the group listener with -1, whose default branch sets
                // sort_field to "price" and sends the request; this listener sends none itself.
                radioGroup.clearCheck();
            }
        });
        filterCbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer's click listeners are set again on each open; setOnClickListener
                // replaces the old ones, so they do not pile up.
                initDrawerContentLayout();
                drawerLayout.openDrawer(Gravity.END, true);
            }
        });
        initSearchView();
        initRecyc();

        map.put("is_foretaste", 1);
        map.put("category_id", sortId);
        map.put("area_id", MyApplication.areaId);
        map.put("page", curPage);
        if (!TextUtils.isEmpty(keyWords)) map.put("keywords", keyWords);
        mPresenter.getSortChildData(map);

    }

    //初始化筛选布局
    private void initDrawerContentLayout() {
        // Hides the city, brand and eat sections, leaving only the two price inputs.
        binding.layoutFilter.popFilterCityLl.setVisibility(View.GONE);
        binding.layoutFilter.popFilterBrandLl.setVisibility(View.GONE);
        binding.layoutFilter.popFilterEatLl.setVisibility(View.GONE);
        binding.layoutFilter.popFilterBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only empties the inputs; no request is sent until the confirm button is
                // pressed.
                binding.layoutFilter.popFilterEt1.setText("");
                binding.layoutFilter.popFilterEt2.setText("");
            }
        });
        binding.layoutFilter.popFilterBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.END, true);
                String str1 = binding.layoutFilter.popFilterEt1.getText().toString();
                String str2 = binding.layoutFilter.popFilterEt2.getText().toString();
                String str = "";
                // Examples: min "" and max "50" give "0-50"; "10" and "50" give "10-50"; "10" with
                // an empty max leaves str empty, as do two empty fields, which clears any earlier
                // range.
                if (!TextUtils.isEmpty(str1) || !TextUtils.isEmpty(str2)){
                    if (TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)){
                        str = "0-"+str2;
                    }
                    if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)){
                        str = str1+"-"+str2;
                    }
                }
                // When "all" is already checked, checking it again would not fire the group
                // listener, so the request is sent here directly. Otherwise checking allBtn fires
                // the listener, which sends the request with this price.
                map.put("price",str);
                if (allBtn.isChecked()){
                    curPage = 1;
                    sort_field = "weigh";
                    map.put("sort_field",sort_field);
                    map.put("page", curPage);
                    mPresenter.getSortChildData(map);
                }else {
                    allBtn.setChecked(true);
                }
                TLog.error("map-----------"+allBtn.isChecked()+map.toString());
            }
        });
    }

    //初始化刷新控件
    private void initRecyc() {
        // Pull-to-refresh is off, so load-more is the only paging gesture; content input is
        // blocked while either kind of request runs.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        // Load-more is not offered when the items do not fill the screen.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before the request; on failure showErr hands this value
                // to the helper.
                curPage++;
                map.put("page", curPage);
                mPresenter.getSortChildData(map);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                map.put("page", curPage);
                // Re-reads the application's area id so a refresh sends its value at that moment.
                map.put("area_id", MyApplication.areaId);
                mPresenter.getSortChildData(map);
            }
        });
        adapter = new GoodsAdapter(R.layout.item_goods, list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, CustomUtils.dp2px(10), true));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes list directly because the adapter shows that same list.
                startActivity(new Intent(GoodsListForEatActivity.this, GoodsDetailsActivity.class).putExtra("id",list.get(position).getId()));
            }
        });
    }

    //初始化搜索栏
    private void initSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Starts a new search from page 1 with the submitted text; returning false leaves
                // SearchView's default submit handling in place.
                keyWords = query;
                curPage = 1;
                map.put("page", curPage);
                map.put("keywords", keyWords);
                mPresenter.getSortChildData(map);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        //关闭文本框时关闭键盘
        ImageView view = searchView.findViewById(R.id.search_close_btn);
        if (view.isClickable()){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchView.clearFocus();
                    // SearchView does not submit an empty query, so onQueryTextSubmit is not
                    // reached and the request is sent below instead.
                    searchView.setQuery("", true);
                    // Keywords are set to an empty string rather than removed, so the key stays in
                    // the map with no text.
                    keyWords = "";
                    curPage = 1;
                    map.put("page", curPage);
                    map.put("keywords", keyWords);
                    mPresenter.getSortChildData(map);
                }
            });
        }
    }

    @Override
    public void loadSortData(SortModel model) {

    }

    @Override
    public void loadSortChildData(GoodsModel model) {
        // Both are finished whatever started the request, so neither indicator stays spinning.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (model.getData() != null && model.getData().size()>0){
            // A first-page result replaces the list and turns load-more back on, since an earlier
            // exhausted list may have switched it off.
            if (curPage ==1){
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
        }else {
            // An empty first page shows the empty state; an empty later page means the end, so
            // load-more stays off until a page-1 result re-enables it.
            if(curPage == 1){
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            }else {
                ToastUtil.getInstance().showToast("没有更多内容了");
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // The helper gets the refresh layout and the current page, and the page it returns becomes
        // curPage for the next load-more.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    @Override
    public void loadShopSortData(SortModel model) {

    }

    @Override
    public void loadSelfGoods(GoodsModel model) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_goods_list;
    }

    //适配器
    private class GoodsAdapter extends BaseQuickAdapter<GoodsModel.DataBean, BaseViewHolder> {

        /**
         * Image height in pixels, half the screen width less 15dp; on a 1080px-wide screen at
         * density 3 that is 540 - 45 = 495.
         */
        private int wh = CustomUtils.getDisplayMetrics(GoodsListForEatActivity.this).widthPixels/2 - CustomUtils.dp2px(15);
        public GoodsAdapter(int layoutResId, List<GoodsModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, GoodsModel.DataBean item) {
            TagTextView itemGoodsTitle = holder.getView(R.id.item_goods_title);
            TagTextView itemGoodsLabel = holder.getView(R.id.item_goods_label);
            List<String> flagList = new ArrayList<>();
            List<String> labelList = new ArrayList<>();
            // A null or empty label list just yields no label tags.
            if (item.getLabel() != null && item.getLabel().size()>0){
                for (int i = 0; i <item.getLabel().size(); i++) {
                    labelList.add(item.getLabel().get(i).getName());
                }
            }
            // getFlag() is read without a null check, so each item needs a flag list.
            for (int i = 0; i < item.getFlag().size(); i++) {
                flagList.add(item.getFlag().get(i));
            }
            //标题和类型标签
            itemGoodsTitle.setContentStartTagBg(item.getName(), flagList);
            itemGoodsLabel.setContentStartTagBorder("",labelList);
            ImageView itemSortChildImg = holder.getView(R.id.item_goods_img);
            holder.setText(R.id.item_goods_price, item.getPrice())
                    .setText(R.id.item_goods_comm_num, item.getComment_num());
            Glide.with(GoodsListForEatActivity.this).load(item.getMain_graph()).into(itemSortChildImg);
            // Width fills the cell and height is the fixed wh, so every image in the grid has the
            // same height.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wh);
            itemSortChildImg.setLayoutParams(params);
            TLog.error(itemSortChildImg.getLayoutParams().width+"****"+itemSortChildImg.getLayoutParams().height);
        }
    }

    /**
     * Binds a city's name and checked state to one checkable text view.
     */
    private class FilterCityAdapter extends BaseQuickAdapter<GoodsModel.CommonSearchBean.CityBean.DataBean, BaseViewHolder> {

        public FilterCityAdapter(int layoutResId, List<GoodsModel.CommonSearchBean.CityBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, GoodsModel.CommonSearchBean.CityBean.DataBean item) {
            holder.setText(R.id.item_filter_city_tv, item.getName());
            holder.setChecked(R.id.item_filter_city_tv, item.isChecked());

        }
    }

    /**
     * Binds a brand's name and checked state to one checkable text view, the same way as the city
     * adapter.
     */
    private class FilterBrandAdapter extends BaseQuickAdapter<GoodsModel.CommonSearchBean.BrandBean.DataBeanX, BaseViewHolder> {

        public FilterBrandAdapter(int layoutResId, List<GoodsModel.CommonSearchBean.BrandBean.DataBeanX> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, GoodsModel.CommonSearchBean.BrandBean.DataBeanX item) {
            holder.setText(R.id.item_filter_brand_tv, item.getName());
            holder.setChecked(R.id.item_filter_brand_tv, item.isChecked());
        }
    }
}
