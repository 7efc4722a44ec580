package com.quasavex.assistantphone.account;

import android.content.Context;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.apilayer.login.LoginFlowListener;
import com.bytedance.quasavex.apilayer.login.LogoutCallback;

/** Tells a page when the user logs in or out, through the login service's listeners. */
public class AccountManager {
    private LoginFlowListener loginListener;
    private LogoutCallback logoutListener;

    public void register(Context context, final AccountListener listener) {
        IServiceLogin login = ServiceManager.getService(IServiceLogin.class);
        loginListener = listener::onLoginStateChanged;
        logoutListener = (success, message) -> {
            if (success) {
                listener.onLoginStateChanged();
            }
        };
        login.addLoginListener(loginListener);
        login.addLogoutListener(logoutListener);
    }

    public void unregister(Context context) {
        IServiceLogin login = ServiceManager.getService(IServiceLogin.class);
        login.removeLoginListener(loginListener);
        login.removeLogoutListener(logoutListener);
    }

    public interface AccountListener {
        void onLoginStateChanged();
    }
}
