/*
 * Declares group-buy order management: page orders by status, cancel, delete, confirm receipt,
 * pay, share, show details and change the delivery address.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.GroupOrderDetailsModel;
import com.cybevo.jinmicang.model.GroupOrderListModel;
import com.cybevo.jinmicang.model.ShareModel;
import com.google.gson.JsonObject;

import java.util.Map;

public interface GroupOrderContract {
    interface View extends BaseView {
        void loadGroupOrderList(GroupOrderListModel model);

        /**
         * Cancel, delete and receive results all come back as a message plus the row position that
         * was sent with the order id.
         */
        void loadCancleRes(String message,int pos);

        void loadDelRes(String message,int pos);

        void loadPayRes(JsonObject jsonObject);

        void loadShareData(ShareModel model);

        void loadGroupOrderDetails(GroupOrderDetailsModel model);

        void loadAlterAddrRes(String message);

        void loadReceiveRes(String message, int pos);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getGroupOrderList(int p, int status);

        public abstract void cancleOrder(int id, int pos);

        public abstract void delOrder(int id, int pos);

        /**
         * Payment parameters go in as a map and the result comes back as a raw JsonObject through
         * loadPayRes, as in MakeOrderContract.
         */
        public abstract void paymentOrder(Map<String, Object> map);

        public abstract void receiveOrder(int id, int pos);

        public abstract void getShare(int orderId, String type);

        public abstract void getGroupOrderDetails(int orderId);

        /**
         * The new address id comes first and the order id second, and the result reaches
         * loadAlterAddrRes as a message.
         */
        public abstract void alterAddress(int addrId, int orderId);

    }
}
