// Stand-in for the NetEase NIM SDK (not served): signs in and out; on sign-in the messages that waited for the account are pushed.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class AuthService {
    private volatile String account;

    /** 302 (wrong account or token) when either is empty. */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new InvocationFuture<>(null, 302, null);
        }
        account = info.getAccount();
        return new InvocationFuture<>(info, 200, () -> {
            NIMClient.getService(AuthServiceObserver.class).status.post(StatusCode.LOGINED);
            List<IMMessage> waiting = NIMClient.getService(MsgService.class).takeInbox(info.getAccount());
            if (!waiting.isEmpty()) {
                NIMClient.getService(MsgServiceObserve.class).received.post(waiting);
            }
        });
    }

    public void logout() {
        account = null;
        NIMClient.getService(AuthServiceObserver.class).status.post(StatusCode.UNLOGIN);
    }

    public String account() {
        return account;
    }
}
