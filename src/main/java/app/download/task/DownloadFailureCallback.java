package app.download.task;

import u.a.b0.e.d.a0_2.a;

import w.r_2;
import w.x.c.l_2;

/**
 * Failure handler; the value passed in is the Throwable that ended the download.
 */
public final class DownloadFailureCallback implements l_2 {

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
        Throwable throwable = (Throwable) value;
        // On failure the token is always emitted with canceled false before the emitter completes.
        if (handle != null) {
            app.download.task.Downloader2.CancelToken token = new app.download.task.Downloader2.CancelToken();
            token.canceled = false;
            DownloadHandleAdapter adapter = (DownloadHandleAdapter) handle;
            a emitter = (a) adapter.emitter;
            emitter.c(token);
            emitter.b();
        }

        if (listener != null) {
            // The tips text is the throwable's message, which may be null.
            listener.onFinish(false, fileName, throwable.getMessage());
        }

        return r_2.a;
    }


}
