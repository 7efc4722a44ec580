// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttve.monitor;

import org.json.JSONObject;

public class AppLogCompat {
    public static void onEvent(String p0, JSONObject p1, String p2, boolean p3) {
    }
    public static void setAppCallback(String p0, ApplogUtils.Listener p1, boolean p2) {
    }
}
