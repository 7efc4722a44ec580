// Stand-in for the bridge SDK's privilege service: safe lists and per-host configs behind protected methods.
package com.bytedance.sdk.bridge.auth.privilege;

public abstract class BridgePrivilegeService<T, B> {
    public abstract void requestAuthApi();

    public abstract boolean checkConfig(T host, String method);

    public abstract boolean checkSafeList(T url);
}
