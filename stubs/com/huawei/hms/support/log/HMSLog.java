// Stand-in for Huawei HMS's log (not served): hands lines on to logcat.
package com.huawei.hms.support.log;

import android.util.Log;

public class HMSLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
