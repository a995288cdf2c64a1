/*
 * Declares the report screen: page past reports, upload files, submit a report as a map, and fetch
 * reasons by type.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.FastInputModel;
import com.cybevo.jinmicang.model.JuBaoListModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface JuBaoContract {
    interface View extends BaseView {
        void loadJuBaoList(JuBaoListModel model);

        void loadLoadRes(UpLoadFilesModel model);

        void loadJuBaoRes(String message);

        void loadFastInputList(FastInputModel model);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getJuBaoList(int page);

        public abstract void upLoadFiles(int type, String module, List<File> list);

        public abstract void doJuBao(Map<String,Object> map);

        /**
         * The reasons come back through loadFastInputList, the only View callback that takes a
         * FastInputModel.
         */
        public abstract void getReasons(int type);
    }
}
