/*
 * Shows a read-only list of history entries for one refund, whose id comes from the "id" intent
 * extra. initViews reads that id, builds the list and its adapter, and then asks RefundPresenter
 * for the history. The presenter answers through loadRefundHistory, which fills the list that
 * RefundAdapter draws from. Pull-to-refresh and load-more are both turned off, so the only request
 * is the one made in initViews. The other RefundContract.View callbacks do nothing on this screen.
 */
package com.cybevo.jinmicang.ui.order;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.RefundDetailsModel;
import com.cybevo.jinmicang.model.RefundHistoryModel;
import com.cybevo.jinmicang.model.RefundListModel;
import com.cybevo.jinmicang.model.RefundParamsModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.RefundPresenter;
import com.cybevo.jinmicang.presenter.contract.RefundContract;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RefundHistoryActivity extends BaseActivity<RefundPresenter> implements RefundContract.View {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.refund_list_rv)
    RecyclerView recyclerView;
    /**
     * Refund id taken from the launching intent; it is 0 when the "id" extra is missing, and that
     * 0 is still sent to the presenter.
     */
    private int rId;
    private RefundAdapter adapter;
    /**
     * Backing list handed to the adapter at construction. loadRefundHistory changes it in place
     * and then notifies the adapter, so the field is never reassigned.
     */
    private List<RefundHistoryModel.DataBean> list = new ArrayList<>();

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
        myTitleBar.setTitle("退款历史");
        // The id must be read before the request on the last line of this method, and the adapter
        // must exist before any response can reach loadRefundHistory.
        rId = getIntent().getIntExtra("id", 0);
        initCommentsRecyc();
        mPresenter.getRefundHistory(rId);
    }

    private void initCommentsRecyc() {
        // Both gestures are disabled because this screen loads a single unpaged result.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        adapter = new RefundAdapter(R.layout.item_refund_history, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadRefundList(RefundListModel model) {

    }

    @Override
    public void loadRefundHistory(RefundHistoryModel model) {
        // A null or empty result shows the no-data view and leaves any rows already in the list
        // untouched; a non-empty result replaces the whole list.
        if (model.getData() != null && model.getData().size() > 0) {
            list.clear();
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }

    @Override
    public void loadApplyRes(String success) {

    }

    @Override
    public void loadCancleRes(String success, int pos) {

    }

    @Override
    public void loadDelRes(String success, int pos) {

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

    private class RefundAdapter extends BaseQuickAdapter<RefundHistoryModel.DataBean, BaseViewHolder> {
        public RefundAdapter(int layoutResId, @Nullable List<RefundHistoryModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, RefundHistoryModel.DataBean dataBean) {
            holder.setText(R.id.item_refund_his_name, dataBean.getName())
                    .setText(R.id.item_refund_his_time, dataBean.getCreate_time())
                    .setText(R.id.item_refund_his_content, dataBean.getContent());
            // Glide.with(activity) ties the avatar load to this activity's lifecycle, so pending
            // loads stop when the screen is destroyed.
            Glide.with(RefundHistoryActivity.this).load(dataBean.getAvatar()).into((ImageView) holder.getView(R.id.item_refund_his_iv));
        }
    }

}
