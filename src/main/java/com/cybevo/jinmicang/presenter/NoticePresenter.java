/*
 * Loads one page of the system, logistics or activity notice list. Each method sends the page
 * number through a fresh loader and shows the loading indicator for the life of the request. A
 * code 1 reply goes to the matching view callback; any other code sends the server msg to
 * showErrorMsg, and request errors go through ExceptionHandle to showErr. The class holds no
 * state, so page counting stays with the caller.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.NoticeExpressModel;
import com.cybevo.jinmicang.presenter.contract.NoticeContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Presenter for the system, logistics and activity notice lists. All three share one model and
 * show the loading indicator while a page loads.
 */
public class NoticePresenter extends NoticeContract.Presenter {
    @Override
    public void getNoticeSystem(int page) {
        // page is passed through unchanged. No range check happens here, so a page of 0 or below
        // reaches the loader as is.
        new MyLoader().getNoticeSystem(page)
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
                        // Runs on success, error or disposal alike, so a failed page load still
                        // hides the indicator.
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<NoticeExpressModel>() {
                    @Override
                    public void accept(NoticeExpressModel noticeExpressModel) throws Exception {
                        // For example, code 1 hands the page to loadNoticeSystem, while code 0
                        // with msg "x" calls showErrorMsg("x") and delivers no model.
                        if (1 == noticeExpressModel.getCode()) {
                            getView().loadNoticeSystem(noticeExpressModel);
                        } else {
                            getView().showErrorMsg(noticeExpressModel.getMsg());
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
    public void getNoticeExpress(int page) {
        // Same flow as getNoticeSystem; only the loader call and the success callback,
        // loadNoticeExpress, differ.
        new MyLoader().getNoticeExpress(page)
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
                .subscribe(new Consumer<NoticeExpressModel>() {
                    @Override
                    public void accept(NoticeExpressModel noticeExpressModel) throws Exception {
                        if (1 == noticeExpressModel.getCode()) {
                            getView().loadNoticeExpress(noticeExpressModel);
                        } else {
                            getView().showErrorMsg(noticeExpressModel.getMsg());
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
    public void getNoticeMessage(int page) {
        // Activity notices, reported through loadNoticeMessage with the same NoticeExpressModel as
        // the other two lists.
        new MyLoader().getNoticeMessage(page)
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
                .subscribe(new Consumer<NoticeExpressModel>() {
                    @Override
                    public void accept(NoticeExpressModel noticeExpressModel) throws Exception {
                        if (1 == noticeExpressModel.getCode()) {
                            getView().loadNoticeMessage(noticeExpressModel);
                        } else {
                            getView().showErrorMsg(noticeExpressModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors for every notice list reach the view through the same
                        // showErr path.
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
}
