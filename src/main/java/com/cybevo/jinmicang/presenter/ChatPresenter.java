/*
 * Connects a chat view to the server: uploading files, checking a state, binding a socket client
 * id, sending messages and paging history. Every method creates its own MyLoader and composes the
 * view's bindLifecycle transformer. It shows a loading indicator on subscribe, and doFinally hides
 * it after success, error or disposal. Only upLoadFiles and getHistoryMessage test for code 1
 * before calling back. checkState, bindSocket and sendMessage forward the raw JsonObject, so the
 * view has to read code and msg itself. Errors from any request go through ExceptionHandle to
 * showErr.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.ChatHistoryModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.contract.ChatContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class ChatPresenter extends ChatContract.Presenter{
    /**
     * type, logo and the file list are handed to the loader as one request. This method only
     * passes them on; how the files are encoded is up to the loader.
     */
    @Override
    public void upLoadFiles(int type, String logo, final List<File> data) {
        MyLoader loader = new MyLoader();
        loader.upLoadFiles(type,logo,data).compose(getView().<UpLoadFilesModel>bindLifecycle())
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
                    public void accept(UpLoadFilesModel model) throws Exception {
                        if (1 == model.getCode()) {
                            // On code 1 the parsed UpLoadFilesModel goes to loadLoadRes whole;
                            // other codes surface msg through showErrorMsg.
                            getView().loadLoadRes(model);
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
     * Takes no arguments, and whatever the server returns, error code or not, is delivered to
     * loadState unchecked.
     */
    @Override
    public void checkState() {
        MyLoader loader = new MyLoader();
        loader.checkState().compose(getView().<JsonObject>bindLifecycle())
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
                        // There is no code check here, so a failure reply reaches the view through
                        // the same callback as a success.
                        getView().loadState(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // This path also handles exceptions thrown inside the success consumer,
                        // since RxJava routes them to this consumer.
                        getView().showErr(ExceptionHandle.handleException(e));
                    }
                });
    }

    /**
     * clientId is forwarded to the loader as is; an empty or null value is not rejected in this
     * method.
     */
    @Override
    public void bindSocket(String clientId) {
        MyLoader loader = new MyLoader();
        loader.bindSocket(clientId).compose(getView().<JsonObject>bindLifecycle())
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
                        // The raw reply goes to loadBindRes without inspection, leaving success
                        // detection to the view.
                        getView().loadBindRes(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(e));
                    }
                });
    }

    /**
     * message and url travel together in one request; this method accepts either one empty or
     * null.
     */
    @Override
    public void sendMessage(String message,String url) {
        MyLoader loader = new MyLoader();
        // Each call triggers its own showLoading and hideLoading pair, and no count of overlapping
        // sends is kept here.
        loader.sendMessage(message,url).compose(getView().<JsonObject>bindLifecycle())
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
                        // Like the other raw callbacks, loadSendRes receives the reply whatever
                        // its code.
                        getView().loadSendRes(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(e));
                    }
                });
    }

    /**
     * page and total both go to the loader; this method does not check them or relate them to each
     * other.
     */
    @Override
    public void getHistoryMessage(int page,int total) {
        MyLoader loader = new MyLoader();
        loader.getHistoryMessage(page,total)
                .compose(getView().<ChatHistoryModel>bindLifecycle())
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
                .subscribe(new Consumer<ChatHistoryModel>() {
                    @Override
                    public void accept(ChatHistoryModel model) throws Exception {
                        if (1 == model.getCode()) {
                            // Only here and in upLoadFiles must the code be 1 before the success
                            // callback runs.
                            getView().loadHistoryMessage(model);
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
