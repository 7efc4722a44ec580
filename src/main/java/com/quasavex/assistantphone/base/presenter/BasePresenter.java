/*
 * Presenter base that holds its view only through a WeakReference, so an attached view can still
 * be garbage collected. attachView replaces any earlier view, and isViewAttached is false both
 * after detachView and once the view has been collected.
 */
package com.quasavex.assistantphone.base.presenter;

import com.quasavex.assistantphone.base.view.IView;

import java.lang.ref.WeakReference;

/**
 * @des : p 基类
 */
public abstract class BasePresenter<T extends IView> implements IPresenter<T> {

    public WeakReference<T> mWeakView;

    @Override
    public void detachView() {
        if (mWeakView != null) {
            mWeakView.clear();
            mWeakView = null;
        }
    }

    @Override
    public void attachView(T v) {
        mWeakView = new WeakReference<>(v);
    }

    @Override
    public boolean isViewAttached() {
        return mWeakView != null && mWeakView.get() != null;
    }

}
