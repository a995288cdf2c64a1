/*
 * Shows a paged list of express notices, loading page 1 on start and the next page when the user
 * pulls up at the end of the list. initViews sets curPage to 1, sets up the refresh layout and
 * adapter in initRecyc, then asks NoticePresenter for that page. The reply comes back through
 * loadNoticeExpress, which replaces or extends the shared list, or through showErr, where
 * CustomUtils.pageAfterError sets curPage again. The listeners and callbacks all read curPage, so
 * it must hold the last requested page when a reply arrives. Tapping a row's shop name or goods
 * area opens ShopActivity or ExpressInfoActivity.
 */
package com.cybevo.jinmicang.ui.notice;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.NoticeExpressModel;
import com.cybevo.jinmicang.presenter.NoticePresenter;
import com.cybevo.jinmicang.presenter.contract.NoticeContract;
import com.cybevo.jinmicang.ui.ExpressInfoActivity;
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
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
 * 通知消息，通知快递
 */
public class NoticeExpressActivity extends BaseActivity<NoticePresenter> implements NoticeContract.View {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.notice_express_rv)
    RecyclerView recyclerView;

    private NoticeExpressAdapter adapter;
    /**
     * Rows on screen. The adapter is built over this list, and every update changes the list and
     * then calls notifyDataSetChanged.
     */
    private List<NoticeExpressModel.DataBean> list = new ArrayList<>();
    /**
     * Page last requested, starting at 1. Load more raises it before asking, so a reply can tell
     * the first page (1) from a later one.
     */
    private int curPage;

    /**
     * Fills item_notice_express for each DataBean: shop name from getInfo(), title as status,
     * content, creation time and type text, and an image loaded with Glide.
     */
    private class NoticeExpressAdapter extends BaseQuickAdapter<NoticeExpressModel.DataBean, BaseViewHolder> {

        public NoticeExpressAdapter(int layoutResId, @Nullable List<NoticeExpressModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeExpressModel.DataBean item) {
            helper.setText(R.id.notice_express_sname, item.getInfo().getName())
                    .setText(R.id.notice_express_status, item.getTitle())
                    .setText(R.id.notice_express_content, item.getContent())
                    .setText(R.id.notice_express_date, item.getCreatetime_text())
                    .setText(R.id.notice_express_comm, item.getType_text());
            // Registers the shop name and goods area as child click targets, so taps reach the
            // OnItemChildClickListener set in initRecyc.
            helper.addOnClickListener(R.id.notice_express_sname);
            helper.addOnClickListener(R.id.notice_express_goods_ll);
            Glide.with(NoticeExpressActivity.this).load(item.getImage()).into((ImageView) helper.getView(R.id.notice_express_iv));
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
        curPage = 1;
        initRecyc();
        mPresenter.getNoticeExpress(curPage);
    }

    private void initRecyc() {
        // Pull-down refresh is off and pull-up load more is on. Load more is not allowed while
        // content does not fill the screen, so a short first page asks for no second page.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        // The list takes no touches while a refresh or load is running, so rows cannot be tapped
        // until the reply arrives.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page goes up before the request, e.g. from 2 to 3, so loadNoticeExpress sees
                // 3 and appends instead of replacing.
                curPage++;
                mPresenter.getNoticeExpress(curPage);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to 1 makes the reply replace the list and turn load more on again.
                curPage = 1;
                mPresenter.getNoticeExpress(curPage);
            }
        });

        adapter = new NoticeExpressAdapter(R.layout.item_notice_express, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list directly, which matches the row the adapter drew from the
                // same list.
                if (R.id.notice_express_sname == view.getId()) {
                    startActivity(new Intent(NoticeExpressActivity.this, ShopActivity.class).putExtra("id", list.get(position).getShop_id()));
                } else if (R.id.notice_express_goods_ll == view.getId()) {
                    // Rows whose module is groupsorder open the express details with type group.
                    // Every other module opens them with type goods. Both pass the row's module
                    // id, its content as name, and its image.
                    if ("groupsorder".equals(list.get(position).getModules())) {
                        startActivity(new Intent(NoticeExpressActivity.this, ExpressInfoActivity.class)
                                .putExtra("id", list.get(position).getModules_id())
                                .putExtra("type", "group")
                                .putExtra("name", list.get(position).getContent())
                                .putExtra("image", list.get(position).getImage()));
                    } else {
                        startActivity(new Intent(NoticeExpressActivity.this, ExpressInfoActivity.class)
                                .putExtra("id", list.get(position).getModules_id())
                                .putExtra("type", "goods")
                                .putExtra("name", list.get(position).getContent())
                                .putExtra("image", list.get(position).getImage()));
                    }
                }
            }
        });
    }

    /**
     * This screen only requests express pages, so loadNoticeExpress is the callback that fills it.
     * This method and loadNoticeSystem have empty bodies.
     */
    @Override
    public void loadNoticeMessage(NoticeExpressModel model) {

    }

    @Override
    public void loadNoticeExpress(NoticeExpressModel model) {
        // Both finish calls run first, so the indicator stops whichever gesture started the
        // request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A non-empty reply for page 1 replaces the list and turns load more on again; for a later
        // page it is appended. A null or empty reply for page 1 clears the list and shows the
        // no-data view. For a later page it shows a toast and turns load more off, and curPage
        // stays at that page, e.g. 3.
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
        // The value returned by pageAfterError replaces curPage, so the next load more counts on
        // from it.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    @Override
    public void loadNoticeSystem(NoticeExpressModel model) {

    }
}
