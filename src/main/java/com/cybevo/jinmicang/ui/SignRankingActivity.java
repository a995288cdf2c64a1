/*
 * Lists the sign-in ranking. initViews asks SignPresenter for the ranking once, and each row shows
 * an entry's nickname, score, sign-in days, avatar and a numbered badge. loadSignRanking is the
 * only SignContract callback with a body here: it appends a non-empty reply to the list the
 * adapter shares, or it clears the list and shows the no-data view. Pull-to-refresh and load-more
 * listeners are attached, but both gestures are disabled.
 */
package com.cybevo.jinmicang.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.ScoreRecordModel;
import com.cybevo.jinmicang.model.SignDataModel;
import com.cybevo.jinmicang.model.SignModel;
import com.cybevo.jinmicang.model.SignRankingModel;
import com.cybevo.jinmicang.presenter.SignPresenter;
import com.cybevo.jinmicang.presenter.contract.SignContract;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SignRankingActivity extends BaseActivity<SignPresenter> implements SignContract.View {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.sign_ranking_rv)
    RecyclerView recyclerView;
    /**
     * The adapter is built on this same list object, so changes made here show after
     * notifyDataSetChanged.
     */
    private List<SignRankingModel.DataBean.RanklistBean> list=new ArrayList<>();
    private SignRankingAdapter adapter;
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_sign_ranking;
    }

    @Override
    protected void createPresenter() {
        mPresenter=new SignPresenter();
    }

    @Override
    protected void initViews() {
        initRecyc();
        mPresenter.getSignRanking();
    }
    private void initRecyc(){
        // Both gestures are switched off, so the listeners below run only if refresh or load-more
        // is enabled again; content is blocked while either one is running.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the same ranking with no page argument, and loadSignRanking appends the
                // reply to the rows already shown.
                mPresenter.getSignRanking();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getSignRanking();
            }
        });
        adapter=new SignRankingAdapter(R.layout.item_sign_ranking,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void loadSignRes(JsonObject json) {

    }

    @Override
    public void loadSignData(SignModel signModel) {

    }

    @Override
    public void loadSignDataByMonth(SignDataModel signDataModel) {

    }

    @Override
    public void loadScoreRecord(ScoreRecordModel scoreRecordModel) {

    }

    @Override
    public void loadSignRanking(SignRankingModel signRankingModel) {
        // A reply with entries is appended and never replaces earlier rows.
        if(signRankingModel.getData().getRanklist().size()>0){
            list.addAll(signRankingModel.getData().getRanklist());
            adapter.notifyDataSetChanged();
        }else{
            // An empty reply clears the rows before the no-data view is shown.
            list.clear();
            adapter.notifyDataSetChanged();
            showNoData();
        }
    }

    /**
     * Binds one ranking entry per row from item_sign_ranking; its data list is the activity's list
     * field.
     */
    private class SignRankingAdapter extends BaseQuickAdapter<SignRankingModel.DataBean.RanklistBean, BaseViewHolder> {
        public SignRankingAdapter(int layoutResId, List<SignRankingModel.DataBean.RanklistBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, SignRankingModel.DataBean.RanklistBean item) {
            // tv3 is the rank badge; its text is the row's adapter position plus one, so position
            // 0 shows 1.
            TextView tv3=helper.getView(R.id.item_sign_ranking_tv3);
            helper
                    .setText(R.id.item_sign_ranking_tv1, item.getUser().getNickname())
                    .setText(R.id.item_sign_ranking_tv2, "积分："+item.getUser().getScore()+"    签到："+item.getDays())
                    .setText(R.id.item_sign_ranking_tv3,""+(helper.getAbsoluteAdapterPosition()+1));
            // The first five positions each get their own background and every other position gets
            // grey; setting a background in every case keeps a recycled row from carrying an
            // earlier badge.
            switch (helper.getAbsoluteAdapterPosition()){
                case 4:
                    tv3.setBackground(getResources().getDrawable(R.drawable.shape_radio45_green));
                    break;
                case 3:
                    tv3.setBackground(getResources().getDrawable(R.drawable.shape_radio45_green_bg));
                    break;
                case 2:
                    tv3.setBackground(getResources().getDrawable(R.drawable.shape_radio45_yellow));
                    break;
                case 1:
                    tv3.setBackground(getResources().getDrawable(R.drawable.shape_radio45_orange_bg));
                    break;
                case 0:
                    tv3.setBackground(getResources().getDrawable(R.drawable.shape_radio45_orange));
                    break;
                default:
                    tv3.setBackground(getResources().getDrawable(R.drawable.shape_radio45_grey888));
                    break;
            }

            // Glide is tied to the activity, so avatar loads follow its lifecycle.
            Glide.with(SignRankingActivity.this)
                    .load(item.getUser().getAvatar())
                    .into((ImageView) helper.getView(R.id.item_sign_ranking_iv));
        }
    }
}
