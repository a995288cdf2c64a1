/*
 * Sends login-related requests through MyLoader and reports each reply to the view. No loading
 * indicator is shown for any of them. The code-request and the two credential logins check for
 * code 1 before calling the view; other codes pass the server msg to showErrorMsg. The Wx login
 * passes the raw JSON straight through. Throwables go through ExceptionHandle.handleException to
 * showErr.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.RegisterModel;
import com.cybevo.jinmicang.presenter.contract.LoginContract;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class LoginPresenter extends LoginContract.Presenter {
    @Override
    public void getCode(Map<String, Object> params) {
        // params is forwarded unchanged. On code 1 the view gets only the server's message through
        // loadCode. A reply missing code or msg throws NullPointerException here, and RxJava
        // routes it to the error consumer.
        new MyLoader().getCode(params)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            getView().loadCode(msg);
                        } else {
                            getView().showErrorMsg(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void loginByCode(String phone, String code) {
        new MyLoader().loginByCode(phone, code)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<RegisterModel>() {
                    @Override
                    public void accept(RegisterModel registerModel) throws Exception {
                        if (1 == registerModel.getCode()) {
                            // Only the user info inside the reply's data is passed on. If getData
                            // returns null, the NullPointerException raised here is routed by
                            // RxJava to the error consumer, not to showErrorMsg.
                            getView().loadLogin(registerModel.getData().getUserinfo());
                        } else {
                            getView().showErrorMsg(registerModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void loginByPwd(String phone, String pwd) {
        // Identical to loginByCode except the credential sent. Both feed the same loadLogin, so
        // the view cannot tell which login path succeeded.
        new MyLoader().loginByPwd(phone, pwd)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<RegisterModel>() {
                    @Override
                    public void accept(RegisterModel registerModel) throws Exception {
                        if (1 == registerModel.getCode()) {
                            getView().loadLogin(registerModel.getData().getUserinfo());
                        } else {
                            getView().showErrorMsg(registerModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void loginByWx(String code) {
        new MyLoader().loginByWx(code)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // No code check is made: loadLoginByWx receives the raw JSON, and any
                        // success test falls to the view.
                        getView().loadLoginByWx(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
}
