/*
 * Shows a paged list of collected goods for the fragment's tab. The tagPosition argument picks
 * getCollect or getCollectGroup for every request and also decides how names render and which
 * detail screen a tap opens. curPage is shared by the refresh and load-more listeners, the
 * presenter callbacks and showErr: refresh sets it to 1, load-more raises it before asking, and
 * loadCollect clears the list only when it is 1. Removing an item goes through a confirm dialog,
 * then presenter.cancleCollect, then loadCancleCollect, which drops the row by goods id.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.CollectModel;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.presenter.CollectPresenter;
import com.cybevo.jinmicang.presenter.contract.CollectContract;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.score_shop.ScoreGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.TagTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentCollect extends BaseFragment<CollectPresenter> implements CollectContract.View {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fg_collect_rv)
    RecyclerView recyclerView;
    private CollectAdapter adapter;
    /**
     * The adapter is built on this same list instance, so every change here must be followed by a
     * notify call on the adapter.
     */
    private List<CollectModel.DataBean> list = new ArrayList<>();
    // tagPosition 0 loads ordinary collections, any other value loads group-buy collections
    private int curPage, tagPosition;

    /**
     * Putting tagPosition in the arguments bundle lets it be read back when the framework
     * recreates the fragment.
     */
    public static FragmentCollect newInstance(int tagPosition) {
        FragmentCollect fragment = new FragmentCollect();
        Bundle bundle = new Bundle();
        bundle.putInt("tagPosition", tagPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new CollectPresenter();
    }

    @Override
    protected void initViews() {
        curPage = 1;
        // A missing argument falls back to 0, the ordinary collection tab.
        tagPosition = getArguments().getInt("tagPosition", 0);
        initRecyc();

        // The first request is sent only after initRecyc has created the adapter that loadCollect
        // fills.
        if (tagPosition == 0)
            mPresenter.getCollect(curPage);
        else
            mPresenter.getCollectGroup(curPage);
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // The page number returned by CustomUtils.pageAfterError replaces curPage, so the next
        // load-more or refresh counts from that value.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Blocking the content during refresh and load-more keeps rows from being tapped while the
        // list behind their positions is being replaced.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        // Load-more is not offered when the rows do not fill the screen.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so loadCollect sees the new page; e.g. 2 becomes 3
                // and the result is appended, not used to replace the list.
                curPage++;
                if (tagPosition == 0)
                    mPresenter.getCollect(curPage);
                else
                    mPresenter.getCollectGroup(curPage);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes loadCollect clear the old rows and switch load-more back on.
                curPage = 1;
                if (tagPosition == 0)
                    mPresenter.getCollect(curPage);
                else
                    mPresenter.getCollectGroup(curPage);
            }
        });

        adapter = new CollectAdapter(R.layout.item_collected, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Goods whose online_status is "hidden" only get a toast; no screen opens.
                if (TextUtils.equals("hidden", list.get(position).getGoods().getOnline_status())) {
                    ToastUtil.getInstance().showToastCeneter("此商品已下架");
                    return;
                }

                // Every group-tab item opens the group details screen; on tab 0 goods_type
                // "integral" picks the score details screen and any other type the ordinary one.
                if (tagPosition != 0)
                    startActivity(new Intent(getActivity(), GroupGoodsDetailsActivity.class).putExtra("id", list.get(position).getGoods_id()));
                else {
                    if (TextUtils.equals("integral", list.get(position).getGoods_type()))
                        startActivity(new Intent(getActivity(), ScoreGoodsDetailsActivity.class).putExtra("id", list.get(position).getGoods_id()));
                    else
                        startActivity(new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("id", list.get(position).getGoods_id()));
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_collect_del) {
                    // The row is captured before the dialog shows, so the confirm handler uses the
                    // tapped item even if positions change while the dialog is open.
                    final CollectModel.DataBean item = list.get(position);
                    DialogModel model = new DialogModel();
                    model.setContent("您确定要取消关注该商品吗？");
                    CustomDialog.getInstance(getActivity()).showAtCenter(model);
                    CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                        @Override
                        public void onClick(View v) {
                            // The goods id is passed through so loadCancleCollect can find that
                            // same row after the server confirms, wherever the list has moved it.
                            mPresenter.cancleCollect(item.getGoods_id(), "goods", item.getGoods_id());
                        }
                    });
                } else if (view.getId() == R.id.item_collect_shop) {
                    startActivity(new Intent(getActivity(), ShopActivity.class).putExtra("id", list.get(position).getGoods().getShop_id()));
                }
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_collect;
    }

    @Override
    public void loadCollect(CollectModel collectModel) {
        // Both are finished because one callback serves both refresh and load-more responses.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Three cases: data on page 1 replaces the list and re-enables load-more, which an earlier
        // empty page may have turned off; data on a later page is appended; an empty page 1 clears
        // the list and shows the empty view. An empty later page, e.g. page 3, shows a toast and
        // turns load-more off, with curPage left at 3 until a refresh resets it.
        if (collectModel.getData() != null && collectModel.getData().size() > 0) {
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(collectModel.getData());
            adapter.notifyDataSetChanged();
        } else if (curPage == 1) {
            list.clear();
            adapter.notifyDataSetChanged();
            showNoData();
        } else {
            ToastUtil.getInstance().showToast("没有更多内容了");
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void loadCancleCollect(String s, int goodsId) {
        ToastUtil.getInstance().showToast(s);
        // Searching by goods id instead of using the clicked position finds the row even if the
        // list changed during the request; index stays -1 when the row is already gone, and
        // nothing is removed.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGoods_id() == goodsId) {
                index = i;
                break;
            }
        }
        if (index < 0)
            return;
        list.remove(index);
        adapter.notifyItemRemoved(index);
        // Rows from the removed index down are rebound so their click positions match the
        // shortened list.
        adapter.notifyItemRangeChanged(index, list.size());
        // Deleting the last row switches to the empty view.
        if (list.size() < 1)
            showNoData();
    }

    /**
     * An inner class so convert can read the fragment's tagPosition and call getActivity.
     */
    private class CollectAdapter extends BaseQuickAdapter<CollectModel.DataBean, BaseViewHolder> {

        public CollectAdapter(int layoutResId, @Nullable List<CollectModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollectModel.DataBean item) {
            TagTextView tagTextView = helper.getView(R.id.item_collect_name);
            List<String> tagList = new ArrayList<>();
            // The list holds only the item's flag and is used only on the group tab, as a tag
            // drawn before the name.
            tagList.add(item.getFlag());
            if (tagPosition == 0)
                tagTextView.setText(item.getGoods().getName());
            else
                tagTextView.setContentStartTagBg(item.getGoods().getName(), tagList);
            Glide.with(getActivity()).load(item.getGoods().getMain_graph()).into((ImageView) helper.getView(R.id.item_collect_iv));
            helper
                .setText(R.id.item_collect_price, item.getGoods().getPrice())
                .setText(R.id.item_collect_info, "喜欢 " + item.getGoods().getCollection_num() + "    付款 " + item.getGoods().getPayment_num());
            // Registering these ids routes taps on the delete and shop views to onItemChildClick
            // instead of the whole-row click listener.
            helper.addOnClickListener(R.id.item_collect_del);
            helper.addOnClickListener(R.id.item_collect_shop);
        }
    }
}
