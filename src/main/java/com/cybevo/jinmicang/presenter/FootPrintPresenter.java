/*
 * Drives the browsing-history screen through two requests: fetching a page of footprints filtered
 * by a type string, and deleting a single footprint. Both follow the same chain: a new MyLoader
 * builds the request, the view's bindLifecycle transformer is applied, the loading indicator is
 * toggled around the subscription, and the reply is split on code 1. Successful pages go to
 * loadFootPrint. A successful delete goes to loadDelRes with the row position captured from the
 * call. Failures surface through showErrorMsg or showErr.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.FootPrintModel;
import com.cybevo.jinmicang.presenter.contract.FootPrintContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Presenter for the browsing history: pages of footprints of one type and deleting one.
 */
public class FootPrintPresenter extends FootPrintContract.Presenter {
    /**
     * type is "goods" or "groups", as the tab passes it.
     */
    @Override
    public void getFootPrint(int page, String type) {
        // page and type go to the loader unchanged. Nothing here checks the type value, so a value
        // the server rejects shows up only as a non-1 code or a stream error.
        new MyLoader().getFootPrint(page, type)
                .compose(getView().bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<FootPrintModel>() {
                    @Override
                    public void accept(FootPrintModel footPrintModel) throws Exception {
                        if (1 == footPrintModel.getCode()) {
                            getView().loadFootPrint(footPrintModel);
                        } else {
                            getView().showErrorMsg(footPrintModel.getMsg());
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
    public void delFootPrint(int id, final int pos) {
        // Only the footprint id is sent. pos is returned to loadDelRes on success, so the view
        // removes the row only once the server confirms. pos is final so the anonymous consumer
        // can capture it.
        new MyLoader().delFootPrint(id)
                .compose(getView().bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // A reply missing "code" or "msg" throws here. RxJava hands that exception
                        // to the error consumer, so it ends in showErr.
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            getView().loadDelRes(msg, pos);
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
}
