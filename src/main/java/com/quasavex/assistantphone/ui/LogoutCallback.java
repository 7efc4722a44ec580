package com.quasavex.assistantphone.ui;

import com.bytedance.android.standard.tools.logging.Logger;

/**
 * The session's logout callback while the main screen is up: the log line of the outcome (the
 * login-state listener updates the pages).
 */
public final class LogoutCallback implements com.bytedance.quasavex.apilayer.login.LogoutCallback {
    public static final LogoutCallback INSTANCE = new LogoutCallback();

    private LogoutCallback() {
    }

    @Override
    public void onCallback(boolean isSuccess, String msg) {
        Logger.i("MainActivity", "logout: success=" + isSuccess + ", " + msg);
    }
}
