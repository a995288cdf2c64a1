/*
 * Shows a paged list of system notices under the title 系统消息, reusing the express screen's layout
 * and view ids. initViews sets curPage to 1, sets up the refresh layout and adapter, then asks
 * NoticePresenter for page 1 through getNoticeSystem. Pull-up load more asks for the next page.
 * Replies arrive in loadNoticeSystem, which replaces or extends the shared list. Errors arrive in
 * showErr, where CustomUtils.pageAfterError sets curPage again.
 */
package com.cybevo.jinmicang.ui.notice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.NoticeExpressModel;
import com.cybevo.jinmicang.presenter.NoticePresenter;
import com.cybevo.jinmicang.presenter.contract.NoticeContract;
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
 * 通知消息，系统通知
 */
public class NoticeSystemActivity extends BaseActivity<NoticePresenter> implements NoticeContract.View {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.notice_express_rv)
    RecyclerView recyclerView;

    private NoticeSystemAdapter adapter;
    private List<NoticeExpressModel.DataBean> list = new ArrayList<>();
    /**
     * Page last requested. The reply handler reads it to choose between replacing and appending.
     */
    private int curPage;

    /**
     * Fills title, creation time and content of each row into item_notice_system. No child click
     * listener is set on this adapter in this class.
     */
    private class NoticeSystemAdapter extends BaseQuickAdapter<NoticeExpressModel.DataBean, BaseViewHolder> {

        public NoticeSystemAdapter(int layoutResId, @Nullable List<NoticeExpressModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeExpressModel.DataBean item) {
            helper.setText(R.id.item_notice_system_title, item.getTitle())
                    .setText(R.id.item_notice_system_date, item.getCreatetime_text())
                    .setText(R.id.item_notice_system_content, item.getContent());
            helper.addOnClickListener(R.id.item_notice_system_info);
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_notice_express;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new NoticePresenter();
    }

    @Override
    protected void initViews() {
        myTitleBar.setTitle("系统消息");

        curPage = 1;
        initRecyc();
        mPresenter.getNoticeSystem(curPage);
    }

    private void initRecyc() {
        // Only pull-up load more is on, and only once the list fills the screen. Rows take no
        // touches while a request runs.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page goes up before the request, e.g. 1 to 2, so the reply is appended.
                curPage++;
                mPresenter.getNoticeSystem(curPage);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to 1 makes the reply replace the list and turn load more on again.
                curPage = 1;
                mPresenter.getNoticeSystem(curPage);
            }
        });

        adapter = new NoticeSystemAdapter(R.layout.item_notice_system, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }


    /**
     * This screen only requests system pages, so the express and message callbacks are empty.
     */
    @Override
    public void loadNoticeExpress(NoticeExpressModel model) {

    }

    @Override
    public void loadNoticeMessage(NoticeExpressModel model) {

    }

    @Override
    public void loadNoticeSystem(NoticeExpressModel model) {
        // Stops both indicators before the data is handled.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // With page 1 empty or null, the list is cleared and the no-data view shown. With page 5
        // empty, a toast appears, load more is turned off, and curPage stays 5. Non-empty pages
        // replace the list on page 1 and are appended otherwise.
        if (model.getData() != null && model.getData().size() > 0) {
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
        } else {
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
        // curPage takes the value pageAfterError returns, so the next load more counts on from it.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }
}
