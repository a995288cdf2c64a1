/*
 * Declares the withdrawal flow: initCash feeds loadInitCash, doCash submits a bank id and amount
 * to loadCashRes, and cashRecord pages past withdrawals.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.CashModel;
import com.cybevo.jinmicang.model.CashRecordModel;

public interface CashContract {
    interface View extends BaseView {
        void loadCashRecord(CashRecordModel model);

        void loadInitCash(CashModel model);

        void loadCashRes(String json);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void cashRecord(int page);

        public abstract void initCash();

        /**
         * amount is a String, not a number, so any parsing or formatting happens in the
         * implementation.
         */
        public abstract void doCash(int bankId,String amount);
    }
}
