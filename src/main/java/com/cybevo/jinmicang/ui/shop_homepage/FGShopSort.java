/*
 * Shows a shop's goods categories in two panes: the left list holds top-level categories, and the
 * right list holds the children of the selected one, each child with its own three-column grid of
 * sub-children. initViews creates both adapters over shared lists, then asks SortPresenter for the
 * shop's categories by id. loadSortData fills the left list and shows the first category's
 * children on the right, and tapping a left item swaps the right list. Tapping a child or
 * sub-child opens GoodsListActivity with that node's id as "sortId" and the current top-level
 * name.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.SortAdapter;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.SortModel;
import com.cybevo.jinmicang.presenter.SortPresenter;
import com.cybevo.jinmicang.presenter.contract.SortContract;
import com.cybevo.jinmicang.ui.GoodsListActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FGShopSort extends BaseFragment<SortPresenter> implements SortContract.View {

    @BindView(R.id.fg_sort_rv1)
    RecyclerView rv1;
    @BindView(R.id.fg_sort_rv2)
    RecyclerView rv2;

    /**
     * Created in initRecyc and shared with the adapters, so later updates mutate them in place and
     * then notify.
     */
    private List<SortModel.DataBean> list;
    private List<SortModel.DataBean.ChildlistBeanXX> childList;
    private SortAdapter sortAdapter;
    private ChildAdapter childAdapter;
    /**
     * Name of the top-level category whose children are on the right; it is passed to
     * GoodsListActivity as "name".
     */
    private String name;


    @Override
    protected void createPresenter() {
        mPresenter = new SortPresenter();
    }

    public static Fragment newInstance(int sId) {
        FGShopSort fragment = new FGShopSort();
        Bundle bundle = new Bundle();
        //将值存入bundle中
        bundle.putInt("id", sId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadSortData(SortModel sortModel) {
        // Appends to the existing list without clearing it first; name falls back to "分类" when
        // there are no categories.
        list.addAll(sortModel.getData());
        name=list.size()>0?list.get(0).getName():"分类";
        sortAdapter.notifyDataSetChanged();

        // The right pane starts with the first category's children; with no categories it stays
        // empty but is still notified.
        if (sortModel.getData().size() > 0) {
            childList.addAll(sortModel.getData().get(0).getChildlist());
        }
        childAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadSelfGoods(GoodsModel selfGoodsModel) {

    }

    @Override
    public void loadShopSortData(SortModel sortModel) {

    }

    @Override
    public void loadSortChildData(GoodsModel childdModel) {

    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        // After the base handling, the message is also shown as a toast.
        ToastUtil.getInstance().showToast(msg);
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable responeThrowable) {
        // Only code 1000 switches to the empty-data view; other codes are not acted on here.
        if (1000==responeThrowable.code) {
            showNoData();
        }
    }

    @Override
    protected void initViews() {
        // getInt without a default returns 0 when the key is missing.
        int sId = getArguments().getInt("id");
        initRecyc();

        mPresenter.getShopSortData(sId);
    }


    private void initRecyc() {
        list = new ArrayList<>();
        childList = new ArrayList<>();

        sortAdapter = new SortAdapter(getActivity(), list);
        rv1.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv1.setAdapter(sortAdapter);
        // Selecting a category records its name, lets SortAdapter mark the single chosen row, and
        // replaces the right list with that category's children.
        sortAdapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                name=list.get(position).getName();
                sortAdapter.singleChoose(position);

                childList.clear();
                childList.addAll(list.get(position).getChildlist());
                childAdapter.notifyDataSetChanged();
            }
        });

        childAdapter = new ChildAdapter(R.layout.item_sort_child, childList);
        rv2.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv2.setAdapter(childAdapter);
        childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A child row passes its own id, but the name sent is the selected top-level
                // category's name, not the child's name.
                startActivity(new Intent(getActivity(), GoodsListActivity.class).putExtra("sortId", childList.get(position).getId()).putExtra("name",name));
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_sort_shop;
    }


    private class ChildAdapter extends BaseQuickAdapter<SortModel.DataBean.ChildlistBeanXX, BaseViewHolder> {

        public ChildAdapter(int layoutResId, @Nullable List<SortModel.DataBean.ChildlistBeanXX> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SortModel.DataBean.ChildlistBeanXX item) {
            helper.setText(R.id.item_sort_child_name, item.getName());

            // Each bind builds a fresh layout manager and adapter for the nested grid, over a new
            // list copied from the item's children.
            RecyclerView rv = helper.getView(R.id.item_sort_child_rv);

            List<SortModel.DataBean.ChildlistBeanXX.ChildlistBeanX> list = new ArrayList<>();
            list.addAll(item.getChildlist());
            ChildCAdapter adapter = new ChildCAdapter(R.layout.item_sort_child_child, list);
            rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            rv.addItemDecoration(new GridSpacingItemDecoration(3, CustomUtils.dp2px(0), false));
            rv.setAdapter(adapter);
            // The click reads the bound item's children by position, which matches the order of
            // the copy the nested adapter shows.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    startActivity(new Intent(getActivity(), GoodsListActivity.class).putExtra("sortId", item.getChildlist().get(position).getId()).putExtra("name",name));
                }
            });
        }
    }

    private class ChildCAdapter extends BaseQuickAdapter<SortModel.DataBean.ChildlistBeanXX.ChildlistBeanX, BaseViewHolder> {

        private int wh;

        public ChildCAdapter(int layoutResId, @Nullable List<SortModel.DataBean.ChildlistBeanXX.ChildlistBeanX> data) {
            super(layoutResId, data);
            //获取屏幕信息
            DisplayMetrics metrics = CustomUtils.getDisplayMetrics(getActivity());
            //获取屏幕宽
            wh = metrics.widthPixels / 3 * 10 / 4 / 3 - CustomUtils.dp2px(60);
        }

        @Override
        protected void convert(BaseViewHolder helper, SortModel.DataBean.ChildlistBeanXX.ChildlistBeanX item) {
            // Sets the sub-child's name and loads its image into the cell's ImageView with Glide.
            helper.setText(R.id.item_sort_cc_name, item.getName());
            ImageView iv = helper.getView(R.id.item_sort_cc_iv);

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wh);
            Glide.with(getActivity()).load(item.getImage()).into((ImageView) helper.getView(R.id.item_sort_cc_iv));
        }
    }
}
