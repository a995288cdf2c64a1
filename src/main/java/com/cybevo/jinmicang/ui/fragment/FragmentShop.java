/*
 * Shows a paged, pull-to-refresh list of collected goods. From it the user can open a goods page,
 * open that goods' shop, or cancel the collection after confirming a dialog. The tagPosition
 * argument chosen at creation decides, on every load, whether the presenter's getCollect or
 * getCollectGroup is called. Refresh, load-more and error handling share the curPage counter:
 * refresh resets it to 1, load-more increments it before requesting, and loadCollect reads it to
 * choose between replacing and appending. The fragment and its adapter share one list instance
 * that is only changed in place, so click positions index straight into it.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentShop extends BaseFragment<CollectPresenter> implements
        CollectContract.View {

    @BindView(R.id.fg_collect_rv)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The adapter is built over this same instance, so it must be cleared, appended to or removed
     * from in place and never reassigned.
     */
    private List<CollectModel.DataBean> list = new ArrayList<>();
    private CollectAdapter adapter;
    /**
     * 1-based number of the last page requested; loadCollect treats 1 as "replace the list".
     */
    private int curPage;
    /**
     * 0 selects getCollect; any other value selects getCollectGroup.
     */
    private int tagPosition;

    /**
     * Stores tagPosition in the arguments bundle, where initViews reads it back and falls back to
     * 0 if it is absent.
     */
    public static FragmentShop newInstance(int tagPosition) {
        FragmentShop fragment = new FragmentShop();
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
    protected int attachLayoutRes() {
        return R.layout.fragment_collect;
    }

    @Override
    protected void initViews() {
        curPage = 1;
        tagPosition = getArguments().getInt("tagPosition", 0);
        // The adapter must exist before the first request, since loadCollect calls
        // adapter.notifyDataSetChanged.
        initRecyc();
        if (tagPosition == 0) {
            mPresenter.getCollect(curPage);
        } else {
            mPresenter.getCollectGroup(curPage);
        }
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // Passes the current page and the refresh layout to CustomUtils.pageAfterError and keeps
        // the page number it returns, so the next refresh or load-more continues from that value.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Touches on the list are blocked while a refresh or load-more is in flight.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页时不启用加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; if the request fails, showErr adjusts
                // it through pageAfterError.
                curPage++;
                if (tagPosition == 0) {
                    mPresenter.getCollect(curPage);
                } else {
                    mPresenter.getCollectGroup(curPage);
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes loadCollect replace the list rather than append to it.
                curPage = 1;
                if (tagPosition == 0) {
                    mPresenter.getCollect(curPage);
                } else {
                    mPresenter.getCollectGroup(curPage);
                }

            }
        });
        adapter = new CollectAdapter(R.layout.item_collected, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), GoodsDetailsActivity.class)
                        .putExtra("id", list.get(position).getGoods_id()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the two child views registered with addOnClickListener in convert reach
                // this callback.
                if (view.getId() == R.id.item_collect_del) {
                    DialogModel model = new DialogModel();
                    model.setContent("您确定要取消关注该商品吗？");
                    // The dialog is shown first and its confirm listener is set afterwards; the
                    // listener captures the position tapped here.
                    CustomDialog.getInstance(getActivity()).showAtCenter(model);
                    CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                        @Override
                        public void onClick(View view) {
                            // The goods id is passed through so loadCancleCollect can find that
                            // same row once the server confirms, wherever the list has moved it.
                            mPresenter.cancleCollect(list.get(position).getGoods_id(), "goods", list.get(position).getGoods_id());
                        }
                    });
                } else if (view.getId() == R.id.item_collect_shop) {
                    startActivity(new Intent(getActivity(), ShopActivity.class)
                            .putExtra("id", list.get(position).getGoods().getShop_id()));
                }
            }
        });
    }

    @Override
    public void loadCollect(CollectModel model) {
        // Both indicators are finished on every response, because this method serves refresh and
        // load-more alike.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Null data is handled the same way as an empty page.
        if (model.getData() != null && model.getData().size() > 0) {
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                // Load-more is switched back on here because an earlier empty page may have turned
                // it off. For example, page 3 comes back empty and disables it; a refresh then
                // sets curPage to 1, and a non-empty first page re-enables it.
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
        } else {
            // An empty first page empties the list and shows the no-data view.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            } else {
                // An empty later page means the end was reached, so load-more stays off until a
                // non-empty first page arrives.
                ToastUtil.getInstance().showToast("没有更多内容了");
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void loadCancleCollect(String msg, int goodsId) {
        // The server message is shown before the lookup, so it appears even if the row is no
        // longer in the list.
        ToastUtil.getInstance().showToast(msg);
        int position = -1;
        // Rows are matched by goods id, not by the tapped position; the first match wins.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGoods_id() == goodsId) {
                position = i;
                break;
            }
        }
        // If the goods id is no longer present, for example because a refresh replaced the list,
        // the list is left as it is.
        if (position < 0)
            return;
        // notifyItemRangeChanged rebinds the later rows so their click positions shift down.
        list.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, list.size());
        // Removing the last row shows the no-data view.
        if (list.size() < 1) {
            showNoData();
        }
    }

    private class CollectAdapter extends BaseQuickAdapter<CollectModel.DataBean, BaseViewHolder> {

        public CollectAdapter(int layoutResId, List<CollectModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CollectModel.DataBean item) {
            // The image, name, price and the "喜欢 N    付款 M" line, built from the collection and
            // payment counts, all come from the row's nested goods object.
            Glide.with(getActivity()).load(item.getGoods().getMain_graph()).into((ImageView) holder.getView(R.id.item_collect_iv));
            holder.setText(R.id.item_collect_name, item.getGoods().getName())
                    .setText(R.id.item_collect_price, item.getGoods().getPrice())
                    .setText(R.id.item_collect_info, "喜欢 " + item.getGoods().getCollection_num() + "    付款 " + item.getGoods().getPayment_num());
            // Registering these ids is what routes taps on them to onItemChildClick.
            holder.addOnClickListener(R.id.item_collect_del);
            holder.addOnClickListener(R.id.item_collect_shop);
        }
    }
}
