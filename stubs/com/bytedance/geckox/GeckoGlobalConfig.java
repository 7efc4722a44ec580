// Stand-in for the offline package SDK's global config: the app id and network client.
package com.bytedance.geckox;

import com.bytedance.geckox.net.INetWork;

public class GeckoGlobalConfig {
    private final long appId;
    private final INetWork netWork;

    public GeckoGlobalConfig(long appId, INetWork netWork) {
        this.appId = appId;
        this.netWork = netWork;
    }

    public long getAppId() {
        return appId;
    }

    public INetWork getNetWork() {
        return netWork;
    }
}
