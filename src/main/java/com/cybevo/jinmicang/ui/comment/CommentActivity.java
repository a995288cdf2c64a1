/*
 * Review screen for an order: the user sets three star ratings, types text and may attach up to
 * eight images, then submits. A submit click gathers one File per picked item. With files, the
 * presenter uploads them and loadLoadRes joins the returned CDN URLs before calling doComment;
 * without files, doComment runs straight away with no images. doComment requires all three ratings
 * to be non-zero, builds the request map and passes it to the presenter, whose success reply
 * arrives in loadCommentRes. That method toasts, opens the user's comment list after a second and
 * closes this screen. Picking is done by PictureSelector, whose result replaces the grid adapter's
 * list.
 */
package com.cybevo.jinmicang.ui.comment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.GridImageAdapter;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.CommentListModel;
import com.cybevo.jinmicang.model.MyCommentListModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.CommentPresenter;
import com.cybevo.jinmicang.presenter.contract.CommentContract;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.FullyGridLayoutManager;
import com.cybevo.jinmicang.weight.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.vondear.rxtool.RxDeviceTool;
import com.xl.ratingbar.MyRatingBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentActivity extends BaseActivity<CommentPresenter> implements CommentContract.View {
    @BindView(R.id.feed_back_rv)
    RecyclerView uploadRv;
    private GridImageAdapter mAdapter;
    /**
     * Upper limit of picked images, handed both to the grid adapter and to the picker.
     */
    private int maxSelectNum = 8;
    public static String TAG = "PictureSelector----";
    private List<String> fastList = new ArrayList<>();
    /**
     * Cleared and rebuilt from the adapter's items on every submit click.
     */
    private List<File> files = new ArrayList<>();
    @BindView(R.id.ratingbar1)
    MyRatingBar ratingBar;
    @BindView(R.id.ratingbar2)
    MyRatingBar ratingBar2;
    @BindView(R.id.ratingbar3)
    MyRatingBar ratingBar3;
    @BindView(R.id.comment_et)
    EditText et;

    /**
     * These stay 0 until the matching bar reports a change; doComment treats 0 as not rated.
     */
    private float ratingVal1;
    private float ratingVal2;
    private float ratingVal3;
    private int oId;
    private String type;
    /**
     * Comma-joined upload URLs sent as "images"; set to empty when nothing is attached.
     */
    private String files_path = "";

    @Override
    protected void createPresenter() {
        mPresenter = new CommentPresenter();
    }

    @Override
    protected void initViews() {

        // Order id and type come from the launching intent; id is 0 and type is null if the extras
        // are absent.
        oId = getIntent().getIntExtra("id", 0);
        type = getIntent().getStringExtra("type");
        ratingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(MyRatingBar ratingBar, float rating) {
                ratingVal1 = rating;
            }
        });

        ratingBar2.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(MyRatingBar ratingBar2, float rating) {
                ratingVal2 = rating;
            }
        });

        ratingBar3.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(MyRatingBar ratingBar3, float rating) {
                ratingVal3 = rating;
            }
        });

        initUploadRv();
    }

    @OnClick(R.id.comment_btn)
    public void onClick(View view) {
        files.clear();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            // Path choice per item: the compressed file if the picker compressed it, else the
            // Android Q copy path when present, else the original path.
            if (mAdapter.getData().get(i).isCompressed()) {
                files.add(new File(mAdapter.getData().get(i).getCompressPath()));
            } else {

                if (!TextUtils.isEmpty(mAdapter.getData().get(i).getAndroidQToPath())) {
                    files.add(new File(mAdapter.getData().get(i).getAndroidQToPath()));
                } else {
                    files.add(new File(mAdapter.getData().get(i).getPath()));
                }
            }
        }
        // With files attached, submission continues only when the upload reply reaches
        // loadLoadRes.
        if (files.size() > 0) {
            mPresenter.upLoadFiles(1, "comment", files);
        } else {
            files_path = "";
            doComment();
        }
    }

    @Override
    public void loadLoadRes(UpLoadFilesModel res) {
        // A null data list ends the flow here: no review is sent and nothing is shown.
        if (res.getData() != null) {
            files_path = "";
            for (int i = 0; i < res.getData().size(); i++) {
                // The last URL gets no trailing comma, so URLs a, b and c give "a,b,c", and a
                // single URL gives just that URL.
                if (i == res.getData().size() - 1) {
                    files_path += res.getData().get(i).getCdnurl();
                } else {
                    files_path += res.getData().get(i).getCdnurl() + ",";
                }
            }

            doComment();
        }
    }

    private void doComment() {
        // This check runs after any upload, so with images attached and a rating still at 0, the
        // files are uploaded before this toast appears and no review is sent.
        if (0 == ratingVal1 || 0 == ratingVal2 || 0 == ratingVal3) {
            ToastUtil.getInstance().showToast("请评分后操作");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("order_id", oId);
            map.put("order_type", type);
            map.put("goods_score", ratingVal1);
            map.put("express_score", ratingVal2);
            map.put("service_score", ratingVal3);
            map.put("content", et.getText().toString());
            // The device string is the brand and model from RxDeviceTool, a comma, then the
            // Android release version.
            map.put("device", RxDeviceTool.getBuildBrandModel() + "," + Build.VERSION.RELEASE);
            // Reviews are always sent as not anonymous.
            map.put("is_anonymous", 0);
            map.put("images", files_path);
            mPresenter.doComment(map);
        }
    }

    @Override
    public void loadCommentRes(String msg) {
        ToastUtil.getInstance().showToast(msg);
        // The one-second delay keeps the toast visible before the comment list opens and this
        // screen finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(CommentActivity.this, MyCommentsListActivity.class));
                finish();
            }
        }, 1000);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_comment;
    }

    // 初始化图片选择器
    public void initUploadRv() {
        // Four columns with vertical scrolling.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        uploadRv.setLayoutManager(manager);
        mAdapter = new GridImageAdapter(this, onAddPicClickListener, maxSelectNum);
        mAdapter.setList(mAdapter.getData());
        mAdapter.setSelectMax(maxSelectNum);
        uploadRv.setAdapter(mAdapter);
        // Tapping a picked item opens it by media type: video and audio go to the picker's
        // external players, and anything else goes to an image preview of the whole list starting
        // at the tapped position.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mimeType) {
                    case PictureConfig.TYPE_VIDEO:
                        PictureSelector.create(CommentActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        PictureSelector.create(CommentActivity.this)
                                .externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                        break;
                    default:
                        PictureSelector.create(CommentActivity.this)
                                .themeStyle(R.style.picture_default_style) // xml设置主题
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//设置相册Activity方向，不设置默认使用系统
                                .isNotPreviewDownload(true)//预览图片长按是否可以下载
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
    }

    /**
     * The grid's add tile opens the gallery through OpenMedia.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            OpenMedia();
        }

        @Override
        public void onDelPicClick(int position) {

        }
    };


    /**
     * Opens the gallery for images only in multiple selection, capped at maxSelectNum, with the
     * camera button shown, cropping off and compression on, so picked items may carry the
     * compressed path read in onClick. The adapter's current items are passed in as the existing
     * selection.
     */
    private void OpenMedia() {
        PictureSelector.create(CommentActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(false)
                .isUseCustomCamera(false)
                .isPageStrategy(false)
                .isWithVideoImage(false)
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(false)
                .selectionMode(PictureConfig.MULTIPLE)//设置多选
                .isSingleDirectReturn(false)
                .isPreviewImage(true)//是否可预览图片
                .isPreviewVideo(true)//是否可预览视频
                .isEnablePreviewAudio(false) //是否可播放音频
                .isCamera(true)//是否显示拍照按钮
                .isZoomAnim(true)//图片列表点击 缩放效果 默认true
                .isEnableCrop(false)//是否裁剪
                .isCompress(true)//是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(1, 1)//裁剪比例
                .isGif(true)//是否显示gif图片
                .isOpenClickSound(false)//是否开启点击声音
                .selectionData(mAdapter.getData())//已选照片
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(new MyResultCallback(mAdapter));
    }

    /**
     * The class is static, so it keeps no reference to the activity, and it holds the adapter only
     * weakly; if the adapter has already been collected, the picked result is dropped.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // Only logs each picked item's paths and attributes; it changes nothing.
            for (LocalMedia media : result) {
                Log.e(TAG, "是否压缩:" + media.isCompressed());
                Log.e(TAG, "压缩:" + media.getCompressPath());
                Log.e(TAG, "原图:" + media.getPath());
                Log.e(TAG, "是否裁剪:" + media.isCut());
                Log.e(TAG, "裁剪:" + media.getCutPath());
                Log.e(TAG, "是否开启原图:" + media.isOriginal());
                Log.e(TAG, "原图路径:" + media.getOriginalPath());
                Log.e(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.e(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.e(TAG, "MimeType: " + media.getMimeType());
                Log.e(TAG, "Size: " + media.getSize());
            }
            if (mAdapterWeakReference.get() != null) {
                // The result replaces the adapter's list rather than adding to it, and then the
                // grid is redrawn.
                mAdapterWeakReference.get().setList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "PictureSelector Cancel");
        }
    }

    @Override
    public void loadCommentList(CommentListModel res) {

    }

    @Override
    public void loadMyCommentList(MyCommentListModel res) {

    }
}
