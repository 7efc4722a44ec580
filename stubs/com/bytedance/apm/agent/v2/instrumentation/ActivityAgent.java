// Stand-in for the maker's APM activity instrumentation: onTrace marks the start and end of a lifecycle method and logs how long it took.
package com.bytedance.apm.agent.v2.instrumentation;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityAgent {
    private static final String TAG = "ActivityAgent";
    private static final Map<String, Long> sStarts = new ConcurrentHashMap<>();

    public static void onTrace(String activityName, String methodName, boolean isStart) {
        String key = activityName + "#" + methodName;
        if (isStart) {
            sStarts.put(key, SystemClock.uptimeMillis());
        } else {
            Long start = sStarts.remove(key);
            if (start != null) {
                Log.d(TAG, key + " took " + (SystemClock.uptimeMillis() - start) + " ms");
            }
        }
    }
}
