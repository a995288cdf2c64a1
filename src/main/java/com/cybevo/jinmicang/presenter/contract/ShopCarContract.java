/*
 * Declares the shopping cart MVP pair: the Presenter loads the cart and recommendations, updates
 * quantities and deletes entries, and the View receives each result.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.GuessYouLikeModel;
import com.cybevo.jinmicang.model.ShopCarModel;

public interface ShopCarContract {
    interface View extends BaseView{
        void loadShopCarList(ShopCarModel.DataBean data);
        void loadGuessYouLike(GuessYouLikeModel model);
        void loadUpdateRes(int cart_id,int goods_num,int position);
        void loadDelRes(int rec_id,int position);
    }
    abstract class Presenter extends BasePresenter<ShopCarContract.View>{
        public abstract void getShopCarList(int type);
        public abstract void getGuessYouLike(int page);
        /**
         * Update and delete take a list position, and their View callbacks have parameters for the
         * ids, the new count and the position, so a single row can be changed without reloading
         * the whole cart.
         */
        public abstract void updateShopCar(int cart_id,int goods_num,int type,int position);
        /**
         * Takes both a string of rec ids and a single rec_id; only the single id and the position
         * appear in loadDelRes.
         */
        public abstract void delShopCar(String rec_ids,int rec_id,int position);
    }
}
