/*
 * Callbacks a presenter makes on its view: context access, showing and hiding loading, and showing
 * an error.
 */
package com.quasavex.assistantphone.base.view;

import android.content.Context;

/**
 * 抽象View
 */
public interface IView {

    Context getContexts();

    void showLoading();

    void showError(int errorType,String errorMsg);

    void hideLoading();
}
