/*
 * Declares the shop info MVP pair: getShopInfo fetches a shop by id for loadShopInfo, and doFocus
 * and cancleFocus follow or unfollow it for a user id, with their outcomes reported as strings.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.ShopInfoModel;

public interface ShopInfoContract {
    interface View extends BaseView{
        void loadShopInfo(ShopInfoModel.DataBean shopInfo);
        void loadFocusRes(String result);
        void loadCancleFocusRes(String result);
    }
    abstract class Presenter extends BasePresenter<View>{
        public abstract void getShopInfo(int shopId);
        public abstract void doFocus(int shopId,String userId);
        public abstract void cancleFocus(int shopId,String userId);
    }
}
