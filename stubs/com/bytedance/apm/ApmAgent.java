// Stand-in for the APM SDK's agent (a monitoring service, not rebuilt): common logs go to the Android log; an active log upload flushes the log and uploads nothing.
package com.bytedance.apm;

import android.util.Log;

import com.bytedance.apm.alog.IALogActiveUploadCallback;
import com.bytedance.apm.alog.IALogActiveUploadObserver;

import org.json.JSONObject;

public final class ApmAgent {
    private ApmAgent() {
    }

    public static void monitorCommonLog(String logType, JSONObject logExtr) {
        Log.d("ApmAgent", logType + " " + logExtr);
    }

    public static void activeUploadAlog(String logDir, long startTime, long endTime, String scene, IALogActiveUploadObserver observer) {
        if (observer != null) {
            observer.flushAlogDataToFile();
        }
    }

    /** The same flush; no log server is here, so the callback hears that nothing was uploaded. */
    public static void activeUploadAlog(String logDir, long startTime, long endTime, String scene, IALogActiveUploadObserver observer, IALogActiveUploadCallback callback) {
        activeUploadAlog(logDir, startTime, endTime, scene, observer);
        if (callback != null) {
            JSONObject response = new JSONObject();
            try {
                response.put("code", -1).put("exception", "no log upload server").put("info", scene);
            } catch (org.json.JSONException ignored) {
            }
            callback.onCallback(false, response);
        }
    }
}
