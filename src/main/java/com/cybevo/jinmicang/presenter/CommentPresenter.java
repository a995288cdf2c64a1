/*
 * Connects the review screens to the network: fetching a goods item's reviews with a caller-built
 * map, posting a review, uploading images and paging the user's own reviews. Every method follows
 * one shape: a new loader, the view's lifecycle binding, showLoading on subscribe and hideLoading
 * in doFinally. Code 1 goes to the matching load method, other codes to showErrorMsg, and thrown
 * errors through ExceptionHandle to showErr. Posting with images takes two calls from the view,
 * upLoadFiles and then doComment; this class does not chain them, so any link between the two is
 * left to the view.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.CommentListModel;
import com.cybevo.jinmicang.model.MyCommentListModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.contract.CommentContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Presenter for goods reviews: the review list of a goods item, posting a review with its
 * uploaded images, and the user's own reviews.
 */
public class CommentPresenter extends CommentContract.Presenter {
    @Override
    public void getCommentList(Map<String, Object> map) {
        // The map is passed through unchanged, so its keys and paging values are set wholly by the
        // caller.
        new MyLoader().getCommentList(map)
                .compose(getView().bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe fires when subscribe is called, before any reply arrives,
                        // so the indicator stays up for the whole request.
                        getView().showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, error or disposal, so hideLoading is
                        // reached on each of those paths.
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<CommentListModel>() {
                    @Override
                    public void accept(CommentListModel commentListModel) throws Exception {
                        if (1 == commentListModel.getCode()) {
                            getView().loadCommentList(commentListModel);
                        } else {
                            getView().showErrorMsg(commentListModel.getMsg());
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
    public void doComment(Map<String, Object> map) {
        // doComment yields a raw JsonObject rather than a model, so code and msg are read by key
        // below.
        new MyLoader().doComment(map)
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
                        // A reply without "code" or "msg", or with JSON null there, makes these
                        // reads throw; the subscriber hands that to the error consumer, so the
                        // view sees showErr, not showErrorMsg.
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            // Only the message is forwarded on success; any other reply content is
                            // dropped.
                            getView().loadCommentRes(msg);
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
    public void upLoadFiles(int type, String module, List<File> list) {
        // type, module and the file list go to the loader as given; an empty list is not checked
        // here.
        new MyLoader().upLoadFiles(type, module, list)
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
                            // The whole model, with its cdnurl entries, goes to the view; nothing
                            // here keeps a copy.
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
    public void getMyCommentList(int page) {
        // page is passed to the loader unchanged, and the reply comes back through
        // loadMyCommentList.
        new MyLoader().getMyCommentList(page)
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
                .subscribe(new Consumer<MyCommentListModel>() {
                    @Override
                    public void accept(MyCommentListModel myCommentListModel) throws Exception {
                        if (1 == myCommentListModel.getCode()) {
                            // This list has its own model and view method, separate from the
                            // getCommentList reply, so the two never share a handler.
                            getView().loadMyCommentList(myCommentListModel);
                        } else {
                            getView().showErrorMsg(myCommentListModel.getMsg());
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
