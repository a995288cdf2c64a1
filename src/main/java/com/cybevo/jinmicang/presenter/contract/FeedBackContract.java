/*
 * Declares the feedback screen: page past feedback, upload files, submit feedback as a map, and
 * fetch a quick-input list by type.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.FastInputModel;
import com.cybevo.jinmicang.model.FeedBackListModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface FeedBackContract {
    interface View extends BaseView {
        void loadFeedBackList(FeedBackListModel model);

        void loadLoadRes(UpLoadFilesModel model);

        void loadFeedBackRes(String json);

        void loadFastInputList(FastInputModel model);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getFeedBackList(int page);

        public abstract void upLoadFiles(int type, String module, List<File> list);

        public abstract void doFeedBack(Map<String, Object> map);

        /**
         * The int type is answered through loadFastInputList. JuBaoContract uses the same
         * FastInputModel for its reasons.
         */
        public abstract void getFastInputList(int type);
    }
}
