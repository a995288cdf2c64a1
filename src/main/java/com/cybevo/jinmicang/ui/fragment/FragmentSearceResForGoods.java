/*
 * Shows a two-column grid of goods that match a search keyword, with sort buttons, a price toggle
 * and a side drawer of filters. Each user action writes its part into the shared request map and
 * asks the presenter for one page. The presenter answers through loadSortChildData, which replaces
 * the list on page 1 and appends on later pages. Entries in the map are overwritten but not
 * removed, so keywords, filters and self_operate stay in every later request. curPage holds the
 * page of the latest request, and filterBean must have arrived with some results before the filter
 * drawer can open.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragmentForDatabinding;
import com.cybevo.jinmicang.callback.MsgEvent;
import com.cybevo.jinmicang.callback.RxBus;
import com.cybevo.jinmicang.databinding.FragmentSearchGoodsBinding;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.SortModel;
import com.cybevo.jinmicang.presenter.SortPresenter;
import com.cybevo.jinmicang.presenter.contract.SortContract;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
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

import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSearceResForGoods extends BaseFragmentForDatabinding<SortPresenter> implements SortContract.View{
    @BindView(R.id.sort_child_rv)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.sort_child_gp) RadioGroup radioGroup;
    @BindView(R.id.sort_child_rbtn_all) RadioButton allBtn;
    @BindView(R.id.sort_child_rbtn_sales) RadioButton salesBtn;
    @BindView(R.id.sort_child_rbtn_last) RadioButton lastBtn;
    @BindView(R.id.sort_child_cbx_price) CheckBox priceCbx;
    @BindView(R.id.sort_child_cbx_filter) CheckBox filterCbx;
    @BindView(R.id.search_drawer) DrawerLayout drawerLayout;
    /**
     * Set by setDataBinding; gives access to the filter drawer's views under layoutFilter.
     */
    private FragmentSearchGoodsBinding binding;
    private GoodsAdapter adapter;
    /**
     * Backing list shared with the adapter; item clicks look up goods ids in it by position, so it
     * must match what the adapter shows.
     */
    private List<GoodsModel.DataBean> list = new ArrayList<>();
    /**
     * 1-based page of the latest request; load-more increments it before sending, and every reset
     * sets it back to 1.
     */
    private int curPage = 1;
    /**
     * Request parameters reused by all requests; for example, a price filter set by confirm is
     * still sent after the user changes the sort.
     */
    private Map<String, Object> map = new HashMap<>();
    //降序或升序
    private String sort, sort_field;
    //商品的来源标签
    private int tagPosition;
    /**
     * Starts from the fragment arguments and is replaced by each "search" RxBus event.
     */
    private String keyWords;

    //筛选属性数据
    private GoodsModel.CommonSearchBean filterBean;
    /**
     * Pending filter choices that reach the map only when confirm is pressed; eatFlag is 1 when
     * the first foretaste radio button is checked and 0 otherwise.
     */
    private String brandName = "";
    private String areaId = "";
    private int eatFlag;

    /**
     * initViews reads both values back from the arguments, so the fragment must be created through
     * this factory; without arguments getArguments() returns null there.
     */
    public static FragmentSearceResForGoods newInstance(int position, String keyWords){
        FragmentSearceResForGoods fragment = new FragmentSearceResForGoods() ;
        Bundle args = new Bundle();
        args.putInt("tagPosition", position);
        args.putString("keyWords", keyWords);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setDataBinding(ViewDataBinding binding) {
        // The base class supplies the binding for attachLayoutRes's layout, so this cast matches.
        this.binding = (FragmentSearchGoodsBinding)binding;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_search_goods;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new SortPresenter();
    }

    @Override
    protected void initViews() {
        // These defaults go into the map only when a sort control changes, so the first request
        // carries just keywords, page and self_operate.
        sort = "desc";
        sort_field = "weight";//全部:weigh,价格:price,销量:sales_num,最新:create_time
        keyWords = getArguments().getString("keyWords");
        tagPosition = getArguments().getInt("tagPosition");
        // Each sort change restarts from page 1. Example: tapping sales sends page=1,
        // sort_field=sales_num, sort=desc. When the price box calls clearCheck(), this listener
        // gets checkedId -1, which falls to default and sends sort_field=price.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            //sort排序是否升序或降序,sort_field为类型
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                curPage = 1;
                sort = "desc";
                switch (checkedId){
                    // Deactivating before unchecking makes the price box listener see unchecked
                    // and inactive, so it returns and sends no second request.
                    case R.id.sort_child_rbtn_all: sort_field = "weigh";priceCbx.setActivated(false);priceCbx.setChecked(false);break;
                    case R.id.sort_child_rbtn_last:sort_field = "create_time";priceCbx.setActivated(false);priceCbx.setChecked(false); break;
                    case R.id.sort_child_rbtn_sales:sort_field = "sales_num";priceCbx.setActivated(false);priceCbx.setChecked(false);break;
                    default:
                        sort_field = "price";
                        // Reached after the price box clears the group; the box's check state
                        // chooses asc or desc.
                        priceCbx.setActivated(true);
                        if (priceCbx.isChecked()){
                            sort = "asc";
                        }else {
                            sort = "desc";
                        }
                        break;
                }
                map.put("page", curPage);
                map.put("sort_field", sort_field);
                map.put("sort", sort);
                mPresenter.getSortChildData(map);
            }
        });
        // Each toggle flips the direction: checked means asc and unchecked means desc.
        priceCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking from a radio button (price already deactivated) needs no action.
                if (!isChecked && !priceCbx.isActivated()) {
                    return;
                }
                // The request is sent by the radio group listener after clearCheck(). If no radio
                // button was checked, clearCheck() fires no change, so the request is sent here.
                if (priceCbx.isChecked()){
                    sort = "asc";
                }else {
                    sort = "desc";
                }
                // Marks price as the active sort, so a later uncheck by the user is not mistaken
                // for a reset from a radio button.
                priceCbx.setActivated(true);
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    curPage = 1;
                    sort_field = "price";
                    map.put("page", curPage);
                    map.put("sort_field", sort_field);
                    map.put("sort", sort);
                    mPresenter.getSortChildData(map);
                } else {
                    radioGroup.clearCheck();
                }
            }
        });
        //筛选
        filterCbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until a response has delivered filter data; the drawer content
                // is rebuilt from filterBean each time it opens.
                if (filterBean != null) {
                    initDrawerContentLayout();
                    drawerLayout.openDrawer(Gravity.END, true);
                }
            }
        });
        // Locked closed so it cannot be swiped open; it opens only through openDrawer in the
        // filter box's click handler.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);

        // The adapter must exist before the first request below, because the results are written
        // into it.
        initRecyc();
        // A new search on the results screen reaches this tab through the RxBus "search" event.
        RxBus.getInstance().toObservable(MsgEvent.class).compose(this.<MsgEvent>bindLifecycle()).subscribe(new Consumer<MsgEvent>() {
            @Override
            public void accept(MsgEvent msgEvent) throws Exception {
                // Only "search" events are handled: the page resets to 1 and the new keyword
                // replaces the old one, while sort and filter entries stay in the map.
                if ("search".equals(msgEvent.getMsg())) {
                    curPage = 1;
                    keyWords = msgEvent.getMsg2();
                    map.put("page", curPage);
                    map.put("keywords", keyWords);
                    mPresenter.getSortChildData(map);
                }
            }
        });
        // First request; self_operate is put only here, so the same value stays in every request
        // from this fragment.
        map.put("page", curPage);
        map.put("keywords", keyWords);
        map.put("self_operate", tagPosition);
        mPresenter.getSortChildData(map);
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // Passes the refresh layout and the current page to CustomUtils.pageAfterError and keeps
        // the page number it returns.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    //=====================>>>>>>>>>>>>筛选
    private void initDrawerContentLayout(){
        // Each section is shown only when the response flags it with is_show.
        binding.layoutFilter.popFilterCityLl.setVisibility(filterBean.getCity().isIs_show() ? View.VISIBLE : View.GONE);
        binding.layoutFilter.popFilterBrandLl.setVisibility(filterBean.getBrand().isIs_show() ? View.VISIBLE : View.GONE);
        binding.layoutFilter.popFilterEatLl.setVisibility(filterBean.getForetaste().isIs_show() ? View.VISIBLE : View.GONE);

        // The adapters wrap the lists inside filterBean, so checked flags set by clicks survive
        // closing and reopening the drawer until a new response replaces filterBean.
        FilterCityAdapter cityAdapter = new FilterCityAdapter(R.layout.item_filter_city, filterBean.getCity().getData());
        binding.layoutFilter.popFilterCityRv.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        binding.layoutFilter.popFilterCityRv.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: the tapped city's id becomes areaId, every other city is
                // unchecked, and the whole grid is redrawn.
                areaId = filterBean.getCity().getData().get(position).getId();
                for(int i = 0; i < filterBean.getCity().getData().size(); i++){
                    if(i == position){
                        filterBean.getCity().getData().get(i).setChecked(true);
                    }else {
                        filterBean.getCity().getData().get(i).setChecked(false);
                    }
                }
                cityAdapter.notifyDataSetChanged();
            }
        });

        FilterBrandAdapter brandAdapter = new FilterBrandAdapter(R.layout.item_filter_brand, filterBean.getBrand().getData());
        binding.layoutFilter.popFilterBrandRv.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        binding.layoutFilter.popFilterBrandRv.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-choice handling for brands, but the brand's name is stored instead
                // of an id.
                brandName = filterBean.getBrand().getData().get(position).getName();
                for(int i = 0; i < filterBean.getBrand().getData().size(); i++){
                    if(i == position){
                        filterBean.getBrand().getData().get(i).setChecked(true);
                    }else {
                        filterBean.getBrand().getData().get(i).setChecked(false);
                    }
                }
                brandAdapter.notifyDataSetChanged();
            }
        });

        binding.layoutFilter.popFilterRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, including -1 from clearCheck in reset, gives 0.
                if(checkedId == R.id.pop_filter_rbtn1){
                    eatFlag = 1;
                }else {
                    eatFlag = 0;
                }
            }
        });

        //重置按钮
        binding.layoutFilter.popFilterBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears only the pending choices and the drawer's views; it sends nothing,
                // and the map keeps the old filters until confirm.
                binding.layoutFilter.popFilterEt1.setText("");
                binding.layoutFilter.popFilterEt2.setText("");
                brandName = "";
                areaId = "0";
                eatFlag = 0;
                for (int i = 0; i < filterBean.getCity().getData().size(); i++){
                    filterBean.getCity().getData().get(i).setChecked(false);
                }
                cityAdapter.notifyDataSetChanged();
                for (int j = 0; j < filterBean.getBrand().getData().size(); j++){
                    filterBean.getBrand().getData().get(j).setChecked(false);
                }
                brandAdapter.notifyDataSetChanged();
                binding.layoutFilter.popFilterRgp.clearCheck();
            }
        });
        //确定按钮
        binding.layoutFilter.popFilterBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(Gravity.END, true);
                String s1 = binding.layoutFilter.popFilterEt1.getText().toString();
                String s2 = binding.layoutFilter.popFilterEt2.getText().toString();
                // Price range: max 200 alone gives "0-200", and 50 with 200 gives "50-200"; a
                // minimum alone or no input leaves "", which still replaces any earlier range in
                // the map.
                String price = "";
                if(TextUtils.isEmpty(s1)){
                    if (!TextUtils.isEmpty(s2)){
                        price = "0-"+s2;
                    }
                }
                if(!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)){
                    price = s1+"-"+s2;
                }

                // Filters apply to "all" sorting. If another button is checked, checking "all"
                // fires the group listener, which sends the map with these filters.
                map.put("price", price);
                map.put("area_id", areaId);
                map.put("brand_name", brandName);
                map.put("is_foretaste", eatFlag);
                // Checking a button that is already checked fires no change, so this branch sends
                // the request itself.
                if(allBtn.isChecked()){
                    curPage = 1;
                    sort_field = "weigh";
                    map.put("sort_field", sort_field);
                    map.put("page", curPage);
                    mPresenter.getSortChildData(map);
                }else {
                    allBtn.setChecked(true);
                }
                TLog.error("map-----------"+allBtn.isChecked()+map.toString());


            }
        });
    }
    //<<<<<<<======================筛选


    private void initRecyc(){
        // Pull-to-refresh is off, so pages arrive only through load-more, and the refresh listener
        // below stays idle.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        // Content is disabled while a refresh or load runs, so items about to change cannot be
        // tapped.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        // Load-more stays off while the results do not fill the screen.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page after the shown data is requested; for example, with page 1 shown, page
                // 2 is sent.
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
                mPresenter.getSortChildData(map);
            }
        });

        adapter = new GoodsAdapter(R.layout.item_goods, list);
        // Two columns with 10dp spacing, edges included.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, CustomUtils.dp2px(10), true));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details of the tapped goods and passes its id as "id".
                startActivity(new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("id", list.get(position).getId()));
            }
        });
    }

    @Override
    public void loadShopSortData(SortModel model) {

    }

    @Override
    public void loadSortChildData(GoodsModel model) {
        // Both indicators are finished on every response, whichever of them is running.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Filter data comes from the latest response that carries it; a response without it keeps
        // the previous data.
        if (model.getCommon_search() != null){
            filterBean = model.getCommon_search();
        }
        if(model.getData() != null && model.getData().size() > 0){
            // Page 1 replaces the list and turns load-more back on, because an earlier empty page
            // may have turned it off.
            if(curPage == 1){
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
        }else {
            // An empty page 1 shows the no-data view; an empty later page ends paging. Example:
            // pages 1 and 2 are full and page 3 is empty, so a toast shows and load-more is
            // switched off.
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
    public void loadSortData(SortModel model) {
    }

    @Override
    public void loadSelfGoods(GoodsModel model) {
        // Same page handling as loadSortChildData, without reading filter data.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if(model.getData() != null && model.getData().size() > 0){
            if(curPage == 1){
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
        }else {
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
    public void onDestroy() {
        // Calls destoryDialog on the FilterPopUpWindow obtained for this activity before the base
        // teardown.
        FilterPopUpWindow.getInstance(getActivity()).destoryDialog();
        super.onDestroy();

    }

    /**
     * Binds goods cards for the grid. wh is the image height: half the screen width less 15dp,
     * e.g. 1080 px wide at 3x density gives 540 - 45 = 495 px.
     */
    private class GoodsAdapter extends BaseQuickAdapter<GoodsModel.DataBean, BaseViewHolder>{
        private int wh;
        public GoodsAdapter(int layoutResId, List<GoodsModel.DataBean> data) {
            super(layoutResId, data);
            wh = CustomUtils.getDisplayMetrics(getActivity()).widthPixels / 2 - CustomUtils.dp2px(15);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsModel.DataBean item) {
            ImageView img_goods = helper.getView(R.id.item_goods_img);

            TagTextView titleTTV = helper.getView(R.id.item_goods_title);
            TagTextView labelTTV = helper.getView(R.id.item_goods_label);
            List<String> flagList = new ArrayList<>();
            List<String> tagList1 = new ArrayList<>();
            // Labels may be null or empty and are shown as bordered tags; flags are read without a
            // null check, so getFlag() must return a list.
            List<GoodsModel.DataBean.LabelBean> list1 = item.getLabel();
            if(list1 != null && item.getLabel().size() > 0) {
                for (int i = 0; i < item.getLabel().size(); i++) {
                    tagList1.add(item.getLabel().get(i).getName());
                }
            }
            for (int j = 0; j < item.getFlag().size(); j++) {
                flagList.add(item.getFlag().get(j));
            }
            // Flags are drawn as filled tags in front of the name.
            titleTTV.setContentStartTagBg(item.getName(),flagList);
            labelTTV.setContentStartTagBorder("", tagList1);

            helper.setText(R.id.item_goods_price, item.getPrice())
                    .setText(R.id.item_goods_comm_num, item.getComment_num());
            Glide.with(getActivity()).load(item.getMain_graph()).into(img_goods);
            // The image fills the column's width and is wh pixels high.
            img_goods.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wh));
        }
    }

    /**
     * Draws each city as checkable text whose state comes from the item's checked flag, which the
     * click handlers in initDrawerContentLayout set.
     */
    private class FilterCityAdapter extends BaseQuickAdapter<GoodsModel.CommonSearchBean.CityBean.DataBean, BaseViewHolder>{
        public FilterCityAdapter(int layoutResId, List<GoodsModel.CommonSearchBean.CityBean.DataBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, GoodsModel.CommonSearchBean.CityBean.DataBean item) {
            helper.setText(R.id.item_filter_city_tv, item.getName());
            helper.setChecked(R.id.item_filter_city_tv, item.isChecked());
        }
    }

    /**
     * Draws brands the same way as cities.
     */
    private class FilterBrandAdapter extends BaseQuickAdapter<GoodsModel.CommonSearchBean.BrandBean.DataBeanX, BaseViewHolder>{
        public FilterBrandAdapter(int layoutResId, List<GoodsModel.CommonSearchBean.BrandBean.DataBeanX> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, GoodsModel.CommonSearchBean.BrandBean.DataBeanX item) {
            helper.setText(R.id.item_filter_brand_tv, item.getName());
            helper.setChecked(R.id.item_filter_brand_tv, item.isChecked());
        }
    }


}
