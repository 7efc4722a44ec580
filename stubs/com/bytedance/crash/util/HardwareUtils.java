// Stand-in for the crash SDK's hardware facts.
package com.bytedance.crash.util;

public final class HardwareUtils {
    public static String getKernelVersion() {
        return System.getProperty("os.version");
    }
}
