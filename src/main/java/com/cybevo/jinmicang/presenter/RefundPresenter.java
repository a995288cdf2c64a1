/*
 * Each public method sends one refund request through a new MyLoader, runs it under the view's
 * bindLifecycle transformer, and sends the outcome back to the view contract. Every reply carries
 * a code, and 1 means success. On 1 the payload or the message goes to that method's own load
 * callback. Any other value sends the server's msg to showErrorMsg, and a thrown error is
 * converted by ExceptionHandle and shown through showErr. Every method except getRefundParams
 * wraps its request in showLoading and hideLoading, and the class keeps no state between calls.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.RefundDetailsModel;
import com.cybevo.jinmicang.model.RefundHistoryModel;
import com.cybevo.jinmicang.model.RefundListModel;
import com.cybevo.jinmicang.model.RefundParamsModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.contract.RefundContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Presenter for refunds: the refund list, details and history, the form options, applying for
 * or editing a refund with uploaded images, closing and deleting a refund, and sending back the
 * returned goods.
 */
public class RefundPresenter extends RefundContract.Presenter {
    /**
     * Loads one page of the refund list. The page number goes to the loader unchanged, and
     * loadRefundList receives the whole RefundListModel rather than just its data.
     */
    @Override
    public void getRefundList(int page) {
        // The lifecycle transformer is applied to the raw request, so the loading hooks and the
        // subscriber below all sit downstream of it.
        new MyLoader().getRefundList(page)
                .compose(getView().bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // This runs when the subscription starts, before any result arrives, so
                        // the indicator stays up for the whole call.
                        getView().showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally fires after success, after an error and on disposal, so the
                        // indicator is hidden on every path.
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<RefundListModel>() {
                    @Override
                    public void accept(RefundListModel refundListModel) throws Exception {
                        // Only code 1 counts as success. For example, a model with code 0 and msg
                        // "no data" ends in showErrorMsg("no data"), and loadRefundList is not
                        // called.
                        if (1 == refundListModel.getCode()) {
                            getView().loadRefundList(refundListModel);
                        } else {
                            getView().showErrorMsg(refundListModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors thrown in the stream are turned into something the view can
                        // display by ExceptionHandle.handleException and go to showErr. They are
                        // kept apart from showErrorMsg, which carries messages from replies whose
                        // code is not 1.
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void getRefundParams() {
        // Fetches the options for the refund form. Unlike the other calls it has no doOnSubscribe
        // or doFinally, so no loading indicator appears.
        new MyLoader().getRefundParams()
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<RefundParamsModel>() {
                    @Override
                    public void accept(RefundParamsModel refundParamsModel) throws Exception {
                        if (1 == refundParamsModel.getCode()) {
                            getView().loadRefundParams(refundParamsModel);
                        } else {
                            getView().showErrorMsg(refundParamsModel.getMsg());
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
    public void getRefundHistory(int refundId) {
        // Same flow as getRefundList, keyed by refundId instead of a page, with the result going
        // to loadRefundHistory.
        new MyLoader().getRefundHistory(refundId)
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
                .subscribe(new Consumer<RefundHistoryModel>() {
                    @Override
                    public void accept(RefundHistoryModel refundHistoryModel) throws Exception {
                        if (1 == refundHistoryModel.getCode()) {
                            getView().loadRefundHistory(refundHistoryModel);
                        } else {
                            getView().showErrorMsg(refundHistoryModel.getMsg());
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
    public void applyRefund(Map<String, Object> params) {
        // params goes to the loader exactly as the caller built it; this presenter neither adds
        // nor checks keys.
        new MyLoader().applyRefund(params)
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
                        // The reply is read as a raw JsonObject. Both code and msg are extracted
                        // before branching because msg is needed on either path.
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            // On success only the server's message reaches loadApplyRes. Any other
                            // code, such as 0, shows that same msg field as an error.
                            getView().loadApplyRes(msg);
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

    /**
     * An edited application is reported through loadApplyRes, like a new one.
     */
    @Override
    public void editRefund(Map<String, Object> params) {
        // Only the loader method differs from applyRefund, and the params map again passes
        // straight through.
        new MyLoader().editRefund(params)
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
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            getView().loadApplyRes(msg);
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
    public void upLoadFiles(int type, String module, List<File> files) {
        // type, module and files are passed straight to the loader without any check in this
        // presenter.
        new MyLoader().upLoadFiles(type, module, files)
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
                .subscribe(new Consumer<UpLoadFilesModel>() {
                    @Override
                    public void accept(UpLoadFilesModel upLoadFilesModel) throws Exception {
                        if (1 == upLoadFilesModel.getCode()) {
                            // On success the whole UpLoadFilesModel goes to loadLoadRes, and the
                            // view reads what it needs from it.
                            getView().loadLoadRes(upLoadFilesModel);
                        } else {
                            getView().showErrorMsg(upLoadFilesModel.getMsg());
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
    public void getRefundDetails(int refundId) {
        // Fetches one refund by id; on success loadRefundDetails receives the full
        // RefundDetailsModel.
        new MyLoader().getRefundDetails(refundId)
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
                .subscribe(new Consumer<RefundDetailsModel>() {
                    @Override
                    public void accept(RefundDetailsModel refundDetailsModel) throws Exception {
                        if (1 == refundDetailsModel.getCode()) {
                            getView().loadRefundDetails(refundDetailsModel);
                        } else {
                            getView().showErrorMsg(refundDetailsModel.getMsg());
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
    public void cancleRefund(int refundId, final int position) {
        // position is never sent to the server. It is declared final so the anonymous consumer can
        // capture it and hand it back with the result.
        new MyLoader().cancleRefund(refundId)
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
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            // Handing position back tells the view which of its entries the result
                            // belongs to, because only code and msg are read from the reply.
                            getView().loadCancleRes(msg, position);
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
    public void delRefund(int refundId, final int position) {
        // Same shape as cancleRefund: refundId goes to the loader, and position comes back to the
        // view through loadDelRes on code 1.
        new MyLoader().delRefund(refundId)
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
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            getView().loadDelRes(msg, position);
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
    public void submitExpress(int refundId, String expressName, String expressNo) {
        // refundId, expressName and expressNo all go to the loader unchanged.
        new MyLoader().submitExpress(refundId, expressName, expressNo)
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
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            // Success reports only the server message through loadSubmitRes; a
                            // non-1 code shows that message through showErrorMsg instead.
                            getView().loadSubmitRes(msg);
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
