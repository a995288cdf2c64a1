/*
 * Declares bank-account management: list the accounts, add one from a parameter map, and delete
 * one by id, with each result given to its own View callback.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.BankListModel;

import java.util.Map;

public interface BankContract {
    interface View extends BaseView {
        void loadBankAccount(BankListModel model);

        void loadDelBankAccount(String json,int pos);

        void loadAddBankAccount(String json);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getBankAccount();

        /**
         * pos goes with the id to match View.loadDelBankAccount(json, pos).
         */
        public abstract void delBankAccount(int id,int pos);

        public abstract void addBankAccount(Map<String, Object> map);
    }
}
