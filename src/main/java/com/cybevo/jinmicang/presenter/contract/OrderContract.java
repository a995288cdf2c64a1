/*
 * Declares the order screen's MVP pair. The View receives order lists, order details and the
 * outcomes of cancel, delete, receive, address change and payment, and the Presenter exposes the
 * matching requests. Cancel, delete and receive take a list position next to the order id, and
 * their View callbacks have a matching position parameter, so each result can be tied to the row
 * it concerns.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.OrderDetailsModel;
import com.cybevo.jinmicang.model.OrderListModel;
import com.google.gson.JsonObject;

import java.util.Map;

public interface OrderContract {
    interface View extends BaseView{
        void loadOrderList(OrderListModel model);
        void loadOrderDetails(OrderDetailsModel model);
        void loadCancleRes(String model, int position);
        void loadDelRes(String model, int position);
        void loadReceiveRes(String model, int position);
        void loadAlterAddrRes(String model);
        /**
         * The payment result arrives as a raw JsonObject rather than a model class, so the View
         * reads its fields itself.
         */
        void loadPayRes(JsonObject model);
    }
    abstract class Presenter extends BasePresenter<OrderContract.View>{
        public abstract void getOrderList(int page,int status);
        public abstract void getOrderDetails(int rec_id);
        public abstract void cancleOrder(int order_id, int position);
        public abstract void delOrder(int order_id, int position);
        public abstract void receiveOrder(int order_id, int position);
        public abstract void alterAddress(int order_id,int address_id);
        public abstract void paymentOrder(Map<String, Object> params);
    }
}
