/*
 * Shows a paged list of the user's refunds with pull-to-refresh and load-more. Each row shows
 * shop, goods, spec and refund amount, plus an action button whose label depends on the refund
 * status. curPage is shared by the refresh and load-more listeners, loadRefundList and showErr: a
 * refresh sets it to 1, load-more increments it before requesting, the response uses it to choose
 * between replacing and appending, and an error lets CustomUtils adjust it. Tapping the button
 * opens a confirm dialog; on confirm the presenter cancels or deletes that refund, and
 * loadCancleRes or loadDelRes then updates the matching row.
 */
package com.cybevo.jinmicang.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.RefundDetailsModel;
import com.cybevo.jinmicang.model.RefundHistoryModel;
import com.cybevo.jinmicang.model.RefundListModel;
import com.cybevo.jinmicang.model.RefundParamsModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.RefundPresenter;
import com.cybevo.jinmicang.presenter.contract.RefundContract;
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

public class RefundListActivity extends BaseActivity<RefundPresenter> implements RefundContract.View {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.refund_list_rv)
    RecyclerView recyclerView;
    /**
     * 1-based number of the page most recently requested.
     */
    private int curPage;
    private RefundAdapter adapter;
    private List<RefundListModel.DataBean> list = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_refund_list;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new RefundPresenter();
    }

    @Override
    protected void initViews() {
        curPage = 1;
        initRecyc();
        mPresenter.getRefundList(curPage);
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a non-empty first page arrives, which switches it on in
        // loadRefundList.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        // Keeps load-more from firing when the rows do not fill the screen.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request, so loadRefundList sees the new
                // value; on failure showErr passes it to CustomUtils to settle the page.
                ++curPage;
                mPresenter.getRefundList(curPage);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                mPresenter.getRefundList(curPage);
            }
        });
        adapter = new RefundAdapter(R.layout.item_refund_list, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the child view id; these are the three ids registered with
                // addOnClickListener in convert.
                if (R.id.item_refund_list_sname == view.getId()) {
                    startActivity(new Intent(RefundListActivity.this, ShopActivity.class).putExtra("id", list.get(position).getShop_id()));
                } else if (R.id.item_refund_list_details == view.getId()) {
                    startActivity(new Intent(RefundListActivity.this, RefundDetailsActivity.class).putExtra("id", list.get(position).getId()));
                } else if (R.id.item_refund_list_btn == view.getId()) {
                    // The action comes from the button's current label rather than from the
                    // status, so it follows the text set by the switch in convert.
                    TextView tv = (TextView) adapter.getViewByPosition(recyclerView, position, R.id.item_refund_list_btn);
                    if ("关闭退款".equals(tv.getText().toString())) {
                        DialogModel model = new DialogModel();
                        model.setContent("您确定要关闭此退款吗？");
                        CustomDialog.getInstance(RefundListActivity.this).showAtCenter(model);
                        // The listener captures the tapped position and uses it for the request,
                        // and loadCancleRes or loadDelRes later acts on that same index.
                        CustomDialog.getInstance(RefundListActivity.this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                            @Override
                            public void onClick(View view) {
                                mPresenter.cancleRefund(list.get(position).getId(), position);
                            }
                        });
                    } else if ("删除订单".equals(tv.getText().toString())) {
                        DialogModel model = new DialogModel();
                        model.setContent("您确定要删除此订单吗？");
                        CustomDialog.getInstance(RefundListActivity.this).showAtCenter(model);
                        CustomDialog.getInstance(RefundListActivity.this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                            @Override
                            public void onClick(View view) {
                                mPresenter.delRefund(list.get(position).getId(), position);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void loadRefundList(RefundListModel model) {
        // Both finish calls run because the same callback serves refresh and load-more, and either
        // one may be in progress.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (model.getData() != null && model.getData().size() > 0) {
            // Page 1 replaces the list and turns load-more back on; any later page appends. For
            // example, 10 items on page 1 give 10 rows, and 10 more on page 2 give 20.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
        } else {
            // An empty page 1 clears the list and shows the no-data view. An empty later page
            // keeps the rows and turns load-more off, and curPage stays at that empty page until a
            // refresh resets it to 1.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            } else {
                ToastUtil.getInstance().showToast("没有更多内容了");
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // CustomUtils.pageAfterError receives the refresh layout and the current page and returns
        // the page number to keep.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    @Override
    public void loadRefundHistory(RefundHistoryModel model) {

    }

    @Override
    public void loadApplyRes(String success) {

    }

    @Override
    public void loadCancleRes(String res, int pos) {
        ToastUtil.getInstance().showToastCeneter(res);
        // Status "5" falls in the deletable branch of the adapter's switch, so after the row is
        // redrawn its button shows the delete label instead of the close label.
        list.get(pos).setStatus("5");
        list.get(pos).setStatus_text("退款关闭");
        adapter.notifyItemChanged(pos);
    }

    @Override
    public void loadDelRes(String res, int pos) {
        ToastUtil.getInstance().showToastCeneter(res);
        // The row is removed from the list first. notifyItemRemoved animates the removal, and the
        // range change rebinds the rows from pos onward so they match their new indexes.
        list.remove(pos);
        adapter.notifyItemRemoved(pos);
        adapter.notifyItemRangeChanged(pos, list.size());
    }

    @Override
    public void loadRefundParams(RefundParamsModel model) {

    }

    @Override
    public void loadLoadRes(UpLoadFilesModel model) {

    }

    @Override
    public void loadSubmitRes(String success) {

    }

    @Override
    public void loadRefundDetails(RefundDetailsModel model) {

    }

    private class RefundAdapter extends BaseQuickAdapter<RefundListModel.DataBean, BaseViewHolder> {
        public RefundAdapter(int layoutResId, @Nullable List<RefundListModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, RefundListModel.DataBean dataBean) {
            // Every item needs non-null shop and goods objects, because both are dereferenced here
            // without checks.
            holder.setText(R.id.item_refund_list_sname, dataBean.getShop().getName())
                    .setText(R.id.item_refund_list_status, dataBean.getStatus_text())
                    .setText(R.id.item_refund_list_btn, dataBean.getStatus_text())
                    .setText(R.id.item_refund_list_gname, dataBean.getGoods().getTitle())
                    .setText(R.id.item_refund_list_sort, "规格：" + dataBean.getGoods().getDifference())
                    .setText(R.id.item_refund_list_price, "退款：" + dataBean.getPrice());
            Glide.with(RefundListActivity.this).load(dataBean.getGoods().getImage()).into((ImageView) holder.getView(R.id.order_show_child_iv));
            // Registers the three child views whose clicks reach the listener set in initRecyc.
            holder.addOnClickListener(R.id.item_refund_list_sname);
            holder.addOnClickListener(R.id.item_refund_list_details);
            holder.addOnClickListener(R.id.item_refund_list_btn);
            // The button first gets the status text; the switch below overwrites it for the listed
            // statuses. For any other status the label stays the status text and the visibility is
            // left unchanged.
            TextView tv = holder.getView(R.id.item_refund_list_btn);
            // Open refunds can be closed; statuses 4 and 5 can be deleted
            switch (dataBean.getStatus()) {
                case "0":
                case "1":
                case "2":
                case "3":
                case "6":
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("关闭退款");
                    break;
                case "4":
                case "5":
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("删除订单");
                    break;
            }
        }
    }
}
