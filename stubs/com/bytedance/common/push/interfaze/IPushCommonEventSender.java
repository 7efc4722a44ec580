// Stand-in for the push SDK's event sender interface: the host app hands push and alliance events on to its event log.
package com.bytedance.common.push.interfaze;

import android.content.Context;

import org.json.JSONObject;

public interface IPushCommonEventSender {
    void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject jsonObject);

    void onEventV3(String eventName, JSONObject params);
}
