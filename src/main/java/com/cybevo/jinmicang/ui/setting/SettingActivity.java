/*
 * Settings screen. It shows the profile name, nickname, avatar, app version and image cache size,
 * and reloads them in onResume so changes made on screens opened from here show on return. A
 * switch reflects the stored "recommend_switch" value and sends each toggle to the server. Tapping
 * the cache row clears the Glide cache behind a loading dialog that cannot be cancelled, then
 * re-reads the size after a fixed delay.
 */
package com.cybevo.jinmicang.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.base.BaseApplication;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.ui.AddressListAcitivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.GlideCatchUtil;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.setting_uphoto)
    ImageView uPhoto;
    @BindView(R.id.setting_name)
    TextView nameTv;
    @BindView(R.id.setting_nickname)
    TextView nicknameTv;
    @BindView(R.id.setting_cache)
    TextView cacheTv;
    @BindView(R.id.setting_version)
    TextView versionTv;
    @BindView(R.id.setting_switch)
    Switch aSwitch;
    private Handler mHandler;
    private Dialog mDialogLoading;

    @Override
    protected void createPresenter() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // The stored value is compared with 1, so a missing entry (default 0) shows the switch
        // off. The listener is attached after setChecked, so restoring the state sends no request.
        aSwitch.setChecked(1 == (int) BaseApplication.get("recommend_switch", 0));
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked becomes 1 and unchecked becomes 0, the same encoding as the stored value
                // read above.
                recommendSwitch(isChecked ? 1 : 0);
            }
        });
    }

    /**
     * 推荐开关
     */
    private void recommendSwitch(int type) {
        new MyLoader().changeRecommendSwitch(type).compose(this.<JsonObject>bindLifecycle()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject object) throws Exception {
                // The server's msg is shown whatever the outcome; the code field is not read.
                String msg = object.get("msg").getAsString();
                showErrorMsg(msg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showErr(ExceptionHandle.handleException(throwable));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than initViews, so returning from EditActivity or another opened
        // screen shows current values.
        versionTv.setText("V" + CustomUtils.getVersion());
        cacheTv.setText(getCacheSize());
        nameTv.setText("用户名:" + getUname());
        nicknameTv.setText(getNickName());
        Glide.with(this).load(getAvatar()).into(uPhoto);
    }

    @OnClick({R.id.setting_safe, R.id.setting_info, R.id.setting_address, R.id.setting_cache, R.id.setting_version_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_safe:
                startActivity(new Intent(this, SafeActivity.class));
                break;
            case R.id.setting_info:
                startActivity(new Intent(this, EditActivity.class));
                break;
            case R.id.setting_address:
                startActivity(new Intent(this, AddressListAcitivity.class));
                break;
            case R.id.setting_cache:
                clearCache();
                break;
            case R.id.setting_version_ll:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    private String getCacheSize() {
        return GlideCatchUtil.getInstance().getCacheSize();
    }

    private void clearCache() {
        mDialogLoading = new Dialog(this, R.style.dialog);
        mDialogLoading.setContentView(R.layout.dialog_loading);
        // Neither back nor an outside tap closes the dialog, so it stays up until the delayed
        // runnable dismisses it.
        mDialogLoading.setCancelable(false);
        mDialogLoading.setCanceledOnTouchOutside(false);
        TextView text = mDialogLoading.findViewById(R.id.text);
        if (text != null)
            text.setText("清除中");
        mDialogLoading.show();
        // Clearing is started without waiting for it to finish. The size is re-read after a fixed
        // 2000 ms, so it shows whatever the cache holds at that moment.
        GlideCatchUtil.getInstance().clearImageAllCache();
        // One Handler is reused across taps, so onDestroy can cancel every pending dismissal at
        // once.
        if (mHandler == null) mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDialogLoading != null) mDialogLoading.dismiss();
                cacheTv.setText(getCacheSize());
                ToastUtil.getInstance().showToast("缓存已清除");
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending runnables so the dismissal and text update do not run after the activity
        // is destroyed.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (mDialogLoading != null && mDialogLoading.isShowing()) mDialogLoading.dismiss();
    }
}
