// Stand-in for the privacy SDK's log helper: hands on to android.util.Log.
package com.bytedance.bpea.basics;

import android.util.Log;

public final class BPEALogUtil {
    private static final String TAG = "BPEA";

    private BPEALogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(TAG + "-" + tag, msg);
    }
}
