/*
 * Handles a failed download, given as a Throwable. If a handle exists, it emits one cancel token
 * marked not canceled through the handle's emitter and then completes that stream. Then, if a
 * listener is set, it reports failure with the error's message. The url and savePath fields are
 * stored but not read in invoke.
 */
package app.download.task;

import io.reactivex.ObservableEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadFailureCallback implements Function1 {

    public DownloadFailureCallback(app.download.task.Downloader2.DownloadHandle handle,
                                   String url,
                                   String savePath,
                                   app.download.task.Downloader2.DownloadListener listener,
                                   String fileName) {
        this.handle = handle;
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
        this.fileName = fileName;
    }


    public final app.download.task.Downloader2.DownloadHandle handle;
    public final String url;
    public final String savePath;
    public final app.download.task.Downloader2.DownloadListener listener;
    public final String fileName;

    @Override
    public final Object invoke(Object value) {
        app.download.task.Downloader2.DownloadHandle handle = this.handle;
        app.download.task.Downloader2.DownloadListener listener = this.listener;
        String fileName = this.fileName;
        // The value must be a Throwable; any other type fails this cast with ClassCastException.
        Throwable throwable = (Throwable) value;
        if (handle != null) {
            app.download.task.Downloader2.CancelToken token = new app.download.task.Downloader2.CancelToken();
            token.canceled = false;
            // The emitter is reached by casting, so the handle must be a DownloadHandleAdapter;
            // any other DownloadHandle implementation fails here.
            DownloadHandleAdapter adapter = (DownloadHandleAdapter) handle;
            ObservableEmitter emitter = adapter.emitter;
            emitter.onNext(token);
            // Completing after the single token ends the stream, so each subscriber sees exactly
            // one token per failed download.
            emitter.onComplete();
        }

        if (listener != null) {
            // The listener's savePath parameter receives fileName, and the tips text is the
            // throwable's message, which may be null.
            listener.onFinish(false, fileName, throwable.getMessage());
        }

        return Unit.INSTANCE;
    }


}
