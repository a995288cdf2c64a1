/*
 * Declares the shop page MVP pair: the Presenter loads a shop's homepage and new goods and follows
 * or unfollows the shop for a user, and the View receives each result.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.ShopHomepageModel;
import com.cybevo.jinmicang.model.ShopNewGoodsModel;

import java.util.Map;

public interface ShopContract {
    interface View extends BaseView{
        void loadShopNewGoods(ShopNewGoodsModel result);
        void loadShopHomepage(ShopHomepageModel result);
        void loadFocusRes(String result);
        void loadCancleFocusRes(String result);
    }
    abstract class Presenter extends BasePresenter<View>{
        public abstract void getShopHomepage(int shopId,int type);
        /**
         * The new-goods and group queries take parameter maps, so the caller chooses the paging
         * and filter keys.
         */
        public abstract void getShopNewGoods(Map<String, Object> params);
        public abstract void getShopGroup(Map<String, Object> params);
        public abstract void focusShop(int shopId,String userId);
        public abstract void cancleFocus(int shopId,String userId);
    }
}
