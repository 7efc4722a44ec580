// Stand-in for the privacy SDK's main-thread handler.
package com.bytedance.helios.common.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {
    private static volatile Handler sHandler;

    private MainHandler() {
    }

    public static Handler get() {
        if (sHandler == null) {
            synchronized (MainHandler.class) {
                if (sHandler == null) {
                    sHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sHandler;
    }
}
