/*
 * Declares the user center MVP pair: getUserInfo loads a UcenterModel for loadUserInfo, and
 * getGuessYouLike fetches a page of recommendations for loadGuessYouLike.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.GuessYouLikeModel;
import com.cybevo.jinmicang.model.UcenterModel;

public interface UcenterContract {
    interface View extends BaseView {
        void loadUserInfo(UcenterModel result);
        void loadGuessYouLike(GuessYouLikeModel result);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getUserInfo();
        public abstract void getGuessYouLike(int page);
    }
}
