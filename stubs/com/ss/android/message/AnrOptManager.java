// Stand-in for the push SDK (AnrOptManager): plain calls that let the app's code run.
package com.ss.android.message;

public class AnrOptManager {
    public static void postRunnable(Runnable p0) {
    }
}
