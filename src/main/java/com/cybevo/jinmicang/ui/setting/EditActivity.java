/*
 * Lets the signed-in user edit their profile (avatar, nickname, bio, birthday and gender) and sign
 * out. initViews fills the form from values kept in BaseApplication. Tapping the avatar opens a
 * one-image gallery with square crop, and onActivityResult keeps the chosen file. On submit, a
 * newly picked avatar is uploaded first, and loadLoadRes then sends the edit with the returned
 * URL; with no new pick, the edit goes out at once with the current avatar. loadEditRes writes the
 * sent values back to BaseApplication and closes the screen a second later, with the gender, file,
 * files and avatar fields carrying state between these callbacks.
 */
package com.cybevo.jinmicang.ui.setting;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.base.BaseApplication;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.EditPresenter;
import com.cybevo.jinmicang.presenter.contract.EditContract;
import com.cybevo.jinmicang.ui.LoginActivity;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.GlideEngine;
import com.cybevo.jinmicang.weight.RoundImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter calls back into this view: loadLoadRes after an avatar upload and loadEditRes
 * after the profile edit succeeds.
 */
public class EditActivity extends BaseActivity<EditPresenter> implements EditContract.View {

    @BindView(R.id.edit_uphoto)
    RoundImageView uPhoto;
    @BindView(R.id.edit_uname)
    EditText nameEt;
    @BindView(R.id.edit_sign)
    EditText signEt;
    @BindView(R.id.edit_rgp)
    RadioGroup radioGroup;
    @BindView(R.id.edit_date)
    TextView dateTv;

    /**
     * Gender code sent with the edit and stored afterwards: 0 when edit_rbtn1 is checked, 1
     * otherwise. It is set just before each eidtUserInfo call.
     */
    private int gender;
    /**
     * Avatar file from the last gallery pick. It stays null until a pick returns, and a non-null
     * value is what makes submit upload before editing.
     */
    private File file;
    /**
     * Single-element list wrapping file, rebuilt on every pick and passed to upLoadFiles.
     */
    private List<File> files;
    private CustomDialog customDialog;

    /**
     * Picker result buffer that is cleared and refilled on each result; only its first entry is
     * used.
     */
    private List<LocalMedia> sList = new ArrayList<>();
    /**
     * CDN URL of the uploaded avatar, set only in loadLoadRes, so loadEditRes overwrites the
     * stored avatar only after an upload.
     */
    String avatar;

    @Override
    protected void createPresenter() {
        mPresenter = new EditPresenter();
    }

