// Stand-in for the NetEase NIM SDK (not served): pushes new system notices.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageObserver {
    private final ObserverList<SystemMessage> received = new ObserverList<>();

    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        received.observe(observer, register);
    }
}
