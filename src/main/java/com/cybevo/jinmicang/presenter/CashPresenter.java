/*
 * Runs the cash flow for one view: initCash loads the CashModel, doCash submits a request, and
 * cashRecord pages through past records. Each call uses its own MyLoader and hands results back
 * through the view's callbacks, treating code 1 as success and showing msg otherwise. doCash and
 * cashRecord bracket their request with showLoading and hideLoading; initCash does not.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.CashModel;
import com.cybevo.jinmicang.model.CashRecordModel;
import com.cybevo.jinmicang.presenter.contract.CashContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CashPresenter extends CashContract.Presenter {
    /**
     * On success the whole CashModel, including its DataBean and bank slots, reaches loadInitCash
     * without any field being checked or parsed.
     */
    @Override
    public void initCash() {
        MyLoader loader = new MyLoader();
        loader.initCash()
                .compose(getView().<CashModel>bindLifecycle())
                .subscribe(new Consumer<CashModel>() {
                    @Override
                    public void accept(CashModel cashModel) throws Exception {
                        // Any code other than 1, including the default 0, counts as failure.
                        if (1 == cashModel.getCode()) {
                            getView().loadInitCash(cashModel);
                        }else {
                            getView().showErrorMsg(cashModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(e));
                    }
                });
    }

    /**
     * type and dltsourcetxt go to the loader as given. The reply is a raw JsonObject, and its msg
     * is shown on either branch.
     */
    @Override
    public void doCash(int type,String dltsourcetxt) {
        MyLoader loader = new MyLoader();
        loader.doCash(type,dltsourcetxt)
                .compose(getView().<JsonObject>bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Registered after compose, so the indicator appears when the request is
                        // subscribed, and doFinally clears it after success, error or disposal.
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
                        // JsonObject.get yields null for a missing key, so an incomplete reply
                        // throws here and RxJava passes the exception to the error consumer
                        // instead.
                        int  code     = jsonObject.get("code").getAsInt();
                        String  msg     = jsonObject.get("msg").getAsString();

                        if (1 == code) {
                            getView().loadCashRes(msg);
                        } else {
                            getView().showErrorMsg(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors from the request and from the success consumer both end here,
                        // converted by ExceptionHandle.
                        getView().showErr(ExceptionHandle.handleException(e));
                    }
                });

    }

    /**
     * Fetches one page of records and forwards the whole CashRecordModel; merging pages is not
     * done in this presenter.
     */
    @Override
    public void cashRecord(int page) {
        MyLoader loader = new MyLoader();
        loader.cashRecord(page)
                .compose(getView().<CashRecordModel>bindLifecycle())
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
                .subscribe(new Consumer<CashRecordModel>() {
                    @Override
                    public void accept(CashRecordModel model) throws Exception {
                        if (1 == model.getCode()) {
                            getView().loadCashRecord(model);
                        } else {
                            getView().showErrorMsg(model.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(e));
                    }
                });

    }

}
