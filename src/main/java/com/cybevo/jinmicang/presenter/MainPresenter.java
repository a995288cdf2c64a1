/*
 * Sends requests for the main screen through MyLoader. These fetch main data, a goods list, a
 * group goods list, banners and child categories. Each request is bound to the view's lifecycle
 * and split three ways: code 1 goes to a matching load method, other codes send the server msg to
 * showErrorMsg, and throwables go through ExceptionHandle to showErr. getMainData and getGoodsList
 * call hideLoading when they finish but never call showLoading. The other three methods touch no
 * loading indicator. The presenter holds no fields; the view returned by getView() is its only
 * shared state.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.BannerModel;
import com.cybevo.jinmicang.model.CategoryModel;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.MainModel;
import com.cybevo.jinmicang.presenter.contract.MainContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class MainPresenter extends MainContract.Presenter {

    @Override
    public void getMainData() {
        new MyLoader().getMainData()
                .compose(getView().bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // The subscribe hook is empty, so nothing is shown when the request starts.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // hideLoading runs after success, error or disposal, whether or not an
                        // indicator is currently visible.
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<MainModel>() {
                    @Override
                    public void accept(MainModel mainModel) throws Exception {
                        // Code 1 is the only success value. For example, a reply with code 0 skips
                        // loadMainData and shows its msg through showErrorMsg.
                        if (1 == mainModel.getCode()) {
                            getView().loadMainData(mainModel);
                        } else {
                            getView().showErrorMsg(mainModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void getGoodsList(Map<String, Object> params) {
        // params is forwarded unchanged. This method uses the same loading hooks as getMainData:
        // an empty subscribe hook and hideLoading in doFinally.
        new MyLoader().getGoodsList(params)
                .compose(getView().bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<GoodsModel>() {
                    @Override
                    public void accept(GoodsModel goodsModel) throws Exception {
                        if (1 == goodsModel.getCode()) {
                            getView().loadGoodsList(goodsModel);
                        } else {
                            getView().showErrorMsg(goodsModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void getGroupGoodsList(Map<String, Object> params) {
        // This request has no loading hooks. It calls getGroupGoodsList on the loader and shares
        // the GoodsModel reply type with getGoodsList, but on success it reports to
        // loadGroupGoodsList instead.
        new MyLoader().getGroupGoodsList(params)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<GoodsModel>() {
                    @Override
                    public void accept(GoodsModel goodsModel) throws Exception {
                        if (1 == goodsModel.getCode()) {
                            getView().loadGroupGoodsList(goodsModel);
                        } else {
                            getView().showErrorMsg(goodsModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void getBanner(String addr_id, int isTabBar) {
        // addr_id and isTabBar are forwarded to the loader as given. The presenter reads neither
        // value.
        new MyLoader().getBanner(addr_id, isTabBar)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<BannerModel>() {
                    @Override
                    public void accept(BannerModel bannerModel) throws Exception {
                        if (1 == bannerModel.getCode()) {
                            getView().loadBanners(bannerModel);
                        } else {
                            getView().showErrorMsg(bannerModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void getChildrenCategory(int id) {
        // id is forwarded unchanged. The CategoryModel reply goes to loadChildrenCategory only
        // when its code is 1.
        new MyLoader().getChildrenCategory(id)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<CategoryModel>() {
                    @Override
                    public void accept(CategoryModel categoryModel) throws Exception {
                        if (1 == categoryModel.getCode()) {
                            getView().loadChildrenCategory(categoryModel);
                        } else {
                            getView().showErrorMsg(categoryModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
}
