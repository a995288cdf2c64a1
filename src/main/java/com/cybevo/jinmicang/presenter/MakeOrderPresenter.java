/*
 * Runs the checkout screens for normal, group-buy and points orders: the order preview, the
 * repricing after an address is chosen, order creation, the pay-password probe and payment. Each
 * method builds one request on a fresh loader and applies the view's bindLifecycle transformer.
 * Most calls also wrap the request with showLoading and hideLoading. A typed reply with code 1
 * goes to a view callback named for the call, any other code sends the server msg to showErrorMsg,
 * and request errors go through ExceptionHandle to showErr. The class holds no fields, so calls
 * share no state and it enforces no order between them.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.MakeOrderModel;
import com.cybevo.jinmicang.model.OrderShowGroupModelForPrice;
import com.cybevo.jinmicang.model.OrderShowModel;
import com.cybevo.jinmicang.model.OrderShowModelForPrice;
import com.cybevo.jinmicang.model.OrderShowScoreModel;
import com.cybevo.jinmicang.model.OrderShowScoreModelForPrice;
import com.cybevo.jinmicang.model.ScoreMakeOrderModel;
import com.cybevo.jinmicang.presenter.contract.MakeOrderContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Presenter for checkout of normal, group-buy and points orders: the order preview, the price
 * for a chosen address, creating the order, the pay-password probe and payment.
 */
