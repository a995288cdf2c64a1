/*
 * Declares the chat screen's contract. It checks state, binds a socket to a peer, uploads files,
 * sends a message and pages history. Each request has a View callback that gets either a raw
 * JsonObject or a parsed model.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.ChatHistoryModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

public interface ChatContract {
    interface View extends BaseView {
        void loadState(JsonObject json);

        void loadBindRes(JsonObject json);

        void loadLoadRes(UpLoadFilesModel model);

        void loadSendRes(JsonObject json);

        void loadHistoryMessage(ChatHistoryModel model);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void checkState();

        public abstract void bindSocket(String to_userId);

        /**
         * This is the same upload signature as in CommentContract, EditContract, FeedBackContract
         * and JuBaoContract, and its results come back through loadLoadRes.
         */
        public abstract void upLoadFiles(int type, String module, List<File> list);

        public abstract void sendMessage(String content, String to_userId);

        /**
         * friendId is an int here, while bindSocket and sendMessage name the peer by a String
         * to_userId.
         */
        public abstract void getHistoryMessage(int friendId, int page);
    }
}
