/*
 * Lazily builds a single shared handler that owns one ANRManager and forwards start and stop
 * monitoring calls to it.
 */
package com.bytedance.crash.anr;

import android.content.Context;

import androidx.annotation.NonNull;

public class CrashANRHandler {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CrashANRHandler sIns;
    private final ANRManager mAnrManager;

    private CrashANRHandler(@NonNull Context context) {
        mAnrManager = new ANRManager(context);
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static CrashANRHandler getInstance(Context context) {
        if (sIns == null) {
            synchronized (CrashANRHandler.class) {
                if (sIns == null) {
                    sIns = new CrashANRHandler(context);
                }
            }
        }
        return sIns;
    }

    public ANRManager getAnrManager() {
        return mAnrManager;
    }

    public void startAnrMonitor() {
        mAnrManager.startMonitorAnr();
    }

    public void stopMonitorANR() {
        mAnrManager.endMonitorAnr();
    }
}
