/*
 * Collects user feedback: a text body that can be filled from a quick-input list, a contact
 * number, a star rating and up to eight images. Picked images live in the GridImageAdapter, and on
 * submit their local files are uploaded. loadLoadRes joins the returned CDN URLs into one
 * comma-separated string and sends the feedback along with device details. loadFeedBackRes then
 * shows the server message and moves to FeedBackListActivity a second later. Picker results arrive
 * through MyResultCallback, which replaces the adapter's whole list.
 */
package com.cybevo.jinmicang.ui.setting;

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
import com.cybevo.jinmicang.model.FastInputModel;
import com.cybevo.jinmicang.model.FeedBackListModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.FeedBackPresenter;
import com.cybevo.jinmicang.presenter.contract.FeedBackContract;
import com.cybevo.jinmicang.utils.CustomListDialog;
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

public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements FeedBackContract.View {


    @BindView(R.id.feed_back_tel)
    EditText phoneEt;
    @BindView(R.id.feed_back_rv)
    RecyclerView uploadRv;
    @BindView(R.id.ratingbar)
    MyRatingBar ratingBar;
    @BindView(R.id.feed_back_content)
    EditText contentEt;

    /**
     * Log tag for the picker result dump. It is static so the static nested MyResultCallback can
     * reach it.
     */
    public static String TAG = "PictureSelector----";

    private GridImageAdapter mAdapter;
    /**
     * Image cap shared by the adapter and the picker.
     */
    private int maxSelectNum = 8;
    /**
     * Last rating reported by the rating bar. It stays 0.0 if the user never touches the bar and
     * is sent as score.
     */
    private float ratingVal;
    /**
     * Quick-input phrases from the presenter, shown in the bottom list dialog.
     */
    private List<String> fastList = new ArrayList<>();
    /**
     * Reused on each submit: cleared, then rebuilt from the adapter's current items.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Comma-joined upload URLs, rebuilt from an empty string in each loadLoadRes.
     */
    private String files_path;

    @Override
    protected void createPresenter() {
        mPresenter = new FeedBackPresenter();
    }

    @Override
    protected void initViews() {

        ratingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(MyRatingBar ratingBar, float rating) {
                ratingVal = rating;
            }
        });
        initUploadRv();
        // Type 0 asks for the quick-input phrases, which arrive in loadFastInputList.
        mPresenter.getFastInputList(0);
    }


    @OnClick({R.id.feed_back_btn, R.id.feed_back_input})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.feed_back_input:

                // Shows whatever phrases have arrived so far. A picked phrase replaces the content
                // text rather than appending to it.
                CustomListDialog.getInstance(this).showAtBottom(fastList);
                CustomListDialog.getInstance(this).setOnDialogClickLinstener(new CustomListDialog.OnDialogClickLinstener() {
                    @Override
                    public void onClick(View view, String s) {
                        contentEt.setText(s);
                    }
                });
                break;
            case R.id.feed_back_btn:

                // Cleared first so a second submit does not resend the files from the first.
                files.clear();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    // Path preference for each item is the compressed path, then the Android Q
                    // copy, then the raw path. No cropped path is checked because OpenMedia turns
                    // cropping off.
                    if (mAdapter.getData().get(i).isCompressed()) {
                        files.add(new File(mAdapter.getData().get(i).getCompressPath()));
                    } else if (!TextUtils.isEmpty(mAdapter.getData().get(i).getAndroidQToPath())) {
                        files.add(new File(mAdapter.getData().get(i).getAndroidQToPath()));
                    } else {
                        files.add(new File(mAdapter.getData().get(i).getPath()));
                    }
                }
                // Only the upload starts here; the feedback itself is sent from loadLoadRes with
                // the returned URLs.
                mPresenter.upLoadFiles(1, "feedback", files);
                break;
            default:
        }
    }

    @Override
    public void loadFeedBackList(FeedBackListModel feedBackListModel) {

    }

    @Override
    public void loadFastInputList(FastInputModel fastInputModel) {
        // Appends, so each call adds to the phrases already held.
        fastList.addAll(fastInputModel.getData());
    }

    /**
     * Toasts the server's message string, then after 1000 ms opens the feedback list and finishes
     * this screen.
     */
    @Override
    public void loadFeedBackRes(String data) {
        ToastUtil.getInstance().showToast(data);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(FeedBackActivity.this, FeedBackListActivity.class));
                finish();
            }
        }, 1000);
    }

    /**
     * Null data ends the flow without sending feedback. For URLs a and b the loop builds "a,b": a
     * separator follows every entry except the last, so a single URL gives just "a".
     */
    @Override
    public void loadLoadRes(UpLoadFilesModel upLoadFilesModel) {
        if (upLoadFilesModel.getData() != null) {
            files_path = "";
            for (int i = 0; i < upLoadFilesModel.getData().size(); i++) {
                if (i == upLoadFilesModel.getData().size() - 1) {
                    files_path += upLoadFilesModel.getData().get(i).getCdnurl();
                } else {
                    files_path += upLoadFilesModel.getData().get(i).getCdnurl() + ",";
                }
            }
            Map<String, Object> map = new HashMap<>();
            map.put("content", contentEt.getText().toString());
            map.put("contact", phoneEt.getText().toString());
            // Device is the brand and model from RxDeviceTool plus the Android release, separated
            // by a comma.
            map.put("device", RxDeviceTool.getBuildBrandModel() + "," + Build.VERSION.RELEASE);
            map.put("score", ratingVal);
            map.put("images", files_path);
            mPresenter.doFeedBack(map);
        }
    }

    /**
     * Four-column grid whose add tile opens the picker. Tapping an item previews it according to
     * its media type.
     */
    public void initUploadRv() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        uploadRv.setLayoutManager(manager);
        mAdapter = new GridImageAdapter(this, onAddPicClickListener, 8);
        mAdapter.setList(mAdapter.getData());
        mAdapter.setSelectMax(maxSelectNum);
        uploadRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            // Video and audio open the library's external players, and anything else opens the
            // image preview over the whole list, starting at the tapped position.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int pictureType = PictureMimeType.getMimeType(media.getMimeType());
                switch (pictureType) {
                    case PictureConfig.TYPE_VIDEO:
                        PictureSelector.create(FeedBackActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        PictureSelector.create(FeedBackActivity.this).externalPictureAudio(
                                PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                        break;
                    default:
                        // 预览图片
                        PictureSelector.create(FeedBackActivity.this)
                                .themeStyle(R.style.picture_default_style) // xml设置主题
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
    }

    /**
     * Add-tile listener passed to the adapter; only the add action does any work here.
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
     * Multi-select gallery capped at maxSelectNum, with compression on and cropping off.
     * selectionData preloads the current adapter items, so the returned list is the complete new
     * selection, and MyResultCallback swaps it in for the old list.
     */
    private void OpenMedia() {
        PictureSelector.create(FeedBackActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)//主题样式设置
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
                .setRequestedOrientation(-1)
                .isOriginalImageControl(false)
                .selectionMode(2)
                .isSingleDirectReturn(false)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isEnablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .synOrAsy(true)
                .withAspectRatio(1, 1)
                .isGif(true)
                .isOpenClickSound(false)
                .selectionData(mAdapter.getData())
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(new MyResultCallback(mAdapter));
    }

    /**
     * A static class holding only a weak reference to the adapter, so the pending picker callback
     * does not keep the adapter or activity alive. If the adapter has already been collected, the
     * result is dropped.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {

        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter mAdapter) {
            mAdapterWeakReference = new WeakReference<>(mAdapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // Logs each picked item's paths, flags, size and mime type under TAG.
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

            // setList swaps in the full result, then notifyDataSetChanged redraws the grid.
            if (mAdapterWeakReference.get() != null) {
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
    protected int attachLayoutRes() {
        return R.layout.activity_feed_back;
    }
}
