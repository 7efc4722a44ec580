// Stand-in for the maker's Cronet dependency interface: the app facts the network kernel asks for (no Cronet kernel runs here; OkHttp does the work).
package com.bytedance.frameworks.baselib.network.http.cronet;

public interface ICronetDepend {
    String getDeviceId();

    String getAppId();

    String getChannel();

    String getAppName();

    String getVersionCode();

    String getVersionName();

    String getUpdateVersionCode();

    String getManifestVersionCode();

    String getDeviceModel();

    String getUserId();

    String getBypassJSON();

    String getBypassBOEJSON();

    String getGetDomainDefaultJSON();

    boolean loggerDebug();

    void loggerD(String tag, String msg);

    void sendAppMonitorEvent(String logContent, String logType);
}
