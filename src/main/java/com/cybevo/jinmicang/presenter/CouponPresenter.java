/*
 * Loads the coupon centre by type and page, claims a coupon, and lists the user's coupons by
 * status. Two methods use the shared shape of loading indicator, code 1 check, showErrorMsg and
 * showErr, but receiveCoupon does not. It shows no indicator and passes every reply, whatever its
 * code, straight to loadReceiveRes together with the row, so the success check lives in the view.
 * Each call builds its own loader, and the class keeps no state.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.CouponCenterModel;
import com.cybevo.jinmicang.model.MyCouponModel;
import com.cybevo.jinmicang.presenter.contract.CouponContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Presenter for the coupon centre and the user's own coupons.
 */
public class CouponPresenter extends CouponContract.Presenter {
    /**
     * type is the coupon kind of the tab and goes out as the first loader argument.
     */
    @Override
    public void getCouponList(String type, int page) {
        // type and page go to the loader in that order; swapping them would not compile, since one
        // is a String and the other an int.
        new MyLoader().getCouponList(type, page)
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
                .subscribe(new Consumer<CouponCenterModel>() {
                    @Override
                    public void accept(CouponCenterModel couponCenterModel) throws Exception {
                        // Only a code of 1 reaches loadCouponList; other codes show the server
                        // message instead.
                        if (1 == couponCenterModel.getCode()) {
                            getView().loadCouponList(couponCenterModel);
                        } else {
                            getView().showErrorMsg(couponCenterModel.getMsg());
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
     * The coupon centre passes (coupon id, row). The raw reply goes to the view, which
     * reads "code" and the new my_coupon_id itself.
     */
    @Override
    public void receiveCoupon(int couponId, final int pos) {
        // There is no doOnSubscribe or doFinally here, so claiming leaves the loading indicator
        // untouched, and only a thrown error reaches showErr.
        new MyLoader().receiveCoupon(couponId)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // pos is final so the anonymous consumer can capture it; it is only handed
                        // back, never sent.
                        getView().loadReceiveRes(jsonObject, pos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void getMyCouponList(String status) {
        // status is a String passed unchanged; this list takes no page argument, so one call
        // yields the whole reply for that status.
        new MyLoader().getMyCouponList(status)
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
                .subscribe(new Consumer<MyCouponModel>() {
                    @Override
                    public void accept(MyCouponModel myCouponModel) throws Exception {
                        if (1 == myCouponModel.getCode()) {
                            getView().loadMyCouponList(myCouponModel);
                        } else {
                            getView().showErrorMsg(myCouponModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parse errors end up here after ExceptionHandle turns them
                        // into the form showErr takes.
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
}
