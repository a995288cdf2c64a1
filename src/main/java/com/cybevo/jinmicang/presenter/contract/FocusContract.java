/*
 * Declares followed shops: a paged list and unfollowing one shop, with the row position for the
 * view.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.FocusShopModel;

public interface FocusContract {
    interface View extends BaseView {
        void loadFocus(FocusShopModel model);

        void loadCancleFocusRes(String msg, int pos);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getFocus(int page);

        /**
         * The shop is passed both as an int id and a String shopId.
         */
        public abstract void cancleFocus(int id, String shopId, int pos);
    }
}
