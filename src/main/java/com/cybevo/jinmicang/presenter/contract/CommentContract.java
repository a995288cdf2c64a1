/*
 * Declares comment features: listing comments from a filter map, posting a comment built as a map,
 * uploading files, and paging the user's own comments. Each has its own View callback.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.CommentListModel;
import com.cybevo.jinmicang.model.MyCommentListModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface CommentContract {
    interface View extends BaseView {
        void loadCommentList(CommentListModel model);

        void loadCommentRes(String json);

        void loadLoadRes(UpLoadFilesModel model);

        void loadMyCommentList(MyCommentListModel result);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Parameters arrive as a raw map, so the keys are set by the implementation, not by this
         * contract.
         */
        public abstract void getCommentList(Map<String, Object> map);

        /**
         * The result reaches loadCommentRes as a plain String, not a model.
         */
        public abstract void doComment(Map<String, Object> map);

        public abstract void upLoadFiles(int type, String module, List<File> list);

        public abstract void getMyCommentList(int page);
    }
}