public class MakeOrderPresenter extends MakeOrderContract.Presenter {
    /**
     * Requests the order preview for the goods described by json. For example, a reply with code 1
     * reaches loadOrderShow, while code 0 with msg "x" reaches showErrorMsg("x") and the view gets
     * no model.
     */
    @Override
    public void orderShow(String json) {
        // A new loader for each call means nothing carries over from an earlier request. compose
        // applies whatever transformer the view returns before the loading hooks are added.
        new MyLoader().orderShow(json)
                .compose(getView().bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe runs when the chain is subscribed, so the indicator
                        // appears before the request goes out.
                        getView().showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, after an error and on disposal, so the
                        // indicator is hidden on every path, including a chain that is disposed
                        // before it finishes.
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<OrderShowModel>() {
                    @Override
                    public void accept(OrderShowModel orderShowModel) throws Exception {
                        // Only code 1 counts as success; every other value, whatever it is, goes
                        // down the message path.
                        if (1 == orderShowModel.getCode()) {
                            getView().loadOrderShow(orderShowModel);
                        } else {
                            getView().showErrorMsg(orderShowModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures of the request chain itself end here rather than in
                        // showErrorMsg. ExceptionHandle turns the Throwable into what showErr
                        // takes.
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    /**
     * fromCart tells the server whether the goods come from the cart; it is sent as
     * from_cart.
     */
    @Override
    public void makeOrder(int addrId, boolean fromCart, String json) {
        // Creates the order for address addrId from the goods in json. On code 1 the whole
        // MakeOrderModel goes to loadMakeOrder; otherwise only its msg reaches the view.
        new MyLoader().makeOrder(addrId, fromCart, json)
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
                .subscribe(new Consumer<MakeOrderModel>() {
                    @Override
                    public void accept(MakeOrderModel makeOrderModel) throws Exception {
                        // A reply with any code other than 1 produces no order model for the view,
                        // only the message below.
                        if (1 == makeOrderModel.getCode()) {
                            getView().loadMakeOrder(makeOrderModel);
                        } else {
                            getView().showErrorMsg(makeOrderModel.getMsg());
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
     * The group-buy preview has the same model as the normal one and uses loadOrderShow.
     */
    @Override
    public void groupOrderShow(String json) {
        // Only the loader call differs from orderShow; the loading hooks, the code check and the
        // error path are the same.
        new MyLoader().groupOrderShow(json)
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
                .subscribe(new Consumer<OrderShowModel>() {
                    @Override
                    public void accept(OrderShowModel orderShowModel) throws Exception {
                        if (1 == orderShowModel.getCode()) {
                            getView().loadOrderShow(orderShowModel);
                        } else {
                            getView().showErrorMsg(orderShowModel.getMsg());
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
    public void makeGroupOrder(int addrId, String json) {
        // Group-buy order creation takes no cart flag. It shares MakeOrderModel with makeOrder but
        // reports success through loadGroupMakeOrder, a separate callback.
        new MyLoader().makeGroupOrder(addrId, json)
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
                .subscribe(new Consumer<MakeOrderModel>() {
                    @Override
                    public void accept(MakeOrderModel makeOrderModel) throws Exception {
                        if (1 == makeOrderModel.getCode()) {
                            // The model is handed over only when code is 1, as in makeOrder.
                            getView().loadGroupMakeOrder(makeOrderModel);
                        } else {
                            getView().showErrorMsg(makeOrderModel.getMsg());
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
     * The raw reply goes to the view, which reads "code" and the pay_info itself.
     */
    @Override
    public void paymentOrder(Map<String, Object> map) {
        // The map goes to the loader as given. No code check happens here, so a reply that reports
        // a failed payment still arrives at loadPayRes rather than showErrorMsg.
        new MyLoader().paymentOrder(map)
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
                        // The indicator is hidden whether payment succeeds, fails or is disposed.
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        getView().loadPayRes(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only failures of the request chain itself reach showErr; a well-formed
                        // reply with any code went to loadPayRes above.
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    /**
     * The screens call this with "" as a probe; the view reads code -1 as "no pay password
     * set", so the raw reply is handed over unchecked.
     */
    @Override
    public void checkPayPwd(String pwd) {
        // Unlike the other calls, no showLoading or hideLoading is attached, so the probe runs
        // without the loading indicator. Its reply is passed on whatever its code.
        new MyLoader().checkPayPwd(pwd)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        getView().loadCheckPayPwd(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed probe request reports through showErr like the other calls, and
                        // loadCheckPayPwd is not called.
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void scoreOrderShow(String json) {
        // Preview for the points checkout. It has its own model, OrderShowScoreModel, and
        // callback, loadScoreOrderShow, instead of loadOrderShow.
        new MyLoader().scoreOrderShow(json)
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
                .subscribe(new Consumer<OrderShowScoreModel>() {
                    @Override
                    public void accept(OrderShowScoreModel orderShowScoreModel) throws Exception {
                        // Same rule as the other previews: code 1 hands over the model, anything
                        // else only the msg.
                        if (1 == orderShowScoreModel.getCode()) {
                            getView().loadScoreOrderShow(orderShowScoreModel);
                        } else {
                            getView().showErrorMsg(orderShowScoreModel.getMsg());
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
     * The points checkout passes the address id first, which the loader sends as address_id.
     */
    @Override
    public void makeScoreOrder(int addrId, String json) {
        // Creates a points order for address addrId. On code 1 the ScoreMakeOrderModel goes to
        // loadScoreMakeOrder; unlike makeOrder there is no cart flag.
        new MyLoader().makeScoreOrder(addrId, json)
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
                .subscribe(new Consumer<ScoreMakeOrderModel>() {
                    @Override
                    public void accept(ScoreMakeOrderModel scoreMakeOrderModel) throws Exception {
                        if (1 == scoreMakeOrderModel.getCode()) {
                            // Points orders get their own callback, so a view handling several
                            // order kinds can tell this result apart.
                            getView().loadScoreMakeOrder(scoreMakeOrderModel);
                        } else {
                            getView().showErrorMsg(scoreMakeOrderModel.getMsg());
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
     * The three ForPrice calls take the chosen address id and send it as address_id.
     */
    @Override
    public void orderShowForPrice(int addrId, String json) {
        // Reprices the normal preview for address addrId. On code 1 the result goes to
        // loadOrderShowForPrice rather than loadOrderShow, so the first preview and the repriced
        // one reach the view through different callbacks.
        new MyLoader().orderShowForPrice(addrId, json)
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
                .subscribe(new Consumer<OrderShowModelForPrice>() {
                    @Override
                    public void accept(OrderShowModelForPrice orderShowModelForPrice) throws Exception {
                        if (1 == orderShowModelForPrice.getCode()) {
                            // The repriced model is delivered only on code 1; on any other code
                            // the view keeps whatever the earlier preview gave it and gets only
                            // the msg.
                            getView().loadOrderShowForPrice(orderShowModelForPrice);
                        } else {
                            getView().showErrorMsg(orderShowModelForPrice.getMsg());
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
    public void groupOrderShowForPrice(int addrId, String json) {
        // Group-buy repricing. Unlike groupOrderShow, which reuses the normal preview model, this
        // reply has a model of its own, OrderShowGroupModelForPrice, and its own callback.
        new MyLoader().groupOrderShowForPrice(addrId, json)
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
                .subscribe(new Consumer<OrderShowGroupModelForPrice>() {
                    @Override
                    public void accept(OrderShowGroupModelForPrice orderShowGroupModelForPrice) throws Exception {
                        if (1 == orderShowGroupModelForPrice.getCode()) {
                            // Delivered only on code 1, as with the other repricing calls.
                            getView().loadGroupOrderShowForPrice(orderShowGroupModelForPrice);
                        } else {
                            getView().showErrorMsg(orderShowGroupModelForPrice.getMsg());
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
    public void scoreOrderShowForPrice(int addrId, String json) {
        // Points repricing for address addrId, reported through loadScoreOrderShowForPrice with
        // OrderShowScoreModelForPrice.
        new MyLoader().scoreOrderShowForPrice(addrId, json)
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
                .subscribe(new Consumer<OrderShowScoreModelForPrice>() {
                    @Override
                    public void accept(OrderShowScoreModelForPrice orderShowScoreModelForPrice) throws Exception {
                        if (1 == orderShowScoreModelForPrice.getCode()) {
                            // As with the other two repricing calls, only code 1 hands the model
                            // over.
                            getView().loadScoreOrderShowForPrice(orderShowScoreModelForPrice);
                        } else {
                            getView().showErrorMsg(orderShowScoreModelForPrice.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the points repricing request reach the view the same way as
                        // every other call here.
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
}
