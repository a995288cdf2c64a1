/*
 * Presenter base that holds its view weakly and hands out a dynamic proxy of it, so calls made
 * after detachView do nothing. attatchView builds the proxy, getView returns it, and each proxied
 * call checks isViewAttached before forwarding.
 */
package com.cybevo.jinmicang.base;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BasePresenter<V extends BaseView> {

    private V mvpView;

    private WeakReference<V> mWeakReference;

    public void attatchView(V baseView){
        mWeakReference = new WeakReference<>(baseView);
        MvpViewHandler mvpViewHandler = new MvpViewHandler(mWeakReference.get());
        // The proxy implements only the interfaces that the view's runtime class lists directly.
        mvpView = (V) Proxy.newProxyInstance(baseView.getClass().getClassLoader(),baseView.getClass().getInterfaces(),mvpViewHandler);
    }

    public boolean isViewAttached() {
        return null != mWeakReference && mWeakReference.get() != null;
    }


    public void detachView() {
        if(isViewAttached()){
            mWeakReference.clear();
            mWeakReference = null;
        }
    }
    public V getView() {
        return mvpView;
    }

    private class MvpViewHandler implements InvocationHandler{

        private BaseView mvpView;

        MvpViewHandler(BaseView mvpView){
            this.mvpView = mvpView;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result = null;
            try {
                if(isViewAttached()){
                    // Forwards the call only while the view is attached; otherwise the call is
                    // skipped and null is returned.
                    result = method.invoke(mvpView,args);
                }
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so callers see the view's own exception.
                throw e.getCause();
            }
            return result;
        }
    }


}
