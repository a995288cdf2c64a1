/*
 * Shows the user's submitted feedback as a paged list with pull-to-refresh. initViews resets
 * curPage to 1 and asks FeedBackPresenter for that page. The refresh and load-more listeners
 * change curPage and ask again. loadFeedBackList, called back through FeedBackContract.View,
 * merges each result into the list it shares with FeedBackAdapter. Only curPage ties a response to
 * its request, so every result is read against the page that was requested last.
 */
package com.cybevo.jinmicang.ui.setting;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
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
import com.cybevo.jinmicang.model.FeedBackListModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.FeedBackPresenter;
import com.cybevo.jinmicang.presenter.contract.FeedBackContract;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.GlideEngine;
import com.cybevo.jinmicang.weight.TagTextView;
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
import com.xl.ratingbar.MyRatingBar;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListActivity extends BaseActivity<FeedBackPresenter> implements FeedBackContract.View {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.feed_back_list_rv)
    RecyclerView recyclerView;
    private FeedBackAdapter adapter;
    /**
     * Page number starting at 1: a response while it is 1 replaces the rows, and a response at any
     * higher value is appended.
     */
    private int curPage;
    /**
     * initRecyc hands this same instance to the adapter, so rows change by mutating it and calling
     * notifyDataSetChanged. Replacing the reference after that would cut it off from the adapter.
     */
    private List<FeedBackListModel.DataBean> list=new ArrayList<>();
    @Override
    protected void createPresenter() {
        mPresenter = new FeedBackPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_feed_back_list;
    }

    @Override
    protected void initViews() {
        // Set before initRecyc because the listeners and the first request read it.
        curPage=1;
        initRecyc();
        mPresenter.getFeedBackList(curPage);
        // The form opens this list again once the feedback is sent.
        findViewById(R.id.feed_back_list_btn).setOnClickListener(v -> {
            startActivity(new Intent(this, FeedBackActivity.class));
            finish();
        });
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more starts off and is turned on only when a first page returns rows, so an empty
        // list cannot start paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. For example, after pages 1 and 2 have loaded,
                // the next pull asks for page 3, and loadFeedBackList appends because curPage is
                // no longer 1.
                ++curPage;
                mPresenter.getFeedBackList(curPage);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh goes back to page 1, so its result clears the old rows instead of
                // appending to them.
                curPage=1;
                mPresenter.getFeedBackList(curPage);
            }
        });
        // A new empty list is created here so the adapter starts with no rows.
        list=new ArrayList<>();
        adapter=new FeedBackAdapter(R.layout.item_feed_back_list,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        mPresenter.getFeedBackList(curPage);
    }

    @Override
    public void loadFastInputList(FastInputModel model) {

    }

    @Override
    public void loadLoadRes(UpLoadFilesModel model) {

    }

    @Override
    public void loadFeedBackList(FeedBackListModel model) {
        // Both indicators are stopped on every response, because either gesture may have started
        // the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A null data list and an empty one are handled the same way, as "nothing returned".
        if(model.getData()!=null && model.getData().size()>0){
            // A first page with rows wipes the old rows and turns paging back on, since an earlier
            // run may have turned it off on reaching the end.
            if(curPage==1){
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
        }else{
            // An empty first page shows the empty state. An empty later page means the end was
            // reached, so a toast is shown and load-more stays off until a first page with rows
            // turns it on again.
            if(curPage==1){
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            }else{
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
    public void loadFeedBackRes(String msg) {

    }


    /**
     * Fills one item_feed_back_list row from an entry's image URLs, score, status text, content,
     * user and creation time.
     */
    private class FeedBackAdapter extends BaseQuickAdapter<FeedBackListModel.DataBean,BaseViewHolder> {

        public FeedBackAdapter(int layoutResId, @Nullable List<FeedBackListModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, FeedBackListModel.DataBean item) {
            // A new grid adapter is built on every bind, so a recycled row shows only this item's
            // images.
            NineGridView ninegrid = helper.getView(R.id.item_friends_ninegrid);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // Each URL is used as both the thumbnail and the full image, and an empty image list
            // gives an empty grid.
            for (int i=0;i<item.getImages().size();i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(item.getImages().get(i));//缩略图，用于ListView或GridView展示
                info.setBigImageUrl(item.getImages().get(i));//原图，点击后展示大图
                imageInfo.add(info);
            }
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(FeedBackListActivity.this, imageInfo);
            ninegrid.setAdapter(adapter);
            adapter.setOnItemClick(new NineGridViewClickAdapter.OnItemClick() {
                @Override
                public void onImageItemClick(int position, List<ImageInfo> images) {
                    List<LocalMedia> localMedia=new ArrayList();
                    for (int i=0;i<images.size();i++){
                        Log.e("NineGridViewAdapter--",position+"---"+images.get(i).getBigImageUrl());
                        LocalMedia imageinfo=new LocalMedia();
                        imageinfo.setPath(images.get(i).getBigImageUrl());
                        localMedia.add(imageinfo);
                    }

                    //打开外部预览
                    PictureSelector.create(FeedBackListActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//横屏或者竖屏
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position,localMedia);
                }
            });
            MyRatingBar ratingBar = helper.getView(R.id.item_feed_back_rantingbar);
            ratingBar.setStar(item.getScore());

            // The status text is the only tag, drawn in front of the content text.
            List<String> mQnBh=new ArrayList<>();
            mQnBh.add(item.getStatus_text());
            TagTextView tagTextVIew_1 = helper.getView(R.id.item_feed_back_content);
            tagTextVIew_1.setContentStartTagBg(item.getContent(), mQnBh);

            helper.setText(R.id.item_feed_back_name,item.getUser().getNickname())
                    .setText(R.id.item_feed_back_date,item.getCreatetime());
            // The activity is Glide's lifecycle owner, so avatar loads are tied to this screen.
            Glide.with(FeedBackListActivity.this).load(item.getUser().getAvatar()).into((ImageView) helper.getView(R.id.item_feed_back_uphoto));
        }
    }
}
