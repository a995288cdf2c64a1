/*
 * onCreateView inflates the layout from attachLayoutRes, binds ButterKnife over that view, lets
 * the subclass create mPresenter, attaches the view to it and calls initViews before returning the
 * root. The root is kept in rootView, which getView returns until onDestroy clears it. Login data
 * is read from the BaseApplication preferences, and the BaseView callbacks drive the optional
 * empty layout and show errors as toasts; onRetry and finishRefresh are empty hooks for
 * subclasses.
 */
package com.cybevo.jinmicang.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.trello.rxlifecycle2.components.support.RxAppCompatDialogFragment;

import io.reactivex.ObservableTransformer;

/**
 * Fragment base: the same as BaseFragmentForDatabinding with a plainly inflated layout.
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxAppCompatDialogFragment implements BaseView, EmptyLayout.OnRetryListener {

    public P mPresenter;
    private View rootView;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment machinery, not this call, adds the
        // view to the container.
        rootView = inflater.inflate(this.attachLayoutRes(), container, false);
        // Binds with rootView as the source because the fragment's own view is not set until
        // onCreateView returns.
        unbinder = ButterKnife.bind(this, rootView);
        createPresenter();
        if (mPresenter != null) {
            mPresenter.attatchView(this);
        }
        initViews();
        return rootView;
    }

    public boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public int getUId() {
        // These getters return the stored value, or 0 or the empty string when the key was never
        // saved.
        return BaseApplication.get("uid", 0);
    }

    public String getToken() {
        return BaseApplication.get("token", "");
    }

    public String getUname() {
        return BaseApplication.get("username", "");
    }

    public String getMobile() {
        return BaseApplication.get("mobile", "");
    }

    public String getAvatar() {
        return BaseApplication.get("avatar", "");
    }

    protected abstract void initViews();

    protected abstract void createPresenter();

    protected abstract int attachLayoutRes();

    /**
     * Optional binding, so every use below checks for null.
     */
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    @Override
    public void showLoading() {
        if (mEmptyLayout != null) mEmptyLayout.setEmptyStatus(1);
    }

    @Override
    public void hideLoading() {
        if (mEmptyLayout != null) mEmptyLayout.hide();
    }

    public boolean isLogin() {
        int uid = BaseApplication.get("uid", 0);
        return uid != 0;
    }

    public void toLogin() {
        final DialogModel dialogModel = new DialogModel();
        dialogModel.setContent("您尚未登录，请先登录");
        // The dialog and the login screen both use the host activity, so this needs the fragment
        // to be attached.
        CustomDialog.getInstance(getActivity()).showAtCenter(dialogModel);
        CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        ToastUtil.getInstance().showToast(e.code + "-" + e.message);
    }

    @Override
    public void showNoData() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(3);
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
        // The context is the host activity, which is null before attach and after detach.
        return getActivity();
    }

    @Override
    public View getView() {
        // Returns the view kept from onCreateView, and null after onDestroy.
        return rootView;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Uses the fragment's lifecycle, so a stream ends at the event opposite to where it was
        // subscribed, e.g. one started in onCreateView ends in onDestroyView.
        return this.bindToLifecycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog obtained for the host activity whenever the fragment pauses.
        CustomDialog.getInstance(getActivity()).destoryDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.detachView();
        if (unbinder != null) unbinder.unbind();
        // Drops the reference to the inflated view, so getView returns null from here on.
        rootView = null;
    }
}
