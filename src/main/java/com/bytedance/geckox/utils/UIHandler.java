/*
 * Runs a task on the Android main thread, inline when the caller is already there, otherwise by
 * posting it to the main looper's Handler.
 */
package com.bytedance.geckox.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public class UIHandler {
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    private static Looper mMainLooper = Looper.getMainLooper();

    public static void runOnUIThread(Runnable runnable) throws NullPointerException {
        Objects.requireNonNull(runnable);
        // Inline runs finish before this returns, while posted ones run later.
        if (Looper.myLooper() == mMainLooper) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }
}
