/*
 * Lets a signed-in user switch the account's mobile number in two steps: a tap on the code label
 * asks MyLoader.getCode to send a verification code to the typed number, and a tap on the submit
 * button sends the number with the typed code to MyLoader.alterMobile. Both requests are tied to
 * the activity lifecycle through bindLifecycle() and read a JSON reply in which an integer "code"
 * of 1 means success and "msg" is toasted otherwise. A successful code request starts the shared
 * countDownTimer, which locks the label for 60 seconds. A successful change clears the stored
 * login data and reopens the app at LoginActivity in a fresh task.
 */
package com.cybevo.jinmicang.ui.setting;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.AppConfig;
import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.ui.LoginActivity;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class AlterMobileActivity extends BaseActivity {

    @BindView(R.id.alter_mobile)
    EditText mobileEt;

    @BindView(R.id.alter_code)
    EditText codeEt;

    @BindView(R.id.alter_code_tv)
    TextView getCodeTv;

    @Override
    protected void createPresenter() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_alter_mobile;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Both bound views arrive here and are told apart by id. The code label sends the typed mobile
     * with the change-mobile event type, and the button submits the change; no input is checked
     * first, so an empty number goes to the server as it is.
     */
    @OnClick({R.id.alter_code_tv, R.id.alter_mobile_btn})
    public void onClick(View view) {
        if (R.id.alter_code_tv == view.getId()) {
            Map<String, Object> map = new HashMap<>();
            map.put("event", AppConfig.GET_CODE_TYPE_CHANGEMOBILE);
            map.put("mobile", mobileEt.getText().toString());
            sendCode(map);
        } else if (R.id.alter_mobile_btn == view.getId()) {
            doAlterMobile();
        }
    }

    /**
     * Only a reply with code 1 starts the countdown, so the label stays clickable after a refused
     * or failed request. Network errors are turned into a message by ExceptionHandle and shown
     * through showErr.
     */
    private void sendCode(Map<String, Object> parmas) {
        new MyLoader().getCode(parmas)
                .compose(bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            countDownTimer.start();
                        } else {
                            ToastUtil.getInstance().showToast(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });

    }


    /**
     * Runs 60 seconds in 1-second ticks while the label is locked; onDestroy cancels it and sets
     * it to null.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeTv.setTextColor(getResources().getColor(R.color.gray_999));
            // The cast binds before the division, so 59000 ms left becomes 59000 / 1000 = 59 and
            // the label shows 59 followed by the resend text. Disabling on every tick keeps the
            // label locked until onFinish re-enables it.
            getCodeTv.setText((int) millisUntilFinished / 1000 + " 秒后重新发送");
            getCodeTv.setEnabled(false);
            getCodeTv.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Restores the active color, the resend text and clickability so the user can ask for
            // another code.
            getCodeTv.setTextColor(getResources().getColor(R.color.ucrop_color_blaze_orange));
            getCodeTv.setText("重新发送");
            getCodeTv.setEnabled(true);
            getCodeTv.setClickable(true);
        }
    };

    /**
     * Sends the number and code exactly as typed, without checking that a code was requested
     * first.
     */
    private void doAlterMobile() {
        String mobile = mobileEt.getText().toString();
        String captcha = codeEt.getText().toString();

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("captcha", captcha);
        new MyLoader().alterMobile(map)
                .compose(bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            ToastUtil.getInstance().showToast("修改成功");

                            // Login data is cleared before LoginActivity starts, so the user must
                            // sign in again. NEW_TASK allows the start from the application
                            // context, and CLEAR_TASK drops the existing back stack, including
                            // this screen.
                            MyApplication.getInstance().cleanLoginInfo();
                            Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getInstance().startActivity(intent);
                        } else {
                            ToastUtil.getInstance().showToast(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });


    }


    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from touching the label after the activity is gone, and
        // the null check makes a repeated call harmless.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
