/*
 * Base dialog fragment for screens whose layout uses data binding. It combines a data-binding
 * layout, ButterKnife for an optional EmptyLayout, and a presenter that reports back through
 * BaseView. onCreateView sets things up in a fixed order: it inflates the layout the subclass
 * names, hands the binding to the subclass, binds views, creates and attaches the presenter, then
 * lets the subclass initialise its views. Session values such as uid and token are read from
 * BaseApplication storage, and a uid of 0 counts as logged out. The loading, empty and error
 * callbacks act on the EmptyLayout only when the layout contains one, and onDestroy detaches the
 * presenter and releases both bindings.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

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
 * 使用databinding
 */
public abstract class BaseFragmentForDatabinding<P extends BasePresenter> extends RxAppCompatDialogFragment implements BaseView, EmptyLayout.OnRetryListener {

    public P mPresenter;
    private ViewDataBinding binding;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated unattached (false) because the fragment manager adds the returned root to the
        // container itself; the layout id comes from the subclass.
        binding = DataBindingUtil.inflate(inflater, this.attachLayoutRes(), container, false);
        this.setDataBinding(binding);
        // Must come after inflation: ButterKnife searches binding.getRoot() for views such as the
        // optional empty_layout, and leaves mEmptyLayout null when it is absent.
        unbinder = ButterKnife.bind(this, binding.getRoot());
        // When the subclass's createPresenter leaves mPresenter null, the attach step is skipped.
        createPresenter();
        if(mPresenter != null) {
            mPresenter.attatchView(this);
        }
        // Runs last so the subclass can use the binding, the bound views and the attached
        // presenter.
        initViews();
        return binding.getRoot();
    }

    /**
     * True for null as well as for an empty string.
     */
    public boolean isEmpty(String s){
        if(TextUtils.isEmpty(s)){
            return  true;
        }
        return false;
    }

    public int getUId(){
        // Defaults to 0 when no uid is stored, which isLogin treats as logged out.
        return   BaseApplication.get("uid",0);
    }

    public String getToken(){
        return   BaseApplication.get("token","");
    }

    public String getUname(){
      return   BaseApplication.get("username","");
    }

    public String getMobile(){
        return   BaseApplication.get("mobile","");
    }

    public String getAvatar(){
        return   BaseApplication.get("avatar","");
    }


    protected abstract void initViews();

    protected abstract void createPresenter();

    protected abstract void setDataBinding(ViewDataBinding binding);

    protected abstract int attachLayoutRes();

    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    @Override
    public void showLoading() {
        // The EmptyLayout is optional in the layout, so every status call checks for null first;
        // the status codes themselves are interpreted by EmptyLayout.
        if (mEmptyLayout != null) mEmptyLayout.setEmptyStatus(1);
    }

    @Override
    public void hideLoading() {
        if (mEmptyLayout != null) mEmptyLayout.hide();
    }

    public  boolean  isLogin(){
        int uid=BaseApplication.get("uid",0);
        // Any nonzero stored uid counts as logged in; the default 0 does not.
        if(uid!=0){
            return true;
        }
        return false;
    }

    public  void  toLogin(){
        final DialogModel dialogModel=new DialogModel();
        dialogModel.setContent("您尚未登录，请先登录");
        CustomDialog.getInstance(getActivity()).showAtCenter(dialogModel);
        // The listener is set after the dialog is shown; tapping the dialog opens LoginActivity
        // from the host activity.
        CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        // Joins the code and the message with a dash, e.g. code 1002 with message timeout is shown
        // as 1002-timeout.
        ToastUtil.getInstance().showToast(e.code+"-"+e.message);
    }

    @Override
    public void showNoData() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(3);
            // Registers this fragment so that a retry on the empty layout calls onRetry, which
            // does nothing here unless a subclass overrides it.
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
    public void finishRefresh(){

    }

    @Override
    public Context getContext() {
        // Returns the host activity, so it is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public View getView() {
        // Overrides Fragment.getView to return the data-binding root, which is set in onCreateView
        // and cleared in onDestroy.
        return this.binding.getRoot();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Wraps RxLifecycle's bindToLifecycle so presenters can end their streams at the matching
        // lifecycle event of this fragment.
        return this.bindToLifecycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tears down the shared CustomDialog for this activity each time the fragment pauses,
        // including a dialog opened by toLogin.
        CustomDialog.getInstance(getActivity()).destoryDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches first so the presenter's view proxy stops forwarding calls, then releases the
        // ButterKnife bindings and drops the binding.
        if (mPresenter != null) mPresenter.detachView();

        if ( unbinder!=null ) unbinder.unbind();

        if (binding != null) binding = null;
    }

}
