/*
 * Drives the group-buy order screens: paging the order list, loading one order's details, and the
 * actions cancel, delete, confirm receipt, pay, share and change address. Every method builds its
 * request on a new MyLoader, applies the view's bindLifecycle transformer, shows the loading
 * indicator on subscribe and hides it in doFinally. Row actions capture the list position and
 * return it with the server msg only when code is 1, so the view changes that row only after the
 * server confirms. Payment alone passes the raw reply through unchecked. The others show a non-1
 * msg through showErrorMsg, and stream errors go through ExceptionHandle to showErr.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.GroupOrderDetailsModel;
import com.cybevo.jinmicang.model.GroupOrderListModel;
import com.cybevo.jinmicang.model.ShareModel;
import com.cybevo.jinmicang.presenter.contract.GroupOrderContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Presenter for group-buy orders: the order list and details, cancel, delete, confirm receipt,
 * payment, sharing and changing the delivery address. Each request shows the loading indicator.
 */
public class GroupOrderPresenter extends GroupOrderContract.Presenter {
    /**
     * The screen passes (tab, page); the loader sends them in that order as status and page.
     */
    @Override
    public void getGroupOrderList(int status, int page) {
        // status and page go to the loader as given. This class does not limit which status values
        // may be sent.
        new MyLoader().getGroupOrderList(status, page)
                .compose(getView().bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs when the subscription starts, before any reply, so the indicator
                        // appears even for a request that fails at once.
                        getView().showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally fires once after success, error or disposal, so this
                        // hideLoading pairs with the showLoading above on every path.
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<GroupOrderListModel>() {
                    @Override
                    public void accept(GroupOrderListModel groupOrderListModel) throws Exception {
                        // Only code 1 reaches loadGroupOrderList. For example, a reply with code 0
                        // shows its msg, and loadGroupOrderList is not called.
                        if (1 == groupOrderListModel.getCode()) {
                            getView().loadGroupOrderList(groupOrderListModel);
                        } else {
                            getView().showErrorMsg(groupOrderListModel.getMsg());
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
    public void cancleOrder(int id, final int pos) {
        // Cancels through cancleGroupOrder. Only the order id is sent, and pos is captured for
        // loadCancleRes.
        new MyLoader().cancleGroupOrder(id)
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
                        // Reading code and msg throws if either is missing from the JSON. RxJava
                        // turns that into an error event, so the user sees showErr.
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            getView().loadCancleRes(msg, pos);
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
    public void delOrder(int id, final int pos) {
        // Same shape as cancleOrder, but on delGroupOrder and reporting to loadDelRes. pos is the
        // row index at call time and is returned unchanged when the reply arrives.
        new MyLoader().delGroupOrder(id)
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
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            getView().loadDelRes(msg, pos);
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
    public void paymentOrder(Map<String, Object> map) {
        // The map goes to the loader unchanged, so the caller owns every payment parameter in it.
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
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // There is no code check here. loadPayRes gets the reply whatever its
                        // code, so a payment the server rejects must be detected by the view.
                        getView().loadPayRes(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void receiveOrder(int id, final int pos) {
        // Confirms receipt through receiveGroupOrder. On code 1, the msg and the captured pos go
        // to loadReceiveRes.
        new MyLoader().receiveGroupOrder(id)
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
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            getView().loadReceiveRes(msg, pos);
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
    public void getShare(int orderId, String type) {
        // Same chain as GoodsPresenter.getShare, with the order id in place of a goods id; type is
        // passed through.
        new MyLoader().getShare(orderId, type)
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

    @Override
    public void getGroupOrderDetails(int orderId) {
        // The detail model goes to loadGroupOrderDetails only on code 1; any other code shows its
        // msg.
        new MyLoader().getGroupOrderDetails(orderId)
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
                .subscribe(new Consumer<GroupOrderDetailsModel>() {
                    @Override
                    public void accept(GroupOrderDetailsModel groupOrderDetailsModel) throws Exception {
                        if (1 == groupOrderDetailsModel.getCode()) {
                            getView().loadGroupOrderDetails(groupOrderDetailsModel);
                        } else {
                            getView().showErrorMsg(groupOrderDetailsModel.getMsg());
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
     * The details screen passes (order id, address id), the order the loader sends them in.
     */
    @Override
    public void alterAddress(int orderId, int addrId) {
        // No position is captured, unlike the row actions, so on success the view gets just the
        // msg.
        new MyLoader().alterGroupAddress(orderId, addrId)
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
                        // As in the row actions, a reply missing code or msg throws here and ends
                        // in showErr.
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
}
