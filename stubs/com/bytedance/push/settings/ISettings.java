// Stand-in for the push SDK's online settings: values come from the server's settings JSON.
package com.bytedance.push.settings;

import android.content.Context;

import org.json.JSONObject;

public interface ISettings {
    void updateSettings(Context context, JSONObject settings);
}
