// Stand-in for the crash SDK's native helpers: the native library is not rebuilt, so the native calls do nothing and answer "none".
package com.bytedance.crash.util;

import android.os.Process;
import java.util.List;

public final class NativeTools {
    private static final NativeTools INSTANCE = new NativeTools();

    public static NativeTools get() {
        return INSTANCE;
    }

    public void dumpHprof(String path) {
    }

    public void enterAnrMonitorLooper() {
    }

    public void initAnrMonitor() {
    }

    public List<String> getFdListForAPM() {
        return FdCollector.collect();
    }

    public long getSymbolAddress(String library, String symbol, boolean onlyLoaded) {
        return 0;
    }

    public void setMallocInfoFunc(long address) {
    }

    public boolean is64BitRuntime() {
        return Process.is64Bit();
    }

    public void CheckCompatibility() {
    }
}
