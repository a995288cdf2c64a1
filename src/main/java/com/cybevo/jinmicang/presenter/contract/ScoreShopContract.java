/*
 * Declares the points-shop MVP pair: getGoods takes a parameter map for the goods request, and
 * loadGoods hands the resulting ScoreShopListModel to the View.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.ScoreShopListModel;

import java.util.Map;

public interface ScoreShopContract {
    interface View extends BaseView{
        void loadGoods(ScoreShopListModel model);
    }
    abstract class Presenter extends BasePresenter<View>{
        public abstract void getGoods(Map<String, Object> params);
    }
}
