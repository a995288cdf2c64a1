/*
 * Sends an SMS verification code for the given event, then checks the code the user types. On
 * success it opens the pay-password or the reset-password screen, passing the code along. The send
 * parameters are the number, the event, the Android id and a double MD5 of that id. They are built
 * once in initViews and reused by every resend. A successful send starts a 60-second countdown
 * that keeps the resend label disabled. The check builds its own map with the same number and
 * event.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.AppConfig;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.ui.setting.AlterPayPwdActivity;
import com.cybevo.jinmicang.ui.setting.AlterPwdActivity;
import com.cybevo.jinmicang.utils.MD5Util;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.verifyedittext.VerifyCodeView;
import com.google.gson.JsonObject;
import com.vondear.rxtool.RxDeviceTool;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CodeActivity extends BaseActivity {

    @BindView(R.id.login_code_verify)
    VerifyCodeView verifyCodeView;
    @BindView(R.id.login_next_mobile)
    TextView mobileTv;
    @BindView(R.id.login_next_resend)
    TextView reSendTv;

    private String title;
    private String event;
    private String mobile;
    /**
     * Read from the intent and passed on unchanged to AlterPayPwdActivity.
     */
    private int flag;
    /**
     * Built once, so each resend sends the same number, event and device values.
     */
    private Map<String, Object> params;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_code;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        flag = getIntent().getIntExtra("flag", 0);
        title = getIntent().getStringExtra("title");
        event = getIntent().getStringExtra("event");
        mobile = getIntent().getStringExtra("mobile");
        // Falls back to a default title when no "title" extra is given.
        myTitleBar.setTitle(title == null ? "修改密码" : title);
        if (isLogin()){
            // When logged in, the stored number replaces the extra before params is built, so both
            // send and check use it.
            mobile = getMobile();//此时的手机号码是多余的，保存在本地的
        }
        String deviceId = RxDeviceTool.getAndroidId(this);
        // MD5 is applied twice to the Android id, and the result is sent next to the raw id.
        String encryption = MD5Util.getMD5(MD5Util.getMD5(deviceId));
        params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("event", event);
        params.put("device_id", deviceId);
        params.put("encryption", encryption);
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {//输入完成
                // Called once the view reports that every digit has been entered. Its content is
                // sent for checking right away.
                checkCode(verifyCodeView.getEditContent());
            }

            @Override
            public void invalidContent() {

            }
        });

        // A code is requested as soon as the screen opens; the resend link asks again after the
        // countdown.
        sendCode(params);
    }

    private void sendCode(Map<String, Object> params) {//发送验证码
        new MyLoader().getCode(params).compose(bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject jsonObject) throws Exception {
                                   int code = jsonObject.get("code").getAsInt();
                                   String msg = jsonObject.get("msg").getAsString();
                                   if (1 == code) {
                                       mobileTv.setText("已发送验证码至" + mobile);
                                       // The countdown starts only when the send returns code 1. A
                                       // failed send only shows the message.
                                       countDownTimer.start();
                                   } else {
                                       ToastUtil.getInstance().showToast(msg);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showErr(ExceptionHandle.handleException(throwable));
                            }
                        });
    }

    private void checkCode(String captcha) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        params.put("event", event);
        new MyLoader().checkCode(params).compose(bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject jsonObject) throws Exception {
                                   int code = jsonObject.get("code").getAsInt();
                                   String msg = jsonObject.get("msg").getAsString();
                                   // On code 1 the screen finishes even when event matches neither
                                   // constant, in which case no next screen is opened.
                                   if (1 == code) {
                                       if (AppConfig.GET_CODE_TYPE_SETPAY.equals(event)) {//设置支付密码
                                           startActivity(new Intent(CodeActivity.this, AlterPayPwdActivity.class).putExtra("flag", flag)
                                                   .putExtra("captcha", captcha));
                                       } else if (AppConfig.GET_CODE_TYPE_RESET.equals(event)) {//重置密码
                                           startActivity(new Intent(CodeActivity.this, AlterPwdActivity.class).putExtra("captcha", captcha)
                                                   .putExtra("mobile", mobile));
                                       }
                                       finish();
                                   } else {
                                       ToastUtil.getInstance().showToast(msg);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showErr(ExceptionHandle.handleException(throwable));
                            }
                        });
    }

    /**
     * Runs for 60 seconds. Each tick greys out and disables the resend label, and onFinish
     * restores its color and enables it again.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            reSendTv.setTextColor(getResources().getColor(R.color.gray_999));
            // The cast binds before the division, and integer division truncates, so 59999 ms
            // shows 59.
            reSendTv.setText((int) millisUntilFinished / 1000 + " 秒后重新发送");
            reSendTv.setEnabled(false);
            reSendTv.setClickable(false);
        }

        @Override
        public void onFinish() {
            reSendTv.setTextColor(getResources().getColor(R.color.ucrop_color_blaze_orange));
            reSendTv.setText("重新发送");
            reSendTv.setEnabled(true);
            reSendTv.setClickable(true);
        }
    };

    /**
     * Resends with the params built in initViews. The countdown keeps this label disabled between
     * sends.
     */
    @OnClick(R.id.login_next_resend)
    public void onClick() {
        sendCode(params);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks that would update the resend label after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onDestroy();
    }
}
