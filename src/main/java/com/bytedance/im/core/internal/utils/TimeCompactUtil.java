/*
 * Supplies a monotonic nanosecond timestamp from elapsed realtime, which keeps counting during
 * deep sleep, plus a zero default.
 */
package com.bytedance.im.core.internal.utils;

import android.os.SystemClock;

public class TimeCompactUtil {
    public static final long DEFAULT_TIME_STAMP = 0;

    public static long getTimeStampNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
