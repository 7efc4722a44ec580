// Stand-in for the IM SDK's monitor helper singleton used by the upload code.
package com.bytedance.im.core.metric;

import org.json.JSONObject;

public final class ImSDKMonitorHelper {
    public static final ImSDKMonitorHelper INSTANCE = new ImSDKMonitorHelper();

    private ImSDKMonitorHelper() {
    }

    public void monitorTeaEvent(String event, JSONObject data) {
        IMMonitor.monitorTeaEvent(event, data);
    }
}
