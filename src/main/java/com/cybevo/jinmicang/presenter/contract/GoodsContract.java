/*
 * Declares the goods detail screen: details for ordinary and score goods, collect and uncollect,
 * coupon claiming, share data, share image and adding to the cart. Each request is answered by its
 * own View callback.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.GoodsDetailsModel;
import com.cybevo.jinmicang.model.ScoreGoodsDetailsModel;
import com.cybevo.jinmicang.model.ShareModel;
import com.google.gson.JsonObject;

public interface GoodsContract {
    interface View extends BaseView {
        void loadGoodsDetails(GoodsDetailsModel read);

        void loadScoreGoodsDetails(ScoreGoodsDetailsModel read);

        /**
         * Collect and uncollect results come back as raw JsonObjects, not parsed models.
         */
        void loadCollectRes(JsonObject jsonObject);

        void loadUnCollectRes(JsonObject jsonObject);

        /**
         * The argument order here is (pos, json), the reverse of most pos callbacks in the other
         * contracts.
         */
        void loadReceiveCouponRes(int pos, String json);

        void loadShareData(ShareModel model);

        void loadAddShopCarRes(String json, int type);

        void loadShareImage(ShareModel model);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getGoodsDetails(int id);

        public abstract void collectGoods(int id, String goodsId);

        public abstract void unCollectGoods(int id, String goodsId);

        public abstract void getScoreGoodsDetails(int id);


        public abstract void receiveCoupon(int couponId, int pos);

        public abstract void getShare(int goodsId, String type);

        /**
         * type also appears in loadAddShopCarRes(json, type), and specId is a String.
         */
        public abstract void addShopCar(int goodsId, int type, String specId);

        /**
         * getShare takes a String type, while getShareImage takes an int type.
         */
        public abstract void getShareImage(int id, int type);
    }
}
