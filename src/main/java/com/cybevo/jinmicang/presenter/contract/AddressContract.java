/*
 * Declares the address-book screen's view callbacks and the presenter requests behind them: paging
 * the list, adding, editing and deleting addresses.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.AddressListModel;

import java.util.Map;

public interface AddressContract {
    interface View extends BaseView {
        void loadAddressList(AddressListModel result);

        void loadDelRes(String msg,int pos);

        void loadAddRes(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getAddressList(int page);

        public abstract void addAddress(Map<String, Object> map);

        /**
         * View declares no separate edit callback.
         */
        public abstract void editAddress(Map<String, Object> map);

        /**
         * The row position travels with the id, matching View.loadDelRes(msg, pos).
         */
        public abstract void delAddress(int id,int pos);
    }
}
