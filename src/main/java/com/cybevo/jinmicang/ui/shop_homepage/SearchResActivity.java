/*
 * Shows a shop's goods that match a search keyword as a paged list that the user can re-sort and
 * switch between a two-column grid and a one-column list. Every user action (sort tab, price
 * toggle, search submit or clear, pull-to-refresh, load-more) edits the shared request map and
 * curPage, then asks the presenter for goods. The result comes back through loadShopNewGoods,
 * which replaces the list when curPage is 1 and appends to it otherwise. The list field is the
 * adapter's backing data, so it is changed in place and followed by notifyDataSetChanged, and each
 * item's itemType (0 grid, 1 linear) picks its row layout in GoodsAdapter.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.ShopHomepageModel;
import com.cybevo.jinmicang.model.ShopNewGoodsModel;
import com.cybevo.jinmicang.presenter.ShopPresenter;
import com.cybevo.jinmicang.presenter.contract.ShopContract;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.TagTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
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
 * Implements ShopContract.View so that ShopPresenter can hand results back through
 * loadShopNewGoods.
 */
public class SearchResActivity extends BaseActivity<ShopPresenter> implements ShopContract.View {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.searchview)
    SearchView searchView;
    @BindView(R.id.shop_allgoods_gp)
    RadioGroup radioGroup;
    @BindView(R.id.shop_allgoods_rbtn_price)
    CheckBox rbtnPrice;
    @BindView(R.id.shop_allgoods_rbtn_layout_type)
    CheckBox layoutType;
    @BindView(R.id.shop_allgoods_rv)
    RecyclerView recyclerView;
    /**
     * order is "asc" or "desc" and sort_field is one of weigh, create_time, sales_num or price;
     * both are copied into map under "order" and "sort" before a request.
     */
    private String keyWords,order,sort_field;
    /**
     * sId comes from the "id" intent extra and defaults to 0; curPage starts at 1, and every
     * action except load-more resets it to 1.
     */
    private int sId,curPage;
    private GoodsAdapter adapter;
    /**
     * Spacing for the two-column grid, kept as a field so the same instance can be removed and
     * added again when the layout toggles.
     */
    private GridSpacingItemDecoration decoration;
    /**
     * The adapter wraps this same list, so it must never be reassigned, only cleared and refilled.
     */
    private List<ShopNewGoodsModel.DataBean> list=new ArrayList<>();
    /**
     * Request parameters that persist between requests, so a key stays until it is overwritten:
     * after submitting "tea", a later sort change still sends search=tea.
     */
    private Map<String,Object> map=new HashMap<>();
    @Override
    protected void createPresenter() {
        mPresenter=new ShopPresenter();
    }
    @Override
    protected void initViews() {
        order="desc";
        sort_field="create_time";
        curPage=1;
        sId=getIntent().getIntExtra("id",0);
        keyWords=getIntent().getStringExtra("keyWords");
        // Two columns with a 10dp gap, used while the grid layout is active.
        decoration=new GridSpacingItemDecoration(2, CustomUtils.dp2px(10),true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any tab change restarts at page 1 in descending order before the branch picks
                // the sort field.
                curPage=1;
                order="desc";
                switch (checkedId){
                    case R.id.shop_allgoods_rbtn_all:
                        sort_field="weigh";
                        // Non-price tabs uncheck and deactivate the price box so it no longer
                        // shows as the active sort.
                        rbtnPrice.setChecked(false);
                        rbtnPrice.setActivated(false);
                        break;
                    case R.id.shop_allgoods_rbtn_last:
                        sort_field="create_time";
                        rbtnPrice.setChecked(false);
                        rbtnPrice.setActivated(false);
                        break;
                    case R.id.shop_allgoods_rbtn_sales:
                        sort_field="sales_num";
                        rbtnPrice.setChecked(false);
                        rbtnPrice.setActivated(false);
                        break;
                    // Reached for any other id, including -1, which RadioGroup sends when
                    // clearCheck runs from the price listener; the price box's checked state then
                    // picks the direction.
                    default:
                        sort_field="price";
                        rbtnPrice.setActivated(true);
                        if(rbtnPrice.isChecked()) {
                            order="asc";
                        }else {
                            order="desc";
                        }
                        break;
                }
                // The whole sort state is written into map before the request, so the search
                // keyword already in the map is kept.
                map.put("id",sId);
                map.put("page",curPage);
                map.put("sort",sort_field);
                map.put("order",order);
                mPresenter.getShopNewGoods(map);
            }
        });
        rbtnPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked&&radioGroup.getCheckedRadioButtonId()!=-1) {
                    return;
                }
                // Activating the price box and clearing the tabs makes price the only visible
                // sort; checked means ascending, for example, and unchecked means descending.
                rbtnPrice.setActivated(true);
                radioGroup.clearCheck();
                if(rbtnPrice.isChecked()) {
                    order="asc";
                }else {
                    order="desc";
                }
                curPage=1;
                sort_field="price";
                map.put("order",order);
                map.put("sort",sort_field);
                map.put("page",curPage);
                mPresenter.getShopNewGoods(map);
            }
        });
        layoutType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The shared decoration is always removed first, so switching back to the grid
                // re-adds it once instead of stacking the spacing.
                recyclerView.removeItemDecoration(decoration);
                // Checked means one-column list rows (itemType 1); unchecked means the two-column
                // grid (itemType 0).
                if(isChecked){
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setItemType(1);
                    }
                    recyclerView.setLayoutManager(new GridLayoutManager(SearchResActivity.this,1));
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0, true));
                }else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setItemType(0);
                    }
                    recyclerView.setLayoutManager(new GridLayoutManager(SearchResActivity.this,2));
                    recyclerView.addItemDecoration(decoration);
                }
                // Rows pick their layout only when they are bound, so the whole list is rebound
                // after itemType changes.
                adapter.notifyDataSetChanged();
            }
        });
        // Starting parameters; the search key is added when initSearchView submits the initial
        // keyword.
        map.put("id",sId);
        map.put("page",curPage);
        map.put("order","asc");
        // The map must be filled before initSearchView, because submitting the query there sends
        // it.
        initSearchView();
        initRecyc();
    }
    private void initSearchView() {
        //给搜索框添加事件
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Stores the keyword in the map for all later requests and restarts at page 1;
                // returning false leaves the SearchView's own submit handling in place.
                keyWords=s;
                curPage=1;
                map.put("page",curPage);
                map.put("search",keyWords);
                mPresenter.getShopNewGoods(map);
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone sends nothing; only a submit queries the server.
                return false;
            }

        });
        //给关闭按钮添加事件
        ImageView mCloseButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        if (mCloseButton.isClickable()){
            mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchView.clearFocus();
                    searchView.setQuery("", true);
                    // The request is sent by hand with an empty search value, which overwrites the
                    // earlier keyword in the map.
                    keyWords="";
                    curPage=1;
                    map.put("page",curPage);
                    map.put("search",keyWords);
                    mPresenter.getShopNewGoods(map);
                }
            });
        }
        // With submit set to true, a non-empty keyword from the intent goes through
        // onQueryTextSubmit, which makes the first request; this is why the listener is attached
        // before this line.
        searchView.setQuery(keyWords,true);
    }
    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        smartRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        smartRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        // Load-more stays off until the rows fill the screen.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page but keeps the rest of the map, so that page uses the same
                // sort and keyword.
                curPage++;
                map.put("page",curPage);
                mPresenter.getShopNewGoods(map);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes loadShopNewGoods replace the list instead of appending to it.
                curPage =1;
                map.put("page",curPage);
                mPresenter.getShopNewGoods(map);
            }
        });

        adapter=new GoodsAdapter(list);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list directly because the adapter is backed by it; the goods id
                // is passed as the "id" extra.
                startActivity(new Intent(SearchResActivity.this, GoodsDetailsActivity.class).putExtra("id",list.get(position).getId()));
            }
        });
    }

    @Override
    public void loadShopHomepage(ShopHomepageModel shopHomepageModel) {

    }

    @Override
    public void loadShopNewGoods(ShopNewGoodsModel shopNewGoodsModel) {
        // Both are finished because this one callback answers refresh, load-more and sort or
        // search requests alike.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Example: page 1 with 10 items clears the list, refills it with 10 and re-enables
        // load-more; page 3 with no items keeps the list, shows a "no more content" toast and
        // disables load-more; page 1 with no items clears the list and shows the empty state.
        if(shopNewGoodsModel.getData()!=null&&shopNewGoodsModel.getData().size()>0){
            if(curPage==1){
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(shopNewGoodsModel.getData());
            // New items are forced to type 1 in list mode so that the appended rows match the list
            // layout.
            if(layoutType.isChecked()){
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setItemType(1);
                }
            }
            adapter.notifyDataSetChanged();
        }else {
            if(curPage==1){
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
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    @Override
    public void loadFocusRes(String msg) {

    }

    @Override
    public void loadCancleFocusRes(String msg) {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_search_res_shop;
    }

    /**
     * Maps itemType 0 to the grid row layout and 1 to the linear row layout; wh is the screen
     * width in pixels, used to size grid images.
     */
    private class GoodsAdapter extends BaseMultiItemQuickAdapter<ShopNewGoodsModel.DataBean, BaseViewHolder> {
        private int wh;
        public GoodsAdapter(List<ShopNewGoodsModel.DataBean> data) {
            super(data);
            addItemType(0, R.layout.item_goods);
            addItemType(1, R.layout.item_goods_linear);
            wh = CustomUtils.getDisplayMetrics(SearchResActivity.this).widthPixels;
        }

        @Override
        protected void convert(BaseViewHolder holder, ShopNewGoodsModel.DataBean bean) {
            // Logs each row's type as it is bound.
            TLog.error("********"+bean.getItemType());
            int itemType = bean.getItemType();
            // Both branches bind the same fields and differ only in how the image is sized.
            if(1==itemType){
                ImageView iv_good=holder.getView(R.id.item_goods_img);
                TagTextView tv_name=holder.getView(R.id.item_goods_title);
                TagTextView tv_price=holder.getView(R.id.item_goods_label);
                List<String> oneList=new ArrayList<>();
                List<String> twoList=new ArrayList<>();
                // Label names become bordered tags in the label view, and flags become background
                // tags before the name; getLabel and getFlag must both be non-null.
                for(int i=0;i<bean.getLabel().size();i++){
                    twoList.add(bean.getLabel().get(i).getName());
                }
                for(int i=0;i<bean.getFlag().size();i++){
                    oneList.add(bean.getFlag().get(i));
                }
                tv_name.setContentStartTagBg(bean.getName(),oneList);
                tv_price.setContentStartTagBorder("",twoList);
                holder.setText(R.id.item_goods_price,bean.getPrice());
                holder.setText(R.id.item_goods_comm_num,bean.getComment_num()+"评价");
                Glide.with(SearchResActivity.this).load(bean.getMain_graph()).into(iv_good);
                // List rows use a fixed 125dp square image, stretched to fill it.
                iv_good.setLayoutParams(new ConstraintLayout.LayoutParams(CustomUtils.dp2px(125), CustomUtils.dp2px(125)));
                iv_good.setScaleType(ImageView.ScaleType.FIT_XY);
            }else {
                ImageView iv_good=holder.getView(R.id.item_goods_img);
                TagTextView tv_name=holder.getView(R.id.item_goods_title);
                TagTextView tv_price=holder.getView(R.id.item_goods_label);
                List<String> oneList=new ArrayList<>();
                List<String> twoList=new ArrayList<>();
                for(int i=0;i<bean.getLabel().size();i++){
                    twoList.add(bean.getLabel().get(i).getName());
                }
                for(int i=0;i<bean.getFlag().size();i++){
                    oneList.add(bean.getFlag().get(i));
                }
                tv_name.setContentStartTagBg(bean.getName(),oneList);
                tv_price.setContentStartTagBorder("",twoList);
                holder.setText(R.id.item_goods_price,bean.getPrice());
                holder.setText(R.id.item_goods_comm_num,bean.getComment_num()+"评价");
                Glide.with(SearchResActivity.this).load(bean.getMain_graph()).into(iv_good);
                // Grid images fill the width and are half the screen width minus 15dp tall: on a
                // 1080px-wide screen with density 3 this gives 540 - 45 = 495px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, wh/2-CustomUtils.dp2px(15));
                iv_good.setLayoutParams(params);
                iv_good.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }
}
