/*
 * Sends report-related requests through MyLoader. They cover uploading files with text, fetching a
 * reason list, submitting a parameter map and paging a list. Every method shows the view's loading
 * indicator on subscribe and hides it in doFinally, which runs after success, error or disposal.
 * Replies with code 1 reach a specific load method on the view; other codes pass the server msg to
 * showErrorMsg. Throwables go through ExceptionHandle to showErr. No state is kept between calls.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.FastInputModel;
import com.cybevo.jinmicang.model.JuBaoListModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.contract.JuBaoContract;
import com.cybevo.jinmicang.utils.TLog;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Map;

public class JuBaoPresenter extends JuBaoContract.Presenter {
    @Override
    public void upLoadFiles(int type, String contents, List<File> files) {
        // type, contents and the file list are passed to the loader as given. No check on the list
        // is made here. A reply with code 1 hands the whole UpLoadFilesModel to loadLoadRes.
        new MyLoader().upLoadFiles(type, contents, files)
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
    public void getReasons(int tag) {
        // tag is forwarded unchanged. The reply is a FastInputModel, and on success it is handed
        // to loadFastInputList.
        new MyLoader().getJuBaoReason(tag)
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
                .subscribe(new Consumer<FastInputModel>() {
                    @Override
                    public void accept(FastInputModel fastInputModel) throws Exception {
                        if (1 == fastInputModel.getCode()) {
                            getView().loadFastInputList(fastInputModel);
                        } else {
                            getView().showErrorMsg(fastInputModel.getMsg());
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
    public void doJuBao(Map<String, Object> params) {
        new MyLoader().doJuBao(params)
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
                        // Every reply is written to the log through TLog.error before it is
                        // parsed, whatever its code.
                        TLog.error("*************" + jsonObject.toString());
                        // Gson's get returns null for a missing key. A reply lacking code or msg
                        // therefore throws here, and RxJava routes that exception to the error
                        // consumer below.
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            // On success only the server's message reaches the view; the rest of
                            // the JSON is not passed on.
                            getView().loadJuBaoRes(msg);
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
    public void getJuBaoList(int page) {
        // page goes to the loader as given. The presenter does no page counting, so the caller
        // decides which page to request next.
        new MyLoader().getJuBaoList(page)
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
                .subscribe(new Consumer<JuBaoListModel>() {
                    @Override
                    public void accept(JuBaoListModel juBaoListModel) throws Exception {
                        if (1 == juBaoListModel.getCode()) {
                            getView().loadJuBaoList(juBaoListModel);
                        } else {
                            getView().showErrorMsg(juBaoListModel.getMsg());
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
