/*
 * Declares the search screen MVP pair: the Presenter requests a page of guess-you-like items and
 * the hot keywords for a type and user id, and the View receives each as its model.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.GuessYouLikeModel;
import com.cybevo.jinmicang.model.HotKeyWordsModel;

public interface SearchContract {
    interface View extends BaseView{
        void loadGuessYouLike(GuessYouLikeModel model);
        void loadHotKeyWords(HotKeyWordsModel result);
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void getGuessYouLike(int page);
        public abstract void getHotKeyWords(int type,String userId);
    }
}
