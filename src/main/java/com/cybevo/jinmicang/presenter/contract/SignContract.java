/*
 * Declares the check-in MVP pair. The Presenter fetches sign-in data, performs a sign-in, and
 * loads the ranking, one month's sign-in data and a paged score record. Each of these is reported
 * to its own View callback.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.ScoreRecordModel;
import com.cybevo.jinmicang.model.SignDataModel;
import com.cybevo.jinmicang.model.SignModel;
import com.cybevo.jinmicang.model.SignRankingModel;
import com.google.gson.JsonObject;

public interface SignContract {
    interface View extends BaseView {
        void loadSignData(SignModel result);
        void loadSignRes(JsonObject result);
        void loadScoreRecord(ScoreRecordModel result);

        void loadSignRanking(SignRankingModel result);

        void loadSignDataByMonth(SignDataModel result);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getSignData(String userId);
        /**
         * doSign takes no arguments, and its result reaches the View as a raw JsonObject rather
         * than a model class.
         */
        public abstract void doSign();
        public abstract void getSignRanking();
        public abstract void getSignDataByMonth(String month);
        public abstract void getScoreRecord(int page, String typeName);

    }
}
