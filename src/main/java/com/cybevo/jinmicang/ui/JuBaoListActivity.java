/*
 * Lists complaints fetched page by page, with pull-to-refresh and load-more. Startup and both
 * gestures call the presenter's getJuBaoList with curPage, and loadJuBaoList merges each page into
 * the list shared by the activity and FeedBackAdapter; showErr hands page rollback to CustomUtils.
 * Each row shows the complainant, text, status, attached images in a nine-grid and a goods or
 * group block. Tapping that block opens the matching detail screen by type. Load-more stays off
 * until a first page with data arrives.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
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
import com.cybevo.jinmicang.model.FastInputModel;
import com.cybevo.jinmicang.model.JuBaoListModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.JuBaoPresenter;
import com.cybevo.jinmicang.presenter.contract.JuBaoContract;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.score_shop.ScoreGoodsDetailsActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.GlideEngine;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报列表
 */
public class JuBaoListActivity extends BaseActivity<JuBaoPresenter> implements JuBaoContract.View {

    @BindView(R.id.feed_back_list_rv)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    private FeedBackAdapter adapter;
    private List<JuBaoListModel.DataBean> list = new ArrayList<>();
    /**
     * 1-based page number of the latest request; refresh resets it to 1 and load-more increments
     * it before asking.
     */
    private int curPage;

    @Override
    protected void createPresenter() {
        mPresenter = new JuBaoPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_feed_back_list;

    }

    @Override
    protected void initViews() {
        myTitleBar.setTitle("举报");
        curPage = 1;
        initRecyc();
        mPresenter.getJuBaoList(curPage);
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more starts off and is turned on only after page 1 returns data, so an empty first
        // page never offers another page.
        smartRefreshLayout.setEnableLoadMore(false);
        // While refreshing or loading, the list content ignores touches, so rows cannot be tapped
        // while the list is being rebuilt.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage++;
                mPresenter.getJuBaoList(curPage);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                mPresenter.getJuBaoList(curPage);
            }
        });
        // This same list instance is handed to the adapter, so the adds and clears in
        // loadJuBaoList and the lookups in the click handler below all act on what the adapter
        // shows.
        list = new ArrayList<>();
        adapter = new FeedBackAdapter(R.layout.item_jubao_list, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Fires only for views registered with addOnClickListener in convert, here the goods
        // block. Type "1" opens goods details, "3" opens group goods details using the groups id,
        // and "4" opens score goods details; other types do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if ("1".equals(list.get(position).getType())) {
                    startActivity(new Intent(JuBaoListActivity.this, GoodsDetailsActivity.class).putExtra("id", list.get(position).getGoods().getId()));
                } else if ("3".equals(list.get(position).getType())) {
                    startActivity(new Intent(JuBaoListActivity.this, GroupGoodsDetailsActivity.class).putExtra("id", list.get(position).getGroups().getId()));
                } else if ("4".equals(list.get(position).getType())) {
                    startActivity(new Intent(JuBaoListActivity.this, ScoreGoodsDetailsActivity.class).putExtra("id", list.get(position).getGoods().getId()));
                }
            }
        });
        mPresenter.getJuBaoList(curPage);
    }


    @Override
    public void loadJuBaoList(JuBaoListModel juBaoListModel) {
        // Both indicators are finished whatever the outcome, since either gesture could have led
        // here.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (juBaoListModel.getData() != null && juBaoListModel.getData().size() > 0) {
            // A non-empty first page replaces the list and enables load-more, while later pages
            // are appended. For example, page 1 with 10 items then page 2 with 3 gives 13 rows.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(juBaoListModel.getData());
            adapter.notifyDataSetChanged();
        } else {
            // An empty first page clears the list and shows the empty state; an empty later page
            // keeps the rows, shows a toast and turns load-more off.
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
        // Lets CustomUtils.pageAfterError decide which page number to keep after a failed request.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    @Override
    public void loadFastInputList(FastInputModel model) {

    }

    @Override
    public void loadJuBaoRes(String s) {

    }

    @Override
    public void loadLoadRes(UpLoadFilesModel upLoadFilesModel) {

    }

    /**
     * Binds one JuBaoListModel.DataBean to each item_jubao_list row.
     */
    private class FeedBackAdapter extends BaseQuickAdapter<JuBaoListModel.DataBean, BaseViewHolder> {
        public FeedBackAdapter(int layoutResId, @Nullable List<JuBaoListModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JuBaoListModel.DataBean item) {
            // Each row builds its own grid adapter from the comma-separated images string; empty
            // entries are skipped.
            NineGridView nineGridView = helper.getView(R.id.item_friends_ninegrid);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            String[] strs = item.getImages().split(",");
            for (int i = 0; i < strs.length; i++) {
                // For example, ",a,b" splits into three parts and yields two images.
                if (strs[i].isEmpty()) continue;
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(strs[i]);
                info.setBigImageUrl(strs[i]);
                imageInfo.add(info);
            }
            NineGridViewClickAdapter nineGridViewAdapter = new NineGridViewClickAdapter(JuBaoListActivity.this, imageInfo);

            nineGridView.setAdapter(nineGridViewAdapter);
            nineGridViewAdapter.setOnItemClick(new NineGridViewClickAdapter.OnItemClick() {
                @Override
                public void onImageItemClick(int i, List<ImageInfo> imageInfo) {
                    List<LocalMedia> all = new ArrayList<>();
                    for (int j = 0; j < imageInfo.size(); j++) {
                        Log.e("NineGridViewAdapter--", i + "---" + imageInfo.get(j).getBigImageUrl());

                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(imageInfo.get(j).bigImageUrl);
                        all.add(localMedia);
                    }
                    PictureSelector.create(JuBaoListActivity.this).themeStyle(R.style.picture_default_style) // xml设置主题
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                            .isNotPreviewDownload(true).imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                            .openExternalPreview(i, all);

                }
            });
            helper.setText(R.id.item_jubao_name, item.getUser().getNickname())
                    .setText(R.id.item_jubao_date, item.getCreate_time_text())
                    .setText(R.id.item_jubao_content, item.getContent())
                    .setText(R.id.item_jubao_status, item.getState_text());
            // Registers the goods block for the child-click listener set up in initRecyc.
            helper.addOnClickListener(R.id.item_jubao_goods_ll);
            Glide.with(JuBaoListActivity.this).load(item.getUser().getAvatar()).into((ImageView) helper.getView(R.id.item_jubao_uphoto));
            // Type "3" rows take name, price and picture from the group object, and all other
            // types read the goods object; the price is shown with a ¥ prefix.
            if ("3".equals(item.getType())) {
                helper.setText(R.id.item_jubao_gname, item.getGroups().getName())
                        .setText(R.id.item_jubao_privce, "¥" + item.getGroups().getPrice());
                Glide.with(JuBaoListActivity.this).load(item.getGroups().getMain_graph()).into((ImageView) helper.getView(R.id.item_jubao_iv));
            } else {
                helper.setText(R.id.item_jubao_gname, item.getGoods().getName())
                        .setText(R.id.item_jubao_privce, "¥" + item.getGoods().getPrice());
                Glide.with(JuBaoListActivity.this).load(item.getGoods().getMain_graph()).into((ImageView) helper.getView(R.id.item_jubao_iv));
            }
        }
    }
}
