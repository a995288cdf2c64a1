/*
 * Lists the reviews returned by getMyCommentList in pages, under a header with the user's avatar,
 * nickname and review count. initViews requests page 1 by number only, and load-more increments
 * curPage and requests again. The presenter's answer reaches loadMyCommentList, which fills the
 * header and either replaces or appends rows. Tapping a row's goods area opens either the group or
 * the regular goods detail screen for that goods id. After a failed request, showErr hands curPage
 * to CustomUtils, which resets it.
 */
package com.cybevo.jinmicang.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.CommentListModel;
import com.cybevo.jinmicang.model.MyCommentListModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.CommentPresenter;
import com.cybevo.jinmicang.presenter.contract.CommentContract;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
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

public class MyCommentsListActivity extends BaseActivity<CommentPresenter> implements CommentContract.View {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.comm_list_rv)
    RecyclerView commentRv;
    @BindView(R.id.comment_num)
    TextView numTv;
    @BindView(R.id.comm_list_uname)
    TextView unameTv;
    @BindView(R.id.comm_list_iv)
    ImageView uphotoIv;



    /**
     * Wraps list, so rows change only by editing that list and then notifying the adapter.
     */
    private CommentsAdapter commentsAdapter;
    //数据
    private int curPage;
    /**
     * The child-click handler also indexes this list, so its positions must match the adapter's.
     */
    private List<MyCommentListModel.DataBean.CommentListBean> list = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_comment_list_mine;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new CommentPresenter();
    }

    @Override
    protected void initViews() {
        // Page numbering starts at 1, and loadMyCommentList treats page 1 as a fresh load that
        // clears the list.
        curPage = 1;
        initCommentsRecyc();

        mPresenter.getMyCommentList(curPage);
    }

    private void initCommentsRecyc() {
        smartRefreshLayout.setEnableRefresh(false);//不允许刷新头
        smartRefreshLayout.setEnableLoadMore(true);//允许加载尾部
        smartRefreshLayout.setDisableContentWhenRefresh(true);//刷新的时候禁止操作内容视图
        smartRefreshLayout.setDisableContentWhenLoading(true);//加载的时候禁止操作内容视图
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页时不允许开启加载更多

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and if the request fails, showErr
                // replaces it with the result of CustomUtils.pageAfterError.
                curPage++;
                mPresenter.getMyCommentList(curPage);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });

        commentsAdapter = new CommentsAdapter(R.layout.item_comments_mine,list);
        commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentRv.setNestedScrollingEnabled(false);
        commentRv.setAdapter(commentsAdapter);

        // Fires for the goods area that convert registers through addOnClickListener. The position
        // indexes list directly.
        commentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: a goods_type of "group" opens GroupGoodsDetailsActivity, and any other
                // value, null included, opens GoodsDetailsActivity. Both screens receive the goods
                // id as the "id" extra.
                if ("group".equals(list.get(position).getGoods_info().getGoods_type())){
                    startActivity(new Intent(MyCommentsListActivity.this, GroupGoodsDetailsActivity.class)
                    .putExtra("id",list.get(position).getGoods_info().getGoods_id()));
                }else {
                    startActivity(new Intent(MyCommentsListActivity.this, GoodsDetailsActivity.class)
                    .putExtra("id",list.get(position).getGoods_info().getGoods_id()));
                }
            }
        });
    }

    @Override
    public void loadCommentRes(String msg) {

    }

    @Override
    public void loadLoadRes(UpLoadFilesModel model) {

    }

    @Override
    public void loadCommentList(CommentListModel model) {

    }

    @Override
    public void loadMyCommentList(MyCommentListModel model) {
        // Both indicators are finished so that whichever one is showing stops.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A null data block only stops the indicators; the header, rows and page number stay as
        // they were.
        if (model.getData()!=null){
            // The header is refreshed from every non-null response, even an empty later page.
            numTv.setText("已评论("+model.getData().getComment_num()+")");

            Glide.with(this).load(model.getData().getUser_info().getAvatar()).into(uphotoIv);
            unameTv.setText(model.getData().getUser_info().getNickname());

            if (model.getData().getCommentList().size()>0){

                // On page 1 the old rows are dropped and load-more is re-enabled, since an earlier
                // empty page may have disabled it.
                if (curPage==1){
                    list.clear();
                    commentsAdapter.notifyDataSetChanged();
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                list.addAll(model.getData().getCommentList());
                commentsAdapter.notifyDataSetChanged();
            }else {
                // An empty first page shows the empty state. An empty later page shows a no-more
                // toast and disables load-more without lowering curPage.
                if (curPage==1){
                    list.clear();
                    commentsAdapter.notifyDataSetChanged();
                    showNoData();
                }else {
                    ToastUtil.getInstance().showToast("没有更多内容了");
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
        }
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    /**
     * Binds one review row: the date, the text, the reviewed goods' title, spec and image, and a
     * grid of the review's own images.
     */
    private class CommentsAdapter extends BaseQuickAdapter<MyCommentListModel.DataBean.CommentListBean, BaseViewHolder> {
        public CommentsAdapter(int layoutResId, List<MyCommentListModel.DataBean.CommentListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyCommentListModel.DataBean.CommentListBean item) {

            // The goods row is registered as a clickable child so that its taps reach the listener
            // set in initCommentsRecyc.
            helper.setText(R.id.item_my_comment_date,item.getTime())
                    .setText(R.id.item_my_comment_content,item.getContent())
                    .setText(R.id.item_my_comment_gname,item.getGoods_info().getTitle())
                    .setText(R.id.item_my_comment_gspec,item.getGoods_info().getDifference())
                    .addOnClickListener(R.id.item_my_comment_goods_ll);
            Glide.with(MyCommentsListActivity.this)
                    .load(item.getGoods_info().getImage())
                    .into((ImageView)helper.getView(R.id.item_my_comment_iv));

            NineGridView nineGridView = helper.getView(R.id.item_ninegrid);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // Each image URL serves as both the thumbnail and the full-size image.
            for (int i=0;i<item.getImage().size();i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl((String) item.getImage().get(i));
                info.setBigImageUrl((String) item.getImage().get(i));
                imageInfo.add(info);
            }
            // A fresh grid adapter on every bind keeps a recycled row from showing the previous
            // item's images.
            NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(mContext, imageInfo);
            nineGridView.setAdapter(nineGridViewClickAdapter);

            //设置dapterView 上图片点击监听事件
            nineGridViewClickAdapter.setOnItemClick(new NineGridViewClickAdapter.OnItemClick() {
                @Override
                public void onImageItemClick(int position, List<ImageInfo> imageInfos) {
                    //预览图片
                    List<LocalMedia> localMedias = new ArrayList<>();
                    // Every grid image becomes a LocalMedia with the full-size URL, so the preview
                    // can swipe across all of them.
                    for (int i =0 ;i<imageInfos.size();i++){
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(imageInfos.get(i).bigImageUrl);
                        localMedias.add(localMedia);
                    }
                    // The preview opens at the tapped image, with downloading switched off and
                    // orientation left unspecified.
                    PictureSelector.create((Activity) mContext)
                            .themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, localMedias);
                }
            });
        }
    }
}
