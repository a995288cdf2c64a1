/*
 * Lists, adds and removes bank accounts, sending one MyLoader request per call and reporting back
 * to the view. getBankAccount wraps its request in showLoading and hideLoading, but the add and
 * delete calls do not, so those give no progress feedback from here. Add and delete read code and
 * msg from a raw JsonObject, while listing uses the typed BankListModel. In all three, code 1
 * means success and any other code sends msg to showErrorMsg.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.BankListModel;
import com.cybevo.jinmicang.presenter.contract.BankContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class BankPresenter extends BankContract.Presenter{

    /**
     * doFinally hides the indicator after success, error or disposal alike, so it does not stay up
     * once the request ends.
     */
    @Override
    public void getBankAccount() {
        MyLoader loader = new MyLoader();
        loader.getBankAccount().compose(getView().<BankListModel>bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<BankListModel>() {
                    @Override
                    public void accept(BankListModel model) throws Exception {
                        if (1 == model.getCode()){
                            getView().loadBankAccount(model);
                        }else {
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
     * The map goes to the loader untouched; required keys are not checked here.
     */
    @Override
    public void addBankAccount(Map<String, Object> map) {
        MyLoader loader = new MyLoader();
        loader.addBankAccount(map).compose(getView().<JsonObject>bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // A missing code or msg key makes get return null and this line throw.
                        // RxJava routes that exception to the error consumer, which shows it
                        // through showErr.
                        int  code     = jsonObject.get("code").getAsInt();
                        String  msg     = jsonObject.get("msg").getAsString();

                        if (1 == code) {
                            getView().loadAddBankAccount(msg);
                        } else {
                            getView().showErrorMsg(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // ExceptionHandle converts request and parse errors before they reach the
                        // view; this is the only path a thrown error takes.
                        getView().showErr(ExceptionHandle.handleException(e));
                    }
                });
    }

    /**
     * id selects the account on the server. position never leaves the app and returns with the
     * message through loadDelBankAccount.
     */
    @Override
    public void delBankAccount(int id, final int position) {
        MyLoader loader = new MyLoader();
        loader.delBankAccount(id).compose(getView().<JsonObject>bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int  code     = jsonObject.get("code").getAsInt();
                        String  msg     = jsonObject.get("msg").getAsString();

                        if (1 == code) {
                            getView().loadDelBankAccount(msg,position);
                        } else {
                            getView().showErrorMsg(msg);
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
