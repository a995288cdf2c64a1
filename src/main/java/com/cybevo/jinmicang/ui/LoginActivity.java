/*
 * Logs a user in by phone with either an SMS code or a password, or through WeChat authorization.
 * Taps go to onClick, which validates input and hands requests to LoginPresenter. The presenter
 * reports back through loadCode, which starts the 60-second resend countdown, and through
 * loadLogin, which stores the user's fields and restarts into MainActivity. A WeChat login returns
 * as an RxBus MsgEvent carrying the auth code; this activity exchanges the code with the server
 * and passes the reply to loadLoginByWx, which leads either to registration or to the same
 * store-and-restart. The bus subscription and the countdown are released in onDestroy.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.AppConfig;
import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.base.BaseApplication;
import com.cybevo.jinmicang.callback.MsgEvent;
import com.cybevo.jinmicang.callback.RxBus;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.RegisterModel;
import com.cybevo.jinmicang.presenter.LoginPresenter;
import com.cybevo.jinmicang.presenter.contract.LoginContract;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.MD5Util;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.RxDeviceTool;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：登录页面
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.login_phone)
    EditText phoneEt;
    @BindView(R.id.login_code)
    EditText vcodeEt;
    @BindView(R.id.login_code_tv)
    TextView getCodeTv;
    @BindView(R.id.login_cbx1)
    CheckBox checkBox1;
    @BindView(R.id.login_cbx2)
    CheckBox checkBox2;
    @BindView(R.id.login_forget_pwd)
    TextView forgetPwdTv;
    @BindView(R.id.login_agreement_ll)
    LinearLayout agreementLl;
    /**
     * Holds the RxBus subscription. It must be created in initViews before initRxBus, so that
     * onSubscribe has somewhere to add the disposable, and it is disposed in onDestroy.
     */
    private CompositeDisposable compositeDisposable;
    // 微信登录接口
    private IWXAPI api;
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new LoginPresenter();
    }

    @Override
    protected void initViews() {
        compositeDisposable = new CompositeDisposable();
        // 通过WXAPIFactory获取IWXAPI实例
        api = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WX_APP_ID", false);
        // checkBox2 switches between password mode (checked) and SMS-code mode. The same vcodeEt
        // field carries either value, so it is cleared on every switch. Only password mode masks
        // the text and shows the forgot-password link, and it hides the get-code button.
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vcodeEt.setText("");
                if (isChecked) {
                    checkBox2.setText("验证码登录");
                    getCodeTv.setVisibility(View.GONE);

                    forgetPwdTv.setVisibility(View.VISIBLE);
                    vcodeEt.setHint("请输入密码");
                    vcodeEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    checkBox2.setText("密码登录");
                    getCodeTv.setVisibility(View.VISIBLE);

                    forgetPwdTv.setVisibility(View.INVISIBLE);
                    vcodeEt.setHint("请输入验证码");
                    vcodeEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

            }
        });
        initRxBus();
    }

    private void initRxBus(){
        // Listens on the app-wide bus for MsgEvent and handles only events whose msg is "getCode".
        // msg2 is taken as the WeChat auth code and exchanged through loginByWx. onError and
        // onComplete do nothing.
        RxBus.getInstance().toObservable(MsgEvent.class).subscribe(new Observer<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                if("getCode".equals(msgEvent.getMsg())){
                    TLog.error("msgEvent.getMsg2() received");
                    new MyLoader().loginByWx(msgEvent.getMsg2())
                            .compose(bindLifecycle())
                            .subscribe(new Consumer<JsonObject>() {
                            @Override
                            public void accept(JsonObject jsonObject) throws Exception {
                                loadLoginByWx(jsonObject);
                            }
                        }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ExceptionHandle.ResponeThrowable e = ExceptionHandle.handleException(throwable);
                                    showErr(e);
                                }
                            });
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnClick({R.id.login_code_tv, R.id.login_reg, R.id.login_btn,R.id.login_wx,
            R.id.login_agreement1, R.id.login_agreement2,R.id.login_forget_pwd})
    public void onClick(View v) {
        // Both fields are read once for every branch, and the keyboard is hidden for any button.
        String phone = phoneEt.getText().toString();
        String vcode = vcodeEt.getText().toString();
        //隐藏软键盘
        CustomUtils.hideKeyboard(getCodeTv);
        switch (v.getId()) {
            case R.id.login_reg:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_code_tv:
                if (isEmpty(phone)) {
                    ToastUtil.getInstance().showToast("手机号不能为空");
                    return;
                }
                // The get-code request carries the phone number, the login event type, the Android
                // id, and that id hashed with MD5 twice, MD5(MD5(id)).
                String device_id = RxDeviceTool.getAndroidId(this);
                String encryption = MD5Util.getMD5(MD5Util.getMD5(device_id));
                Map<String,Object> map = new HashMap<>();
                map.put("mobile",phone);
                map.put("event", AppConfig.GET_CODE_TYPE_LOGIN);
                map.put("device_id",device_id);
                map.put("encryption",encryption);
                mPresenter.getCode(map);
                break;
            case R.id.login_agreement1:
                startActivity(new Intent(this, CusWebViewByIdActivity.class)
                        .putExtra("id", 4).putExtra("title", "用户协议"));
                // Opening either agreement, pressing login or starting WeChat login also reports
                // policy consent to MobSDK.
                MobSDK.submitPolicyGrantResult(true);
                break;
            case R.id.login_agreement2:
                startActivity(new Intent(this, CusWebViewByIdActivity.class)
                        .putExtra("id", 5).putExtra("title", "隐私协议"));
                MobSDK.submitPolicyGrantResult(true);
                break;
            case R.id.login_forget_pwd:
                if (isEmpty(phone)) {
                    ToastUtil.getInstance().showToast("请先输入手机号");
                    return;
                }
                // Reset goes to CodeActivity with the reset event type and the typed phone, which
                // is why the phone must be filled in first.
                startActivity(new Intent(this, CodeActivity.class)
                        .putExtra("title","修改登录密码")
                        .putExtra("event", AppConfig.GET_CODE_TYPE_RESET)
                        .putExtra("mobile",phone));
                break;
            case R.id.login_btn:
                // The agreement box must be ticked and the phone filled in; the code or password
                // is passed on even when empty. The mode follows checkBox2: checked sends a
                // password login, unchecked a code login.
                if (!checkBox1.isChecked()) {
                    ToastUtil.getInstance().showToast("请阅读并同意隐私协议");
                    return;
                }
                if (isEmpty(phone)) {
                    ToastUtil.getInstance().showToast("请输入手机号");
                    return;
                }
                if (checkBox2.isChecked()) {
                    mPresenter.loginByPwd(phone, vcode);
                } else {
                    mPresenter.loginByCode(phone, vcode);
                }
                MobSDK.submitPolicyGrantResult(true);
                break;
            case R.id.login_wx:
                // Requests the snsapi_userinfo scope. The result comes back through the "getCode"
                // bus event handled in initRxBus.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                api.sendReq(req);
                MobSDK.submitPolicyGrantResult(true);
                break;
            default:
                break;

        }
    }

    @Override
    public void loadCode(String message) {
        // The resend countdown starts only once the presenter reports that the code was sent.
        countDownTimer.start();
        ToastUtil.getInstance().showToast(message);
    }

    @Override
    public void loadLogin(RegisterModel.DataBean.UserinfoBean userinfoBean) {
        // The user's fields are stored through BaseApplication.set, then MainActivity is started
        // from the application context. NEW_TASK is needed for a start from outside an activity,
        // and CLEAR_TASK removes the existing task, this screen included.
        BaseApplication.set("uid", userinfoBean.getUser_id());
        BaseApplication.set("mobile", userinfoBean.getMobile());
        BaseApplication.set("username", userinfoBean.getUsername());
        BaseApplication.set("nickname", userinfoBean.getNickname());
        BaseApplication.set("token", userinfoBean.getToken());
        BaseApplication.set("avatar", userinfoBean.getAvatar());

        Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    @Override
    public void loadLoginByWx(JsonObject jsonObject) {
        int code = jsonObject.get("code").getAsInt();
        // A code of -1 means the WeChat account has no bound user, so its profile fields go to
        // RegisterActivity to bind a phone. Any other code is parsed as a RegisterModel and
        // treated as a successful login.
        if(-1 == code){
            //需要注册
            JsonObject data = jsonObject.get("data").getAsJsonObject();
            String openid = data.get("openid").getAsString();
            String unionid = data.get("unionid").getAsString();
            String nickname = data.get("nickname").getAsString();
            String avatar = data.get("avatar").getAsString();
            int sex = data.get("sex").getAsInt();
            Bundle bundle = new Bundle();
            bundle.putString("title","绑定手机号");
            bundle.putString("openid",openid);
            bundle.putString("unionid",unionid);
            bundle.putString("nickname",nickname);
            bundle.putString("avatar",avatar);
            bundle.putInt("sex",sex);
            startActivity(new Intent(this,RegisterActivity.class).putExtras(bundle));
        }else {
            //登录成功
            Gson gson = new Gson();
            RegisterModel gsonRegisterModel = gson.fromJson(jsonObject, RegisterModel.class);
            RegisterModel.DataBean.UserinfoBean userinfoBean = gsonRegisterModel.getData().getUserinfo();
            // Stores uid, mobile, nickname, token and avatar, then restarts into MainActivity in a
            // cleared task, as loadLogin does.
            BaseApplication.set("uid", userinfoBean.getUser_id());
            BaseApplication.set("mobile", userinfoBean.getMobile());
            BaseApplication.set("nickname", userinfoBean.getNickname());
            BaseApplication.set("token", userinfoBean.getToken());
            BaseApplication.set("avatar", userinfoBean.getAvatar());

            Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
            TLog.error("gson----"+gsonRegisterModel.getData().getUserinfo().getNickname());
        }

    }


    /**
     * 倒记时计数器
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The timer runs 60 seconds with a tick each second. The cast applies before the
            // division, so 59000 ms left shows "59 秒". The button stays disabled until onFinish
            // enables it again.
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
        // Cancelling stops further tick and finish callbacks from touching this screen's views
        // after it is destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Disposing ends the bus subscription, so later "getCode" events no longer start WeChat
        // logins from this activity.
        if (null != compositeDisposable && !compositeDisposable.isDisposed()){
                compositeDisposable.dispose();
        }
    }
}
