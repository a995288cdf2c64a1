/*
 * Loads category trees, either for the whole catalogue or for one shop, and goods lists filtered
 * by caller-built maps. Each method starts one MyLoader request and composes it with the view's
 * bindLifecycle transformer. It shows a loading indicator on subscribe and hides it in doFinally.
 * It subscribes with a success consumer and an error consumer that sends ExceptionHandle's result
 * to showErr. getSortData and getShopSortData share loadSortData, so the view gets both kinds of
 * tree through one callback.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.SortModel;
import com.cybevo.jinmicang.presenter.contract.SortContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class SortPresenter extends SortContract.Presenter {
    @Override
    public void getSortData() {
        new MyLoader().getSortData().compose(getView().bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                getView().showLoading();
            }
        }).doFinally(new Action() {
            // doFinally covers success, error and disposal, so hideLoading runs even when the
            // reply is ignored or the request fails.
            @Override
            public void run() throws Exception {
                getView().hideLoading();
            }
        }).subscribe(new Consumer<SortModel>() {
            @Override
            public void accept(SortModel j) throws Exception {
                // Only code 1 reaches the view. For any other code the reply, including its msg,
                // is dropped with no view call apart from hideLoading.
                if (1 == j.getCode()) {
                    getView().loadSortData(j);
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
    public void getShopSortData(int shopId) {
        new MyLoader().getShopSortData(shopId).compose(getView().bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                getView().showLoading();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideLoading();
            }
        }).subscribe(new Consumer<SortModel>() {
            @Override
            public void accept(SortModel j) throws Exception {
                if (1 == j.getCode()) {
                    getView().loadSortData(j);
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
    public void getSortChildData(Map<String, Object> map) {
        new MyLoader().getGoodsList(map).compose(getView().bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                getView().showLoading();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideLoading();
            }
        }).subscribe(new Consumer<GoodsModel>() {
            @Override
            public void accept(GoodsModel j) throws Exception {
                // As with the sort trees, a non-1 code is silently dropped, so the view's goods
                // list keeps whatever it showed before.
                if (1 == j.getCode()){
                    getView().loadSortChildData(j);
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
    public void getSelfGoods(Map<String, Object> map) {
        new MyLoader().getSelfGoods(map).compose(getView().bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                getView().showLoading();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideLoading();
            }
        }).subscribe(new Consumer<GoodsModel>() {
            @Override
            public void accept(GoodsModel j) throws Exception {
                // A non-1 code produces no view call; only hideLoading from doFinally reaches the
                // view.
                if (1 == j.getCode()) {
                    getView().loadSelfGoods(j);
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
