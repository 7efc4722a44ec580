/*
 * An Android Handler that forwards each message to an IHandler held only weakly, so queued
 * messages do not keep the receiver reachable; once it is collected, messages are dropped.
 */
package com.bytedance.im.core.internal.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    /**
     * Without a Looper argument, binds to the calling thread's looper.
     */
    public WeakHandler(IHandler handler) {
        mRef = new WeakReference<>(handler);
    }
    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        mRef = new WeakReference<>(handler);
    }
    public WeakReference<IHandler> mRef;
    @Override
    public void handleMessage(Message msg) {
        IHandler handler = mRef.get();
        if (handler != null && msg != null)
            handler.handleMsg(msg);
    }
    public interface IHandler {
        void handleMsg(Message msg);
    }
}
