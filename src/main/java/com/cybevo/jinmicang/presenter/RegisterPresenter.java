/*
 * Sends each request through a new MyLoader, bound to the view's lifecycle, and reports the result
 * to the register view. Code 1 means success, any other code shows the server's msg, and thrown
 * errors pass through ExceptionHandle to showErr.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.RegisterModel;
import com.cybevo.jinmicang.presenter.contract.RegisterContract;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Presenter for registration and for binding a phone to a new WeChat login. None of these calls
 * show a loading indicator.
 */
public class RegisterPresenter extends RegisterContract.Presenter {
    @Override
    public void getCode(Map<String, Object> params) {
        // params goes straight to the loader's getCode request, and on code 1 only the server's
        // msg is handed to loadCode.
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
    public void doRegister(Map<String, Object> params) {
        // doRegister calls the loader's register method, passing the params map unchanged.
        new MyLoader().register(params)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<RegisterModel>() {
                    @Override
                    public void accept(RegisterModel registerModel) throws Exception {
                        if (1 == registerModel.getCode()) {
                            // Only the userinfo nested under data reaches loadRegister, and the
                            // rest of the model is not passed on.
                            getView().loadRegister(registerModel.getData().getUserinfo());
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
}
