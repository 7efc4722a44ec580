// Stand-in for the maker's Cronet dependency adapter base: an ICronetDepend whose answers the app overrides (no Cronet kernel here: OkHttp does the requests).
package com.bytedance.ttnet.cronet;

import android.util.Log;

import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend;

public abstract class AbsCronetDependAdapter implements ICronetDepend {
    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public String getAppId() {
        return null;
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getVersionCode() {
        return null;
    }

    @Override
    public String getVersionName() {
        return null;
    }

    @Override
    public String getUpdateVersionCode() {
        return null;
    }

    @Override
    public String getManifestVersionCode() {
        return null;
    }

    @Override
    public String getDeviceModel() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getBypassJSON() {
        return null;
    }

    @Override
    public String getBypassBOEJSON() {
        return null;
    }

    @Override
    public String getGetDomainDefaultJSON() {
        return null;
    }

    @Override
    public boolean loggerDebug() {
        return false;
    }

    @Override
    public void loggerD(String tag, String msg) {
        if (loggerDebug()) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void sendAppMonitorEvent(String logContent, String logType) {
    }
}
