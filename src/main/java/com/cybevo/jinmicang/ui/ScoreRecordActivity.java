/*
 * Shows the user's points balance and a paged list of point records, using SignPresenter's
 * getScoreRecord. initViews requests page 1. Each load-more raises curPage and asks for the next
 * page, and showErr takes its page value back from CustomUtils.pageAfterError. loadScoreRecord
 * uses curPage to choose between replacing the list on page 1 and appending to it on later pages.
 * It shows a no-data page for an empty first page and turns load-more off for an empty later page.
 * The sign-in callbacks of SignContract.View are left empty.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.ScoreRecordModel;
import com.cybevo.jinmicang.model.SignDataModel;
import com.cybevo.jinmicang.model.SignModel;
import com.cybevo.jinmicang.model.SignRankingModel;
import com.cybevo.jinmicang.presenter.SignPresenter;
import com.cybevo.jinmicang.presenter.contract.SignContract;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @ title: 积分明细
 **/
public class ScoreRecordActivity extends BaseActivity<SignPresenter> implements SignContract.View {
    @BindView(R.id.score_rv)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.score_score)
    TextView scoreTv;


    private ScoreAdapter adapter;
    /**
     * The adapter holds this same list, so loadScoreRecord changes it in place and then notifies
     * the adapter.
     */
    private List<ScoreRecordModel.DataBean.ListBean> list = new ArrayList<>();

    /**
     * Passed unchanged as the filter on every request.
     */
    private String type = "all";
    /**
     * Page numbers start at 1, and page 1 is the one that clears the list.
     */
    private int curPage;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_score;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new SignPresenter();
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();

        curPage = 1;
        initRecyc();

        mPresenter.getScoreRecord(curPage, type);
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // After a failed request, the page becomes whatever pageAfterError returns for the layout
        // and the page that failed.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    private void initRecyc() {
        // Pull-to-refresh is disabled here, so after the first load only load-more sends requests.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        smartRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        smartRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        // With this off, a first page shorter than the screen offers no load-more.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is advanced before the request; a failed request rolls it back in showErr.
                curPage++;
                mPresenter.getScoreRecord(curPage, type);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, which replaces the whole list.
                curPage = 1;
                mPresenter.getScoreRecord(curPage, type);
            }
        });
        adapter = new ScoreAdapter(R.layout.item_score, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.score_back, R.id.score_sign_ranking})
    public void onClick(View v) {
        if (v.getId() == R.id.score_back) {
            this.finish();
        } else if (v.getId() == R.id.score_sign_ranking) {//签到排名
            startActivity(new Intent(this, SignRankingActivity.class));
        }
    }

    @Override
    public void loadSignData(SignModel askModel) {

    }

    @Override
    public void loadSignDataByMonth(SignDataModel sNoticeModel) {

    }

    @Override
    public void loadSignRes(JsonObject askModel) {

    }

    @Override
    public void loadSignRanking(SignRankingModel signRankingModel) {

    }


    @Override
    public void loadScoreRecord(ScoreRecordModel model) {
        // Both indicators are stopped on every response, because the code does not track which
        // gesture started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // The balance is updated whenever data is present, even if the page has no records.
        if (null != model.getData()) {
            scoreTv.setText(model.getData().getScore()+"");
        }
        if (null != model.getData() && model.getData().getList().size() > 0) {//数据
            // Page 1 clears the old rows and turns load-more back on, since an earlier empty page
            // may have turned it off.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);//允许加载
            }
            list.addAll(model.getData().getList());
            adapter.notifyDataSetChanged();
        } else {//无数据
            // Example: page 3 returns no records, so a toast is shown and load-more is turned off.
            // curPage stays at 3 and no further page is requested.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();//清空后无数据则显示无数据页面
            } else {
                ToastUtil.getInstance().showToast("没有更多内容了");
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Renders one record per row: memo, creation time and point change.
     */
    private class ScoreAdapter extends BaseQuickAdapter<ScoreRecordModel.DataBean.ListBean, BaseViewHolder> {

        public ScoreAdapter(int layoutResId, List<ScoreRecordModel.DataBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScoreRecordModel.DataBean.ListBean listBean) {
            helper.setText(R.id.item_score_tv1, listBean.getMemo())
                    .setText(R.id.item_score_tv2, listBean.getCreatetime_text())
                    .setText(R.id.item_score_tv3, listBean.getScore() + "");
            // Entries with change type "add" are shown in orange, and every other type in gray.
            helper.setTextColor(R.id.item_score_tv3, "add".equals(listBean.getChange_type()) ? getResources().getColor(R.color.orange) : getResources().getColor(R.color.gray_666));
        }
    }


}