    @Override
    protected void initViews() {

        customDialog = CustomDialog.getInstance(this);
        nameEt.setText(getNickName());
        signEt.setText((String) BaseApplication.get("bio", ""));
        // A stored birthday equal to the literal string "null" shows the placeholder prompt; any
        // other stored value is shown as is.
        dateTv.setText("null".equals(BaseApplication.get("birthday", "")) ? "请选择日期" : (String) BaseApplication.get("birthday", ""));
        Glide.with(this).load(getAvatar()).into(uPhoto);

        // Stored gender 0 checks the first radio button and 1 checks the second; any other value
        // leaves the group as the layout set it.
        if (0 == (int) BaseApplication.get("gender", 0)) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
            radioButton.setChecked(true);
        } else if (1 == (int) BaseApplication.get("gender", 0)) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(1);
            radioButton.setChecked(true);
        }

    }


    /**
     * One handler serves the four bound views, and the view id selects the action.
     */
    @OnClick({R.id.edit_uphoto, R.id.edit_logout, R.id.edit_submit, R.id.edit_date})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.edit_uphoto:

                OpenMedia();
                break;
            case R.id.edit_date:

                showTimePicker();
                break;

            case R.id.edit_logout:

                DialogModel dialogModel = new DialogModel();
                dialogModel.setContent("您确定要退出当前账号吗？");
                customDialog.showAtCenter(dialogModel);
                // The listener is attached after the dialog is shown. On confirm it clears the
                // login info, toasts, and opens LoginActivity with NEW_TASK and SINGLE_TOP flags.
                customDialog.setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                    @Override
                    public void onClick(View view) {

                        MyApplication.getInstance().cleanLoginInfo();
                        ToastUtil.getInstance().showToast("已退出当前账户");
                        Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                });
                break;

            case R.id.edit_submit:

                // A picked avatar forces the two-step path: upload first, and the edit is sent
                // from loadLoadRes once the URL comes back.
                if (file != null) {
                    mPresenter.upLoadFiles(1, "avatar", files);
                } else {
                    // Anything other than edit_rbtn1 being checked, including no selection at all,
                    // maps to gender 1.
                    if (R.id.edit_rbtn1 == radioGroup.getCheckedRadioButtonId()) {
                        gender = 0;

                    } else {
                        gender = 1;
                    }

                    Map<String, Object> map = new HashMap<>();
                    // Without a new pick, the current avatar from getAvatar is sent unchanged.
                    map.put("avatar", getAvatar());
                    map.put("nickname", nameEt.getText().toString());
                    map.put("bio", signEt.getText().toString());
                    // Birthday is sent as the displayed text, so it is whatever the picker last
                    // wrote or the value loaded in initViews.
                    map.put("birthday", dateTv.getText().toString());
                    map.put("gender", gender);
                    mPresenter.eidtUserInfo(map);
                }

                break;
            default:
        }
    }

    /**
     * Shows a wheel picker limited to year, month and day; the type flags turn off hour, minute
     * and second. The chosen date is formatted by CustomUtils.getTime in mode 1 and written to
     * dateTv, where submit reads it later.
     */
    private void showTimePicker() {
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                dateTv.setText(CustomUtils.getTime(date, 1));

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLineSpacingMultiplier(2.0f)
                .build();
        timePickerView.show();
    }

    /**
     * Returns without action on null data. Otherwise it takes the CDN URL of the first uploaded
     * entry as the avatar and sends the full edit. Gender is computed again here because the
     * upload path skips the branch in onClick that sets it.
     */
    @Override
    public void loadLoadRes(UpLoadFilesModel upLoadFilesModel) {
        if (upLoadFilesModel.getData() != null) {
            if (R.id.edit_rbtn1 == radioGroup.getCheckedRadioButtonId()) {
                gender = 0;
            } else {
                gender = 1;
            }
            avatar = upLoadFilesModel.getData().get(0).getCdnurl();
            Map<String, Object> map = new HashMap<>();
            map.put("nickname", nameEt.getText().toString());
            map.put("bio", signEt.getText().toString());
            map.put("birthday", dateTv.getText().toString());
            map.put("gender", gender);
            map.put("avatar", avatar);
            mPresenter.eidtUserInfo(map);
        }
    }

    /**
     * Persists the same form values that were sent, so initViews shows them next time. It then
     * toasts and finishes after 1000 ms through a Handler on the calling thread's looper.
     */
    @Override
    public void loadEditRes(String data) {
        BaseApplication.set("bio", signEt.getText().toString());
        BaseApplication.set("birthday", dateTv.getText().toString());
        BaseApplication.set("nickname", nameEt.getText().toString());
        if(!TextUtils.isEmpty(avatar)){
            BaseApplication.set("avatar", avatar);
        }
        // The stored gender is the same value that was sent with the edit.
        BaseApplication.set("gender", gender);
        ToastUtil.getInstance().showToast("保存成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

 /**
  * Opens the gallery for exactly one image (min and max are both 1), with a 1:1 crop under a
  * circular dimmed layer and compression on. Request code 188 must match the case in
  * onActivityResult.
  */
 private void OpenMedia() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)//主题样式设置
                .isWeChatStyle(false)
                .isUseCustomCamera(false)
                .isPageStrategy(false)
                .isWithVideoImage(false)
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(1)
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
                .isEnableCrop(true)
                .isCompress(true)
                .synOrAsy(true)
                .withAspectRatio(1, 1)
                .isGif(true)
                .circleDimmedLayer(true)
                .isOpenClickSound(false)
                .selectionData(null)
                .cutOutQuality(90)
                .minimumCompressSize(10)
                .forResult(188);
    }


    /**
     * Picks the file path in order of preference: cropped, compressed, the Android Q copy, then
     * the raw path. Only the cropped and compressed branches refresh the avatar preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                if (data != null) {
                    sList.clear();
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    sList.addAll(list);
                    if (sList.get(0).isCut()) {
                        TLog.error("CutPath-----" + sList.get(0).getCutPath());
                        file = new File(sList.get(0).getCutPath());
                        Glide.with(this).load(sList.get(0).getCutPath()).into(uPhoto);
                    } else if (sList.get(0).isCompressed()) {
                        TLog.error("CompressedPath-----" + sList.get(0).getCompressPath());
                        file = new File(sList.get(0).getCompressPath());
                        Glide.with(this).load(sList.get(0).getCompressPath()).into(uPhoto);
                    } else if (!TextUtils.isEmpty(sList.get(0).getAndroidQToPath())) {
                        file = new File(sList.get(0).getAndroidQToPath());
                    } else {
                        file = new File(sList.get(0).getPath());
                    }
                    TLog.error("file-----" + file.getPath());
                    // A fresh list on each pick, so a later pick replaces the earlier upload
                    // instead of adding to it.
                    files = new ArrayList<>();
                    files.add(file);
                }
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the dialog before the activity is torn down.
        customDialog.destoryDialog();
        super.onDestroy();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit;
    }
}
