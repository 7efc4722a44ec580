/*
 * Adapts a three-argument progress callback (bytes downloaded, total length, fraction) to the
 * listener by forwarding only the fraction.
 */
package app.download.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ProgressCallback implements
        Function3 {
    public ProgressCallback(Downloader2.DownloadListener listener) {
        this.listener = listener;
    }


    public final Downloader2.DownloadListener listener;

    @Override
    public final Object invoke( Object downloadedValue
             ,  Object totalValue
             ,  Object fractionValue
    ) {

        Downloader2.DownloadListener listener = this.listener;
        Long bytesDownloaded = (Long) downloadedValue;
        Long contentLength = (Long) totalValue;
        // Both byte counts are cast but not passed on. A null fraction would fail when it is
        // unboxed for onProgressUpdate.
        Float fraction = (Float) fractionValue;
        if (listener != null) {
            listener.onProgressUpdate(fraction);
        }

        return Unit.INSTANCE;
    }


}
