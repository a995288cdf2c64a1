/*
 * Shows the user's withdrawal records page by page in a RecyclerView inside a SmartRefreshLayout,
 * with pull-to-refresh off and load-more on. initViews requests page 1; each load-more increments
 * curPage and requests that page. loadCashRecord replaces the list on page 1 and appends to it on
 * later pages. An empty page clears the list and shows the no-data view on page 1, or disables
 * load-more on later pages. On a failed request, showErr replaces curPage with the value from
 * CustomUtils.pageAfterError.
 */
package com.cybevo.jinmicang.ui.wallet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.CashModel;
import com.cybevo.jinmicang.model.CashRecordModel;
import com.cybevo.jinmicang.presenter.CashPresenter;
import com.cybevo.jinmicang.presenter.contract.CashContract;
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

/**
 * Shares the presenter and contract with the withdraw screen; here only loadCashRecord and showErr
 * do any work.
 */
public class CashRecordActivity extends BaseActivity<CashPresenter> implements CashContract.View {

    @BindView(R.id.sign_ranking_rv)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    private CashRecordAdapter adapter;
    /**
     * The adapter is built on this list, and loadCashRecord changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<CashRecordModel.DataBean> list = new ArrayList<>();
    /**
     * 1-based number of the last requested page.
     */
    private int curPage;

    @Override
    protected void createPresenter() {
        mPresenter = new CashPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_sign_ranking;
    }

    @Override
    protected void initViews() {
        curPage = 1;
        myTitleBar.setTitle("提现明细");
        initRecyc();
        mPresenter.cashRecord(curPage);
    }

    private void initRecyc() {
        // Refresh is off, load-more is on even when the rows do not fill the screen, and the
        // content ignores input while either action runs.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is answered, and a failed load rolls it
                // back in showErr.
                curPage++;
                mPresenter.cashRecord(curPage);
            }
        });
        // The refresh listener is empty, matching the disabled pull-to-refresh.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        adapter = new CashRecordAdapter(R.layout.item_bill_record, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadInitCash(CashModel model) {

    }

    @Override
    public void loadCashRecord(CashRecordModel model) {
        // Both finish calls run on every reply, so the indicator stops whichever action started
        // it.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A null data field and an empty page are treated the same.
        if (model.getData() == null || model.getData().size() <= 0) {
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            } else {
                ToastUtil.getInstance().showToast("没有更多内容了");
                // After an empty later page, load-more stays off until a page-1 reply with data
                // turns it back on.
                smartRefreshLayout.setEnableLoadMore(false);
            }
            return;
        }
        // A page-1 reply with data replaces the old rows and turns load-more back on.
        if (curPage == 1) {
            list.clear();
            adapter.notifyDataSetChanged();
            smartRefreshLayout.setEnableLoadMore(true);
        }
        list.addAll(model.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // The helper gets the layout and current page, and its return value becomes the page
        // number used by the next request.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    @Override
    public void loadCashRes(String msg) {

    }

    private class CashRecordAdapter extends BaseQuickAdapter<CashRecordModel.DataBean, BaseViewHolder> {

        public CashRecordAdapter(int layoutResId, List<CashRecordModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CashRecordModel.DataBean item) {
            helper.setVisible(R.id.item_bill_record_status, true);
            // The row title is fixed text; the status text, time and amount come from the record.
            helper.setText(R.id.item_bill_record_tv1,"余额提现").setText(R.id.item_bill_record_status, item.getStatus_text())
                    .setText(R.id.item_bill_record_tv2, item.getCreatetime_text()).setText(R.id.item_bill_record_tv3, item.getMoney());
            int statusColor = 0;
            // "verify" shows in orange_bg and "successed" in themeTv; any other status, including
            // null, shows in green.
            if ("verify".equals(item.getStatus())){
                statusColor= getResources().getColor(R.color.orange_bg);
            }else if ("successed".equals(item.getStatus())){
                statusColor=getResources().getColor(R.color.themeTv);
            }else {
                statusColor=getResources().getColor(R.color.green);
            }
            helper.setTextColor(R.id.item_bill_record_status,statusColor);
        }
    }
}
