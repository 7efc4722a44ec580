/*
 * Base class for listeners that are told when a looper dispatch starts and ends. dispatchStart
 * sets isHasDispatchStart, and the two-argument dispatchEnd clears it before calling the
 * one-argument dispatchEnd. Overriders must call super so the flag stays in step.
 */
package com.bytedance.monitor.collector;

import android.os.Message;

import androidx.annotation.CallSuper;

public abstract class AbsLooperDispatchListener {
    public static long uptime;
    public static long cpuTime;

    public volatile boolean isHasDispatchStart = false;


    @CallSuper
    public void dispatchEnd(String name, Message message) {
        isHasDispatchStart = false;
        dispatchEnd(name);
    }

    @CallSuper
    public void dispatchStart(String name) {
        isHasDispatchStart = true;
    }

    @CallSuper
    public void dispatchEnd(String name) {
    }


    public boolean isValid() {
        return false;
    }


}
