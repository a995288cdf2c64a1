/*
 * Shows a paged two-column grid of goods fetched through SortPresenter.getSelfGoods, with sorting,
 * a filter popup (price range, area, brand, foretaste flag) and keyword search. Each trigger (sort
 * tab, price checkbox, filter popup, search, load-more) writes into one shared request map and
 * resets or advances curPage before calling the presenter. Keys written earlier therefore stay in
 * later requests: a keyword search, for example, still applies after the sort changes. Results
 * come back in loadSelfGoods, which replaces the list for page 1 and appends for later pages. On
 * errors, showErr lets a helper choose the page number, and onDestroy releases the filter popup
 * obtained through getInstance.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.SortModel;
import com.cybevo.jinmicang.presenter.SortPresenter;
import com.cybevo.jinmicang.presenter.contract.SortContract;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.FilterPopUpWindow;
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
 * Acts as the SortContract view, but only loadSelfGoods does any work here.
 */
public class GoodsListSelfActivity extends BaseActivity<SortPresenter> implements SortContract.View {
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
    private GoodsModel.CommonSearchBean filterBean;//筛选接口后的数据
    private String keyWords;//搜索的关键字
    /**
     * Page of the last request sent, which loadSelfGoods uses to choose between replacing and
     * appending; the requests count it from 1.
     */
    private int curPage;
    /**
     * One request map reused for every call, so each request also carries the filter, keyword and
     * sort entries left by earlier ones.
     */
    private Map<String,Object> map;
    private List<GoodsModel.DataBean> list;
    private GoodsAdapter adapter;
    private String sort;//desc asc
    /**
     * Backend field name sent as sort_field, set to weigh, sales_num, create_time or price by the
     * sort controls.
     */
    private String sort_field;

