/*
 * Shows one shop's goods as a paged, sortable list that can switch between a two-column grid and a
 * single column. The shop id comes from the fragment arguments and goes into a shared request map
 * along with page, sort field and order. Each time the sort changes, the list is refreshed or more
 * is loaded, the map is updated and sent through the presenter. The presenter answers through
 * loadShopNewGoods or showErr. The sort radio group and the price check box update each other's
 * state, so their listeners must fire in a fixed order for the sort to stay consistent.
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
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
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

public class FGShopMainNewGoods extends BaseFragment<ShopPresenter> implements ShopContract.View {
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
     * Sort direction sent as "order": "asc" or "desc". Reset to "desc" whenever a radio button is
     * picked.
     */
    private String order;
    private String sort_field;
    /**
     * One-based page index. It is reset to 1 by a sort change or a pull-to-refresh, and
     * loadShopNewGoods uses it to decide whether to replace or append.
     */
    private int curPage;
    private int sId;
    /**
     * The two-column spacing decoration is kept in a field so the layout toggle can remove this
     * exact instance before adding another.
     */
    private GridSpacingItemDecoration decoration;
    private List<ShopNewGoodsModel.DataBean> list=new ArrayList<>();
    private GoodsAdapter adapter;
    /**
     * Request parameters shared by every call. Only changed keys are overwritten, so a load-more
     * keeps the sort and order of the last selection.
     */
    private Map<String,Object> map=new HashMap<>();
    /**
     * initViews reads the id back from the arguments under the same "id" key. Without it, the shop
     * id falls back to 0.
     */
    public static Fragment newInstance(int id) {
        FGShopMainNewGoods fg=new FGShopMainNewGoods();
        Bundle bundle=new Bundle();
        bundle.putInt("id",id);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_shop_new_goods;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ShopPresenter();
    }

    @Override
    protected void initViews() {
        // Starts by newest first on page 1 before any button has been touched.
        order="desc";
        sort_field="create_time";
        curPage=1;
        sId=getArguments().getInt("id",0);
        decoration=new GridSpacingItemDecoration(2, CustomUtils.dp2px(10),true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                curPage=1;
                order="desc";
                switch (checkedId)
                {
                    case R.id.shop_newgoods_rbtn_all:
                        sort_field="weigh";
                        rbtnPrice.setChecked(false);
                        rbtnPrice.setActivated(false);
                        break;
                    case R.id.shop_newgoods_rbtn_sales:
                        sort_field="sales_num";
                        rbtnPrice.setChecked(false);
                        rbtnPrice.setActivated(false);
                        break;
                    case R.id.shop_newgoods_rbtn_last:
                        sort_field="create_time";
                        rbtnPrice.setChecked(false);
                        rbtnPrice.setActivated(false);
                        break;
                    // Also reached with checkedId -1 when the price listener calls clearCheck.
                    // Price sorting then stays active, and the box's checked state picks the
                    // direction.
                    default:
                        sort_field="price";
                        rbtnPrice.setActivated(true);
                        if (rbtnPrice.isChecked()){
                            order="asc";
                        }else
                        {
                            order="desc";
                        }
                        break;
                }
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
                // This skips the uncheck that a radio branch causes through setChecked(false). By
                // then the group already holds the new id, so no second request is sent with the
                // wrong sort.
                if (!isChecked && radioGroup.getCheckedRadioButtonId()!=-1){
                    return;
                }
                rbtnPrice.setActivated(true);
                // Clearing the group makes price the only active sort. Checked means ascending, so
                // toggling the box flips between low-to-high and high-to-low.
                radioGroup.clearCheck();
                if (rbtnPrice.isChecked()){
                    order="asc";
                }else
                {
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
                // The saved grid decoration is removed first in both branches, so toggling back to
                // the grid does not stack two copies of it.
                recyclerView.removeItemDecoration(decoration);
                // Checked means one column. Each item's type becomes 1 so the adapter inflates the
                // linear row layout, and type 0 selects the grid cell.
                if (isChecked){
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),1));
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0,true));
                    for (int i = 0; i <list.size() ; i++) {
                        list.get(i).setItemType(1);
                    }
                }else
                {
                    for (int i = 0; i <list.size() ; i++) {
                        list.get(i).setItemType(0);
                    }
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
                    recyclerView.addItemDecoration(decoration);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // initRecyc must run before the first request, because loadShopNewGoods writes into the
        // adapter it creates.
        initRecyc();
        map.put("id",sId);
        map.put("page",curPage);
        map.put("sort",sort_field);
        map.put("order",order);
        mPresenter.getShopNewGoods(map);
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        // Load-more stays off until the first page fills the screen, so a short list does not
        // request page 2 right away.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is incremented before the response arrives; a failed call rolls
                // it back in showErr.
                curPage+=1;
                map.put("page",curPage);
                mPresenter.getShopNewGoods(map);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPage=1;
                map.put("page",curPage);
                mPresenter.getShopNewGoods(map);
            }
        });

        // The adapter wraps the same list instance the fragment clears and appends to. After each
        // change, notifyDataSetChanged is called instead of setting new data.
        adapter=new GoodsAdapter(list);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the shared list directly. This relies on the adapter having
                // no header offset.
                startActivity(new Intent(getActivity(), GoodsDetailsActivity.class)
                        .putExtra("id",list.get(position).getId()));
            }
        });

    }

    @Override
    public void loadShopHomepage(ShopHomepageModel model) {

    }

    @Override
    public void loadShopNewGoods(ShopNewGoodsModel model) {
        // Both spinners are stopped first, whatever the response holds, so neither the refresh nor
        // the load-more stays stuck.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (model.getData()!=null && model.getData().size()>0){
            // Page 1 replaces the list and turns load-more back on, since an earlier empty page
            // may have switched it off.
            if (curPage==1){
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            // Freshly added items are retyped to 1 while the single-column mode is on, so they
            // match the rows already shown.
            if (layoutType.isChecked()){
                for (int i = 0; i <list.size() ; i++) {
                    list.get(i).setItemType(1);
                }
            }
            adapter.notifyDataSetChanged();
        }else   {
            // An empty first page shows the no-data state. An empty later page shows a toast
            // saying there is no more content and stops further load-more.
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

    @Override
    public void loadFocusRes(String msg) {

    }

    @Override
    public void loadCancleFocusRes(String msg) {

    }

    private class GoodsAdapter extends BaseMultiItemQuickAdapter<ShopNewGoodsModel.DataBean, BaseViewHolder> {

        /**
         * Screen width in pixels, read once, used to size grid images to about half the screen.
         */
        private int wh;

        public GoodsAdapter(List<ShopNewGoodsModel.DataBean> datas) {
            super(datas);
            addItemType(0,R.layout.item_goods);
            addItemType(1,R.layout.item_goods_linear);
            DisplayMetrics dm = CustomUtils.getDisplayMetrics(getActivity());
            wh=dm.widthPixels;
        }

        @Override
        protected void convert(BaseViewHolder holder, ShopNewGoodsModel.DataBean dataBean) {
            // The item's flags become background tags in front of the title. The label names
            // become bordered tags with empty text.
            TagTextView tv_tag1=holder.getView(R.id.item_goods_title);
            TagTextView tv_tag2=holder.getView(R.id.item_goods_label);
            List<String> strs1=new ArrayList<>();
            List<String> strs2=new ArrayList<>();
            if (dataBean.getLabel()!=null&&dataBean.getLabel().size()>0){
                for (int i = 0; i <dataBean.getLabel().size() ; i++) {
                    strs2.add(dataBean.getLabel().get(i).getName());
                }
            }
            for (int i = 0; i <dataBean.getFlag().size(); i++) {
                strs1.add(dataBean.getFlag().get(i));
            }
            tv_tag1.setContentStartTagBg(dataBean.getName(),strs1);
            tv_tag2.setContentStartTagBorder("",strs2);
            ImageView img=holder.getView(R.id.item_goods_img);
            holder.setText(R.id.item_goods_price,dataBean.getPrice())
                    .setText(R.id.item_goods_comm_num,dataBean.getComment_num()+"评价");
            Glide.with(getActivity()).load(dataBean.getMain_graph()).into(img);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // In linear rows the image is a fixed 125dp square. In grid cells it fills the width
            // and its height is half the screen width minus 15dp; for example, 1080px at density 3
            // gives 540 − 45 = 495px.
            if (1==dataBean.getItemType()){
                img.setLayoutParams(new ConstraintLayout.LayoutParams(CustomUtils.dp2px(125), CustomUtils.dp2px(125)));
            }else {
                img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,wh/2-CustomUtils.dp2px(15)));
            }
        }
    }

}
