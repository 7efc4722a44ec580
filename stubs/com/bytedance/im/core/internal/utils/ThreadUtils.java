// Stand-in for the IM SDK's thread helpers: post to the main looper, run off it, and flag work done on it.
package com.bytedance.im.core.internal.utils;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.im.core.internal.task.ExecutorFactory;

public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runInMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runInWorkThread(Runnable runnable) {
        if (isMainThread()) {
            ExecutorFactory.getDefaultExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /** Logs work that must stay off the main thread but runs on it. */
    public static void checkWorkThread() {
        if (isMainThread()) {
            IMLog.e("ThreadUtils", "work on main thread", new IllegalStateException());
        }
    }
}
