// Stand-in for the alliance SDK's log helper (the tree's P09 copy is still excluded: delete this when it comes in):
// lines go to logcat under the alliance tag, the caller's tag as prefix.
package com.bytedance.alliance.helper;

import android.util.Log;

public class LoggerHelper {
    public static void e(String tag, String msg) {
        Log.e("BDAlliance", tag + " --> " + msg);
    }
}
