/*
 * Fetches the user-center profile and a page of recommended goods for the view. Each call starts a
 * fresh MyLoader request, composes it with the view's bindLifecycle transformer, then subscribes a
 * success consumer and an error consumer. A reply with code 1 goes to the matching load method,
 * and any other code sends the reply's msg to showErrorMsg. The two methods differ only in
 * failures: getUserInfo shows HTTP errors by status code, while getGuessYouLike passes every
 * failure through ExceptionHandle.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.GuessYouLikeModel;
import com.cybevo.jinmicang.model.UcenterModel;
import com.cybevo.jinmicang.presenter.contract.UcenterContract;

import io.reactivex.functions.Consumer;

import retrofit2.HttpException;

public class UcenterPresenter extends UcenterContract.Presenter {
    @Override
    public void getUserInfo() {
        new MyLoader().getUserInfo()
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<UcenterModel>() {
                    @Override
                    public void accept(UcenterModel model) throws Exception {
                        String msg = model.getMsg();
                        // Code 1 is the only success value. A reply with code 0 still arrives as a
                        // normal emission, not an error, so its msg is shown and no profile is
                        // loaded.
                        if (1 == model.getCode()) {
                            getView().loadUserInfo(model);
                        } else {
                            getView().showErrorMsg(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // HTTP errors reach the user here as the bare status code, for example "404".
                    // Any other failure is passed through ExceptionHandle and shown via showErr.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (e instanceof HttpException) {
                            HttpException e1 = (HttpException) e;
                            getView().showErrorMsg(e1.code()+"");
                        } else {
                            getView().showErr(ExceptionHandle.handleException(e));
                        }
                    }
                });
    }

    @Override
    public void getGuessYouLike(int p) {
        new MyLoader().getGuessYouLike(p)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<GuessYouLikeModel>() {
                    @Override
                    public void accept(GuessYouLikeModel model) throws Exception {
                        String msg = model.getMsg();
                        if (1 == model.getCode()) {
                            getView().loadGuessYouLike(model);
                        } else {
                            getView().showErrorMsg(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // There is no HttpException case here, so an HTTP 404 reaches the user as
                        // ExceptionHandle output through showErr, not as the bare "404" that
                        // getUserInfo shows.
                        getView().showErr(ExceptionHandle.handleException(e));
                    }
                });
    }
}
