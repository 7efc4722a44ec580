// Stand-in for the crash SDK's native crash monitor: the native library is not rebuilt, so loading fails and native monitoring stays off.
package com.bytedance.crash.nativecrash;

import android.content.Context;

public final class NativeImpl {
    private NativeImpl() {
    }

    public static boolean loadLibrary() {
        return false;
    }

    public static boolean startMonitorNativeCrash(Context context) {
        return false;
    }

    public static boolean duringNativeCrash() {
        return false;
    }

    public static void doStartReRegisterNative() {
    }

    /** Non-zero: no native callback thread without the native library. */
    public static int createCallbackThread() {
        return -1;
    }

    public static void setAlogLogFilePathToNative() {
    }

    public static void setAlogFlushAddr(long address) {
    }

    public static void setAlogFlushV2Addr(long address) {
    }

    public static void setAlogLogDirAddr(long address) {
    }

    public static void setUploadEnd() {
    }
}
