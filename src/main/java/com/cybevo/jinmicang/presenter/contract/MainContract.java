/*
 * Declares the home screen: main data, child categories of a category id, banners, and two goods
 * lists. The ordinary list and the group list are built from filter maps and both answer with
 * GoodsModel.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.BannerModel;
import com.cybevo.jinmicang.model.CategoryModel;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.MainModel;

import java.util.Map;

public interface MainContract {
    interface View extends BaseView {
        void loadMainData(MainModel mainModel);

        void loadChildrenCategory(CategoryModel model);

        void loadBanners(BannerModel model);

        void loadGoodsList(GoodsModel model);

        void loadGroupGoodsList(GoodsModel model);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getMainData();

        public abstract void getChildrenCategory(int id);

        /**
         * id is a String and type an int.
         */
        public abstract void getBanner(String id, int type);

        /**
         * Both list requests take raw maps whose keys are set by the implementation.
         */
        public abstract void getGoodsList(Map<String, Object> map);

        public abstract void getGroupGoodsList(Map<String, Object> map);
    }
}
