/*
 * Loads one shop's details and follows or unfollows that shop for a member, with one MyLoader
 * request per call. Every call wraps its request in the same order. First comes the view's
 * bindLifecycle transformer, then showLoading on subscribe and hideLoading in doFinally. Last
 * comes a success consumer that tests the reply's code against 1, and an error consumer that
 * passes the throwable through ExceptionHandle to showErr. No state is held here; all results go
 * straight to the view.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.ShopInfoModel;
import com.cybevo.jinmicang.presenter.contract.ShopInfoContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ShopInfoPresenter extends ShopInfoContract.Presenter {
    @Override
    public void getShopInfo(int shopId) {
        // doOnSubscribe is attached after compose, so showLoading runs as soon as subscribe is
        // called, before any reply arrives.
        new MyLoader().getShopInfo(shopId).compose(getView().bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                getView().showLoading();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideLoading();
            }
        }).subscribe(new Consumer<ShopInfoModel>() {
            @Override
            public void accept(ShopInfoModel shopInfoModel) throws Exception {
                if (1 == shopInfoModel.getCode()){
                    getView().loadShopInfo(shopInfoModel.getData());
                }else{
                    getView().showErrorMsg(shopInfoModel.getMsg());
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
    public void doFocus(int shopId, String memberId) {
        new MyLoader().doFocus(shopId,memberId).compose(getView().bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                getView().showLoading();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideLoading();
            }
        }).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject j) throws Exception {
                // JsonObject.get returns null for a missing member, so a reply without "code" or
                // "msg" throws here. RxJava passes an exception thrown in the success consumer to
                // the error consumer, so the view then gets showErr.
                int code = j.get("code").getAsInt();
                String msg=j.get("msg").getAsString();
                // On code 1 the view gets loadFocusRes and then the same msg through showErrorMsg.
                // On any other code only showErrorMsg runs, so the server message is shown in both
                // cases.
                if (1 == code) {
                    getView().loadFocusRes(msg);
                }
                getView().showErrorMsg(msg);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().showErr(ExceptionHandle.handleException(throwable));
            }
        });
    }

    @Override
    public void cancleFocus(int shopId, String memberId) {
        new MyLoader().unFocus(shopId,memberId).compose(getView().bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                getView().showLoading();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideLoading();
            }
        }).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject j) throws Exception {
                int code = j.get("code").getAsInt();
                String msg=j.get("msg").getAsString();
                if (1 == code) {
                    getView().loadCancleFocusRes(msg);
                }
                getView().showErrorMsg(msg);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().showErr(ExceptionHandle.handleException(throwable));
            }
        });
    }
}
