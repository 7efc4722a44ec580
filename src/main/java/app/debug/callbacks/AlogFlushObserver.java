/*
 * Singleton observer that, when asked to flush log data to file, requests an asynchronous ALog
 * flush and then blocks the calling thread for one second.
 */
package app.debug.callbacks;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.alog.IALogActiveUploadObserver;
import com.ss.android.agilelogger.ALog;

public final class AlogFlushObserver implements IALogActiveUploadObserver {
    public static final AlogFlushObserver instance = new AlogFlushObserver();

    @Override
    public final void flushAlogDataToFile() {
        try {
            ALog.asyncFlush();
            Logger.d("UploadJSBUtil", "uploadAlogInternal.asyncFlush ");
            // asyncFlush returns without waiting, so this sleep is the only delay before the
            // caller goes on; any exception, interruption included, is logged and swallowed.
            Thread.sleep(1000);
        } catch (Exception e) {
            Logger.e("UploadJSBUtil", "[uploadAlogInternal] Error in flush Alog to file!", e);
        }
    }
}
