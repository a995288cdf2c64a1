/*
 * Loads article lists and single articles through MyLoader. On code 1 it forwards a typed model,
 * on any other code it forwards msg, and it passes converted errors to showErr. Unlike the other
 * presenters here it shows no loading indicator, so any progress display is up to the view.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.ArticleListModel;
import com.cybevo.jinmicang.model.ArticleModel;
import com.cybevo.jinmicang.presenter.contract.ArticleContract;

import io.reactivex.functions.Consumer;

public class ArticlePresenter extends ArticleContract.Presenter {

    /**
     * type and page are passed straight to the loader. page is a String here, so no numeric check
     * happens in this method.
     */
    @Override
    public void getArticleList(int type,String page) {
        MyLoader loader = new MyLoader();
        loader.getArticleList(type,page)
                .compose(getView().<ArticleListModel>bindLifecycle())
                .subscribe(new Consumer<ArticleListModel>() {
                    @Override
                    public void accept(ArticleListModel model) throws Exception {
                        // Only code 1 counts as success; 0 or any other value routes msg to
                        // showErrorMsg.
                        if (1 == model.getCode()) {
                            getView().loadArticleList(model);
                        } else {
                            getView().showErrorMsg(model.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(e));
                    }
                });
    }

    /**
     * Fetches one article by id and forwards the whole ArticleModel on success; a failure code
     * leaves loadArticleDetails uncalled.
     */
    @Override
    public void getArticleDetails(int id) {
        MyLoader loader = new MyLoader();
        loader.getArticleDetails(id)
                .compose(getView().<ArticleModel>bindLifecycle())
                .subscribe(new Consumer<ArticleModel>() {
                    @Override
                    public void accept(ArticleModel model) throws Exception {
                        if (1 == model.getCode()) {
                            getView().loadArticleDetails(model);
                        } else {
                            getView().showErrorMsg(model.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(e));
                    }
                });
    }
}
