/*
 * Shows bill records page by page, appending each page from getBillRecord to a list shared with
 * the adapter. Pull-to-refresh is disabled, so requests come only from the first load (page 1) and
 * from load-more. curPage is raised before each load-more request and lowered again on failure. An
 * empty first page shows the no-data view. An empty later page shows a toast and turns load-more
 * off.
 */
package com.cybevo.jinmicang.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.BillListModel;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BillRecordActivity extends BaseActivity {

    @BindView(R.id.sign_ranking_rv)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    private BillAdapter adapter;
    /**
     * One-based number of the page last requested. It is set to 1 in initViews.
     */
    private int curPage;
    /**
     * The same list instance is given to the adapter, so changing it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<BillListModel.DataBean> list = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_sign_ranking;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        curPage = 1;

        myTitleBar.setTitle("账单明细");

        initRecyc();

        getData();
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        // The content is disabled while the footer is loading. Load-more stays enabled even when
        // rows do not fill the screen, so a short first page can still ask for more.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number goes up before the request and is rolled back on failure, so
                // a failed page is requested again on the next load-more.
                curPage += 1;
                getData();
            }
        });
        // Empty because refresh is disabled above.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });

        adapter = new BillAdapter(R.layout.item_bill_record, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        new MyLoader().getBillRecord(curPage).compose(bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                hideLoading();
            }
        })
                .subscribe(new Consumer<BillListModel>() {
                            @Override
                            public void accept(BillListModel model) throws Exception {
                                if (1 == model.getCode()) {
                                    // Load-more is ended here on code 1. On an error code or a
                                    // failed request, it is ended in the error paths below.
                                    smartRefreshLayout.finishRefresh();
                                    smartRefreshLayout.finishLoadMore();
                                    if (model.getData() != null && model.getData().size() > 0) {
                                        // Page 1 replaces old rows and turns load-more back on, in
                                        // case an earlier empty page turned it off.
                                        if (curPage == 1) {
                                            list.clear();
                                            adapter.notifyDataSetChanged();
                                            smartRefreshLayout.setEnableLoadMore(true);
                                        }
                                        list.addAll(model.getData());
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // Example: an empty page 1 shows the no-data view. An
                                        // empty page 3 shows the toast and disables load-more, and
                                        // curPage stays at 3.
                                        if (curPage == 1) {
                                            list.clear();
                                            adapter.notifyDataSetChanged();
                                            showNoData();
                                        } else {
                                            ToastUtil.getInstance().showToast("没有更多内容了");
                                            smartRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                } else {
                                    smartRefreshLayout.finishLoadMore();
                                    // Example: a failure on page 2 sets curPage back to 1. A
                                    // failure on page 1 leaves it at 1.
                                    if (curPage > 1) {
                                        curPage -= 1;
                                    }
                                    showErrorMsg(model.getMsg());
                                }
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                smartRefreshLayout.finishLoadMore();
                                if (curPage > 1) {
                                    curPage -= 1;
                                }
                                showErr(ExceptionHandle.handleException(throwable));
                            }
                        });
    }

    /**
     * Fills each row's three text views with the item's memo, time and price, in that order.
     */
    private class BillAdapter extends BaseQuickAdapter<BillListModel.DataBean, BaseViewHolder> {
        public BillAdapter(int layoutResId, @Nullable List<BillListModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BillListModel.DataBean item) {
            helper.setText(R.id.item_bill_record_tv1, item.getMemo())
                    .setText(R.id.item_bill_record_tv2, item.getTime())
                    .setText(R.id.item_bill_record_tv3, item.getPrice());
        }
    }
}
