/*
 * Drives the favourites screen by turning view requests into loader calls and routing each reply
 * back to the view. Each method builds a fresh loader, binds the stream to the view's lifecycle,
 * shows the loading indicator on subscribe and hides it when the stream ends. A reply with code 1
 * goes to the view's load method, any other code's message goes to showErrorMsg, and a thrown
 * error, mapped by ExceptionHandle, goes to showErr. The class holds no fields, so calls share no
 * state, and overlapping calls each call hideLoading when they end.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.CollectModel;
import com.cybevo.jinmicang.presenter.contract.CollectContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Presenter for the favourites screen: pages of favourite goods or group goods, and removing a
 * favourite. Each request shows the loading indicator while it runs.
 */
public class CollectPresenter extends CollectContract.Presenter {
    @Override
    public void getCollect(int page) {
        // doFinally runs after success, error or disposal, so hideLoading is reached on each of
        // those paths.
        new MyLoader().getCollect(page)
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
                .subscribe(new Consumer<CollectModel>() {
                    @Override
                    public void accept(CollectModel collectModel) throws Exception {
                        // The literal 1 is the success code; any other value, such as 0, sends the
                        // server's message to showErrorMsg instead of loading the list.
                        if (1 == collectModel.getCode()) {
                            getView().loadCollect(collectModel);
                        } else {
                            getView().showErrorMsg(collectModel.getMsg());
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
    public void getCollectGroup(int page) {
        // Same flow as getCollect, with only the loader call differing; both deliver through
        // loadCollect, so the view gets no sign of which list answered and must track that itself.
        new MyLoader().getCollectGroup(page)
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
                .subscribe(new Consumer<CollectModel>() {
                    @Override
                    public void accept(CollectModel collectModel) throws Exception {
                        if (1 == collectModel.getCode()) {
                            getView().loadCollect(collectModel);
                        } else {
                            getView().showErrorMsg(collectModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    /**
     * Removing a favourite is an unfollow of that id with the given type. pos is not sent; it is
     * handed back to loadCancleCollect with the server message.
     */
    @Override
    public void cancleCollect(int id, String type, final int pos) {
        new MyLoader().unFocus(id, type)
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
                        // msg is read before code is tested, so both branches need it; a reply
                        // missing either key, or holding JSON null there, throws here, and RxJava
                        // routes that to the error consumer, so showErr runs instead.
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            // pos lets the view act on the right row; it is final so the anonymous
                            // consumer can capture it.
                            getView().loadCancleCollect(msg, pos);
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
