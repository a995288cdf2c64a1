/*
 * Declares browsing history: page entries for a given day string, and delete one entry by id with
 * its row position.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.FootPrintModel;

public interface FootPrintContract {
    interface View extends BaseView {
        void loadFootPrint(FootPrintModel model);

        void loadDelRes(String msg, int pos);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getFootPrint(int page, String day);

        public abstract void delFootPrint(int id, int pos);
    }
}
