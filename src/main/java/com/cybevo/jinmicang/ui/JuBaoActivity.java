/*
 * Collects a complaint about a user, goods item or shop and submits it in two network steps.
 * initViews reads the target id and type from the launching Intent, sets up the image grid and
 * asks the presenter for the reason list, which arrives in loadFastInputList and feeds the bottom
 * dialog. The submit button turns the grid's picked media into files and uploads them. loadLoadRes
 * joins the returned CDN URLs and sends the form with doJuBao, and loadJuBaoRes then shows the
 * reply and moves on to JuBaoListActivity. fastList, the adapter's media list and the two Intent
 * values are the state these steps share.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.GridImageAdapter;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.FastInputModel;
import com.cybevo.jinmicang.model.JuBaoListModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.JuBaoPresenter;
import com.cybevo.jinmicang.presenter.contract.JuBaoContract;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 举报
 */
public class JuBaoActivity extends BaseActivity<JuBaoPresenter> implements JuBaoContract.View {
    @BindView(R.id.jubao_reason)
    TextView reasonTv;
    @BindView(R.id.jubao_content)
    EditText contentEt;
    @BindView(R.id.jubao_rv)
    RecyclerView uploadRv;

    private GridImageAdapter mAdapter;
    /**
     * Upper bound on picked images, used both as the adapter's select limit and as the picker's
     * maxSelectNum so both stop at the same count of 8.
     */
    private int maxSelectNum = 8;
    /**
     * Id of the thing being complained about; loadLoadRes sends it under a key chosen by type. It
     * is 0 when the Intent carries no "id" extra.
     */
    private int id;
    /**
     * Chooses which complaint_*_id key id is sent under, and is also sent as "type"; 0 when the
     * Intent has no "type" extra.
     */
    private int type;
    /**
     * Reason strings from the server, in server order; the position of the chosen text in this
     * list is what gets sent as "reason".
     */
    private List<String> fastList = new ArrayList<>();
    /**
     * Rebuilt on every submit from the grid's current media, so a second press does not add the
     * same files again.
     */
    private List<File> files = new ArrayList<>();
    private String files_path;

    @Override
    protected void createPresenter() {
        mPresenter = new JuBaoPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_jubao;

    }

    @Override
    protected void initViews() {
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        initUploadRv();
        // The reply lands in loadFastInputList; until then fastList is empty and the reason dialog
        // has nothing to show.
        mPresenter.getReasons(0);
    }

