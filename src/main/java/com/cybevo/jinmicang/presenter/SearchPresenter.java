/*
 * Issues two requests, each through a new MyLoader, bound to the view's lifecycle and shown
 * without a loading indicator. Code 1 hands the whole model to loadGuessYouLike or
 * loadHotKeyWords. Any other code shows the model's msg, and thrown errors go through
 * ExceptionHandle to showErr.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.GuessYouLikeModel;
import com.cybevo.jinmicang.model.HotKeyWordsModel;
import com.cybevo.jinmicang.presenter.contract.SearchContract;

import io.reactivex.functions.Consumer;

/**
 * Presenter for the search screens: the hot keywords and the guess-you-like goods.
 */
public class SearchPresenter extends SearchContract.Presenter {
    @Override
    public void getGuessYouLike(int page) {
        // page goes to the loader unchanged. The presenter keeps no page counter, so the caller
        // tracks which page comes next.
        new MyLoader().getGuessYouLike(page)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<GuessYouLikeModel>() {
                    @Override
                    public void accept(GuessYouLikeModel guessYouLikeModel) throws Exception {
                        if (1 == guessYouLikeModel.getCode()) {
                            // A non-1 code, such as 0, shows msg without calling loadGuessYouLike.
                            getView().loadGuessYouLike(guessYouLikeModel);
                        } else {
                            getView().showErrorMsg(guessYouLikeModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    /**
     * The screens pass (1, "index") or (1, "hot"); the loader sends them as page and flag.
     */
    @Override
    public void getHotKeyWords(int page, String flag) {
        // page and flag go to the loader as given, and the presenter does not check flag.
        new MyLoader().getHotKeyWords(page, flag)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<HotKeyWordsModel>() {
                    @Override
                    public void accept(HotKeyWordsModel hotKeyWordsModel) throws Exception {
                        if (1 == hotKeyWordsModel.getCode()) {
                            // As with the other search call, the whole HotKeyWordsModel is passed
                            // on only when code is 1.
                            getView().loadHotKeyWords(hotKeyWordsModel);
                        } else {
                            getView().showErrorMsg(hotKeyWordsModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
}