    /**
     * The list and map are created here so the adapter and listeners can share the same instances
     * for the activity's whole life.
     */
    public GoodsListSelfActivity() {
        list = new ArrayList<>();
        map = new HashMap<>();
    }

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
        curPage=1;
        sort="";
        // Starts as weigh, but the first request sends only the page, because sort_field and sort
        // are put into the map only once a sort control changes.
        sort_field="weigh";
        // The caller passes the screen title in the "name" extra.
        String name = getIntent().getStringExtra("name");
        myTitleBar.setTitle(name);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any sort change starts over at page 1 and defaults to descending, so the price
                // branch is the only one that can pick ascending.
                curPage = 1;
                sort = "desc";
                switch (checkedId){
                    case R.id.sort_child_rbtn_all:
                        sort_field = "weigh";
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
                    // The group reports -1 when the price checkbox calls clearCheck, so this
                    // branch handles the price sort. The checkbox state picks the order: checked
                    // gives asc, unchecked gives desc.
                    default:
                        sort_field = "price";
                        priceCbx.setActivated(true);
                        if(priceCbx.isChecked())
                            sort = "asc";
                        else
                            sort = "desc";
                        break;
                }
                // page, sort_field and sort are written together, so the request always matches
                // the tab that was just chosen.
                map.put("page",curPage);
                map.put("sort_field",sort_field);
                map.put("sort",sort);
                mPresenter.getSelfGoods(map);
            }
        });
        // Only a real toggle by the user gets past the guard. Clearing the group then fires the
        // group listener with -1 when a tab was checked, and that listener sends the price-sorted
        // request.
        priceCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An uncheck while a sort button is selected comes from the group listener itself.
                if (!isChecked && radioGroup.getCheckedRadioButtonId() != -1) return;
                // The activated state marks price as the current sort, separate from its checked
                // state, which gives the direction.
                priceCbx.setActivated(true);
                radioGroup.clearCheck();
                if(priceCbx.isChecked())
                    sort ="asc";
                else
                    sort = "desc";
            }
        });
        filterCbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterPopUpWindow.getInstance(GoodsListSelfActivity.this).show(searchView);
                FilterPopUpWindow.getInstance(GoodsListSelfActivity.this).setOnItemClickListener(new FilterPopUpWindow.OnItemClickListener() {
                    @Override
                    public void onClick(View view, String lowPrice, String highPrice, String areaId, String brandId, int selected) {
                        // The price range is sent only when both ends are given, e.g. "10" and
                        // "50" become "10-50". If either end is empty, an empty string clears any
                        // earlier range.
                        String price = "";
                        if(!TextUtils.isEmpty(lowPrice)&&!TextUtils.isEmpty(highPrice))
                            price = lowPrice+"-"+highPrice;
                        // If the "all" tab is active the request is sent here. Otherwise the tab
                        // is switched, and the group listener sends the map with these filters.
                        map.put("price",price);
                        map.put("area_id",areaId);
                        map.put("brand_name",brandId);
                        map.put("is_foretaste",selected);
                        // Page and sort field are reset here because no group event fires when the
                        // all tab is already checked.
                        if(allBtn.isChecked()){
                            curPage = 1;
                            sort_field = "weigh";
                            map.put("sort_field",sort_field);
                            map.put("page",curPage);
                            mPresenter.getSelfGoods(map);
                        }else {
                            allBtn.setChecked(true);
                        }

                    }
                });
            }
        });
        initSearchView();
        initRecyc();
        // The first load sends only the page number, so the server's default sort and filters
        // apply.
        map.put("page",curPage);
        mPresenter.getSelfGoods(map);
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // curPage is replaced by whatever the helper returns for the failed page, so the next
        // load-more or refresh counts from that value.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    private void initRecyc() {
        // Pull-to-refresh is off and only load-more is on. Load-more stays disabled while the
        // content does not fill the screen, and the content is locked during a load so taps cannot
        // race the list update.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances to the next page. loadSelfGoods appends the results because curPage is
                // no longer 1.
                curPage++;
                map.put("page",curPage);
                mPresenter.getSelfGoods(map);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage=1;
                map.put("page",curPage);
                mPresenter.getSelfGoods(map);
            }
        });
        adapter = new GoodsAdapter(R.layout.item_goods,list);
        // Two columns with 10dp gaps, including the outer edges, which is what the adapter's image
        // height is computed against.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, CustomUtils.dp2px(10), true));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the activity's list, which is the same list instance the
                // adapter displays.
                startActivity(new Intent(GoodsListSelfActivity.this,GoodsDetailsActivity.class)
                        .putExtra("id",list.get(position).getId()));
            }
        });
    }

    private void initSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A new keyword restarts at page 1 and is kept in the map for every later sort,
                // filter and page request.
                keyWords = query;
                curPage = 1;
                map.put("page",curPage);
                map.put("keywords",keyWords);
                mPresenter.getSelfGoods(map);
                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Replaces the built-in close-button handling, so clearing the text also drops the keyword
        // from the request and reloads.
        ImageView closeBtn = (ImageView)searchView.findViewById(R.id.search_close_btn);
        //添加“取消”按钮监听
        if(closeBtn.isClickable()){
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchView.clearFocus();
                    // The request below is sent explicitly, so results reload with an empty
                    // keyword whatever the query reset itself triggers.
                    searchView.setQuery("",true);
                    keyWords="";
                    curPage=1;
                    map.put("page",curPage);
                    map.put("keywords",keyWords);
                    mPresenter.getSelfGoods(map);
                }
            });
        }
    }

    /**
     * These three SortContract callbacks are left empty because this screen only requests self
     * goods.
     */
    @Override
    public void loadShopSortData(SortModel data) {

    }

    @Override
    public void loadSortData(SortModel data) {

    }

    @Override
    public void loadSortChildData(GoodsModel data) {

    }

    @Override
    public void loadSelfGoods(GoodsModel data) {
        // Both indicators are finished on every response, because either a refresh or a load-more
        // may have started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        filterBean = data.getCommon_search();
        if(data.getData() != null && data.getData().size() > 0){
            // Page 1 replaces the list. Load-more is enabled again here, since an earlier empty
            // page may have turned it off.
            if(curPage == 1){
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(data.getData());
            adapter.notifyDataSetChanged();
        }else {
            if(curPage == 1){
                list.clear();
                adapter.notifyDataSetChanged();
                // An empty first page clears any old items before the no-data view is shown.
                showNoData();
            }else {
                ToastUtil.getInstance().showToast("没有更多内容了");
                // An empty later page means the end of the results, so load-more is turned off
                // until a page-1 response enables it again.
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Binds one goods cell: the title with flag tags, the label tags, price, comment count and a
     * square main image.
     */
    private class GoodsAdapter extends BaseQuickAdapter<GoodsModel.DataBean, BaseViewHolder> {

        /**
         * With three 10dp gaps across two columns, each cell is screen width/2 − 15dp wide. On a
         * 1080px screen at density 3 that is 540 − 45 = 495px, used as the image height.
         */
        private int wh = CustomUtils.getDisplayMetrics(GoodsListSelfActivity.this).widthPixels/2-CustomUtils.dp2px(15);
        public GoodsAdapter(int layoutResId, List<GoodsModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsModel.DataBean item) {
            TagTextView tv = helper.getView(R.id.item_goods_title);
            TagTextView label = helper.getView(R.id.item_goods_label);
            List<String> labelList = new ArrayList<>();
            // This local list holds label names and hides the activity's goods list inside
            // convert.
            List<String> list = new ArrayList<>();
            if(item.getLabel()!=null && item.getLabel().size()>0){
                for (int i = 0; i < item.getLabel().size(); i++) {
                    list.add(item.getLabel().get(i).getName());
                }
            }
            // Flags become filled tags in front of the goods name, while label names become
            // bordered tags with no leading text.
            for (int i = 0; i < item.getFlag().size(); i++) {
                labelList.add(item.getFlag().get(i));
            }
            tv.setContentStartTagBg(item.getName(), labelList);
            label.setContentStartTagBorder("",list);
            ImageView iv = helper.getView(R.id.item_goods_img);
            helper.setText(R.id.item_goods_price,item.getPrice())
                    .setText(R.id.item_goods_comm_num,item.getComment_num());
            Glide.with(GoodsListSelfActivity.this).load(item.getMain_graph()).into(iv);
            // Fixing the height to the column width keeps every image cell square, whatever the
            // size of the loaded picture.
            iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wh));
        }
    }
    @Override
    protected void onDestroy() {
        // The popup is released before super.onDestroy so it does not outlive this activity.
        FilterPopUpWindow.getInstance(this).destoryDialog();
        super.onDestroy();
    }
}
