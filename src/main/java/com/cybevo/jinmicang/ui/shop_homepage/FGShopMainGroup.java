/*
 * Shows one shop's group-buy goods as a paged list that can be sorted and switched between a
 * two-column grid and a single column. initViews reads the shop id, wires the sort controls and
 * the layout toggle, sets up paging and the adapter, then asks for page 1. Every request reuses
 * the shared map of "id", "page", "sort" and "order" and goes to mPresenter.getShopGroup.
 * loadShopNewGoods, the only view callback with a body, takes each page: it replaces the list on
 * page 1 and appends on later pages. curPage, sort_field and order are shared between the
 * listeners and that callback.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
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
 * Item views are bound through the generated FGShopMainGroup_ViewBinding before initViews reads
 * them.
 */
public class FGShopMainGroup extends BaseFragment<ShopPresenter> implements ShopContract.View {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.shop_newgoods_gp)
    RadioGroup radioGroup;
    @BindView(R.id.shop_newgoods_rbtn_all)
    RadioButton allBtn;
    @BindView(R.id.shop_newgoods_rbtn_sales)
    RadioButton salesBtn;
    @BindView(R.id.shop_newgoods_rbtn_last)
    RadioButton lastBtn;
    @BindView(R.id.shop_newgoods_rbtn_price)
    CheckBox rbtnPrice;
    @BindView(R.id.shop_newgoods_rbtn_layout_type)
    CheckBox layoutType;
    @BindView(R.id.shop_newgoods_rv)
    RecyclerView recyclerView;


    /**
     * The one list instance the adapter holds; it is only cleared and refilled in place, so
     * adapter notifications always refer to it.
     */
    private List<ShopNewGoodsModel.DataBean> list = new ArrayList<>();
    /**
     * Sort direction, "asc" or "desc", sent under the "order" key.
     */
    private String order;
    /**
     * Server field to sort by, sent under the "sort" key.
     */
    private String sort_field;
    /**
     * 1-based page; page 1 means the list is replaced rather than appended to.
     */
    private int curPage;
    private GoodsAdapter adapter;
    private int sId;
    /**
     * The two-column spacing is kept in a field so it can be removed when switching to one column
     * and re-added when switching back.
     */
    private GridSpacingItemDecoration decoration;
    /**
     * Reused across requests, so load-more and refresh keep whatever sort and order were last
     * written.
     */
    private Map<String,Object> map=new HashMap<>();

    /**
     * The shop id is stored under "id"; initViews reads it back with a default of 0.
     */
    public static Fragment newInstance(int id) {
        FGShopMainGroup fgShopMainGroup = new FGShopMainGroup();
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        fgShopMainGroup.setArguments(bundle);
        return fgShopMainGroup;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ShopPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_shop_new_goods;
    }

    @Override
    protected void initViews() {
        order="desc";
        sort_field="create_time";
        curPage=1;
        // Requires the fragment to have arguments, as set by newInstance, because getArguments()
        // is dereferenced directly.
        sId = getArguments().getInt("id",0);
        // Two columns with 10dp spacing, edges included.
        decoration=new GridSpacingItemDecoration(2, CustomUtils.dp2px(10), true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Any change of sort restarts at page 1, descending, unless the price branch picks
                // ascending.
                curPage=1;
                order="desc";
                switch (id){
                    case R.id.shop_newgoods_rbtn_all:
                        sort_field="weigh";
                        rbtnPrice.setChecked(false);
                        rbtnPrice.setActivated(false);
                        break;
                    case R.id.shop_newgoods_rbtn_last:
                        sort_field="create_time";
                        rbtnPrice.setChecked(false);
                        rbtnPrice.setActivated(false);
                        break;
                    case R.id.shop_newgoods_rbtn_sales:
                        sort_field="sales_num";
                        rbtnPrice.setChecked(false);
                        rbtnPrice.setActivated(false);
                        break;
                    // Reached for any id other than the three radio buttons, including -1 when the
                    // price checkbox calls clearCheck; it re-sends a price sort using the checkbox
                    // state as the direction.
                    default:
                        sort_field="price";
                        rbtnPrice.setActivated(true);
                        if (rbtnPrice.isChecked()){
                            order="asc";
                        }else {
                            order="desc";
                        }
                        break;
                }
                // All four keys are written here, so this request is complete even if the map was
                // empty.
                map.put("id",sId);
                map.put("page",curPage);
                map.put("sort", sort_field);
                map.put("order",order);
                mPresenter.getShopGroup(map);

            }
        });
        // Price sort is a checkbox instead of a radio button, so a second tap flips the direction:
        // checked is ascending, unchecked is descending.
        rbtnPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecked while a radio sort is selected means the radio listener reset it.
                if (!b && radioGroup.getCheckedRadioButtonId() != -1) {
                    return;
                }
                rbtnPrice.setActivated(true);
                // Deselects the radio sort buttons so only price appears selected.
                radioGroup.clearCheck();
                if (rbtnPrice.isChecked()){
                    order="asc";
                }else {
                    order="desc";
                }
                curPage=1;
                sort_field="price";
                map.put("order",order);
                map.put("sort", sort_field);
                map.put("page",curPage);
                mPresenter.getShopGroup(map);
            }
        });
        // Checked means one column with item type 1 (item_goods_linear); unchecked means a
        // two-column grid with item type 0 (item_goods).
        layoutType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Removing the kept decoration first stops it from being added twice when going
                // back to the grid.
                recyclerView.removeItemDecoration(decoration);
                if (b){
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0, true));
                    // Item types must change before the notify below, because the multi-item
                    // adapter picks each row's layout from its type.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setItemType(1);
                    }
                }else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setItemType(0);
                    }
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    recyclerView.addItemDecoration(decoration);
                }
                // A full refresh is needed because every item's view type may have changed.
                adapter.notifyDataSetChanged();
            }
        });
        // The adapter must exist before the first request, since the result callback notifies it.
        initRecyc();
        map.put("id",sId);
        map.put("page",curPage);
        map.put("sort", sort_field);
        map.put("order",order);
        mPresenter.getShopGroup(map);
    }
    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Content is blocked while a refresh or load is running, so taps cannot land on rows that
        // are about to be replaced.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        // Load-more stays off until the first page fills the screen.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so the result arrives with curPage > 1
                // and gets appended.
                curPage++;
                map.put("page",curPage);
                mPresenter.getShopGroup(map);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to page 1 but keeps the current sort and order from
                // the map.
                curPage=1;
                map.put("page",curPage);
                mPresenter.getShopGroup(map);
            }
        });
        adapter=new GoodsAdapter(list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen for the tapped row, passing that item's id under "id".
                startActivity(new Intent(getActivity(), GroupGoodsDetailsActivity.class).putExtra("id",list.get(position).getId()));
            }
        });
    }

    @Override
    public void loadShopNewGoods(ShopNewGoodsModel model) {
        // Both are finished on every result, because the same callback serves refresh, load-more
        // and sort changes.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (model.getData()!=null&&model.getData().size()>0){
            if (curPage==1){
                list.clear();
                adapter.notifyDataSetChanged();
                // Turns load-more back on after an earlier empty page turned it off.
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            // Newly added items are switched to type 1 in list mode, so every row matches the
            // current layout.
            if (layoutType.isChecked()){
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setItemType(1);
                }
            }
            adapter.notifyDataSetChanged();
        }else {
            // An empty first page clears the list and shows the no-data state; an empty later page
            // shows a toast and stops further load-more.
            if (curPage==1){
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


    /**
     * These contract callbacks have no use in this screen and are left empty.
     */
    @Override
    public void loadShopHomepage(ShopHomepageModel model) {

    }

    @Override
    public void loadFocusRes(String model) {

    }

    @Override
    public void loadCancleFocusRes(String model) {

    }

    /**
     * Maps type 0 to item_goods and type 1 to item_goods_linear; wh holds the screen width in
     * pixels.
     */
    private class GoodsAdapter extends BaseMultiItemQuickAdapter<ShopNewGoodsModel.DataBean,BaseViewHolder>{
        private int wh;
        public GoodsAdapter(List<ShopNewGoodsModel.DataBean> list) {
            super(list);
            addItemType(0,R.layout.item_goods);
            addItemType(1,R.layout.item_goods_linear);
            DisplayMetrics metrics = CustomUtils.getDisplayMetrics(getActivity());
            wh=metrics.widthPixels;
        }
        @Override
        protected void convert(BaseViewHolder helper, ShopNewGoodsModel.DataBean item) {
            TagTextView itemGoodsTitle = helper.getView(R.id.item_goods_title);
            TagTextView itemGoodsLabel = helper.getView(R.id.item_goods_label);
            List<String> tagN=new ArrayList<>();
            List<String> tagC=new ArrayList<>();
            // Labels are optional, but getFlag() is read without a null check, so every item must
            // carry a flag list.
            if (item.getLabel()!=null&&item.getLabel().size()>0){
                for (int i = 0; i < item.getLabel().size(); i++) {
                    tagC.add(item.getLabel().get(i).getName());
                }
            }
            for (int i = 0; i < item.getFlag().size(); i++) {
                tagN.add(item.getFlag().get(i));
            }
            // Flags become filled tags in front of the name; labels become bordered tags with no
            // body text.
            itemGoodsTitle.setContentStartTagBg(item.getName(),tagN);
            itemGoodsLabel.setContentStartTagBorder("",tagC);

            ImageView img = helper.getView(R.id.item_goods_img);

            helper.setText(R.id.item_goods_price,item.getPrice())
                    .setText(R.id.item_goods_comm_num,item.getComment_num()+"评价");
            Glide.with(getActivity()).load(item.getMain_graph()).into(img);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // In list mode the image is a fixed 125dp square. In grid mode it fills the width, and
            // its height is half the screen minus 15dp: for example, 1080px at density 3 gives 540
            // − 45 = 495px.
            if (1 == item.getItemType()){
                img.setLayoutParams(new ConstraintLayout.LayoutParams(CustomUtils.dp2px(125), CustomUtils.dp2px(125)));
            }else {
                img.setLayoutParams(new LinearLayout.LayoutParams(-1,wh/2-CustomUtils.dp2px(15)));
            }
        }
    }

}
