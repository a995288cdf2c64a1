/*
 * Declares the registration MVP pair: getCode and doRegister take request maps, and the View gets
 * the code result as a string and the registered user's info bean.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.RegisterModel;

import java.util.Map;

public interface RegisterContract {
    interface View extends BaseView {
        void loadCode(String result);
        void loadRegister(RegisterModel.DataBean.UserinfoBean result);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getCode(Map<String, Object> params);
        public abstract void doRegister(Map<String, Object> params);

    }
}
