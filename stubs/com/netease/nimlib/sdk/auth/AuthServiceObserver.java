// Stand-in for the NetEase NIM SDK (not served): pushes the link state and the account's other signed-in devices.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;

public class AuthServiceObserver {
    public final ObserverList<StatusCode> status = new ObserverList<>();
    private final ObserverList<List<OnlineClient>> others = new ObserverList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        status.observe(observer, register);
    }

    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        others.observe(observer, register);
    }
}
