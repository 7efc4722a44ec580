// Stand-in for the account SDK's one-key (carrier) login monitor: the app's monitor hears each event by name
// with its fields.
package com.bytedance.sdk.account.platform.onekey;

import org.json.JSONObject;

public interface IOnekeyMonitor {
    void onEvent(String event, JSONObject params);
}
