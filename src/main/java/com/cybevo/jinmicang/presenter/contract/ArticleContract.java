/*
 * Pairs article view callbacks with two requests: a paged article list filtered by a String goods
 * id, and one article's details by int id.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.ArticleListModel;
import com.cybevo.jinmicang.model.ArticleModel;

public interface ArticleContract {
    interface View extends BaseView {
        void loadArticleList(ArticleListModel model);

        void loadArticleDetails(ArticleModel model);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getArticleList(int page,String goodsId);

        public abstract void getArticleDetails(int id);
    }
}
