// Stand-in for the crash SDK's log-flush observer: the app flushes its log before a crash report takes it.
package com.bytedance.crash.alog;

public interface IALogCrashObserver {
    void flushAlog();
}
