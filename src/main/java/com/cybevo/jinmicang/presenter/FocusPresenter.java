/*
 * Turns two server calls into view updates for a list of followed shops: fetching one page and
 * removing one follow. Each request is built on a new MyLoader and passed through the view's
 * bindLifecycle transformer. The loading indicator is shown on subscribe and hidden in doFinally.
 * Replies carry a numeric code, and only 1 counts as success. A success goes to a view load
 * method, any other code shows the server msg through showErrorMsg, and stream errors go through
 * ExceptionHandle to showErr. No state is kept between calls, so overlapping requests each toggle
 * the indicator on their own.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.FocusShopModel;
import com.cybevo.jinmicang.presenter.contract.FocusContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Presenter for the followed-shops screen: pages of followed shops and unfollowing one.
 */
public class FocusPresenter extends FocusContract.Presenter {
    /**
     * The page number goes to the loader untouched; what loadFocus does with a page is left to the
     * view.
     */
    @Override
    public void getFocus(int page) {
        new MyLoader().getFocus(page)
                .compose(getView().bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showLoading();
                    }
                })
                .doFinally(new Action() {
                    // doFinally runs after success, error or disposal, so the indicator shown in
                    // doOnSubscribe is hidden on every path, including when the stream is cut off
                    // early.
                    @Override
                    public void run() throws Exception {
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<FocusShopModel>() {
                    @Override
                    public void accept(FocusShopModel focusShopModel) throws Exception {
                        // Only code 1 counts as success; for example, a model with code 0 never
                        // reaches loadFocus, and its msg is shown instead.
                        if (1 == focusShopModel.getCode()) {
                            getView().loadFocus(focusShopModel);
                        } else {
                            getView().showErrorMsg(focusShopModel.getMsg());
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
     * The screen passes the shop id and the type "shop". pos is only handed back to
     * loadCancleFocusRes so the view can drop that row.
     */
    @Override
    public void cancleFocus(int id, String type, final int pos) {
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
                        // The reply is read as raw JSON. If "code" or "msg" is absent, get returns
                        // null and this line throws. RxJava routes that exception to the error
                        // consumer below, so the user sees showErr rather than a crash.
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            getView().loadCancleFocusRes(msg, pos);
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
