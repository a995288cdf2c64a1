/*
 * Lists the shops the user follows, page by page, through FocusPresenter, which answers through
 * loadFocus and loadCancleFocusRes. curPage drives the paging: initViews and pull-to-refresh
 * request page 1, load-more requests the next page, and showErr hands the failed page to a helper.
 * loadFocus replaces the list on page 1 and appends on later pages. Tapping a row opens that shop,
 * and the row's child button asks for confirmation before unfollowing.
 */
package com.cybevo.jinmicang.ui;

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
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.FocusShopModel;
import com.cybevo.jinmicang.presenter.FocusPresenter;
import com.cybevo.jinmicang.presenter.contract.FocusContract;
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.TagTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FocusActivity extends BaseActivity<FocusPresenter> implements FocusContract.View {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.focus_rv)
    RecyclerView recyclerView;

    private List<FocusShopModel.DataBean> list = new ArrayList<>();
    private FocusAdapter adapter;
    /**
     * 1-based page number of the most recent request; loadFocus reads it to decide between
     * replacing the list and appending to it.
     */
    private int curPage;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_focus_shop;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new FocusPresenter();
    }

    @Override
    protected void initViews() {
        curPage = 1;
        initRecyc();
        mPresenter.getFocus(curPage);
    }
    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }
    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Content ignores touches while a refresh or load is running, and load-more is not offered
        // when the rows do not fill the screen.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // curPage is incremented before the request; if that request fails the page number
                // is rolled back in showErr.
                curPage++;
                mPresenter.getFocus(curPage);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                mPresenter.getFocus(curPage);
            }
        });
        adapter = new FocusAdapter(R.layout.item_focus, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list directly, which is also the adapter's data, so the tapped
                // row maps to the shop id sent as the "id" extra.
                startActivity(new Intent(FocusActivity.this, ShopActivity.class).putExtra("id", list.get(position).getShop_id()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DialogModel dialogModel = new DialogModel();
                dialogModel.setContent("您确定要取消关注该店铺吗？");
                // The dialog is shown before its listener is set; the listener captures this
                // position, which goes with the request and is later used to remove the row.
                CustomDialog.getInstance(FocusActivity.this).showAtCenter(dialogModel);
                CustomDialog.getInstance(FocusActivity.this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.cancleFocus(list.get(position).getShop_id(), "shop", position);
                    }
                });
            }
        });
    }

    @Override
    public void loadFocus(FocusShopModel body) {
        // Both indicators are ended on every reply, because this method answers refresh and
        // load-more alike.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (body.getData() != null && body.getData().size() > 0) {
            // Page 1 replaces the list and turns load-more back on, since an earlier empty page
            // may have turned it off.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(body.getData());
            adapter.notifyDataSetChanged();

        } else {
            // An empty page 1 clears the list and shows the empty state; an empty later page, for
            // example page 3, keeps the existing rows, shows a toast and disables load-more until
            // a refresh returns data again.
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
    public void loadCancleFocusRes(String msg, int position) {
        ToastUtil.getInstance().showToast(msg);
        // Removal uses the position captured at click time; notifyItemRangeChanged then rebinds
        // the rows that shifted up into the gap.
        list.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, list.size());
        // Once the last followed shop has been removed, the empty state is shown.
        if (list.size() < 1) {
            showNoData();
        }
    }

    private class FocusAdapter extends BaseQuickAdapter<FocusShopModel.DataBean, BaseViewHolder> {
        public FocusAdapter(int layoutResId, @Nullable List<FocusShopModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FocusShopModel.DataBean item) {
            ImageView iv = (ImageView) helper.getView(R.id.item_focus_iv);
            Glide.with(FocusActivity.this).load(item.getShopinfo().getLogo()).into(iv);

            List<String> titles = new ArrayList<>();
            // A one-element tag list holding the shop type, passed to TagTextView along with the
            // shop name.
            titles.add(item.getShop().getShop_type_text());
            TagTextView tv = (TagTextView) helper.getView(R.id.item_focus_name);
            tv.setContentStartTagBg(item.getShop().getName(), titles);
            helper.setText(R.id.item_focus_addr, item.getShopinfo().getAddress_city());
            // Registering the checkbox as a child click target is what routes its taps to the
            // unfollow listener set in initRecyc.
            helper.addOnClickListener(R.id.item_focus_cbx);
        }
    }
}
