/*
 * Shows one tab of the user's coupons in a pull-to-refresh list. The tab index goes in through the
 * arguments bundle, and `initViews` maps it to a status string, builds the list and asks the
 * presenter for that status. The presenter answers through `loadMyCouponList`, which fills the
 * list shared with the adapter. `curPage` decides whether a result replaces or extends that list.
 * Only rows on tab 1 show a button, which opens the goods list for that coupon's id.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.model.CouponCenterModel;
import com.cybevo.jinmicang.model.MyCouponModel;
import com.cybevo.jinmicang.presenter.CouponPresenter;
import com.cybevo.jinmicang.presenter.contract.CouponContract;
import com.cybevo.jinmicang.ui.GoodsListForCouponActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.TagTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyCoupon extends BaseFragment<CouponPresenter> implements CouponContract.View {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fg_coupon_rv)
    RecyclerView recyclerView;

    /**
     * Page counter where 1 means the next result replaces the list instead of appending to it;
     * `initViews` and the refresh listener set it back to 1.
     */
    private int curPage;
    private CouponAdapter adapter;
    /**
     * Same list instance the adapter renders and the click handler indexes by position, so changes
     * here followed by `notifyDataSetChanged` redraw the rows.
     */
    private List<MyCouponModel.DataBean> list = new ArrayList<>();
    /**
     * Tab index from the arguments; it picks both the requested status and how each row is styled.
     */
    private int tagPosition;
    private String type;

    /**
     * Keeping the index in the arguments bundle lets it survive the system re-creating the
     * fragment; `initViews` reads it back with a default of 0.
     */
    public static FragmentMyCoupon newInstance(int tagPosition) {
        FragmentMyCoupon fragment = new FragmentMyCoupon();
        Bundle bundle = new Bundle();
        bundle.putInt("tagPosition",tagPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadCouponList(CouponCenterModel dataBean) {

    }

    @Override
    public void loadMyCouponList(MyCouponModel dataBean) {
        // Both indicators are stopped first so the spinner ends whether or not data came back.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A null or empty data list is treated as no results.
        if(dataBean.getData() != null && dataBean.getData().size() > 0) {
            // On the first page old rows are dropped before appending, so a refresh does not
            // duplicate entries.
            if(curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            list.addAll(dataBean.getData());
            adapter.notifyDataSetChanged();
        } else {
            // An empty first page clears the rows and shows the no-data view; an empty later page
            // keeps the rows and only shows a toast.
            if(curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            } else {
                ToastUtil.getInstance().showToast("没有更多内容了");
            }
        }
    }

    @Override
    public void loadReceiveRes(JsonObject json, int position) {

    }

    @Override
    protected void createPresenter() {
        mPresenter = new CouponPresenter();
    }

    @Override
    protected void initViews() {
       curPage = 1;
       tagPosition = getArguments().getInt("tagPosition",0);
       // Example: tagPosition 1 gives "no_use", 2 gives "use", and anything else, including the
       // default 0, gives "invalid".
       type = 1 == tagPosition?"no_use":2 == tagPosition?"use":"invalid";
       // Must run before the request, because the response callback writes through the adapter
       // created here.
       initRecyc();

       mPresenter.getMyCouponList(type);
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        // Pull-up loading is switched off, so pulling to refresh is the gesture that re-requests
        // the list.
        smartRefreshLayout.setEnableLoadMore(false);
        // Touches on the content are blocked while refreshing or loading, so rows are not tapped
        // while the list is being replaced.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                curPage++;
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 before the request makes `loadMyCouponList` replace the rows
                // rather than append.
                curPage = 1;
                mPresenter.getMyCouponList(type);
            }
        });
        adapter = new CouponAdapter(R.layout.item_my_coupon,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Fires for child views registered with `addOnClickListener` in `convert`, here the row
        // button; position indexes the shared list directly.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), GoodsListForCouponActivity.class).putExtra("id",list.get(position).getId()));
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_coupon;
    }

    private class CouponAdapter extends BaseQuickAdapter<MyCouponModel.DataBean,BaseViewHolder> {

        public CouponAdapter(int layoutResId, List<MyCouponModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyCouponModel.DataBean item) {
            TagTextView typeTv = helper.getView(R.id.item_mycoupon_type);
            List<String> tagContent = new ArrayList<>();
            // The coupon text becomes the single tag drawn before the coupon name.
            tagContent.add(item.getCoupon_text());
            typeTv.setContentStartTagBg(item.getName(), tagContent);
            helper.setText(R.id.item_mycoupon_money, CustomUtils.setSizeSpan("¥"+item.getPrice(),15,0,1))
                    .setText(R.id.item_mycoupon_tip,item.getText())
                    .setText(R.id.item_mycoupon_sname,item.getShop_name())
                    .setText(R.id.item_mycoupon_range,item.getExpired_text());
            helper.addOnClickListener(R.id.item_mycoupon_btn);
            // The action button appears only on tab 1, and the icon appears on every other tab.
            helper.setVisible(R.id.item_mycoupon_btn,1 == tagPosition);
            helper.setVisible(R.id.item_mycoupon_iv,1 != tagPosition);
            // All rows in one fragment share `tagPosition`, so recycled views never need the grey
            // colours undone.
            if(1 != tagPosition) {
                helper.setTextColor(R.id.item_mycoupon_money,getResources().getColor(R.color.gray_999))
                        .setTextColor(R.id.item_mycoupon_type,getResources().getColor(R.color.gray_999))
                        .setTextColor(R.id.item_mycoupon_tip,getResources().getColor(R.color.gray_999))
                        .setTextColor(R.id.item_mycoupon_sname,getResources().getColor(R.color.gray_999))
                        .setTextColor(R.id.item_mycoupon_range,getResources().getColor(R.color.gray_999));
            }
        }
    }

}
