/*
 * onCreate sets the layout from attachLayoutRes, binds the ButterKnife fields, lets the subclass
 * create mPresenter, attaches this view to it and then calls initViews; onDestroy undoes the
 * attach and the binding. Login data is read from the BaseApplication preferences, with uid 0
 * meaning logged out. The BaseView callbacks drive the optional empty layout and show errors as
 * toasts, and onRetry and finishRefresh do nothing until a subclass overrides them.
 */
package com.cybevo.jinmicang.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.ui.LoginActivity;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.EmptyLayout;
import com.cybevo.jinmicang.weight.MyTitleBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.ObservableTransformer;

/**
 * Base of the screens: layout, ButterKnife, presenter, login state and the BaseView defaults.
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements BaseView, EmptyLayout.OnRetryListener {

    public P mPresenter;
    private Unbinder unbinder;

    /**
     * Optional bindings: null when the layout has no my_title_bar / empty_layout.
     */
    @BindView(R.id.my_title_bar)
    public MyTitleBar myTitleBar;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(attachLayoutRes());
        unbinder = ButterKnife.bind(this);
        // createPresenter is expected to assign mPresenter; leaving it null is allowed and skips
        // the attach.
        createPresenter();
        if (mPresenter != null) {
            mPresenter.attatchView(this);
        }
        // initViews runs last, so it can use the bound views and an attached presenter.
        initViews();
    }

    protected abstract int attachLayoutRes();

    protected abstract void createPresenter();

    protected abstract void initViews();

    public boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public int getUId() {
        // Each of these getters returns the stored value, or the default 0 or empty string when
        // the key was never saved.
        return BaseApplication.get("uid", 0);
    }

    public String getToken() {
        return BaseApplication.get("token", "");
    }

    public String getUname() {
        return BaseApplication.get("username", "");
    }

    public String getNickName() {
        return BaseApplication.get("nickname", "");
    }

    public String getMobile() {
        return BaseApplication.get("mobile", "");
    }

    public String getAvatar() {
        return BaseApplication.get("avatar", "");
    }

    public boolean isLogin() {
        int uid = BaseApplication.get("uid", 0);
        // A stored uid other than 0 means logged in; clearing the preferences brings back the
        // default 0.
        return uid != 0;
    }

    public void toLogin() {
        DialogModel dialogModel = new DialogModel();
        dialogModel.setContent("您尚未登录，请先登录");
        CustomDialog.getInstance(this).showAtCenter(dialogModel);
        // A click on the dialog opens LoginActivity on top of this screen, which stays in the back
        // stack.
        CustomDialog.getInstance(this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
            }
        });
    }

    @Override
    public void showLoading() {
        if (mEmptyLayout != null) mEmptyLayout.setEmptyStatus(1);
    }

    @Override
    public void hideLoading() {
        if (mEmptyLayout != null) mEmptyLayout.hide();
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        // Shows the error as code and message joined by a dash, e.g. code 500 with message
        // "timeout" becomes "500-timeout".
        ToastUtil.getInstance().showToast(e.code + "-" + e.message);
    }

    @Override
    public void showNoData() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(3);
            // Registering this screen as retry listener routes the layout's retry to onRetry.
            mEmptyLayout.setRetryListener(this);
        }
    }

    @Override
    public void hideNoData() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(4);
            mEmptyLayout.setRetryListener(this);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.getInstance().showToast(msg);
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // RxLifecycle ends a stream at the lifecycle event opposite to the one it was subscribed
        // in, e.g. a request started in onCreate ends on onDestroy.
        return this.bindToLifecycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CustomDialog.getInstance(this).destoryDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both steps are null-checked because a subclass may create no presenter.
        if (mPresenter != null) mPresenter.detachView();
        if (unbinder != null) unbinder.unbind();
    }
}
