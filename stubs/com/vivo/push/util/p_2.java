// Stand-in for the vivo push SDK's (obfuscated) log: hands lines on to logcat.
package com.vivo.push.util;

import android.util.Log;

public class p_2 {
    public static void a(String tag, String msg) {
        Log.e(tag, msg);
    }
}
