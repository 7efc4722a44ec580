// Stand-in for the push SDK's worker thread: one background looper for the push and alliance work; handler
// callbacks added to it get every message of the shared handler.
package com.ss.android.message;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushThreadHandlerManager {
    private static final PushThreadHandlerManager INSTANCE = new PushThreadHandlerManager();
    private final HandlerThread mThread;
    private final List<Handler.Callback> mCallbacks = new CopyOnWriteArrayList<>();
    private final Handler mHandler;

    private PushThreadHandlerManager() {
        mThread = new HandlerThread("push_thread");
        mThread.start();
        mHandler = new Handler(mThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                for (Handler.Callback callback : mCallbacks) {
                    if (callback.handleMessage(msg)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public static PushThreadHandlerManager inst() {
        return INSTANCE;
    }

    public Looper getLooper() {
        return mThread.getLooper();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Handler getHandler(Handler.Callback callback) {
        return new Handler(mThread.getLooper(), callback);
    }

    public void addHandlerCallback(Handler.Callback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void postRunnable(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postRunnable(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }
}
