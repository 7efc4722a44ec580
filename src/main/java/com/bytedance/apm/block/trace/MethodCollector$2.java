/*
 * Endless loop that refreshes MethodCollector.sCurrentDiffTime about every 5 ms as the current
 * time minus sDiffTime. While updates are paused or status is -1 or lower, it blocks on
 * updateTimeLock. An interrupt during sleep or wait ends the thread.
 */
package com.bytedance.apm.block.trace;

import android.os.SystemClock;

public final class MethodCollector$2 implements Runnable {
    public MethodCollector$2() {
    }

    public final void run() {
        while (true) {
            try {
                if (!MethodCollector.isPauseUpdateTime && MethodCollector.status > -1) {
                    MethodCollector.sCurrentDiffTime = MethodCollector.getCurrentTime() - MethodCollector.sDiffTime;
                    // keep only the low 43 bits of the elapsed time
                    MethodCollector.sCurrentDiffTime = 0x7ffffffffffL & MethodCollector.sCurrentDiffTime;
                    SystemClock.sleep(5);
                } else {
                    synchronized (MethodCollector.updateTimeLock) {
                        // Wait releases the lock, so this thread stays parked until something
                        // calls notify on updateTimeLock.
                        MethodCollector.updateTimeLock.wait();
                    }
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
