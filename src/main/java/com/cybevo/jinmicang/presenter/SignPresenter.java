/*
 * Handles daily sign-in: performing a sign, loading sign records for a date or a month, loading a
 * ranking and loading a paged score history. Each method issues one MyLoader request and composes
 * it with the view's bindLifecycle transformer. It subscribes with a success consumer and an error
 * consumer that passes the throwable through ExceptionHandle to showErr. Only getSignRanking and
 * getScoreRecord show and hide a loading indicator. No state is kept here; the date, month, page
 * and type arguments go to the loader unchanged.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.ScoreRecordModel;
import com.cybevo.jinmicang.model.SignDataModel;
import com.cybevo.jinmicang.model.SignModel;
import com.cybevo.jinmicang.model.SignRankingModel;
import com.cybevo.jinmicang.presenter.contract.SignContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class SignPresenter extends SignContract.Presenter {
    @Override
    public void doSign() {
        // doSign does no code check. The raw JsonObject reply, whether successful or not, is
        // handed to loadSignRes, so the view must read its "code" and "msg" itself.
        new MyLoader().doSign().compose(getView().bindLifecycle()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject j) throws Exception {
                getView().loadSignRes(j);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().showErr(ExceptionHandle.handleException(throwable));
            }
        });
    }

    @Override
    public void getSignData(String date) {
        new MyLoader().getSignData(date).compose(getView().bindLifecycle()).subscribe(new Consumer<SignModel>() {
            @Override
            public void accept(SignModel j) throws Exception {
                String msg = j.getMsg();
                // Code 1 loads the SignModel into the view; any other value sends only the model's
                // msg to showErrorMsg.
                if (1 == j.getCode()){
                    getView().loadSignData(j);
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

    @Override
    public void getSignDataByMonth(String month) {
        new MyLoader().getSignDataByMonth(month).compose(getView().bindLifecycle()).subscribe(new Consumer<SignDataModel>() {
            @Override
            public void accept(SignDataModel j) throws Exception {
                String msg = j.getMsg();
                if (1 == j.getCode()){
                    getView().loadSignDataByMonth(j);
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

    @Override
    public void getSignRanking() {
        // doOnSubscribe runs showLoading when subscribe is called. doFinally runs hideLoading
        // after success, error or disposal, so the indicator is cleared on every path.
        new MyLoader().getSignRanking().compose(getView().bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                getView().showLoading();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideLoading();
            }
        }).subscribe(new Consumer<SignRankingModel>() {
            @Override
            public void accept(SignRankingModel signRankingModel) throws Exception {

                String msg = signRankingModel.getMsg();
                if (1 == signRankingModel.getCode()){
                    getView().loadSignRanking(signRankingModel);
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

    @Override
    public void getScoreRecord(int page, String type) {
        new MyLoader().getScoreRecord(page,type).compose(getView().bindLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                getView().showLoading();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideLoading();
            }
        }).subscribe(new Consumer<ScoreRecordModel>() {
            @Override
            public void accept(ScoreRecordModel s) throws Exception {
                String msg = s.getMsg();
                    // A non-1 code shows the model's msg and loads nothing, so a failed page does
                    // not reach loadScoreRecord.
                    if (1 == s.getCode()){
                        getView().loadScoreRecord(s);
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
