/*
 * Sets a new login password for the account named by the "mobile" extra, using the "captcha" extra
 * the caller supplied. After the two entries match, mobile, newpassword and captcha are sent to
 * MyLoader.alterPwd, and the reply's "msg" is toasted whatever the result. On code 1 the stored
 * login data is cleared and LoginActivity opens as a new task, so the user must sign in with the
 * new password.
 */
package com.cybevo.jinmicang.ui.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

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

public class AlterPwdActivity extends BaseActivity {

    @BindView(R.id.alter_pwd)
    EditText pwdEt;

    @BindView(R.id.alter_re_pwd)
    EditText repwdEt;


    @Override
    protected void createPresenter() {

    }

    /**
     * Both are read once in initViews and are null if the launching intent lacked them.
     */
    private String captcha; //验证码
    private String mobile;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_alter_pwd;
    }

    @Override
    protected void initViews() {
        captcha = getIntent().getStringExtra("captcha");
        mobile = getIntent().getStringExtra("mobile");
    }

    @OnClick(R.id.alter_pwd_btn)
    public void onClick() {
        doAlterPwd();
    }


    private void doAlterPwd() {
        String pwd = pwdEt.getText().toString();
        String rePwd = repwdEt.getText().toString();

        // Blank entries count as equal here and are sent to the server.
        if (!TextUtils.equals(pwd, rePwd)) {
            ToastUtil.getInstance().showToastCeneter("两次密码输入不一致");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("newpassword", pwd);
        map.put("captcha", captcha);

        new MyLoader().alterPwd(map)
                .compose(bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();

                        if (1 == code) {
                            // Login data is cleared before the restart. NEW_TASK allows starting
                            // from the application context, and CLEAR_TASK drops this screen and
                            // the rest of the back stack.
                            MyApplication.getInstance().cleanLoginInfo();
                            Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getInstance().startActivity(intent);
                        }

                        // On success this shows the server's message rather than a fixed text, so
                        // the same line covers success and failure.
                        ToastUtil.getInstance().showToast(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });

    }
}
