// Stand-in for the crash SDK's start-up trace: records each start step and its time; the start event goes to the uploader.
package com.bytedance.crash.runtime;

import android.os.SystemClock;
import com.bytedance.crash.upload.CrashUploadManager;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainThreadEvents {
    private static final JSONObject STEPS = new JSONObject();
    private static final long START = SystemClock.uptimeMillis();

    public static synchronized void onStartStep(String step) {
        try {
            STEPS.put(step, SystemClock.uptimeMillis() - START);
        } catch (JSONException ignored) {
        }
    }

    public static void onStartEnd() {
        onStartStep("end");
    }

    public static synchronized void uploadStartEvent() {
        CrashUploadManager.getInstance().uploadEvent("npth_start", STEPS);
    }
}
