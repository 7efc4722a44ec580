/*
 * Wraps the emitter of one download's stream, so the outcome callbacks can emit its final token
 * and complete it.
 */
package app.download.task;

import io.reactivex.ObservableEmitter;

public final class DownloadHandleAdapter implements Downloader2.DownloadHandle {
    public final ObservableEmitter emitter;

    public DownloadHandleAdapter(ObservableEmitter emitter) {
        this.emitter = emitter;
    }
}
