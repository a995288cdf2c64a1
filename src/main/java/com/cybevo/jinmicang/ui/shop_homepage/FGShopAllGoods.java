/*
 * Shows a shop's goods in a paged, pull-to-refresh list that can be sorted, searched and switched
 * between a two-column grid and a one-column list. Every control writes into one shared request
 * map and the page counter, then calls ShopPresenter.getShopNewGoods with that map. The presenter
 * answers through loadShopNewGoods, which replaces the rows on page 1 and appends them on later
 * pages. Map keys are overwritten and never removed, so the search term and the sort carry over
 * from one request to the next.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment;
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

public class FGShopAllGoods extends BaseFragment<ShopPresenter> implements ShopContract.View {


    /**
     * Backing list shared with GoodsAdapter. It is cleared and refilled in place and never
     * replaced, so the adapter always sees this same instance.
     */
    private List<ShopNewGoodsModel.DataBean> list = new ArrayList<>();
    /**
     * Request parameters reused by every call. Because keys are only overwritten, "search" stays
     * applied when the sort changes, and the sort stays applied when a search is submitted.
     */
    private Map<String, Object> map = new HashMap<>();
    private String order, keyWords, sort_field;
    /**
     * curPage is the page last requested: load-more increments it and every reset path sets it
     * back to 1. sId is the shop id read from the arguments, 0 if absent.
     */
    private int curPage, sId;
    private GoodsAdapter adapter;
    /**
     * Two-column spacing decoration, kept in a field so the layout toggle can remove exactly this
     * instance before adding it again.
     */
    private GridSpacingItemDecoration decoration;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.searchview)
    SearchView searchView;
    @BindView(R.id.shop_allgoods_gp)
    RadioGroup radioGroup;
    @BindView(R.id.shop_allgoods_rbtn_all)
    RadioButton allBtn;
    @BindView(R.id.shop_allgoods_rbtn_sales)
    RadioButton salesBtn;
    @BindView(R.id.shop_allgoods_rbtn_last)
    RadioButton lastBtn;
    @BindView(R.id.shop_allgoods_rbtn_price)
    CheckBox rbtnPrice;
    @BindView(R.id.shop_allgoods_rbtn_layout_type)
    CheckBox layoutType;
    @BindView(R.id.shop_allgoods_rv)
    RecyclerView recyclerView;

    /**
     * initViews reads the "id" argument from the bundle set here, so the fragment needs to be
     * created through this factory.
     */
    public static Fragment newInstance(int id) {
        FGShopAllGoods fgShopAllGoods = new FGShopAllGoods();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fgShopAllGoods.setArguments(bundle);
        return fgShopAllGoods;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_shop_all_goods;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ShopPresenter();
    }

    /**
     * Sets the defaults (page 1, create_time, descending), wires every control, then sends the
     * first request. The listeners are attached before that request, so later requests start from
     * the same map keys.
     */
    @Override
    protected void initViews() {
        order = "desc";
        sort_field = "create_time";
        curPage = 1;
        sId = getArguments().getInt("id", 0);
        // Spacing for two columns with a 10dp gap, matching the span-2 GridLayoutManager that
        // initRecyc installs.
        decoration = new GridSpacingItemDecoration(2, CustomUtils.dp2px(10), true);

        // Any change in the group resets to page 1 and descending order, then picks the sort field
        // from the checked id. radioGroup.clearCheck() reports id -1 when a button was checked,
        // and that lands in the default branch. So toggling the price box while a radio button is
        // checked sends this request as well as the price listener's own.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                curPage = 1;//重置请求页数
                order = "desc";
                switch (i) {
                    case R.id.shop_allgoods_rbtn_all:
                        sort_field = "weigh";
                        rbtnPrice.setChecked(false);//全选时清空价格按钮选中状态
                        rbtnPrice.setActivated(false);
                        break;
                    case R.id.shop_allgoods_rbtn_sales:
                        sort_field = "sales_num";
                        rbtnPrice.setChecked(false);//销量选中时清空选中状态
                        rbtnPrice.setActivated(false);
                        break;
                    case R.id.shop_allgoods_rbtn_last:
                        sort_field = "create_time";
                        rbtnPrice.setChecked(false);//最新上架时选中时清空选中状态
                        rbtnPrice.setActivated(false);
                        break;
                    default:
                        // Price branch: activated marks price as the current sort, and the
                        // checkbox's checked state chooses the direction (unchecked gives desc,
                        // checked gives asc).
                        sort_field = "price";//价格排序
                        rbtnPrice.setActivated(true);
                        if (false == rbtnPrice.isChecked()) {//默认排序
                            order = "desc";
                        } else {
                            order = "asc";
                        }
                        break;
                }
                // All four sort keys are rewritten for this choice. "search" is left as it is, so
                // an active keyword still filters the re-sorted results.
                map.put("id", sId);
                map.put("page", curPage);
                map.put("sort", sort_field);
                map.put("order", order);
                mPresenter.getShopNewGoods(map);
            }
        });

        // Each toggle of the price box, other than the uncheck made when a radio sort is chosen,
        // makes price the sort, takes the direction from the new
        // checked state, returns to page 1 and requests again. For example, the first tap checks
        // the box, so the order is asc. clearCheck deselects the radio sorts, while "id" and
        // "search" keep their earlier values in the map.
        rbtnPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b && radioGroup.getCheckedRadioButtonId() != -1) {
                    return;// A radio sort unchecked the box; keep that sort.
                }

                rbtnPrice.setActivated(true);
                radioGroup.clearCheck();
                if (false == rbtnPrice.isChecked()) {//默认价格由高向低降序排列
                    order = "desc";
                } else {//点击过一次后将价格由高向低变为由低向高
                    order = "asc";
                }
                curPage = 1;//重置请求页数为第一页
                sort_field = "price";
                map.put("order", order);
                map.put("sort", sort_field);
                map.put("page", curPage);
                mPresenter.getShopNewGoods(map);
            }
        });

        // Checked means the one-column list and unchecked the two-column grid. Every row's item
        // type is rewritten so GoodsAdapter inflates the matching layout, then
        // notifyDataSetChanged rebinds all rows.
        layoutType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The shared grid decoration is removed first, so returning to the grid never
                // attaches it twice.
                recyclerView.removeItemDecoration(decoration);

                if (b) {//线性布局
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setItemType(1);
                    }
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0, true));
                } else {
                    for (int i = 0; i < list.size(); i++) {//双列布局
                        list.get(i).setItemType(0);
                    }
                    // Span 2 with the shared decoration restores the grid that initRecyc set up.
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    recyclerView.addItemDecoration(decoration);
                }
                adapter.notifyDataSetChanged();

            }
        });

        initSearchView();
        initRecyc();

        // The first request asks for create_time in "asc" order while the order field holds
        // "desc". Later controls write their own order into the map before sending.
        map.put("id", sId);
        map.put("page", curPage);
        map.put("sort", sort_field);
        map.put("order", "asc");
        mPresenter.getShopNewGoods(map);
    }

    /**
     * Submitting a query, or tapping the close button, restarts at page 1 with the current sort
     * and with "search" set to the query or to an empty string.
     */
    private void initSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                keyWords = s;
                curPage = 1;//重置请求页数为第一页
                map.put("page", curPage);
                map.put("search", keyWords);
                mPresenter.getShopNewGoods(map);
                // Returning false leaves SearchView free to run its default submit handling after
                // this request is sent.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        // The close button is looked up from the SearchView's own layout. The custom reset is
        // attached only if that button is clickable when this runs.
        ImageView iv_close = searchView.findViewById(R.id.search_close_btn);
        if (iv_close.isClickable()) {
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchView.clearFocus();
                    searchView.setQuery("", true);
                    // The keyword and page are reset and the request is sent here directly, rather
                    // than through onQueryTextSubmit.
                    keyWords = "";//重置关键字
                    curPage = 1;//重置请求页数为第一页
                    map.put("page", curPage);
                    map.put("search", keyWords);
                    mPresenter.getShopNewGoods(map);
                }
            });
        }
    }

    /**
     * Configures refresh and load-more on the refresh layout, then builds the adapter over the
     * shared list in a two-column grid with the shared decoration.
     */
    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);//刷新时禁止操作内容
        smartRefreshLayout.setDisableContentWhenLoading(true);//加载更多时禁止操作内容
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//禁止内容不满一页时上拉加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. loadShopNewGoods treats any page above
                // 1 as an append, and an empty reply there as the end of the data.
                curPage++;
                map.put("page", curPage);
                mPresenter.getShopNewGoods(map);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh only resets the page, so the current sort, order and search stay in the
                // map.
                curPage = 1;
                map.put("page", curPage);
                mPresenter.getShopNewGoods(map);
            }
        });

        adapter = new GoodsAdapter(list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is this same list, so the position indexes the clicked bean
                // and its id goes to GoodsDetailsActivity as the "id" extra.
                startActivity(new Intent(getActivity(), GoodsDetailsActivity.class)
                        .putExtra("id", list.get(position).getId()));
            }
        });
    }

    @Override
    public void loadShopNewGoods(ShopNewGoodsModel model) {

        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (model.getData() != null && model.getData().size() > 0) {
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            // In list mode every row, old and new, is set to type 1 before rebinding, so appended
            // items match the existing layout. In grid mode the new rows keep the type they
            // arrived with.
            if (layoutType.isChecked()) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setItemType(1);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            } else {
                ToastUtil.getInstance().showToast("没有更多内容了");
                // Load-more stays off until a page-1 reply with rows turns it back on.
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    /**
     * The other ShopContract.View callbacks are not used by this screen and are left empty.
     */
    @Override
    public void loadShopHomepage(ShopHomepageModel model) {

    }

    @Override
    public void loadFocusRes(String msg) {

    }

    @Override
    public void loadCancleFocusRes(String msg) {

    }

    /**
     * Multi-type adapter: beans of type 0 use item_goods and beans of type 1 use
     * item_goods_linear, chosen from each bean's item type.
     */
    private class GoodsAdapter extends BaseMultiItemQuickAdapter<ShopNewGoodsModel.DataBean, BaseViewHolder> {

        private int wh;

        public GoodsAdapter(List<ShopNewGoodsModel.DataBean> data) {
            super(data);
            addItemType(0, R.layout.item_goods);
            addItemType(1, R.layout.item_goods_linear);
            // Screen width in pixels, read once and used to size the image height in the grid
            // cells.
            wh = CustomUtils.getDisplayMetrics(getActivity()).widthPixels;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ShopNewGoodsModel.DataBean bean) {

            TLog.error("********" + bean.getItemType());
            switch (bean.getItemType()) {
                case 1:
                    ImageView iv = viewHolder.getView(R.id.item_goods_img);
                    TagTextView item_goods_title = viewHolder.getView(R.id.item_goods_title);
                    TagTextView item_goods_label = viewHolder.getView(R.id.item_goods_label);
                    // This local list shadows the fragment's list field. It collects the bean's
                    // flags for the title's setContentStartTagBg, while list2 collects the label
                    // names for the label view's setContentStartTagBorder with empty text.
                    List<String> list = new ArrayList<>();
                    List<String> list2 = new ArrayList<>();
                    for (int i = 0; i < bean.getLabel().size(); i++) {
                        list2.add(bean.getLabel().get(i).getName());
                    }
                    for (int i = 0; i < bean.getFlag().size(); i++) {
                        list.add(bean.getFlag().get(i));
                    }
                    item_goods_title.setContentStartTagBg(bean.getName(), list);
                    item_goods_label.setContentStartTagBorder("", list2);
                    viewHolder.setText(R.id.item_goods_price, bean.getPrice());
                    viewHolder.setText(R.id.item_goods_comm_num, bean.getComment_num() + "评价");
                    Glide.with(getActivity()).load(bean.getMain_graph()).into(iv);
                    // Replaces the image's layout params with a fixed 125dp by 125dp
                    // ConstraintLayout.LayoutParams and stretches the picture to fill that box.
                    iv.setLayoutParams(new ConstraintLayout.LayoutParams(CustomUtils.dp2px(125), CustomUtils.dp2px(125)));
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                default:
                    ImageView iv_default = viewHolder.getView(R.id.item_goods_img);
                    TagTextView item_goods_title_default = viewHolder.getView(R.id.item_goods_title);
                    TagTextView item_goods_label_default = viewHolder.getView(R.id.item_goods_label);
                    List<String> list3 = new ArrayList<>();
                    List<String> list4 = new ArrayList<>();
                    for (int i = 0; i < bean.getLabel().size(); i++) {
                        list4.add(bean.getLabel().get(i).getName());
                    }
                    for (int i = 0; i < bean.getFlag().size(); i++) {
                        list3.add(bean.getFlag().get(i));
                    }
                    item_goods_title_default.setContentStartTagBg(bean.getName(), list3);
                    item_goods_label_default.setContentStartTagBorder("", list4);
                    viewHolder.setText(R.id.item_goods_price, bean.getPrice());
                    viewHolder.setText(R.id.item_goods_comm_num, bean.getComment_num() + "评价");
                    Glide.with(getActivity()).load(bean.getMain_graph()).into(iv_default);
                    // The grid image takes the full width (-1) and a height of half the screen
                    // width minus dp2px(15). For example, if dp2px(15) is 45px on a 1080px-wide
                    // screen, the height is 540 - 45 = 495px.
                    iv_default.setLayoutParams(new LinearLayout.LayoutParams(-1, wh / 2 - CustomUtils.dp2px(15)));
                    break;
            }
        }
    }
}
