/*
 * Declares the coupon center: list coupons, claim one, and list the user's own coupons filtered by
 * a status string.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.CouponCenterModel;
import com.cybevo.jinmicang.model.MyCouponModel;
import com.google.gson.JsonObject;

public interface CouponContract {
    interface View extends BaseView {
        void loadCouponList(CouponCenterModel model);

        void loadReceiveRes(JsonObject jsonObject, int pos);

        void loadMyCouponList(MyCouponModel model);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * id is a String while num is an int.
         */
        public abstract void getCouponList(String id, int num);

        /**
         * pos comes with the coupon id to match View.loadReceiveRes(jsonObject, pos).
         */
        public abstract void receiveCoupon(int couponId, int pos);

        public abstract void getMyCouponList(String status);
    }
}
