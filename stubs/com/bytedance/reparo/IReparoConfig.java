// Stand-in for the hot-fix SDK's configuration: what the app tells the SDK about itself and how to ask for patches.
package com.bytedance.reparo;

import android.app.Application;

public abstract class IReparoConfig {
    public abstract boolean isMainProcess();

    public abstract Application getApplication();

    public abstract String getAppId();

    public abstract String getDeviceId();

    public abstract String getChannel();

    public abstract String getUpdateVersionCode();

    public abstract boolean enable();

    public abstract String executePatchRequest(int requestUrl, String url, byte[] localPatchInfoBytes, String contentType) throws Exception;
}
