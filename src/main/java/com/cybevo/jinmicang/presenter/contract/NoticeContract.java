/*
 * Declares three paged notice feeds: system, express and message, each with its own request and
 * callback.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.NoticeExpressModel;

public interface NoticeContract {
    interface View extends BaseView {
        /**
         * All three callbacks take NoticeExpressModel, so the three feeds are parsed into one
         * shared type.
         */
        void loadNoticeSystem(NoticeExpressModel model);

        void loadNoticeExpress(NoticeExpressModel model);

        void loadNoticeMessage(NoticeExpressModel model);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getNoticeSystem(int page);

        public abstract void getNoticeExpress(int page);

        public abstract void getNoticeMessage(int page);
    }
}
