/*
 * Declares checkout for three order kinds: ordinary, group and score. Each kind has a show
 * request, a ForPrice request that adds an int freightId, and a make-order request. Cart contents
 * are passed as a JSON string. Paying, through a parameter map, and checking the payment password
 * are shared by all kinds and answer with raw JsonObjects.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.MakeOrderModel;
import com.cybevo.jinmicang.model.OrderShowGroupModelForPrice;
import com.cybevo.jinmicang.model.OrderShowModel;
import com.cybevo.jinmicang.model.OrderShowModelForPrice;
import com.cybevo.jinmicang.model.OrderShowScoreModel;
import com.cybevo.jinmicang.model.OrderShowScoreModelForPrice;
import com.cybevo.jinmicang.model.ScoreMakeOrderModel;
import com.google.gson.JsonObject;

import java.util.Map;

public interface MakeOrderContract {
    interface View extends BaseView {
        /**
         * The ForPrice callbacks below each take their own model type, separate from this show
         * model.
         */
        void loadOrderShow(OrderShowModel model);

        void loadMakeOrder(MakeOrderModel model);

        void loadPayRes(JsonObject jsonObject);

        void loadCheckPayPwd(JsonObject jsonObject);

        void loadScoreOrderShow(OrderShowScoreModel model);

        void loadGroupOrderShowForPrice(OrderShowGroupModelForPrice orderShowGroupModelForPrice);

        void loadGroupMakeOrder(MakeOrderModel makeOrderModel);

        void loadOrderShowForPrice(OrderShowModelForPrice orderShowModelForPrice);

        void loadScoreOrderShowForPrice(OrderShowScoreModelForPrice orderShowScoreModelForPrice);

        void loadScoreMakeOrder(ScoreMakeOrderModel scoreMakeOrderModel);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void orderShow(String json);

        /**
         * makeOrder has an isScore flag, while makeScoreOrder takes an int scorePrice instead.
         */
        public abstract void makeOrder(int addrId, boolean isScore, String json);

        public abstract void groupOrderShow(String json);

        /**
         * The group flow takes an address id but no score flag, and it answers through
         * loadGroupMakeOrder with the same MakeOrderModel type.
         */
        public abstract void makeGroupOrder(int addrId, String json);

        public abstract void paymentOrder(Map<String, Object> map);

        public abstract void checkPayPwd(String pwd);

        public abstract void scoreOrderShow(String json);

        /**
         * Score orders answer with ScoreMakeOrderModel, not MakeOrderModel.
         */
        public abstract void makeScoreOrder(int scorePrice, String json);

        /**
         * Each of the three ForPrice calls takes a freightId and the same kind of JSON string as
         * its show request.
         */
        public abstract void orderShowForPrice(int freightId, String json);

        public abstract void groupOrderShowForPrice(int freightId, String json);

        public abstract void scoreOrderShowForPrice(int freightId, String json);
    }
}
