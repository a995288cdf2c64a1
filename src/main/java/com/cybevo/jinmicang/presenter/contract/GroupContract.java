/*
 * Declares the group-buy screens. It lists group goods from a filter map, fetches group and
 * group-goods details, and loads tab data. It mirrors GoodsContract's collect, coupon and share
 * calls, but has no add-to-cart.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.GroupDetailsModel;
import com.cybevo.jinmicang.model.GroupGoodsDetailsModel;
import com.cybevo.jinmicang.model.GroupTabModel;
import com.cybevo.jinmicang.model.ShareModel;
import com.google.gson.JsonObject;

import java.util.Map;

public interface GroupContract {
    interface View extends BaseView {
        /**
         * The list reuses GoodsModel, the same type MainContract uses for ordinary and group goods
         * lists.
         */
        void loadGroupList(GoodsModel model);

        void loadGroupDetails(GroupDetailsModel model);

        void loadGroupGoodsDetails(GroupGoodsDetailsModel model);

        void loadCollectRes(JsonObject jsonObject);

        void loadUnCollectRes(JsonObject jsonObject);

        /**
         * As in GoodsContract, pos comes before json.
         */
        void loadReceiveCouponRes(int pos, String json);

        void loadShareData(ShareModel model);

        void loadShareImage(ShareModel model);

        void loadTabData(GroupTabModel model);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * The filter keys are set by the implementation.
         */
        public abstract void getGroupList(Map<String, Object> map);

        /**
         * getGroupDetails and getGroupGoodsDetails both take an int id, but they answer with
         * different models.
         */
        public abstract void getGroupDetails(int id);

        public abstract void getGroupGoodsDetails(int id);

        public abstract void collectGoods(int id, String goodsId);

        public abstract void unCollectGoods(int id, String goodsId);


        public abstract void receiveCoupon(int couponId, int pos);

        public abstract void getShare(int goodsId, String type);

        public abstract void getShareImage(int id, int type);

        /**
         * This takes no arguments and is answered by loadTabData.
         */
        public abstract void getGroupTabData();
    }
}
