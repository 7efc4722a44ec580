// Stand-in for the performance SDK's method tracer: the build-time method instrumentation is not rebuilt; it keeps the trace clock and state the looper listener reads.
package com.bytedance.apm.block.trace;

import android.os.SystemClock;

public final class MethodCollector {
    public static volatile int status = -1;
    public static volatile boolean isPauseUpdateTime;
    public static volatile long sCurrentDiffTime;
    public static volatile long sDiffTime = SystemClock.uptimeMillis();
    public static volatile Runnable sReleaseOnMainThread;
    public static final Object updateTimeLock = new Object();

    public static long getCurrentTime() {
        return SystemClock.uptimeMillis();
    }

    public static void dispatchBegin() {
        isPauseUpdateTime = false;
        synchronized (updateTimeLock) {
            updateTimeLock.notifyAll();
        }
    }

    public static void dispatchEnd() {
        isPauseUpdateTime = true;
    }

    public static void realRelease() {
        status = -1;
    }
}
