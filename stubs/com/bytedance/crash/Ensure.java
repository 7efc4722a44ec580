// Stand-in for the crash SDK's "ensure" reporter: logs what should not happen.
package com.bytedance.crash;

import android.util.Log;

public final class Ensure {
    private static final Ensure INSTANCE = new Ensure();

    public static Ensure getInstance() {
        return INSTANCE;
    }

    public void ensureNotReachHere(String message) {
        Log.w("Ensure", message);
    }

    public static void ensureNotReachHere(Throwable throwable, String message) {
        Log.w("Ensure", message, throwable);
    }
}