    @OnClick({R.id.jubao_btn, R.id.jubao_reason})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jubao_btn:
                files.clear();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    // Path preference per item: the compressed copy if compression ran, else the
                    // Android Q copy if one exists, else the original path. For example, an
                    // uncompressed pick with an empty AndroidQToPath is uploaded from getPath().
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
                // This call only uploads the files; the complaint itself is sent from loadLoadRes
                // once the server returns their URLs. With no pictures the empty list still goes
                // to upLoadFiles.
                mPresenter.upLoadFiles(1, "reportscene", files);
                break;
            case R.id.jubao_reason:
                // Shows the loaded reasons; the listener below writes the picked string into
                // reasonTv, which loadLoadRes later matches back to its index in fastList.
                CustomListDialog.getInstance(JuBaoActivity.this).showAtBottom(fastList);
                CustomListDialog.getInstance(JuBaoActivity.this).setOnDialogClickLinstener(new CustomListDialog.OnDialogClickLinstener() {
                    @Override
                    public void onClick(View view, String str) {
                        reasonTv.setText(str);
                    }
                });
                break;
        }
    }

    @Override
    public void loadFastInputList(FastInputModel model) {
        // Appends rather than replaces, so a second delivery would leave repeated entries in
        // fastList and in the dialog.
        fastList.addAll(model.getData());
    }

    @Override
    public void loadJuBaoRes(String s) {
        ToastUtil.getInstance().showToast(s);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(JuBaoActivity.this, JuBaoListActivity.class));
                finish();
            }
        }, 1000);
    }

    @Override
    public void loadLoadRes(UpLoadFilesModel upLoadFilesModel) {
        // With null data nothing is sent and the form stays as it is.
        if (upLoadFilesModel.getData() != null) {
            files_path = "";
            // Joins with commas and no trailing comma: URLs a and b give "a,b", one URL gives "a",
            // and an empty list leaves "".
            for (int i = 0; i < upLoadFilesModel.getData().size(); i++) {
                if (i == upLoadFilesModel.getData().size() - 1) {
                    files_path += (upLoadFilesModel.getData().get(i).getCdnurl());
                } else {
                    files_path += (upLoadFilesModel.getData().get(i).getCdnurl()) + ",";
                }
            }
            Map<String, Object> params = new HashMap<>();
            // Type 0 sends the id as a user, types 1, 3 and 4 as goods, and type 2 as a shop; any
            // other type sends no id key but still sends "type".
            if (0 == type) {
                params.put("complaint_user_id", id);
            } else if (1 == type) {
                params.put("complaint_goods_id", id);
            } else if (2 == type) {
                params.put("complaint_shop_id", id);
            } else if (3 == type) {
                params.put("complaint_goods_id", id);
            } else if (4 == type) {
                params.put("complaint_goods_id", id);
            }

            params.put("type", type);
            params.put("content", contentEt.getText().toString());
            params.put("images", files_path);
            // indexOf gives the position of the shown reason in fastList, e.g. 1 for the second
            // entry, and -1 when the text matches none of them.
            params.put("reason", fastList.indexOf(reasonTv.getText().toString()));
            // Brand and model from RxDeviceTool, then the Android release string, separated by a
            // comma.
            params.put("device", RxDeviceTool.getBuildBrandModel() + "," + Build.VERSION.RELEASE);
            mPresenter.doJuBao(params);
        }
    }

    /**
     * Sets up a four-column grid of picked media whose add tile opens the picker and whose item
     * taps open a full-screen preview chosen by media type.
     */
    public void initUploadRv() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        uploadRv.setLayoutManager(manager);
        mAdapter = new GridImageAdapter(this, onAddPicClickListener, 8);
        mAdapter.setList(mAdapter.getData());
        mAdapter.setSelectMax(maxSelectNum);
        uploadRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                // The cases 2 and 3 below are matched against this code; any other code, images
                // included, goes to the image preview starting at the tapped position.
                int mediaType = com.luck.picture.lib.config.PictureMimeType.getMimeType(pictureType);
                switch (mediaType) {
                    case 2:
                        // 预览视频
                        PictureSelector.create(JuBaoActivity.this).themeStyle(R.style.picture_default_style)
                                .externalPictureVideo(!TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getAndroidQToPath() : media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(JuBaoActivity.this).externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());

                        break;
                    default:
                        // 预览图片
                        PictureSelector.create(JuBaoActivity.this).themeStyle(R.style.picture_default_style) // xml设置主题
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
    }

    /**
     * Grid callbacks: the add tile opens the gallery, and removal needs no handling here.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            OpenMedia();
        }

        @Override
        public void onDelPicClick(int pos) {

        }
    };

    /**
     * Opens the gallery for images only, allowing 1 to maxSelectNum picks, with a camera button,
     * synchronous compression and GIFs shown. selectionData passes the grid's current list so
     * earlier picks appear already selected, and the result goes to MyResultCallback.
     */
    private void OpenMedia() {
        PictureSelector.create(JuBaoActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)//xml设置主题
                .isWeChatStyle(false)//是否开启微信图片选择风格
                .isUseCustomCamera(false)//是否使用自定义相机
                .isPageStrategy(false)//是否开启分页策略
                .isWithVideoImage(false)//图片和视频是否可以同选,只在ofAll模式下有效
                .isMaxSelectEnabledMask(true)      // 选择数到了时，是否开启遮罩效果
                .maxSelectNum(maxSelectNum)//最大图片选择数量
                .minSelectNum(1)//最小选择数量
                .maxVideoSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)//未选择数据时，是否直接按下确定
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())//如果视频有旋转角度则对换宽高
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(false)//是否显示原图控制按钮
                .selectionMode(PictureConfig.MULTIPLE)//多选or单选
                .isSingleDirectReturn(false)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(true)//是否可预览图片
                .isPreviewVideo(true)//是否可预览视频
                .isEnablePreviewAudio(false) //是否可播放音频
                .isCamera(true)//是否显示拍照按钮
                .isZoomAnim(true)//图片列表点击 缩放效果
                .isEnableCrop(false)//是否裁剪
                .isCompress(true)//是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(1, 1)//裁剪比例
                .isGif(true)//是否显示gif图片
                .isOpenClickSound(false)//是否开启点击声音
                .selectionData(mAdapter.getData())// 传入已选图片
                .cutOutQuality(90)//裁剪输出质量
                .minimumCompressSize(100)//小于100kb的图片不压缩
                .forResult(new JuBaoActivity.MyResultCallback(mAdapter));//结果回调

    }


    @Override
    public void loadJuBaoList(JuBaoListModel juBaoListModel) {

    }

    /**
     * Static, so the picker callback holds no reference to the activity. It reaches the grid only
     * through a weak reference; if that is empty when the result arrives, the result is dropped.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // Logs each picked item's compression, crop, original and Android Q paths plus size
            // and MIME type, at error level under TAG.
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
                // The returned list replaces the grid contents instead of being appended, which is
                // why OpenMedia passes the current selection in.
                mAdapterWeakReference.get().setList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "PictureSelector Cancel");
        }
    }

    /**
     * Static because the static MyResultCallback logs with it and cannot reach instance fields.
     */
    public static String TAG = "PictureSelector----";

}
