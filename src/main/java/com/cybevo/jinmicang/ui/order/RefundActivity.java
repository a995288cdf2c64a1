/*
 * Lets the user apply for a refund on an order item, or edit an existing refund. The user picks
 * express status, refund type and reason from server-supplied lists, enters an amount and text,
 * and attaches up to six images. initViews reads the order or refund ids from the Intent and asks
 * the presenter for the option lists and, when editing, the refund details. On submit, images that
 * are already URLs are kept and local ones are uploaded first; loadLoadRes then calls doSubmit
 * with the uploaded URLs. doSubmit sends the chosen options as positions in the option lists, and
 * loadApplyRes moves on to the refund list.
 */
package com.cybevo.jinmicang.ui.order;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.GridImageAdapter;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.RefundDetailsModel;
import com.cybevo.jinmicang.model.RefundHistoryModel;
import com.cybevo.jinmicang.model.RefundListModel;
import com.cybevo.jinmicang.model.RefundParamsModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.RefundPresenter;
import com.cybevo.jinmicang.presenter.contract.RefundContract;
import com.cybevo.jinmicang.utils.CustomListDialog;
import com.cybevo.jinmicang.utils.StringUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.FullyGridLayoutManager;
import com.cybevo.jinmicang.weight.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundActivity extends BaseActivity<RefundPresenter> implements RefundContract.View {
    /**
     * Log tag; it is static so the static result callback below can use it.
     */
    public static String TAG = "PictureSelector----";

    @BindView(R.id.good_iv)
    ImageView iv;
    @BindView(R.id.good_name)
    TextView nameTv;
    @BindView(R.id.good_sort)
    TextView sortTv;
    @BindView(R.id.express_status)
    TextView expressStatus;
    @BindView(R.id.refund_type)
    TextView refundType;
    @BindView(R.id.refund_reson)
    TextView refundReson;
    @BindView(R.id.refund_et_money)
    EditText moneyEt;
    @BindView(R.id.refund_et_reson)
    EditText resonEt;
    @BindView(R.id.refund_rv)
    RecyclerView uploadRv;
    private GridImageAdapter mAdapter;
    /**
     * Goods image, name, spec and maximum refund amount, all taken from the Intent for the header
     * and the amount hint.
     */
    private String image, name, sort, money;
    /**
     * oId and gId identify the order and the order item for a new application. rId is set only
     * when editing an existing refund. For all three, 0 means the extra was absent.
     */
    private int oId, gId,rId;
    private int maxSelectNum = 6;
    private String orderType;
    /**
     * files holds local images to upload, and filePaths holds image URLs to submit. Both are
     * rebuilt on every submit tap, and upload results are appended to filePaths.
     */
    private List<File> files = new ArrayList<>();
    private List<String> filePaths = new ArrayList<>();
    /**
     * Option lists from the server. The submitted type, reason and express type are positions in
     * these lists, and every click waits until this has loaded.
     */
    private RefundParamsModel.DataBean paramsBean;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_refund;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new RefundPresenter();
    }

    @Override
    protected void initViews() {
        rId = getIntent().getIntExtra("rId", 0);
        oId = getIntent().getIntExtra("id", 0);
        gId = getIntent().getIntExtra("gId", 0);
        name = getIntent().getStringExtra("name");
        money = getIntent().getStringExtra("money");
        sort = getIntent().getStringExtra("sort");
        image = getIntent().getStringExtra("image");
        orderType = getIntent().getStringExtra("orderType");
        // The header is filled from the extras only when an order id was passed. When rId is set,
        // loadRefundDetails later overwrites it from the server.
        if (oId != 0) {
            nameTv.setText(name);
            sortTv.setText(sort);
            moneyEt.setHint("退款金额不能超过 ¥" + money + "元");
            Glide.with(RefundActivity.this).load(image).into(iv);
        }
        initUploadRv();
        // Options are fetched up front because every click handler and doSubmit read paramsBean.
        mPresenter.getRefundParams();
        if (rId != 0) {
            mPresenter.getRefundDetails( rId);
        }
    }

    @OnClick({R.id.express_status, R.id.refund_type, R.id.refund_reson, R.id.refund_btn})
    public void onClick(View view) {
        // Until the options have loaded, any tap just requests them again and is otherwise
        // ignored, so the user has to tap again after they arrive.
        if (paramsBean == null) {
            mPresenter.getRefundParams();
            return;
        }
        switch (view.getId()) {
            case R.id.express_status:
                CustomListDialog.getInstance(this).showAtBottom(paramsBean.getExpress_type());
                // The listener is set after the dialog is shown and replaces any earlier one. A
                // choice is therefore written to whichever field opened the dialog last.
                CustomListDialog.getInstance(this).setOnDialogClickLinstener((V, clickedTv) -> {
                    expressStatus.setText(clickedTv);
                });
                break;
            case R.id.refund_type:
                CustomListDialog.getInstance(this).showAtBottom(paramsBean.getType());
                CustomListDialog.getInstance(this).setOnDialogClickLinstener((V, clickedTv) -> {
                    refundType.setText(clickedTv);
                });
                break;
            case R.id.refund_reson:
                CustomListDialog.getInstance(this).showAtBottom(paramsBean.getReason());
                CustomListDialog.getInstance(this).setOnDialogClickLinstener((V, clickedTv) -> {
                    refundReson.setText(clickedTv);
                });
                break;
            case R.id.refund_btn:
                // Both lists are cleared so that a repeated tap does not send images twice.
                files.clear();
                filePaths.clear();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    // Paths starting with http are taken as images already on the server, so they
                    // are kept as URLs and not uploaded.
                    if (mAdapter.getData().get(i).getPath().startsWith("http")) {
                        filePaths.add(mAdapter.getData().get(i).getPath());
                    } else {
                        // For local images, the compressed file is preferred, then the Android Q
                        // copy path, then the original path.
                        if (mAdapter.getData().get(i).isCompressed()) {
                            files.add(new File(mAdapter.getData().get(i).getCompressPath()));
                        } else if (!TextUtils.isEmpty(mAdapter.getData().get(i).getAndroidQToPath())) {
                            files.add(new File(mAdapter.getData().get(i).getAndroidQToPath()));
                        } else {
                            files.add(new File((mAdapter.getData().get(i).getPath())));
                        }
                    }
                }
                TLog.error("files--------" + files.toString());
                TLog.error("filePaths--------" + filePaths.toString());
                // With local files, submitting waits for the upload result in loadLoadRes. With
                // none, it submits at once.
                if (files.size() > 0) {
                    mPresenter.upLoadFiles(1, "refund", files);
                } else {
                    doSubmit();
                }
                break;
        }
    }

    @Override

    public void loadLoadRes(UpLoadFilesModel upLoadFilesModel) {
        // If the upload returns no data, nothing is submitted. Uploaded URLs are appended after
        // any kept ones: with one kept URL a and one upload b, filePaths becomes [a, b].
        if (upLoadFilesModel.getData() != null) {
            for (int i = 0; i < upLoadFilesModel.getData().size(); i++) {
                filePaths.add(upLoadFilesModel.getData().get(i).getCdnurl());
            }
            doSubmit();
        }

    }

    private void doSubmit() {
        TLog.error("filePaths-----" + StringUtils.strip(filePaths.toString(), "[]"));
        TLog.error("zt----->" + refundType.getText().toString());
        TLog.error("zt----->" + paramsBean.getType().indexOf(refundType.getText().toString()));
        Map<String, Object> map = new HashMap<>();
        map.put("money", moneyEt.getText().toString());
        // indexOf gives the position of the shown text in the option list, so choosing the second
        // type sends 1. Text not found in the list gives -1.
        map.put("type", paramsBean.getType().indexOf(refundType.getText().toString()));
        map.put("reason", paramsBean.getReason().indexOf(refundReson.getText().toString()));
        map.put("express_type", paramsBean.getExpress_type().indexOf(expressStatus.getText().toString()));
        // filePaths.toString() gives text such as [a, b], which is passed to StringUtils.strip
        // together with the bracket characters.
        map.put("images", StringUtils.strip(filePaths.toString(), "[]"));
        map.put("refund_content", resonEt.getText().toString());
        // A nonzero rId edits the existing refund. Otherwise a new refund is applied for, using
        // the order ids and order type from the Intent.
        if(rId!=0){
            map.put("refund_id", rId);
            mPresenter.editRefund(map);
        }else{
            map.put("order_type", orderType);
            map.put("order_goods_id", gId);
            map.put("order_id", oId);
            mPresenter.applyRefund(map);
        }

    }


    @Override
    public void loadRefundDetails(RefundDetailsModel result) {
        // Fills the form from an existing refund, overwriting any header set from the extras.
        nameTv.setText(result.getData().getGoods().getTitle());
        sortTv.setText("规格:" + result.getData().getGoods().getDifference());
        moneyEt.setHint("退款金额不能超过 ¥" + result.getData().getGoods().getPrice() + "元");
        Glide.with(RefundActivity.this).load(result.getData().getGoods().getImage()).into(iv);
        expressStatus.setText(result.getData().getExpress_type_text());
        refundType.setText(result.getData().getType_text());
        refundReson.setText(result.getData().getReason_text());
        moneyEt.setText(result.getData().getPrice());
        resonEt.setText(result.getData().getRefund_content());
        // Each stored image becomes a LocalMedia with only its path set. Paths starting with http
        // are later kept as URLs by the submit loop rather than uploaded.
        List<LocalMedia> list = new ArrayList<>();
        for (int j = 0; j < result.getData().getImages().size(); j++) {
            LocalMedia media = new LocalMedia();
            media.setPath(result.getData().getImages().get(j));
            list.add(media);
        }
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadRefundList(RefundListModel result) {

    }

    @Override
    public void loadRefundParams(RefundParamsModel result) {
        if (result != null) {
            // A null result leaves paramsBean as it was, so later clicks keep requesting the
            // options.
            paramsBean = result.getData();
        }
    }

    @Override
    public void loadRefundHistory(RefundHistoryModel result) {

    }

    @Override
    public void loadCancleRes(String result, int pos) {

    }

    @Override
    public void loadDelRes(String result, int pos) {

    }

    @Override
    public void loadSubmitRes(String result) {

    }

    @Override
    public void loadApplyRes(String result) {
        // Shows the server's message, opens the refund list and closes this screen.
        ToastUtil.getInstance().showToastCeneter(result);
        startActivity(new Intent(RefundActivity.this, RefundListActivity.class));
        finish();
    }

    public void initUploadRv() {
        // Shows thumbnails in four columns; the adapter and the picker both cap the selection at
        // six.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        uploadRv.setLayoutManager(manager);
        mAdapter = new GridImageAdapter(this, onAddPicClickListener, 6);
        mAdapter.setList(mAdapter.getData());
        mAdapter.setSelectMax(maxSelectNum);
        uploadRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            // Guards against an empty list before reading the tapped item.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                // The preview depends on the media kind. Video and audio open an external player
                // and may use the Android Q copy path. Anything else opens the image preview at
                // the tapped position over the whole list.
                switch (PictureMimeType.getMimeType(pictureType)) {
                    case PictureConfig.TYPE_VIDEO:
                        PictureSelector.create(RefundActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        PictureSelector.create(RefundActivity.this).externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                        break;
                    default:
                        PictureSelector.create(RefundActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
    }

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
     * 选择图片
     */
    private void OpenMedia() {
        // Opens the gallery for images only, allowing one to maxSelectNum picks with compression
        // on. Passing the adapter's current list pre-selects those items.
        PictureSelector.create(RefundActivity.this)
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
                .selectionMode(PictureConfig.MULTIPLE)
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
     * Static and holding the adapter weakly, so a pending picker result does not keep the adapter,
     * and through it this activity, from being collected. If the adapter is gone, the result is
     * dropped.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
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
                // The picked list replaces the adapter's whole list rather than adding to it.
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
    protected void onDestroy() {
        super.onDestroy();
        // The list dialog was obtained with this activity, so it is torn down here when the screen
        // is destroyed.
        CustomListDialog.getInstance(RefundActivity.this).destoryDialog();
    }
}
