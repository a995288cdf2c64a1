/*
 * Declares the message center: a paged message list, summary message data, marking one notice as
 * read, and marking all as read.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.MessageDataBean;
import com.cybevo.jinmicang.model.MessageListModel;
import com.google.gson.JsonObject;

public interface MessageContract {
    interface View extends BaseView {
        void loadMessageList(MessageListModel model);

        void loadMessageData(MessageDataBean messageDataBean);

        /**
         * pos is the position sent with the notice id to readNotice.
         */
        void loadReadNotice(int pos, JsonObject json);

        void loadReadAllRes(JsonObject json);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getMessageList(int page);

        public abstract void getMessageData();

        public abstract void readNotice(int id, int pos);

        /**
         * The result of readAllMessage comes back as a raw JsonObject through loadReadAllRes.
         */
        public abstract void readAllMessage();
    }
}
