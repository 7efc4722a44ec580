package com.android.ttcjpaysdk.thirdparty.verify.base;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment;

/**
 * Base of the verify pages kept in one container by VerifyStackManager: the enter and exit
 * animation types the navigator sets, the page height the stack animates to, Back, loading and the
 * keyboard hooks the pages override.
 */
public abstract class VerifyBaseFragment extends CJPayBaseFragment {
    public int enterAnimationType = 0;
    public int exitAnimationType = 0;

    public void setEnterAnimationType(int type) {
        enterAnimationType = type;
    }

    public void setExitAnimationType(int type) {
        exitAnimationType = type;
    }

    /** The page height in dp the stack animates to; pages override the hook under the name they use. */
    @Override
    public int getDefaultHeight() {
        return getContentHeight();
    }

    public int getContentHeight() {
        return getPanelHeight();
    }

    public int getPanelHeight() {
        return getPageHeight();
    }

    public int getPageHeight() {
        return getHelpViewHeight();
    }

    public int getHelpViewHeight() {
        return super.getDefaultHeight();
    }

    @Override
    public View getContainerView() {
        return getPanelView();
    }

    public View getPanelView() {
        return getHelpRootView();
    }

    public View getHelpRootView() {
        return getContentView();
    }

    public boolean isTitleBarTransparent() {
        return false;
    }

    public View getContentView() {
        return contentView;
    }

    /** True when the page lets Back close it. */
    public boolean onBackPressed() {
        return isBackPressEnabled();
    }

    // Off while the page waits for an answer.
    public boolean backEnabled = true;

    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    public boolean isBackPressEnabled() {
        return backEnabled;
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void onKeyboardVisibilityChanged(boolean visible, boolean animated) {
        onKeyboardStateChanged(visible, animated);
    }

    public void onKeyboardStateChanged(boolean visible, boolean animated) {
        onStateChanged(visible, animated);
    }

    public void onStateChanged(boolean visible, boolean animated) {
    }

    public void setHelpViewVisible(boolean visible, boolean animated) {
    }
}
