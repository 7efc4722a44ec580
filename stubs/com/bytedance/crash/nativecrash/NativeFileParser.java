// Stand-in for the crash SDK's native-crash file reader: counts from the native dump, which there is none of here (0).
package com.bytedance.crash.nativecrash;

public final class NativeFileParser {
    public static int getTotalMemSize(String uuid) {
        return 0;
    }

    public static int getTotalFdCount(String uuid) {
        return 0;
    }

    public static int getTotalThreadsCount(String uuid) {
        return 0;
    }
}
