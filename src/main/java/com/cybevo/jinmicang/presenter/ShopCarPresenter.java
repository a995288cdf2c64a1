/*
 * Loads, updates and deletes shopping-cart entries and fetches a paged recommendation list. Each
 * call starts a new MyLoader request, composes it with the view's bindLifecycle transformer, and
 * subscribes with one success consumer and one error consumer. Success consumers read the reply's
 * code, where 1 means success, and pass either the payload or the server's msg to the view. The
 * presenter keeps no state between calls. The positions passed into update and delete are only
 * handed back to the view in the result callback.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.GuessYouLikeModel;
import com.cybevo.jinmicang.model.ShopCarModel;
import com.cybevo.jinmicang.presenter.contract.ShopCarContract;
import com.cybevo.jinmicang.utils.TLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import retrofit2.HttpException;

public class ShopCarPresenter extends ShopCarContract.Presenter {
    @Override
    public void getShopCarList(int page) {
        new MyLoader().getShopCarList(page).compose(getView().bindLifecycle()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject j) throws Exception {
                // "data" is read before any code check, so a reply whose data is a JSON array, for
                // example {"code":1,"data":[]}, is treated as an empty cart whatever its code is.
                JsonElement data = j.get("data");
                TLog.error("data-----"+data.isJsonArray());
                if (data.isJsonArray()){
                   getView().showNoData();
                }else {
                    // The whole reply, not just "data", is mapped onto ShopCarModel, so code, msg
                    // and data all come from this one parse.
                    ShopCarModel model = new Gson().fromJson(j, ShopCarModel.class);
                    if (1 == model.getCode()) {
                        getView().loadShopCarList(model.getData());
                    } else {
                        getView().showErrorMsg(model.getMsg());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // HTTP failures reach the view as the numeric status code turned into text, for
                // example 404 becomes "404". Other throwables go through ExceptionHandle.
                if (throwable instanceof HttpException){
                    HttpException e= (HttpException) throwable;
                    getView().showErrorMsg(e.code()+"");
                } else {
                    getView().showErr(ExceptionHandle.handleException(throwable));
                }
            }
        });
    }

    @Override
    public void updateShopCar(int cartId, int cartNum, int basePosition, int position) {
        new MyLoader().updateShopCar(cartId,cartNum).compose(getView().bindLifecycle()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject j) throws Exception {
                // "code" and "msg" are read as raw JSON fields here rather than through a model
                // class; a non-1 code sends msg to showErrorMsg and leaves the view's rows
                // untouched.
                if (1 == j.get("code").getAsInt()){
                    getView().loadUpdateRes(cartNum,basePosition,position);
                }else{
                    getView().showErrorMsg(j.get("msg").getAsString());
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
    public void delShopCar(String cartIds,int basePosition, int position) {
        // Request failures are turned into a view message by the error consumer.
        new MyLoader().delShopCar(cartIds).compose(getView().bindLifecycle()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject j) throws Exception {
                if (1 == j.get("code").getAsInt()){
                    getView().loadDelRes(basePosition,position);
                }else{
                    getView().showErrorMsg(j.get("msg").getAsString());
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
    public void getGuessYouLike(int page) {
        // Unlike the cart calls, the reply arrives already mapped to GuessYouLikeModel, and the
        // whole model, not just its data, goes to the view.
        new MyLoader().getGuessYouLike(page).compose(getView().bindLifecycle()).subscribe(new Consumer<GuessYouLikeModel>() {
            @Override
            public void accept(GuessYouLikeModel j) throws Exception {
                String msg = j.getMsg();
                if (1 == j.getCode()){
                    getView().loadGuessYouLike(j);
                }else{
                    getView().showErrorMsg(msg);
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
