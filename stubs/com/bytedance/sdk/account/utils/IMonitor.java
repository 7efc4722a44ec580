// Stand-in for the account SDK's monitor hook: events and the logged-in user id.
package com.bytedance.sdk.account.utils;

import org.json.JSONObject;

public interface IMonitor {
    void onEvent(String event, JSONObject params);

    void setAppLogInfo(long userId, String info);
}
