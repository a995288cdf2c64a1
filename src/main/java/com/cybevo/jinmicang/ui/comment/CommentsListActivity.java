/*
 * Shows a goods item's reviews in a paged list, filtered by tab. initViews reads the goods id and
 * type from the intent, puts them into one shared parameter map together with the filter word and
 * page, and asks the presenter for a page. The presenter answers through loadCommentList, which
 * updates the tab counters and either replaces or appends rows depending on whether curPage is 1.
 * Switching tabs resets curPage to 1 and scrolling to the end increments it; both reuse the same
 * map. After a failed request, showErr hands curPage to CustomUtils, which resets it.
 */
package com.cybevo.jinmicang.ui.comment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.xl.ratingbar.MyRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsListActivity extends BaseActivity<CommentPresenter> implements CommentContract.View {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.comm_list_rv)
    RecyclerView commentRv;
    @BindView(R.id.comment_num)
    TextView numTv;
    @BindView(R.id.comm_rgp)
    RadioGroup radioGroup;
    @BindView(R.id.comm_rbtn1)
    RadioButton rbtn1;
    @BindView(R.id.comm_rbtn2)
    RadioButton rbtn2;
    @BindView(R.id.comm_rbtn3)
    RadioButton rbtn3;
    @BindView(R.id.comm_rbtn4)
    RadioButton rbtn4;

    //数据
    private List<CommentListModel.DataBean.CommentListBean> commentList = new ArrayList<>();
    /**
     * Wraps commentList, so rows change only by editing that list and then calling
     * notifyDataSetChanged.
     */
    private CommentsAdapter commentsAdapter;
    /**
     * Holds the 1-based page of the last request. loadCommentList compares it with 1 to decide
     * between replacing and appending rows.
     */
    private int curPage;
    private int id;
    private String type;
    private String keyWords;
    /**
     * Holds request parameters across calls. goods_id and goods_type are put once in initViews,
     * while page and search are overwritten before each request.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new CommentPresenter();
    }

    @Override
    protected void initViews() {
        curPage = 1;
        keyWords = "praise";
        // A missing "id" extra yields 0, which is still sent as goods_id.
        id = getIntent().getIntExtra("id",0);
        type = getIntent().getStringExtra("type");
        initCommentsRecyc();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id outside the four buttons leaves keyWords unchanged but still
                // reloads page 1.
                switch (checkedId){
                    case R.id.comm_rbtn1:
                        keyWords = "praise";
                        break;
                    case R.id.comm_rbtn2:
                        keyWords = "middle";
                        break;
                    case R.id.comm_rbtn3:
                        keyWords = "negative";
                        break;
                    case R.id.comm_rbtn4:
                        keyWords = "images";
                        break;
                }
                // Resetting to page 1 makes loadCommentList clear the previous tab's rows before
                // adding the new ones.
                curPage = 1;
                map.put("page",curPage);
                map.put("search",keyWords);
                mPresenter.getCommentList(map);
            }
        });

        // The first request uses the "praise" filter, matching the initial value of keyWords.
        map.put("goods_id",id);
        map.put("goods_type",type);
        map.put("search",keyWords);
        map.put("page",curPage);
        mPresenter.getCommentList(map);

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
                // replaces curPage with the value CustomUtils.pageAfterError returns. Only page is
                // changed here, so the current tab's search word stays in the map.
                curPage++;
                map.put("page",curPage);
                mPresenter.getCommentList(map);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });

        commentsAdapter = new CommentsAdapter(R.layout.item_comments,commentList);
        commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentRv.setNestedScrollingEnabled(false);
        commentRv.setAdapter(commentsAdapter);
    }

    @Override
    public void loadCommentRes(String msg) {

    }

    @Override
    public void loadLoadRes(UpLoadFilesModel model) {

    }

    @Override
    public void loadCommentList(CommentListModel model) {
        // Both indicators are finished so that whichever one is showing stops.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A null data block is handled the same way as an empty comment list.
        if (model.getData()!=null){
            if (model.getData().getCommentList().size()>0){

                // The total and the four tab counters are updated only when the page has rows. An
                // empty or null page leaves the previous counts on screen.
                numTv.setText("商品评论("+model.getData().getCommentInfo().getTotal_num()+")");
                rbtn1.setText("好评("+model.getData().getCommentInfo().getPraiseNum()+")");
                rbtn2.setText("中评("+model.getData().getCommentInfo().getMiddleNum()+")");
                rbtn3.setText("差评("+model.getData().getCommentInfo().getNegativeNum()+")");
                rbtn4.setText("有图("+model.getData().getCommentInfo().getImageNum()+")");

                // Example: after switching to the "images" tab, curPage is 1, so the previous
                // tab's rows are removed. Load-more is re-enabled here because an earlier empty
                // page may have switched it off.
                if (curPage==1){
                    commentList.clear();
                    commentsAdapter.notifyDataSetChanged();
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                commentList.addAll(model.getData().getCommentList());
                commentsAdapter.notifyDataSetChanged();
            }else {
                // An empty first page shows the empty state. An empty later page, say page 3,
                // shows a no-more toast and disables load-more, leaving curPage at 3.
                if (curPage==1){
                    commentList.clear();
                    commentsAdapter.notifyDataSetChanged();
                    showNoData();
                }else {
                    ToastUtil.getInstance().showToast("没有更多内容了");
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
        }else {
            if (curPage==1){
                commentList.clear();
                commentsAdapter.notifyDataSetChanged();
                showNoData();
            }else {
                ToastUtil.getInstance().showToast("没有更多内容了");
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // The returned value becomes the page that the next load-more increments from.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    @Override
    public void loadMyCommentList(MyCommentListModel model) {

    }

    /**
     * Binds one review row: the avatar, the mobile field shown as the name, the text, the star
     * score and a grid of the review's images.
     */
    private class CommentsAdapter extends BaseQuickAdapter<CommentListModel.DataBean.CommentListBean, BaseViewHolder> {
        public CommentsAdapter(int layoutResId, List<CommentListModel.DataBean.CommentListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentListModel.DataBean.CommentListBean item) {
            Glide.with(mContext).load(item.getAvatar()).into((ImageView)helper.getView(R.id.item_comments_iv));
            helper.setText(R.id.item_comments_name,item.getMobile())
                    .setText(R.id.item_comments_content,item.getContent());
            MyRatingBar myRatingBar = helper.getView(R.id.item_comments_rating_bar);
            myRatingBar.setStar(item.getScore());

            NineGridView nineGridView = helper.getView(R.id.item_ninegrid);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // Each image URL serves as both the thumbnail and the full-size image, and each
            // element of getImage() is cast to String.
            for (int i=0;i<item.getImage().size();i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl((String) item.getImage().get(i));
                info.setBigImageUrl((String) item.getImage().get(i));
                imageInfo.add(info);
            }
            // A new grid adapter is built on every bind, so a recycled row never keeps the
            // previous item's images.
            NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(mContext, imageInfo);
            nineGridView.setAdapter(nineGridViewClickAdapter);

            //设置dapterView 上图片点击监听事件
            nineGridViewClickAdapter.setOnItemClick(new NineGridViewClickAdapter.OnItemClick() {
                @Override
                public void onImageItemClick(int position, List<ImageInfo> imageInfos) {
                    //预览图片
                    List<LocalMedia> localMedias = new ArrayList<>();
                    // Converts every grid image into a LocalMedia holding the full-size URL, so
                    // the picture library can page through all of them.
                    for (int i =0 ;i<imageInfos.size();i++){
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(imageInfos.get(i).bigImageUrl);
                        localMedias.add(localMedia);
                    }
                    // Opens the preview at the tapped position, with downloading switched off and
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
