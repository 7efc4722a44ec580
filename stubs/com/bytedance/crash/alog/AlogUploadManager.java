// Stand-in for the crash SDK's log attachment: keeps the log directory, observer and strategy for crash reports.
package com.bytedance.crash.alog;

public final class AlogUploadManager {
    private static final AlogUploadManager INSTANCE = new AlogUploadManager();
    private String alogPath;
    private IALogCrashObserver observer;
    private IAlogUploadStrategy strategy;

    public static AlogUploadManager getInstance() {
        return INSTANCE;
    }

    public void setUploadContextInfo(String alogPath, IALogCrashObserver observer, IAlogUploadStrategy strategy) {
        this.alogPath = alogPath;
        this.observer = observer;
        this.strategy = strategy;
    }

    public String getAlogPath() {
        return alogPath;
    }
}
