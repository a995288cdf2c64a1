/*
 * Runs phone sign-up, or, when started with intent extras, binds a phone number to an account
 * whose profile fields arrive in those extras. The code button sends the phone number and a device
 * identity through RegisterPresenter.getCode; the presenter then calls loadCode, which starts a
 * 60-second lockout on the button. The submit button checks the inputs, builds the request map for
 * the current mode and hands it to doRegister. On success, loadRegister stores the returned user
 * fields in BaseApplication and restarts the app at MainActivity.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.AppConfig;
import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.base.BaseApplication;
import com.cybevo.jinmicang.model.RegisterModel;
import com.cybevo.jinmicang.presenter.RegisterPresenter;
import com.cybevo.jinmicang.presenter.contract.RegisterContract;
import com.cybevo.jinmicang.utils.MD5Util;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.vondear.rxtool.RxDeviceTool;

import java.util.HashMap;
import java.util.Map;

/**
 * @ title: 注册
 **/
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {
    @BindView(R.id.register_title)
    TextView titleTv;
    @BindView(R.id.register_phone)
    EditText phoneEt;
    @BindView(R.id.register_vcode)
    EditText vcodeEt;
    @BindView(R.id.register_code)
    EditText codeEt;
    @BindView(R.id.register_pwd)
    EditText pwdEt;
    @BindView(R.id.register_re_pwd)
    EditText repwdEt;
    @BindView(R.id.register_invite)
    EditText inviteEt;
    @BindView(R.id.register_vcode_tv)
    TextView getCodeTv;
    @BindView(R.id.register_cbx1)
    CheckBox checkBox1;
    @BindView(R.id.register_btn)
    Button btn;

    /**
     * Extras of the launching intent, or null when it carried none; non-null means bind mode,
     * which initViews and both request paths in onClick check.
     */
    private Bundle bundle;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_register;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new RegisterPresenter();
    }

    @Override
    protected void initViews() {
        // getExtras returns null when the intent has no extras, which keeps the screen in plain
        // sign-up mode.
        bundle = getIntent().getExtras();
        if (null != bundle) {
            titleTv.setText(bundle.getString("title"));
            // Bind mode sends no password, so both password fields are hidden and the submit
            // branch below skips their checks.
            pwdEt.setVisibility(View.GONE);
            repwdEt.setVisibility(View.GONE);
            btn.setText("确定");
        }

    }

    @OnClick({R.id.register_vcode_tv, R.id.register_login, R.id.register_btn, R.id.register_agreement1, R.id.register_agreement2})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.register_vcode_tv://获取验证码
                if (isEmpty(phoneEt.getText().toString())) {
                    ToastUtil.getInstance().showToast("手机号不能为空");
                    return;
                }
                // The Android ID goes out as device_id, and its MD5 hashed a second time goes out
                // as encryption.
                String deviceId = RxDeviceTool.getAndroidId(this);
                String encrption = MD5Util.getMD5(MD5Util.getMD5(deviceId));
                Map<String, Object> map = new HashMap<>();
                map.put("mobile", phoneEt.getText().toString());
                // The event value follows the mode: a bind code when extras exist, a sign-up code
                // otherwise.
                if (null != bundle){
                    map.put("event", AppConfig.GET_CODE_TYPE_MOBILEBIND);
                }else{
                    map.put("event", AppConfig.GET_CODE_TYPE_REG);
                }
                map.put("device_id", deviceId);
                map.put("encryption", encrption);
                mPresenter.getCode(map);
                break;
            case R.id.register_btn://注册
                // Checks run in a fixed order (agreement box, phone, code), and the first one that
                // fails shows a toast and returns before any request is made.
                if (!checkBox1.isChecked()){
                    ToastUtil.getInstance().showToast("请阅读并同意用户协议和隐私协议");
                    return;
                }

                if (isEmpty(phoneEt.getText().toString())) {
                    ToastUtil.getInstance().showToast("手机号不能为空");
                    return;
                }
                if (isEmpty(vcodeEt.getText().toString())) {
                    ToastUtil.getInstance().showToast("请输入验证码");
                    return;
                }
                Map<String, Object> map2 = new HashMap<>();
                map2.put("mobile", phoneEt.getText().toString());
                map2.put("code", vcodeEt.getText().toString());
                // The invite code is always sent, as an empty string when the field is left blank.
                map2.put("invite_id", inviteEt.getText().toString());
                if (null != bundle){
                    map2.put("openid", bundle.getString("openid"));
                    map2.put("unionid", bundle.getString("unionid"));
                    map2.put("nickname", bundle.getString("nickname"));
                    map2.put("avatar", bundle.getString("avatar"));
                    // Bundle.getInt returns 0 when "sex" is absent, so the key is always present
                    // in bind mode.
                    map2.put("sex", bundle.getInt("sex"));

                }else{
                    // The password field must be filled and the repeat field must match it.
                    if (isEmpty(pwdEt.getText().toString())){
                        ToastUtil.getInstance().showToast("请输入密码");
                        return;
                    }
                    if (!pwdEt.getText().toString().equals(repwdEt.getText().toString())){
                        ToastUtil.getInstance().showToast("两次输入的密码不一致");
                        return;
                    }
                    map2.put("password", pwdEt.getText().toString());
                }

                // Only the key names are logged, not the phone number, code or password values.
                TLog.error("map2-------"+map2.keySet());
                mPresenter.doRegister(map2);
                break;
            case R.id.register_agreement1://用户协议
                // Both agreement pages open the same web screen, selected by id 4 for the user
                // agreement and 5 for the privacy agreement.
                startActivity(new Intent(this, CusWebViewByIdActivity.class).putExtra("id", 4).putExtra("title","用户协议"));
                break;
            case R.id.register_agreement2://隐私协议
                startActivity(new Intent(this, CusWebViewByIdActivity.class).putExtra("id", 5).putExtra("title","隐私协议"));
                break;
            case R.id.register_login:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadCode(String msg) {
        // Called after a code request succeeds; the button stays disabled until the timer finishes
        // or the activity is destroyed.
        countDownTimer.start();
        ToastUtil.getInstance().showToast(msg);
    }

    @Override
    public void loadRegister(RegisterModel.DataBean.UserinfoBean userinfo) {
        // The nickname is stored under both "username" and "nickname".
        BaseApplication.set("uid", userinfo.getUser_id());//保存用户信息
        BaseApplication.set("mobile", userinfo.getMobile());//保存用户信息
        BaseApplication.set("username", userinfo.getNickname());//保存用户信息
        BaseApplication.set("nickname", userinfo.getNickname());//保存用户信息
        BaseApplication.set("token", userinfo.getToken());//保存用户信息
        BaseApplication.set("avatar", userinfo.getAvatar());//保存用户信息

        Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
        // The activity is started from the application context, which needs NEW_TASK; CLEAR_TASK
        // removes this screen and every screen below it from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * Runs 60000 ms in 1000 ms ticks. Each tick shows whole seconds left, e.g. 45500 ms becomes
     * "45 秒", and keeps the button disabled; onFinish re-enables it.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeTv.setText((int) millisUntilFinished / 1000 + " 秒");
            getCodeTv.setEnabled(false);
            getCodeTv.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCodeTv.setText("重新获取");
            getCodeTv.setEnabled(true);
            getCodeTv.setClickable(true);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching views after destroy, and nulling the field makes a
        // repeated call skip the block.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
