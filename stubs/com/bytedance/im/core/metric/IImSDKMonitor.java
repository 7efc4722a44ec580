// Stand-in for the IM SDK's monitor the host hands to init: log lines and event reports.
package com.bytedance.im.core.metric;

import org.json.JSONObject;

public interface IImSDKMonitor {
    void alogi(String tag, String msg, Throwable throwable);

    void alogd(String tag, String msg, Throwable throwable);

    void monitorTeaEvent(String event, JSONObject data);
}
