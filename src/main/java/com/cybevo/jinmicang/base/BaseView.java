/*
 * Callbacks a presenter uses to drive its screen: loading, empty and error states, plain messages,
 * ending a refresh, lifecycle binding for Rx streams, and access to a Context.
 */
package com.cybevo.jinmicang.base;

import android.content.Context;

import com.cybevo.jinmicang.http.ExceptionHandle;

import io.reactivex.ObservableTransformer;

/**
 * 基本的View功能抽取接口
 * 与视图相关的接口
 */
public interface BaseView {


    /**
     * 显示加载中布局
     */
    void showLoading();


    /**
     * 隐藏加载中
     */
    void hideLoading();

    /**
     * 显示加载异常
     */
    void showErr(ExceptionHandle.ResponeThrowable e);

    /**
     * 显示空布局
     */
    void showNoData();

    /**
     * 隐藏空布局
     */
    void hideNoData();

    /**
     * Shows a plain text message; BaseFragmentForDatabinding shows it as a toast.
     */
    void showErrorMsg(String msg);

    /**
     * 关闭刷新的小圈圈
     */
    void finishRefresh();

    /**
     * 与Activity或者Fragment的生命周期绑定
     */
    <T> ObservableTransformer<T, T> bindLifecycle();

    /**
     * 获取上下文
     */
    Context getContext();
}
