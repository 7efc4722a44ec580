// Stand-in for the resource-update SDK's statistics upload: no statistics server here; each event goes to logcat.
package com.bytedance.geckox.statistic;

import android.util.Log;

public final class UploadStatistic {
    private UploadStatistic() {
    }

    public static void uploadEvent(int type, int code, String errMsg, String extra, long duration) {
        Log.i("gecko-statistic", "type=" + type + " code=" + code + " msg=" + errMsg + " extra=" + extra + " duration=" + duration);
    }
}
