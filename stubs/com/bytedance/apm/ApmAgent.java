// Stand-in for the APM SDK's agent (a monitoring service, not rebuilt): common logs go to the Android log; an active log upload flushes the log and uploads nothing.
package com.bytedance.apm;

import android.util.Log;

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
}
