// Stand-in for the push SDK's ANR guard: work that could block the main thread runs on the push thread.
package com.ss.android.message;

public class AnrOptManager {
    public static void postRunnable(Runnable runnable) {
        PushThreadHandlerManager.inst().postRunnable(runnable);
    }
}
