/*
 * Backs the goods and points-goods detail screens with eight requests, each built on a new
 * MyLoader and passed through the view's bindLifecycle transformer. Only the two sharing requests
 * show the loading indicator; details, favourites, coupons and cart additions update without it.
 * Most replies are checked for code 1 before reaching a view method, and other codes are shown
 * through showErrorMsg. The two favourite calls hand the raw JSON to the view unchecked. Any
 * stream error, including one thrown while reading a reply, goes through ExceptionHandle to
 * showErr.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.GoodsDetailsModel;
import com.cybevo.jinmicang.model.ScoreGoodsDetailsModel;
import com.cybevo.jinmicang.model.ShareModel;
import com.cybevo.jinmicang.presenter.contract.GoodsContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Presenter for the goods and points-goods detail screens: details, favourites, claiming a
 * coupon, sharing and adding to the cart.
 */
public class GoodsPresenter extends GoodsContract.Presenter {
    @Override
    public void getGoodsDetails(int id) {
        // Details load without the loading indicator. Code 1 passes the whole model to
        // loadGoodsDetails; any other code shows its msg.
        new MyLoader().getGoodsDetails(id)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<GoodsDetailsModel>() {
                    @Override
                    public void accept(GoodsDetailsModel goodsDetailsModel) throws Exception {
                        if (1 == goodsDetailsModel.getCode()) {
                            getView().loadGoodsDetails(goodsDetailsModel);
                        } else {
                            getView().showErrorMsg(goodsDetailsModel.getMsg());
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
     * A favourite is a follow of the goods id with type "goods" or "integral". The raw
     * reply goes to the view, which reads "code" itself.
     */
    @Override
    public void collectGoods(int id, String type) {
        // Uses the follow endpoint doFocus, with the type string telling the server what kind of
        // item the id refers to. Since no code check happens here, loadCollectRes is called for
        // rejected favourites too. Only stream errors bypass it.
        new MyLoader().doFocus(id, type)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        getView().loadCollectRes(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void unCollectGoods(int id, String type) {
        // Mirror of collectGoods on the unFocus endpoint, the same call FocusPresenter uses to
        // drop a followed shop. The reply again reaches loadUnCollectRes whatever its code.
        new MyLoader().unFocus(id, type)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        getView().loadUnCollectRes(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void getScoreGoodsDetails(int id) {
        // Same flow as getGoodsDetails, but for points goods, with its own model and view
        // callback.
        new MyLoader().getScoreGoodsDetails(id)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<ScoreGoodsDetailsModel>() {
                    @Override
                    public void accept(ScoreGoodsDetailsModel scoreGoodsDetailsModel) throws Exception {
                        if (1 == scoreGoodsDetailsModel.getCode()) {
                            getView().loadScoreGoodsDetails(scoreGoodsDetailsModel);
                        } else {
                            getView().showErrorMsg(scoreGoodsDetailsModel.getMsg());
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
     * The screens pass (row, coupon id), as for GroupPresenter.receiveCoupon. Only the id
     * is sent; the row is handed back on success.
     */
    @Override
    public void receiveCoupon(final int position, int id) {
        new MyLoader().receiveCoupon(id)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // code and msg are both read before branching, so a reply lacking either
                        // throws and ends in showErr rather than showErrorMsg.
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            // The arguments here are in the order (position, msg), the reverse of
                            // the (msg, pos) callbacks in the order and footprint presenters.
                            getView().loadReceiveCouponRes(position, msg);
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
    public void getShare(int id, String type) {
        // Sharing shows the loading indicator, unlike the detail and favourite calls. doFinally
        // hides it on success, error or disposal.
        new MyLoader().getShare(id, type)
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
                .subscribe(new Consumer<ShareModel>() {
                    @Override
                    public void accept(ShareModel shareModel) throws Exception {
                        if (1 == shareModel.getCode()) {
                            getView().loadShareData(shareModel);
                        } else {
                            getView().showErrorMsg(shareModel.getMsg());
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
     * The loader sends its three arguments as goods_id, sku_id and number. On success the
     * number added is handed back so the view can raise its cart badge by it.
     */
    @Override
    public void addShopCar(int goodsId, int skuId, final String num) {
        // The server receives num as a string. It is parsed to an int only after code 1 comes
        // back; for example, "3" becomes 3 for loadAddShopCarRes. If num is not a decimal integer,
        // parseInt throws inside the consumer. RxJava routes that to showErr, even though the
        // server reply already carried code 1.
        new MyLoader().addShopCar(goodsId, skuId, num)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            getView().loadAddShopCarRes(msg, Integer.parseInt(num));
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
     * type is 1 for a points goods and 0 otherwise; it is sent as is_integral_goods.
     */
    @Override
    public void getShareImage(int id, int type) {
        // Same chain as getShare, but the reply goes to loadShareImage. The int type is passed to
        // the loader as given.
        new MyLoader().getShareImage(id, type)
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
                .subscribe(new Consumer<ShareModel>() {
                    @Override
                    public void accept(ShareModel shareModel) throws Exception {
                        if (1 == shareModel.getCode()) {
                            getView().loadShareImage(shareModel);
                        } else {
                            getView().showErrorMsg(shareModel.getMsg());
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
