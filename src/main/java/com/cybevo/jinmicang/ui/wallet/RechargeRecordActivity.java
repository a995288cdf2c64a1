/*
 * Shows the user's recharge history as a paged list that grows when the user pulls up to load
 * more. initViews starts at page 1, sets up the refresh layout and adapter, then asks for the
 * first page. Each load-more step raises curPage before calling getData, and getData steps it back
 * if the request fails. Results are added to the list the adapter was given, then the adapter is
 * notified. An empty first page shows the no-data view, and an empty later page turns load-more
 * off.
 */
package com.cybevo.jinmicang.ui.wallet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.RechargeRecordModel;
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

/**
 * 充值记录
 */
public class RechargeRecordActivity extends BaseActivity {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.sign_ranking_rv)
    RecyclerView recyclerView;

    /**
     * The 1-based number of the page last asked for. Example: pages 1 and 2 are loaded, a pull-up
     * sets 3, and an error brings it back to 2, so the next pull-up asks for page 3 again.
     */
    private int curPage;
    /**
     * Handed to the adapter when it is built and then changed in place, with notifyDataSetChanged
     * after each change.
     */
    private List<RechargeRecordModel.DataBean> list = new ArrayList<>();
    private CashRecordAdapter adapter;

    /**
     * initRecyc must run before getData, because the response callbacks use adapter and
     * smartRefreshLayout.
     */
    protected void initViews() {
        curPage = 1;
        myTitleBar.setTitle("充值明细");
        initRecyc();
        getData();
    }

    private void initRecyc(){
        // Pull-down refresh is turned off, so paging only moves forward through load-more.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        // Lets a first page too short to fill the screen still be pulled for more.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage++;
                getData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });

        adapter = new CashRecordAdapter(R.layout.item_bill_record,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void createPresenter() {

    }

    private void getData(){
        // bindLifecycle ties the request to the activity's lifecycle; the loading view shows on
        // subscribe and doFinally hides it after success, error or disposal.
        new MyLoader().rechargeRecord(curPage).compose(bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showLoading();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                hideLoading();
            }
        }).subscribe(new Consumer<RechargeRecordModel>() {
            @Override
            public void accept(RechargeRecordModel model) throws Exception {
                // Only code 1 counts as success; any other code shows the server message and
                // undoes the page step.
                if(1==model.getCode()){

                    // Both spinners are stopped here on success; on a non-1 code or an error
                    // load-more is finished below and the page step is undone.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();

                    // A null or empty data list is treated as no results.
                    if(model.getData()!=null&&model.getData().size()>0){
                        // Page 1 replaces what is shown and turns load-more back on, in case an
                        // earlier end of list turned it off.
                        if(curPage==1){
                            list.clear();
                            adapter.notifyDataSetChanged();
                            smartRefreshLayout.setEnableLoadMore(true);
                        }

                        list.addAll(model.getData());
                        adapter.notifyDataSetChanged();

                    }else {
                        // On an empty page 1 the list is cleared and the no-data view shown; on a
                        // later empty page the user gets a no-more toast and load-more stops.
                        if(curPage==1){
                            list.clear();
                            adapter.notifyDataSetChanged();
                            showNoData();
                        }else {
                            ToastUtil.getInstance().showToast("没有更多内容了");
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                }else {
                    showErrorMsg(model.getMsg());
                    smartRefreshLayout.finishLoadMore(false);
                    // The check keeps curPage from going below 1.
                    if(curPage>1) curPage--;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // ExceptionHandle turns network or parse failures into a message to show.
                showErr(ExceptionHandle.handleException(throwable));
                smartRefreshLayout.finishLoadMore(false);
                if(curPage>1) curPage--;
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_sign_ranking;
    }

    /**
     * Fills one row per record with memo, pay time and amount, appending "" to turn the values
     * into text.
     */
    private class CashRecordAdapter extends BaseQuickAdapter<RechargeRecordModel.DataBean, BaseViewHolder> {
        public CashRecordAdapter(int layoutResId, @Nullable List<RechargeRecordModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RechargeRecordModel.DataBean item) {
            helper.setText(R.id.item_bill_record_tv1,item.getMemo()+"")
                    .setText(R.id.item_bill_record_tv2,item.getPay_time())
                    .setText(R.id.item_bill_record_tv3,item.getPay_amount()+"");
            helper.setTextColor(R.id.item_bill_record_tv3,getResources().getColor(R.color.themeTv));
        }
    }
}
