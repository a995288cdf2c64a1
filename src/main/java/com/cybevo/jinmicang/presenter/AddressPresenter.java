/*
 * Drives the address screens. Each call builds a fresh MyLoader, takes the observable it returns
 * for one request, and feeds the outcome back to the view held by the contract's presenter base.
 * Every method composes the view's bindLifecycle transformer first, then shows a loading indicator
 * on subscribe and hides it in doFinally, so the indicator is cleared after success, error or
 * disposal alike. Results split three ways: code 1 goes to a success callback, any other code
 * sends msg to showErrorMsg, and a thrown error is converted by ExceptionHandle and passed to
 * showErr. No state is kept between calls, so overlapping requests run independently.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.AddressListModel;
import com.cybevo.jinmicang.presenter.contract.AddressContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class AddressPresenter extends AddressContract.Presenter{
    /**
     * Fetches one page of addresses and hands the typed model to the view whole; this method does
     * no paging of its own beyond passing the number on.
     */
    @Override
    public void getAddressList(int page) {
        MyLoader loader = new MyLoader();
        // Composing before doOnSubscribe and doFinally places the loading hooks downstream of the
        // view's transformer.
        loader.getAddressList(page).compose(getView().<AddressListModel>bindLifecycle())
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
                .subscribe(new Consumer<AddressListModel>() {
                    @Override
                    public void accept(AddressListModel model) throws Exception {
                        if (1 == model.getCode()) {
                            getView().loadAddressList(model);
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

    /**
     * Creates an address from the caller's map, which is passed to the loader unchanged. The reply
     * is read as a raw JsonObject rather than a model.
     */
    @Override
    public void addAddress(Map<String, Object> map) {
        MyLoader loader = new MyLoader();
        loader.addAddress(map).compose(getView().<JsonObject>bindLifecycle())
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
                        // JsonObject.get returns null for an absent key, so a reply without code
                        // or msg throws here. RxJava then hands that exception to the error
                        // consumer below, and the view gets showErr instead of a message.
                        int  code     = jsonObject.get("code").getAsInt();
                        String  msg     = jsonObject.get("msg").getAsString();

                        // Success is reported through loadAddRes with the server's text.
                        // editAddress uses the same callback, so the view cannot tell the two
                        // apart by callback alone.
                        if (1 == code) {
                            getView().loadAddRes(msg);
                        } else {
                            getView().showErrorMsg(msg);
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
     * Follows the same flow as addAddress; only the loader call differs, and the map is forwarded
     * as given.
     */
    @Override
    public void editAddress(Map<String, Object> map) {
        MyLoader loader = new MyLoader();
        loader.editAddress(map).compose(getView().<JsonObject>bindLifecycle())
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
                        int  code     = jsonObject.get("code").getAsInt();
                        String  msg     = jsonObject.get("msg").getAsString();

                        if (1 == code) {
                            getView().loadAddRes(msg);
                        } else {
                            getView().showErrorMsg(msg);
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
     * Deletes the address with the given id. position is final so the anonymous consumer can
     * capture it, and it is never sent to the server.
     */
    @Override
    public void delAddress(int id, final int position) {
        MyLoader loader = new MyLoader();
        loader.delAddress(id).compose(getView().<JsonObject>bindLifecycle())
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
                        int  code     = jsonObject.get("code").getAsInt();
                        String  msg     = jsonObject.get("msg").getAsString();

                        if (1 == code) {
                            // The position supplied by the caller comes back unchanged with the
                            // message, pairing this result with the entry the caller named.
                            getView().loadDelRes(msg,position);
                        } else {
                            getView().showErrorMsg(msg);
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
