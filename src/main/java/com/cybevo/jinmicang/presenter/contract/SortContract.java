/*
 * Declares the category screen MVP pair: the Presenter loads the category tree, goods for a
 * category through a parameter map, a shop's categories and self-operated goods, and the View
 * receives each model.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.SortModel;

import java.util.Map;

public interface SortContract {
    interface View extends BaseView{
        void loadSortData(SortModel model);
        void loadSortChildData(GoodsModel model);
        /**
         * A shop's categories reuse SortModel, the same type as the overall category data.
         */
        void loadShopSortData(SortModel model);
        //自营商品
        void loadSelfGoods(GoodsModel model);
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void getSortData();
        public abstract void getSortChildData(Map<String, Object> params);
        public abstract void getShopSortData(int shopId);
        public abstract void getSelfGoods(Map<String, Object> params);
    }
}
