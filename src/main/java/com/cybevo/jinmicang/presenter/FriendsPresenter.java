/*
 * Fetches the invited-friends data for one screen: a summary block and a paged list of friends,
 * each from its own request. The list request shows and hides the loading indicator. The summary
 * request does not touch it, so the indicator reflects only the list. Both apply the view's
 * bindLifecycle transformer and pass a reply to the view only when its code is 1. Otherwise they
 * show the server msg, or the handled error for stream failures.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.FriendListModel;
import com.cybevo.jinmicang.model.FriendModel;
import com.cybevo.jinmicang.presenter.contract.FriendsContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Presenter for the invited-friends screen: the friend counters and pages of friends.
 */
public class FriendsPresenter extends FriendsContract.Presenter {
    /**
     * The screen passes (page, user id); the loader sends them in that order as page and
     * user_id.
     */
    @Override
    public void getFriendList(int page, int userId) {
        // doFinally hides the indicator on success, error or disposal, so a failed page load never
        // leaves it showing.
        new MyLoader().getFriendList(page, userId)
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
                .subscribe(new Consumer<FriendListModel>() {
                    @Override
                    public void accept(FriendListModel friendListModel) throws Exception {
                        if (1 == friendListModel.getCode()) {
                            getView().loadFriendList(friendListModel);
                        } else {
                            getView().showErrorMsg(friendListModel.getMsg());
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
    public void getFriendData() {
        // The summary request has no loading hooks, so it updates silently. Its failures still
        // reach showErrorMsg or showErr.
        new MyLoader().getFriendData()
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<FriendModel>() {
                    @Override
                    public void accept(FriendModel friendModel) throws Exception {
                        // Code 1 is success. With any other code the msg is shown and
                        // loadFriendData is not called.
                        if (1 == friendModel.getCode()) {
                            getView().loadFriendData(friendModel);
                        } else {
                            getView().showErrorMsg(friendModel.getMsg());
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
