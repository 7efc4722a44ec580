// Stand-in for the growth SDK's thread helpers: a background pool and the main thread.
package com.bytedance.ug.sdk.deeplink.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService sPool = Executors.newCachedThreadPool();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static void executeAsync(Runnable runnable) {
        sPool.execute(runnable);
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postMainThread(Runnable runnable) {
        sMain.post(runnable);
    }
}
