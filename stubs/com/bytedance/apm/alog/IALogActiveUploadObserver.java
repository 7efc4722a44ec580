// Stand-in for the APM SDK's log-upload observer: asked to flush the app log before an upload reads it.
package com.bytedance.apm.alog;

public interface IALogActiveUploadObserver {
    void flushAlogDataToFile();
}
