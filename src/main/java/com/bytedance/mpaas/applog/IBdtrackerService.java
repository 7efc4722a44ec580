package com.bytedance.mpaas.applog;

import org.json.JSONObject;

/**
 * The app's event log and device ids (BdtrackerService registers it in ServiceManager).
 */
public interface IBdtrackerService {
    String getDeviceId();

    void onEventV3(String eventName, JSONObject params);
}
