/*
 * Sets or changes the payment password. initViews picks the title from the int extra "flag" (0
 * means set, anything else means change) and keeps the "captcha" extra passed by the caller. The
 * button checks that both entries match, then sends the mobile from getMobile(), the new password
 * and that captcha to MyLoader.alterPayPwd. The server's "msg" is toasted on every reply, and on
 * code 1 the screen also closes one second later.
 */
package com.cybevo.jinmicang.ui.setting;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class AlterPayPwdActivity extends BaseActivity {

    @BindView(R.id.new_pwd)
    EditText pwdEt;

    @BindView(R.id.re_new_pwd)
    EditText repwdEt;

    @Override
    protected void createPresenter() {

    }

    private int flag;

    /**
     * Read from the launching intent in initViews and sent unchanged; it is null if the extra was
     * not passed.
     */
    private String captcha; //验证码

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_pay_pwd;
    }

    @Override
    protected void initViews() {
        int flagExtra = getIntent().getIntExtra("flag", 0);
        myTitleBar.setTitle(flagExtra == 0 ? "设置支付密码" : "修改支付密码");

        captcha = getIntent().getStringExtra("captcha");
    }

    @OnClick(R.id.alter_pwd_btn)
    public void onClick() {
        setPayPwd();
    }

    private void setPayPwd() {
        String pwd = pwdEt.getText().toString();
        String rePwd = repwdEt.getText().toString();

        // TextUtils.equals treats two empty strings as equal, so blank entries pass this check and
        // reach the server.
        if (!TextUtils.equals(pwd, rePwd)) {
            ToastUtil.getInstance().showToastCeneter("两次密码输入不一致");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", getMobile());
        map.put("pwd", pwd);
        map.put("captcha", captcha);

        new MyLoader().alterPayPwd(map)
                .compose(bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();

                        if (1 == code) {
                            // finish() is posted 1000 ms later instead of being called at once, so
                            // the message toasted below appears while this screen is still open.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }

                        ToastUtil.getInstance().showToast(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network failures are mapped by ExceptionHandle and shown through
                        // showErr; no toast of "msg" happens on this path.
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
}
