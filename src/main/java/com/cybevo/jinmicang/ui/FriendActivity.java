/*
 * Runs a friends screen with summary counters at the top and a paged friend list below that
 * supports pull-to-refresh and pull-to-load-more. initViews sets up the refresh layout and
 * adapter, then asks the presenter for the summary and for page 1. The presenter answers through
 * loadFriendData and loadFriendList. curPage holds the page last requested and loadedPage the last
 * page accepted, and the list response is read against curPage as it stands when it arrives. The
 * invite button opens InvitationActivity.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.FriendListModel;
import com.cybevo.jinmicang.model.FriendModel;
import com.cybevo.jinmicang.presenter.FriendsPresenter;
import com.cybevo.jinmicang.presenter.contract.FriendsContract;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FriendActivity extends BaseActivity<FriendsPresenter> implements FriendsContract.View {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.friend_p_num)
    TextView pNumTv;
    @BindView(R.id.friend_score_num)
    TextView sNumTv;
    @BindView(R.id.friend_score_coming)
    TextView comingNumTv;
    @BindView(R.id.friend_rv)
    RecyclerView recyclerView;
    /**
     * The page number last requested; loadFriendList uses it to decide whether to replace the rows
     * or append to them.
     */
    private int curPage;
    /**
     * The last page that returned rows, or 1 after an empty first page; it stays 0 until the first
     * list response arrives.
     */
    private int loadedPage;
    private FriendListAdapter adapter;
    /**
     * Rows for the adapter; loadFriendList clears and appends to them in place, then calls
     * notifyDataSetChanged.
     */
    private List<FriendListModel.DataBean> list = new ArrayList<>();
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_friend;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new FriendsPresenter();
    }

    @Override
    protected void initViews() {
        // Starting at page 1 makes the first response replace the rows rather than append.
        curPage = 1;
        initRecyc();
        // The summary and the list are fetched separately and come back through separate
        // callbacks.
        mPresenter.getFriendData();
        mPresenter.getFriendList(curPage,getUId());
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);//当在刷新的时候禁止列表的操作
        smartRefreshLayout.setDisableContentWhenLoading(true);//当在加载数据的时候禁止列表的操作
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//也并不需要上拉加载的直接关掉
       //加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page follows the last page that actually arrived, so a failed load is
                // requested again on the next pull.
                curPage = loadedPage + 1;
                mPresenter.getFriendList(curPage,getUId());
            }
        });
        //刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Going back to page 1 makes the response replace the list and re-enable load-more
                // if the end of the list had switched it off.
                curPage = 1;
                mPresenter.getFriendData();
                mPresenter.getFriendList(curPage,getUId());
            }
        });

        adapter = new FriendListAdapter(R.layout.item_friend_list,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.friend_btn)
    public void onClick() {
        //邀请好朋友
        startActivity(new Intent(this,InvitationActivity.class));

    }

    @Override
    public void loadFriendData(FriendModel model) {
        // Without data the counters keep whatever text they already show.
        if (model.getData()!=null){
            // Concatenating with an empty string turns the value into text before it reaches
            // setText.
            pNumTv.setText(""+model.getData().getTotal());
            sNumTv.setText(""+model.getData().getScore_add());
            comingNumTv.setText(model.getData().getScore_frozen());
        }
    }

    @Override
    public void loadFriendList(FriendListModel model) {
        // Both indicators are stopped whatever started the request, so no spinner is left running.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A null list and an empty list are handled the same way.
        if (model.getData()!=null&&model.getData().size()>0){
            if (curPage==1){
                list.clear();
                adapter.notifyDataSetChanged();
                // Load-more is switched back on here because the end-of-list branch may have
                // turned it off.
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
            // For example, with loadedPage 2 a pull requests page 3; if it returns rows,
            // loadedPage becomes 3 and the next pull asks for 4.
            loadedPage = curPage;
        }else {
            if (curPage==1){
                // An empty first page still counts as loaded, so the next pull asks for page 2.
                loadedPage = curPage;
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            }else {
                // When a page past the first is empty, loadedPage is left unchanged and load-more
                // stays off until a refresh returns a non-empty page 1.
                ToastUtil.getInstance().showToast("没有更多内容了");
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Binds each friend row with the nickname and avatar from the bean's user.
     */
    private class FriendListAdapter extends BaseQuickAdapter<FriendListModel.DataBean, BaseViewHolder>{

        public FriendListAdapter( int layoutResId,List<FriendListModel.DataBean> data) {
            super(layoutResId,data);
        }

        @Override
        protected void convert(BaseViewHolder holder, FriendListModel.DataBean bean) {
            holder.setText(R.id.item_friend_list_name,bean.getUser().getNickname());
            //图片
            Glide.with(FriendActivity.this).load(bean.getUser().getAvatar()).into((ImageView) holder.getView(R.id.item_friend_list_iv));
        }
    }
}
