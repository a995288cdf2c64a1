/*
 * Shows a paged list of help-article titles, the support phone numbers and working hours, and
 * buttons that open the chat screen or the dialer. initViews sets up the refresh layout and
 * adapter first, then starts two independent requests: getHelpData for the contact details and the
 * presenter's getArticleList for page 1. The presenter answers through loadArticleList, which uses
 * the shared curPage to decide whether to replace or append the rows. Tapping a row opens
 * HelpCenterDetailsActivity with that article's id.
 */
package com.cybevo.jinmicang.ui.help_center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.ArticleListModel;
import com.cybevo.jinmicang.model.ArticleModel;
import com.cybevo.jinmicang.presenter.ArticlePresenter;
import com.cybevo.jinmicang.presenter.contract.ArticleContract;
import com.cybevo.jinmicang.ui.chat.ChatActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActivity<ArticlePresenter> implements ArticleContract.View {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.help_center_rv)
    RecyclerView recyclerView;
    /**
     * The adapter is built on this same list object, so the code changes the list in place and
     * then calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<ArticleListModel.DataBean> list = new ArrayList<>();
    /**
     * One-based page number: set to 1 for a fresh load, raised before each load-more request, and
     * read back in loadArticleList to choose between replacing and appending.
     */
    private int curPage;
    private ArticleAdapter adapter;
    private String type = "help";
    /**
     * Both numbers stay null until getHelpData's response fills them in; onClick builds the tel:
     * URI from their value at tap time, leaving the number empty while they are null.
     */
    private String tel_phone;
    private String buy_phone;
    @BindView(R.id.help_center_work_time)
    TextView workTime;

    @Override
    protected void createPresenter() {
        mPresenter = new ArticlePresenter();
    }

    @Override
    protected void initViews() {
        curPage = 1;
        // Must run before the first request, because loadArticleList uses the adapter and the
        // refresh layout created here.
        intRecyc();
        getHelpData();//获取客服电话和客服时间等信息
        mPresenter.getArticleList(curPage, type);
    }

    private void getHelpData() {
        new MyLoader().getHelpData().compose(this.<JsonObject>bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        try {
                            // The response is expected to look like {data:{tel_phone, buy_phone,
                            // work_time}}. Fields are read in this order, so a missing or
                            // non-string field throws and leaves the later fields unset, and the
                            // error is shown through showErr.
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            tel_phone = data.get("tel_phone").getAsString();
                            buy_phone = data.get("buy_phone").getAsString();
                            workTime.setText(data.get("work_time").getAsString());
                        } catch (Exception e) {
                            showErr(ExceptionHandle.handleException(e));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request or stream errors are turned into a message by ExceptionHandle
                        // and shown through showErr.
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    /**
     * 列表
     */
    private void intRecyc() {
        //刷新
        smartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        //加载
        smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        smartRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        smartRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        // The load-more gesture is not offered while the rows fit on one screen, so a short first
        // page never triggers a page 2 request.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so that loadArticleList sees a value above
                // 1 and appends. For example, after page 1 is shown, pulling up sets curPage to 2
                // and the new rows go after the old ones.
                curPage++;
                mPresenter.getArticleList(curPage, type);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh is disabled above, so this reset to page 1 runs only if refresh
                // is switched on elsewhere.
                curPage = 1;
                mPresenter.getArticleList(curPage, type);
            }
        });
        adapter = new ArticleAdapter(R.layout.item_help_center, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position can index list directly because the adapter displays that same
                // list.
                startActivity(new Intent(HelpCenterActivity.this, HelpCenterDetailsActivity.class)
                        .putExtra("id", list.get(position).getId()));
            }
        });
    }

    @OnClick({R.id.help_center_online, R.id.buy_phone, R.id.service_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help_center_online:
                Bundle bundle = new Bundle();

                // ChatActivity receives these values as a Bundle under the "bundle_chat" extra;
                // the keys must match what that screen reads.
                bundle.putInt("sId", 0);
                bundle.putString("sName", "在线客服");
                bundle.putString("logo", "");//用户头像
                bundle.putString("toUser", "admin_1");

                startActivity(new Intent(getContext(), ChatActivity.class)
                        .putExtra("bundle_chat", bundle));
                break;
            case R.id.buy_phone:
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it does
                // not place the call.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("tel:" + (buy_phone == null ? "" : buy_phone))));
                break;
            case R.id.service_phone:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("tel:" + (tel_phone == null ? "" : tel_phone))));
                break;
        }
    }

    @Override
    public void loadArticleDetails(ArticleModel info) {

    }

    @Override
    public void loadArticleList(ArticleListModel model) {
        // Both indicators are stopped whatever started the request, so neither spinner is left
        // running.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (model.getData() != null && model.getData().size() > 0) {
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                // Load-more is enabled again on a fresh page 1, because an earlier empty page may
                // have disabled it.
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
        } else {
            // An empty or null result means two different things. On page 1 the list is cleared
            // and the empty state is shown. On a later page there is no more data, so a toast is
            // shown and load-more is turned off. For example, if page 3 comes back empty, curPage
            // stays at 3 and no further pull is possible until load-more is enabled again.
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
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_help_center;
    }

    /**
     * Binds only each article's title into item_help_center.
     */
    private class ArticleAdapter extends BaseQuickAdapter<ArticleListModel.DataBean, BaseViewHolder> {
        public ArticleAdapter(int layoutResId, List<ArticleListModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleListModel.DataBean item) {
            helper.setText(R.id.item_help_center_tv, item.getTitle());
        }
    }
}
