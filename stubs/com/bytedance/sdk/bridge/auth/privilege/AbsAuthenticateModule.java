// Stand-in for the bridge SDK's auth module: the "config" bridge method a page calls to get its bridge privileges.
package com.bytedance.sdk.bridge.auth.privilege;

import com.bytedance.sdk.bridge.model.IBridgeContext;
import org.json.JSONObject;

public abstract class AbsAuthenticateModule<T, B> {
    protected BridgeConfigTask<T, B> configTask;

    public AbsAuthenticateModule(BridgeConfigTask<T, B> configTask) {
        this.configTask = configTask;
    }

    public abstract void config(IBridgeContext bridgeContext, JSONObject params);
}
