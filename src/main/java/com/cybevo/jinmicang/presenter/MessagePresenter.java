package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.MessageDataBean;
import com.cybevo.jinmicang.model.MessageListModel;
import com.cybevo.jinmicang.presenter.contract.MessageContract;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import retrofit2.HttpException;

/**
 * Presenter for the message tab: unread counters, the notice and chat list, and marking notices
 * read.
 */
public class MessagePresenter extends MessageContract.Presenter {
    @Override
    public void getMessageList(int page) {
        new MyLoader().getMessageList(page)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<MessageListModel>() {
                    @Override
                    public void accept(MessageListModel messageListModel) throws Exception {
                        if (1 == messageListModel.getCode()) {
                            getView().loadMessageList(messageListModel);
                        } else {
                            getView().showErrorMsg(messageListModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The tab reads the bare status code, so a 401 empties the list.
                        // Other failures go through ExceptionHandle.
                        if (throwable instanceof HttpException) {
                            HttpException e = (HttpException) throwable;
                            getView().showErrorMsg(e.code() + "");
                        } else {
                            getView().showErr(ExceptionHandle.handleException(throwable));
                        }
                    }
                });
    }

    @Override
    public void getMessageData() {
        new MyLoader().getMessageData()
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<MessageDataBean>() {
                    @Override
                    public void accept(MessageDataBean messageDataBean) throws Exception {
                        // The view checks "code" itself and hides the counters on failure.
                        getView().loadMessageData(messageDataBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof HttpException) {
                            HttpException e = (HttpException) throwable;
                            getView().showErrorMsg(e.code() + "");
                        } else {
                            getView().showErr(ExceptionHandle.handleException(throwable));
                        }
                    }
                });
    }

    /**
     * The tab passes (row, notice id). Only the id is sent; the row is handed back so the
     * view can open the screen for that notice.
     */
    @Override
    public void readNotice(final int position, int id) {
        new MyLoader().readNotice(id)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        getView().loadReadNotice(position, jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void readAllMessage() {
        new MyLoader().readAllMessage()
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        getView().loadReadAllRes(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
}
