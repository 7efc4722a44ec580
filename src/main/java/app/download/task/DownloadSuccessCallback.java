/*
 * Runs after a download succeeds. It saves the file at savePath to the album as a video or as an
 * image, emits one cancel token on the handle's stream and completes it, and then reports success
 * to the listener. The token's flag depends on the shared Downloader2.cancelled field, which this
 * callback also clears.
 */
package app.download.task;

import android.content.Context;

import app.media.util.MediaSaver;

import io.reactivex.ObservableEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadSuccessCallback implements Function1 {

    public DownloadSuccessCallback(String savePath, Context context, Downloader2.DownloadHandle handle, String url, Downloader2.DownloadListener listener, String fileName) {
        this.savePath = savePath;
        this.context = context;
        this.handle = handle;
        this.url = url;
        this.listener = listener;
        this.fileName = fileName;
    }

    public final String savePath;
    public final Context context;
    public final Downloader2.DownloadHandle handle;
    public final String url;
    public final Downloader2.DownloadListener listener;
    public final String fileName;

    @Override
    public final Object invoke(Object value) {
        String savePath = this.savePath;
        Context context = this.context;
        Downloader2.DownloadHandle handle = this.handle;
        Downloader2.DownloadListener listener = this.listener;
        String fileName = this.fileName;
        // The incoming value must be a String, but the save calls below use the stored savePath,
        // not this value.
        String path = (String) value;
        // A path containing ".mp4" anywhere, such as "/a/clip.mp4", takes the video branch; every
        // other path, such as "/a/pic.png", is saved as an image.
        if (savePath.contains(".mp4")) {
            MediaSaver saver = MediaSaver.INSTANCE;
            Context appContext = context.getApplicationContext();
            // The Uri returned by the video save is discarded through IgnoreUriCallback.
            saver.saveVideoToAlbum2(appContext, savePath, null, "", false, IgnoreUriCallback.INSTANCE);
        } else {
            MediaSaver saver = MediaSaver.INSTANCE;
            Context appContext = context.getApplicationContext();
            saver.saveImageToAlbum(appContext, savePath, NoopUriCallback.INSTANCE);
        }

        if (handle != null) {
            Downloader2.CancelToken token = new Downloader2.CancelToken();
            // If the shared flag was set, the token reports canceled = false and the flag is
            // cleared, so the next download starts with it unset; otherwise the token reports
            // canceled = true.
            if (Downloader2.cancelled) {
                token.canceled = false;
                Downloader2.cancelled = false;
            } else {
                token.canceled = true;
            }

            // The handle must be a DownloadHandleAdapter for this cast to succeed.
            DownloadHandleAdapter adapter = (DownloadHandleAdapter) handle;
            ObservableEmitter emitter = adapter.emitter;
            emitter.onNext(token);
            emitter.onComplete();
        }

        if (listener != null) {
            // The listener receives fileName in its savePath parameter, together with the fixed
            // tips text.
            listener.onFinish(true, fileName, "download success");
        }

        return Unit.INSTANCE;
    }
}
