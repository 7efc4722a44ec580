// Stand-in for the crash SDK's crash-file scan: crash files come from the native side, none here, so a scan finds nothing and ends.
package com.bytedance.crash.upload;

public final class CrashFileCollector {
    private static final CrashFileCollector INSTANCE = new CrashFileCollector();
    private volatile boolean uploadEnd;

    public static CrashFileCollector getInst() {
        return INSTANCE;
    }

    public boolean isUploadEnd() {
        return uploadEnd;
    }

    public void doCleanFirst() {
    }

    public void collect(boolean networkAvailable) {
        uploadEnd = true;
    }
}
