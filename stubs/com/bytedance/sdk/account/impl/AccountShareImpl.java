// Stand-in for the account SDK's query of the account a partner app on this device shares. No partner app
// shares its session with this build: the answer says so.
package com.bytedance.sdk.account.impl;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.OnShareAccountListener;
import com.bytedance.sdk.account.user.AccountShareInfo;

public class AccountShareImpl {
    private static final AccountShareImpl INSTANCE = new AccountShareImpl();

    public static AccountShareImpl instance() {
        return INSTANCE;
    }

    public void queryShareAccount(String packageName, final OnShareAccountListener listener) {
        final AccountShareInfo info = new AccountShareInfo();
        info.errMsg = packageName + " shares no account";
        new Handler(Looper.getMainLooper()).post(() -> listener.onQueryResult(info));
    }
}
