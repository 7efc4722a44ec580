// Stand-in for the growth SDK's host dependency: the host app's ids, versions, schemes, monitor urls and events.
package com.bytedance.ug.sdk.deeplink;

import org.json.JSONObject;

import java.util.List;

public interface IDeepLinkDepend {
    boolean isConfirmedPrivacy();

    long delayMillis();

    List<Class<? extends android.app.Activity>> getDeepLinkActivities();

    void log(int logLevel, String logType, String logMsg, Throwable logError);

    void onEvent(String name, JSONObject params);

    boolean dealWithClipboard(boolean isClipboardEnable, String clipboardText);

    boolean dealWithSchema(String scheme);

    String getAppId();

    String getAppVersion();

    long getUpdateVersionCode();

    String getDeviceId();

    List<String> getSchemeList();

    List<String> getMonitorConfigUrl();

    List<String> getMonitorReportUrl();

    boolean processCustomParameter(JSONObject zlinkData);

    void monitorEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra);

    void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject logExtra);
}
