/*
 * Drives a shop's pages: the homepage, two goods lists requested with caller-built parameter maps,
 * and follow or unfollow for the shop. Each method starts one MyLoader request and composes it
 * with the view's bindLifecycle transformer. It then subscribes with a success consumer that
 * checks the reply's code against 1, and an error consumer that sends ExceptionHandle's result to
 * showErr. Every method except getShopHomepage also shows a loading indicator on subscribe and
 * hides it in doFinally. No fields are kept, so the methods can be called in any order.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.ShopHomepageModel;
import com.cybevo.jinmicang.model.ShopNewGoodsModel;
import com.cybevo.jinmicang.presenter.contract.ShopContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class ShopPresenter extends ShopContract.Presenter {
    @Override
    public void getShopHomepage(int storId, int flag) {
        new MyLoader().getShopHomepage(storId,flag).compose(getView().bindLifecycle()).subscribe(new Consumer<ShopHomepageModel>() {
            @Override
            public void accept(ShopHomepageModel j) throws Exception {
                // msg is read up front but used only on the non-success branch; on code 1 the
                // whole model goes to loadShopHomepage.
                String msg = j.getMsg();
                if (1 == j.getCode()){
                    getView().loadShopHomepage(j);
                }else{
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
    public void getShopNewGoods(Map<String, Object> map) {
        new MyLoader().getShopNewGoods(map).compose(getView().bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                getView().showLoading();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // doFinally fires after success, error or disposal, so hideLoading also runs when
                // the error consumer is reached.
                getView().hideLoading();
            }
        }).subscribe(new Consumer<ShopNewGoodsModel>() {
            @Override
            public void accept(ShopNewGoodsModel shopNewGoodsModel) throws Exception {
                String msg = shopNewGoodsModel.getMsg();
                if (1== shopNewGoodsModel.getCode()){
                    getView().loadShopNewGoods(shopNewGoodsModel);
                }else{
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
    public void getShopGroup(Map<String, Object> map) {
        new MyLoader().getShopGroup(map).compose(getView().bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                getView().showLoading();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideLoading();
            }
        }).subscribe(new Consumer<ShopNewGoodsModel>() {
            @Override
            public void accept(ShopNewGoodsModel shopNewGoodsModel) throws Exception {
                String msg = shopNewGoodsModel.getMsg();
                if (1== shopNewGoodsModel.getCode()){
                    getView().loadShopNewGoods(shopNewGoodsModel);
                }else{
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
    public void focusShop(int shopId, String memberId) {
        new MyLoader().doFocus(shopId,memberId).compose(getView().bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                getView().showLoading();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideLoading();
            }
        }).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject j) throws Exception {
                // If "code" or "msg" is absent, get returns null and the getAs call throws inside
                // the consumer. RxJava then routes that exception to the error consumer, so the
                // view gets showErr instead.
                int code = j.get("code").getAsInt();
                String msg=j.get("msg").getAsString();
                // loadFocusRes runs only on code 1, but the showErrorMsg below is outside the if,
                // so msg reaches it for every reply that parses.
                if (1 == code) {
                    getView().loadFocusRes(msg);
                }
                getView().showErrorMsg(msg);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().showErr(ExceptionHandle.handleException(throwable));
            }
        });
    }

    @Override
    public void cancleFocus(int shopId, String memberId) {
        new MyLoader().unFocus(shopId,memberId).compose(getView().bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                getView().showLoading();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideLoading();
            }
        }).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject j) throws Exception {
                int code = j.get("code").getAsInt();
                String msg=j.get("msg").getAsString();
                if (1 == code) {
                    getView().loadCancleFocusRes(msg);
                }
                getView().showErrorMsg(msg);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().showErr(ExceptionHandle.handleException(throwable));
            }
        });
    }
}
