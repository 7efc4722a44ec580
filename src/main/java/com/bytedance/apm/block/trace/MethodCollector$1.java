/*
 * Listener that brackets each dispatched looper message with MethodCollector.dispatchBegin and
 * dispatchEnd, after the base-class handling runs.
 */
package com.bytedance.apm.block.trace;

import android.os.Message;

import com.bytedance.monitor.collector.AbsLooperDispatchListener;

public final class MethodCollector$1 extends AbsLooperDispatchListener {
    public MethodCollector$1() {
    }

    public final void dispatchEnd(String messageStr, Message msg) {
        super.dispatchEnd(messageStr, msg);
        MethodCollector.dispatchEnd();
    }

    public final void dispatchStart(String messageStr) {
        super.dispatchStart(messageStr);
        MethodCollector.dispatchBegin();
    }

    public final boolean isValid() {
        // Runs any pending release task once and nulls it so later checks skip it; the listener
        // stays valid only while status is 1 or more.
        if (MethodCollector.sReleaseOnMainThread != null) {
            MethodCollector.sReleaseOnMainThread.run();
            MethodCollector.sReleaseOnMainThread = null;
        }
        if (MethodCollector.status >= 1) {
            return true;
        }
        return false;
    }
}
