/*
 * Receives named events, each with a Context and a JSON object of event data.
 */
package com.bytedance.alliance.keep;

import android.content.Context;

import com.bytedance.alliance.base.Keep;

import org.json.JSONObject;

public interface IEventSender extends Keep {
    void onEventV3(Context context, String eventName, JSONObject eventJson);
}
