/*
 * Declares the favourites list: paged fetches of collected items and of collected group items,
 * plus cancelling one entry.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.CollectModel;

public interface CollectContract {
    interface View extends BaseView {
        void loadCollect(CollectModel model);

        void loadCancleCollect(String json, int pos);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getCollect(int page);

        /**
         * View has only the single loadCollect callback for both paged fetches.
         */
        public abstract void getCollectGroup(int page);

        /**
         * A message string and a row position come with the id, and loadCancleCollect likewise
         * gets a string and the position.
         */
        public abstract void cancleCollect(int id, String msg, int pos);
    }
}
