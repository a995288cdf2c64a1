/*
 * Declares profile editing: submit user fields as a map, answered by loadEditRes with a message,
 * and upload files, answered by loadLoadRes.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.UpLoadFilesModel;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface EditContract {
    interface View extends BaseView {
        void loadEditRes(String message);

        void loadLoadRes(UpLoadFilesModel model);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * The map's keys are set by the implementation.
         */
        public abstract void eidtUserInfo(Map<String,Object> map);

        public abstract void upLoadFiles(int type, String module, List<File> list);
    }
}
