/*
 * Shows a paged list of notice messages under the title 通知消息, reusing the express screen's layout
 * and view ids. initViews sets curPage to 1, sets up the refresh layout and adapter, then asks
 * NoticePresenter for page 1 through getNoticeMessage. Pull-up load more asks for the next page.
 * Replies arrive in loadNoticeMessage, which replaces or extends the shared list. Failures arrive
 * in showErr, where CustomUtils.pageAfterError sets curPage again.
 */
package com.cybevo.jinmicang.ui.notice;

import android.view.View;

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
 * 通知消息，消息列表
 */
public class NoticeMessageActivity extends BaseActivity<NoticePresenter> implements NoticeContract.View {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.notice_express_rv)
    RecyclerView recyclerView;

    private NoticeSystemAdapter adapter;
    /**
     * Rows on screen, shared with the adapter. Every update changes this list and then calls
     * notifyDataSetChanged.
     */
    private List<NoticeExpressModel.DataBean> list = new ArrayList<>();
    private int curPage;

    /**
     * Fills title, creation time and content of each row into item_notice_system, and registers
     * item_notice_system_info as a child click target.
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
        // Same layout as the express screen, which is where the bound ids smart_refresh and
        // notice_express_rv come from.
        return R.layout.activity_notice_express;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new NoticePresenter();
    }

    @Override
    protected void initViews() {
        myTitleBar.setTitle("通知消息");

        curPage = 1;
        initRecyc();
        mPresenter.getNoticeMessage(curPage);
    }

    private void initRecyc() {
        // Only pull-up load more is on. It works once the list fills the screen, and rows take no
        // touches while a request runs.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raising curPage before the request lets loadNoticeMessage treat the reply as a
                // later page, e.g. page 2 is appended after page 1.
                curPage++;
                mPresenter.getNoticeMessage(curPage);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to 1 makes the reply replace the list.
                curPage = 1;
                mPresenter.getNoticeMessage(curPage);
            }
        });

        adapter = new NoticeSystemAdapter(R.layout.item_notice_system, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void loadNoticeMessage(NoticeExpressModel model) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // With page 1 empty or null, the list is cleared and the no-data view shown. With page 4
        // empty, a toast says there is no more and load more is turned off, while curPage stays 4.
        // Non-empty pages replace the list on page 1 and are appended otherwise.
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
        // curPage takes the value pageAfterError returns, so later loads count on from it.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    /**
     * Only message pages are requested here, so the express and system callbacks are left empty.
     */
    @Override
    public void loadNoticeExpress(NoticeExpressModel model) {
    }

    @Override
    public void loadNoticeSystem(NoticeExpressModel model) {

    }
}
