// Stand-in for the crash SDK's native process-exit monitor: not rebuilt, nothing to watch.
package com.bytedance.crash.nativecrash;

import android.content.Context;

public final class TerminateMonitor {
    public static void startMonitor(Context context) {
    }
}
