/*
 * Shows a three-level category browser with an optional advert banner and a keyword search box.
 * Tapping a top-level category in rv1 refills rv2 in place with that category's children, swaps
 * the banner and records the category's name. Each rv2 row builds its own three-column grid of
 * third-level categories. Taps on second- or third-level categories, and search submissions, open
 * GoodsListActivity with a sortId and a title. The banner opens a screen chosen by the advert
 * type, using the type, goods_id and url fields written by whichever category was last selected.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.SortAdapter;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.SortModel;
import com.cybevo.jinmicang.presenter.SortPresenter;
import com.cybevo.jinmicang.presenter.contract.SortContract;
import com.cybevo.jinmicang.ui.CusWebViewActivity;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.GoodsListActivity;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.score_shop.ScoreGoodsDetailsActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FragmentSort extends BaseFragment<SortPresenter> implements SortContract.View {

    @BindView(R.id.searchview)
    SearchView searchView;
    @BindView(R.id.fg_sort_rv1)
    RecyclerView rv1;
    @BindView(R.id.fg_sort_rv2)
    RecyclerView rv2;
    @BindView(R.id.fg_sort_advert)
    ImageView advertIv;

    /**
     * Top-level categories; appended to by loadSortData and shared with sortAdapter.
     */
    private List<SortModel.DataBean> list;
    /**
     * Second-level entries of the selected category; refilled in place on each selection so
     * childAdapter keeps the same instance.
     */
    private List<SortModel.DataBean.ChildlistBeanXX> childList;
    private SortAdapter sortAdapter;
    private ChildAdapter childAdapter;

    /**
     * Advert target of the selected category, read by onClick; only updated when that category has
     * an advert.
     */
    private String type;
    private String url;
    private int goods_id;
    /**
     * Title passed to GoodsListActivity on child taps: the name of the selected top-level
     * category.
     */
    private String name;

    @Override
    protected void createPresenter() {
        mPresenter = new SortPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_sort;
    }

    @Override
    protected void initViews() {
        initSearchView();
        initRecyc();
        // The views and adapters are set up before the request so loadSortData has adapters to
        // notify.
        mPresenter.getSortData();
    }

    private void initSearchView() {
        //搜索
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A search opens the list with sortId 0, the query as keywords and "搜索" as the
                // title; returning false leaves the SearchView's default submit handling in place.
                startActivity(new Intent(getActivity(), GoodsListActivity.class).putExtra("sortId", 0).putExtra("keyWords", query).putExtra("name", "搜索"));
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        //重置X图标的点击事件：清除焦点并清空输入
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // The default close behaviour is replaced only when the close button is clickable.
        if (closeButton.isClickable()) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchView.clearFocus();
                    //清空editText中的内容
                    searchView.setQuery("", false);
                }
            });
        }
    }

    private void initRecyc() {
        list = new ArrayList<>();
        childList = new ArrayList<>();
        sortAdapter = new SortAdapter(getActivity(), list);
        rv1.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv1.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (list.get(position).isHas_advert()) {
                    type = list.get(position).getAdvert().getType();
                    goods_id = list.get(position).getAdvert().getGoods_id();
                    url = list.get(position).getAdvert().getUrl();
                    advertIv.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(list.get(position).getAdvert().getImages()).into(advertIv);
                } else {
                    // Without an advert, type, goods_id and url keep their previous values, but
                    // the banner is GONE and cannot be tapped, so onClick never sees them for this
                    // category.
                    advertIv.setVisibility(View.GONE);
                }
                name = list.get(position).getName();
                sortAdapter.singleChoose(position);
                // Cleared and refilled rather than reassigned, because childAdapter holds this
                // instance.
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
                // sortId is the tapped second-level category's id; the title is the selected
                // top-level name.
                startActivity(new Intent(getActivity(), GoodsListActivity.class).putExtra("sortId", childList.get(position).getId()).putExtra("name", name));
            }
        });
    }

    @OnClick(R.id.fg_sort_advert)
    public void onClick() {
        // "goods", "groups" and "integral" open a details screen with goods_id; "url" opens the
        // web view with url.
        Intent intent = new Intent();
        if ("goods".equals(type)) {//商品
            intent.setClass(getActivity(), GoodsDetailsActivity.class).putExtra("id", goods_id);
        } else if ("groups".equals(type)) {//团购
            intent.setClass(getActivity(), GroupGoodsDetailsActivity.class).putExtra("id", goods_id);
        } else if ("integral".equals(type)) {//积分商城
            intent.setClass(getActivity(), ScoreGoodsDetailsActivity.class).putExtra("id", goods_id);
        } else if ("url".equals(type)) {//外部链接
            intent.setClass(getActivity(), CusWebViewActivity.class).putExtra("title", "标题").putExtra("url", url);
        }
        // An unknown or null type leaves the intent without a component, so nothing is started.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    @Override
    public void loadSortData(SortModel model) {
        // The response is appended to the existing list, not swapped in for it.
        list.addAll(model.getData());

        // The first category is shown as the initial selection: its advert, name and children
        // appear without a tap.
        if (list.size() > 0) {
            if (list.get(0).isHas_advert()) {
                type = list.get(0).getAdvert().getType();
                goods_id = list.get(0).getAdvert().getGoods_id();
                url = list.get(0).getAdvert().getUrl();
                advertIv.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(list.get(0).getAdvert().getImages()).into(advertIv);
            } else {
                advertIv.setVisibility(View.GONE);
            }
        }
        // With no categories, the title falls back to "分类".
        name = list.size() > 0 ? list.get(0).getName() : "分类";
        sortAdapter.notifyDataSetChanged();
        // The response size, not the list size, guards reading the first response item's children.
        if (model.getData().size() > 0) {
            childList.addAll(model.getData().get(0).getChildlist());
        }
        childAdapter.notifyDataSetChanged();
    }

    /**
     * This screen takes no action on these SortContract.View callbacks.
     */
    @Override
    public void loadSelfGoods(GoodsModel model) {
    }

    @Override
    public void loadShopSortData(SortModel model) {
    }

    @Override
    public void loadSortChildData(GoodsModel model) {
    }

    /**
     * Each second-level row shows its name and a nested three-column grid of its third-level
     * children.
     */
    private class ChildAdapter extends BaseQuickAdapter<SortModel.DataBean.ChildlistBeanXX, BaseViewHolder> {

        public ChildAdapter(int layoutResId, List<SortModel.DataBean.ChildlistBeanXX> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SortModel.DataBean.ChildlistBeanXX item) {
            holder.setText(R.id.item_sort_child_name, item.getName());

            RecyclerView rv = (RecyclerView) holder.getView(R.id.item_sort_child_rv);
            // A fresh adapter over a copy of the children is built on every bind, so a recycled
            // row shows only its current item's grid.
            List<SortModel.DataBean.ChildlistBeanXX.ChildlistBeanX> clist = new ArrayList<>();
            clist.addAll(item.getChildlist());
            ChildCAdapter cAdapter = new ChildCAdapter(R.layout.item_sort_child_child, clist);
            rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            rv.addItemDecoration(new GridSpacingItemDecoration(3, CustomUtils.dp2px(0), false));
            rv.setAdapter(cAdapter);

            // The listener indexes item.getChildlist() directly; clist is a copy in the same
            // order, so positions line up.
            cAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    startActivity(new Intent(getActivity(), GoodsListActivity.class).putExtra("sortId", item.getChildlist().get(position).getId()).putExtra("name", name));
                }
            });
        }
    }

    private class ChildCAdapter extends BaseQuickAdapter<SortModel.DataBean.ChildlistBeanXX.ChildlistBeanX, BaseViewHolder> {

        /**
         * Integer arithmetic runs left to right and truncates at each step. On a 1080-pixel-wide
         * screen: 1080/3 = 360, ×10 = 3600, /4 = 900, /3 = 300, and then CustomUtils.dp2px(60) is
         * subtracted.
         */
        private int wh = CustomUtils.getDisplayMetrics(getActivity()).widthPixels / 3 * 10 / 4 / 3 - CustomUtils.dp2px(60);

        public ChildCAdapter(int layoutResId, List<SortModel.DataBean.ChildlistBeanXX.ChildlistBeanX> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SortModel.DataBean.ChildlistBeanXX.ChildlistBeanX item) {
            holder.setText(R.id.item_sort_cc_name, item.getName());

            ImageView iv = (ImageView) holder.getView(R.id.item_sort_cc_iv);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, wh);
            Glide.with(getActivity()).load(item.getImage()).into((ImageView) holder.getView(R.id.item_sort_cc_iv));
        }
    }

}
