/*
 * Presenter lifecycle contract: attach a view, ask whether one is attached, and detach it.
 */
package com.quasavex.assistantphone.base.presenter;

import com.quasavex.assistantphone.base.view.IView;

public interface IPresenter<T extends IView> {
    void detachView();

    void attachView(T v);

    boolean isViewAttached();
}
