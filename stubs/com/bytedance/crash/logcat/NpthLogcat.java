// Stand-in for the crash SDK's logcat collector start-up: not rebuilt, nothing to start.
package com.bytedance.crash.logcat;

public final class NpthLogcat {
    public static void init() {
    }
}
