/*
 * Implements the log-upload observer hook that writes buffered log data to file before an upload.
 * It requests an asynchronous flush, then blocks the calling thread for one second, and only logs
 * any failure.
 */
package app.alog.report;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.alog.IALogActiveUploadObserver;
import com.ss.android.agilelogger.ALog;

public final class AlogFlushObserver implements IALogActiveUploadObserver {
    public static final AlogFlushObserver INSTANCE = new AlogFlushObserver();

    /**
     * 将日志刷到文件，并等待一秒
     */
    @Override // com.bytedance.apm.alog.IALogActiveUploadObserver
    public final void flushAlogDataToFile() {
        ALogReporter aLogReporter = ALogReporter.instance;
        try {
            ALog.asyncFlush();
            Logger.d("ALogReporter", "uploadAlogInternal.asyncFlush ");
            // The catch below also covers an interrupted sleep, so the caller continues without an
            // error either way.
            Thread.sleep(1000L);
        } catch (Exception e) {
            Logger.e("ALogReporter", "[uploadAlogInternal] Error in flush Alog to file!", e);
        }
    }
}
