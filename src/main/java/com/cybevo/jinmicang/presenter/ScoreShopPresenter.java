/*
 * Sends the caller's map to the loader with a loading indicator around the request. Code 1
 * delivers the whole ScoreShopListModel to loadGoods, while other codes and thrown errors are
 * shown as messages.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.ScoreShopListModel;
import com.cybevo.jinmicang.presenter.contract.ScoreShopContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Presenter for the points mall goods list.
 */
public class ScoreShopPresenter extends ScoreShopContract.Presenter {
    @Override
    public void getGoods(Map<String, Object> params) {
        // params is forwarded untouched, so the request contents are whatever the caller put in
        // the map.
        new MyLoader().getScoreShopGoods(params)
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
                        // doFinally runs on success, error and disposal, so each showLoading is
                        // matched by a hideLoading.
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<ScoreShopListModel>() {
                    @Override
                    public void accept(ScoreShopListModel scoreShopListModel) throws Exception {
                        if (1 == scoreShopListModel.getCode()) {
                            // Any code other than 1, for example 0, shows the model's msg and
                            // skips loadGoods.
                            getView().loadGoods(scoreShopListModel);
                        } else {
                            getView().showErrorMsg(scoreShopListModel.getMsg());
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
