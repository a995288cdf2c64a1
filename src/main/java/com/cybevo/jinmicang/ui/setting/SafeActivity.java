/*
 * Account security menu. The two password rows open CodeActivity with a title and a code type.
 * Changing the phone number needs the login password to pass a server check before
 * AlterMobileActivity opens. Deleting the account needs a confirmation before the request is sent.
 * Both requests go through MyLoader, are tied to the activity lifecycle with bindLifecycle, and
 * read "code" and "msg" from the JSON reply: code 1 means success, and any other value shows msg.
 */
package com.cybevo.jinmicang.ui.setting;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.cybevo.jinmicang.AppConfig;
import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.ui.CodeActivity;
import com.cybevo.jinmicang.ui.LoginActivity;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.EditPwdDialog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

public class SafeActivity extends BaseActivity {

    @Override
    protected void createPresenter() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_safe;
    }

    @Override
    protected void initViews() {

    }

    /**
     * One handler serves all four rows, and the view id picks the action.
     */
    @OnClick({R.id.safe_pwd,R.id.safe_phone,R.id.safe_pwd_pay,R.id.safe_destroy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.safe_pwd://修改登录密码
                // The "event" extra tells CodeActivity which code type to request. The
                // payment-password row sends GET_CODE_TYPE_SETPAY with its own title instead.
                startActivity(new Intent(this,CodeActivity.class).putExtra("title","修改登录密码").putExtra("event",AppConfig.GET_CODE_TYPE_RESET));
                break;
            case R.id.safe_phone://修改手机号
                // The entered password reaches checkLoginPwd only through the dialog's listener,
                // so nothing opens until the server accepts it.
                EditPwdDialog.getInstance(this).showAtCenter();
                EditPwdDialog.getInstance(SafeActivity.this).setOnDialogClickLinstener(new EditPwdDialog.OnDialogClickLinstener() {
                    @Override
                    public void onClick(String pwd) {
                        checkLoginPwd(pwd);
                    }
                });
                break;
            case R.id.safe_pwd_pay://修改支付密码
                startActivity(new Intent(this,CodeActivity.class).putExtra("title","修改支付密码").putExtra("event",AppConfig.GET_CODE_TYPE_SETPAY));
                break;
            case R.id.safe_destroy://注销账号
                // The delete request runs only from the confirmation dialog's callback, never
                // straight from the row tap.
                DialogModel dialogModel=new DialogModel();
                dialogModel.setContent("账号注销后，系统将清除账号的所有数据，您将无法再使用该账号，您是否确认注销？");
                CustomDialog.getInstance(this).showAtCenter(dialogModel);
                CustomDialog.getInstance(SafeActivity.this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                    @Override
                    public void onClick(View view) {
                        cancleAccount();
                    }
                });
                break;
        }
    }

    /**
     * 校验登录密码
     *
     * @param pwd
     */
    private void checkLoginPwd(String pwd) {
        new MyLoader().checkLoginPwd(pwd).compose(this.<JsonObject>bindLifecycle()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject object) throws Exception {
                int code = object.get("code").getAsInt();
                String msg = object.get("msg").getAsString();
                // On code 1 the password dialog is closed before AlterMobileActivity opens. On any
                // other code it is not closed here, and msg is shown so the user can try again.
                if (1 == code) {
                    EditPwdDialog.getInstance(SafeActivity.this).destoryDialog();
                    startActivity(new Intent(SafeActivity.this, AlterMobileActivity.class));
                } else {
                    showErrorMsg(msg);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Request failures are turned by ExceptionHandle into an error that can be shown,
                // rather than left unhandled.
                showErr(ExceptionHandle.handleException(throwable));
            }
        });
    }

    /**
     * 注销账号
     */
    private void cancleAccount() {
        new MyLoader().cancleAccount().compose(this.<JsonObject>bindLifecycle()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject object) throws Exception {
                int code = object.get("code").getAsInt();
                String msg = object.get("msg").getAsString();
                if (1 == code) {
                    // Stored login data is cleared before LoginActivity starts, so the login
                    // screen opens signed out. The intent is built on the application context with
                    // NEW_TASK, and CLEAR_TASK leaves the deleted account's screens behind.
                    MyApplication.getInstance().cleanLoginInfo();
                    ToastUtil.getInstance().showToast("注销成功");
                    Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    showErrorMsg(msg);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showErr(ExceptionHandle.handleException(throwable));
            }
        });
    }
}
