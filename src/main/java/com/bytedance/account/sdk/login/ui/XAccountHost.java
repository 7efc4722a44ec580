/*
 * Navigation contract between login pages and their host: go forward with a bundle, replace the
 * current or a target page, go back, or finish, optionally as a login exit.
 */
package com.bytedance.account.sdk.login.ui;

import android.os.Bundle;

public interface XAccountHost {

    interface LoginView {
        void onExitLogin();
    }

    void nextPage(int from, Bundle loginPageinfo);

    void nextPageReplaceCurrent(int from, Bundle loginPageinfo);

    void nextPageReplaceWithTarget(int targetPageIndex, Bundle loginPageinfo);

    void previousPage();

    void finishPage();

    void finishPage(boolean isExitLogin);

    boolean canGoBack();

    boolean getRealImmersive();
}
