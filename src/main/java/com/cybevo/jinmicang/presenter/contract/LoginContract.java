/*
 * Declares login by phone and password, login by phone and verification code, requesting a code
 * from a parameter map, and loginByWx from a code string.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.RegisterModel;
import com.google.gson.JsonObject;

import java.util.Map;

public interface LoginContract {
    interface View extends BaseView {
        /**
         * This gets only the nested UserinfoBean, not the whole RegisterModel.
         */
        void loadLogin(RegisterModel.DataBean.UserinfoBean userinfoBean);

        void loadCode(String s);

        /**
         * The loginByWx result is handed over as a raw JsonObject.
         */
        void loadLoginByWx(JsonObject jsonObject);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void loginByPwd(String phone, String password);

        public abstract void getCode(Map<String, Object> map);

        public abstract void loginByCode(String phone, String code);


        public abstract void loginByWx(String code);
    }
}
