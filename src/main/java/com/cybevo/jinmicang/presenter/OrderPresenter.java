/*
 * Drives the normal-order screens: fetching order lists and details, cancelling, deleting,
 * confirming receipt, changing the delivery address, and starting payment. Each method sends one
 * request through a fresh loader and wraps it with showLoading and hideLoading. A code 1 reply
 * goes to a view callback named for the action, other codes send the server msg to showErrorMsg,
 * and request errors go through ExceptionHandle to showErr. The list and details replies are typed
 * models. The action replies are raw JSON whose code and msg are read here, and the payment reply
 * goes to the view unread. The row position given to cancel, delete and receive is only carried
 * back to the view.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.OrderDetailsModel;
import com.cybevo.jinmicang.model.OrderListModel;
import com.cybevo.jinmicang.presenter.contract.OrderContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Presenter for normal orders: the order list and details, cancel, delete, confirm receipt,
 * changing the delivery address and payment. Each request shows the loading indicator.
 */
public class OrderPresenter extends OrderContract.Presenter {
    /**
     * The screen passes (tab, page); the loader sends them in that order as status and page.
     */
    @Override
    public void getOrderList(int status, int page) {
        // Both ints go to the loader unchanged and in this order. Swapping them at the call site
        // would request a different tab's page with no error raised here.
        new MyLoader().getOrderList(status, page)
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
                .subscribe(new Consumer<OrderListModel>() {
                    @Override
                    public void accept(OrderListModel orderListModel) throws Exception {
                        if (1 == orderListModel.getCode()) {
                            // Only code 1 delivers the list model; other codes give the view the
                            // msg and no list.
                            getView().loadOrderList(orderListModel);
                        } else {
                            getView().showErrorMsg(orderListModel.getMsg());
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
    public void getOrderDetails(int orderId) {
        // Loads one order by id. On code 1 the OrderDetailsModel goes to loadOrderDetails;
        // otherwise only the msg is shown.
        new MyLoader().getOrderDetails(orderId)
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
                .subscribe(new Consumer<OrderDetailsModel>() {
                    @Override
                    public void accept(OrderDetailsModel orderDetailsModel) throws Exception {
                        if (1 == orderDetailsModel.getCode()) {
                            getView().loadOrderDetails(orderDetailsModel);
                        } else {
                            getView().showErrorMsg(orderDetailsModel.getMsg());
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
     * position is not sent; cancel, delete and receive hand it back with the server message.
     */
    @Override
    public void cancleOrder(int orderId, final int position) {
        // Only orderId goes to the loader. position is captured by the anonymous consumer below,
        // which is why the parameter is declared final.
        new MyLoader().cancleOrder(orderId)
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
                        // Both "code" and "msg" are read before the check, so the reply must carry
                        // both keys with non-null values, even on success.
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        // For example, a reply with code 1, msg "ok" and position 3 calls
                        // loadCancleRes("ok", 3). A reply with code 0 shows its msg and drops the
                        // position.
                        if (1 == code) {
                            getView().loadCancleRes(msg, position);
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
    public void delOrder(int orderId, final int position) {
        // Same shape as cancleOrder: orderId is sent, and position is kept for the success
        // callback loadDelRes.
        new MyLoader().delOrder(orderId)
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
                        // As in cancleOrder, code and msg must both be present and are read before
                        // the outcome is known.
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            getView().loadDelRes(msg, position);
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
    public void receiveOrder(int orderId, final int position) {
        // Confirms receipt of orderId; on code 1 the view gets loadReceiveRes with the msg and the
        // unchanged position.
        new MyLoader().receiveOrder(orderId)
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
                        // The same precondition holds: the reply must carry both code and msg.
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            getView().loadReceiveRes(msg, position);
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
    public void alterAddress(int orderId, int addressId) {
        // Both ids go to the loader in this order. No position is involved, and on code 1 only the
        // msg reaches loadAlterAddrRes.
        new MyLoader().alterAddress(orderId, addressId)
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
                        // code and msg are read the same way as in the list actions above.
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            getView().loadAlterAddrRes(msg);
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
     * The raw reply goes to the view, which reads "code" and the pay_info itself.
     */
    @Override
    public void paymentOrder(Map<String, Object> params) {
        // Same flow as the checkout payment: the params map goes to the loader as given, and the
        // reply reaches loadPayRes whatever its code.
        new MyLoader().paymentOrder(params)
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
                        // The indicator is hidden on success, error or disposal, as with every
                        // other request here.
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
                        // Only failures of the request chain reach showErr; a reply reporting a
                        // failed payment went to loadPayRes above.
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
}
