// Stand-in for ExoPlayer 2's log (not served at <= 2.11): hands lines on to logcat.
package com.google.android.exoplayer2.util;

public final class Log {
    private Log() {
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
