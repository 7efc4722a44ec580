package com.quasavex.assistant.ui.widget;

import android.os.Bundle;
import android.view.View;

/**
 * The app's dialog base (com.quasavex.assistantphone.base.BaseDialog) under the names the newer dialogs use: the layout
 * from getLayoutId(Bundle), the views found in bindViews() or findView(id), and whether a touch outside cancels it.
 * Dialogs that override the base's own names (specifyLayout, findViewsById) keep working.
 */
public abstract class BaseDialog extends com.quasavex.assistantphone.base.BaseDialog {

    public int getLayoutId(Bundle savedInstanceState) {
        return 0;
    }

    public boolean cancelableOnTouchOutside() {
        return true;
    }

    public void bindViews() {
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public void closeDialog() {
        dismissAllowingStateLoss();
    }

    @Override
    public int specifyLayout(Bundle savedInstanceState) {
        return getLayoutId(savedInstanceState);
    }

    @Override
    public void findViewsById() {
        bindViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(cancelableOnTouchOutside());
    }

    /** Holds what a dialog needs from the page that opens it. */
    public interface Callback {
    }
}
