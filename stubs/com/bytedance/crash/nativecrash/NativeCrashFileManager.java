// Stand-in for the crash SDK's native-crash file settings: the OOM threshold in bytes.
package com.bytedance.crash.nativecrash;

public final class NativeCrashFileManager {
    public static long getNativeOOMThreshold() {
        return Runtime.getRuntime().maxMemory();
    }
}
