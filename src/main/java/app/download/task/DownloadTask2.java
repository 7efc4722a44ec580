/*
 * Starts one file download when its observable is subscribed. subscribe wraps the emitter in a
 * handle and builds success, failure and progress callbacks that share the handle and the
 * listener. It then picks a transport: in debug mode a BaseDownloader request with a fixed Host
 * header and two retries, otherwise DownloadClient with a file request that writes to savePath.
 * The outcome callbacks emit the final token and complete the stream, so the stream ends only when
 * a download succeeds or fails. The downloader field is stored but not read here.
 */
package app.download.task;

import android.content.Context;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mediachooser.image.utils.ImageUtilsKt;
import com.ss.android.socialbase.downloader.downloader.BaseDownloader;
import com.ss.android.socialbase.downloader.model.HttpHeader;

import app.http.client.DownloadClient;
import app.http.client.task.FileDownloadRequest;
import app.utils.AppUtilsKt;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DownloadTask2 implements ObservableOnSubscribe {

    public DownloadTask2(app.download.task.Downloader2 downloader,
                  Context context,
                  String url,
                  String fileName,
                  String savePath,
                  app.download.task.Downloader2.DownloadListener listener) {
        this.downloader = downloader;
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.savePath = savePath;
        this.listener = listener;
    }


    public final app.download.task.Downloader2 downloader;
    public final Context context;
    public final String url;
    public final String fileName;
    public final String savePath;
    public final app.download.task.Downloader2.DownloadListener listener;

    @Override
    public final void subscribe(ObservableEmitter emitter) {

        Context context = this.context;
        String url = this.url;
        String fileName = this.fileName;
        String savePath = this.savePath;
        app.download.task.Downloader2.DownloadListener listener = this.listener;

        // One handle is shared by both outcome callbacks, so whichever outcome runs ends this
        // subscriber's stream.
        app.download.task.Downloader2.DownloadHandle handle = new DownloadHandleAdapter(emitter);
        DownloadSuccessCallback success = new DownloadSuccessCallback(savePath, context, handle, url, listener, fileName);
        DownloadFailureCallback failure = new DownloadFailureCallback(handle, url, savePath, listener, fileName);
        ProgressCallback onProgress = new ProgressCallback(listener);

        if (DebugConfig.isDebugMode()) {
            Context applicationContext = ImageUtilsKt.getApplicationContext();
            // Without an application context the method returns without emitting or completing, so
            // the stream stays open and the listener is never told.
            if (applicationContext == null) {
                Logger.e("LocalNetworkUrlManager", "downloadFileFromDNS: context is null");
                return;
            }

            // Split the save path into its folder and file name parts
            String fileNameWithFolder = kotlin.text.StringsKt.trimEnd(savePath, '/');
            // For "/data/dl/a.jpg" the last slash is at index 8, giving folder "/data/dl" and name
            // "a.jpg". A path with no slash gives index -1, an empty folder, and the whole path as
            // the name, because folderIndex + 1 is then 0.
            int folderIndex = fileNameWithFolder.lastIndexOf('/');
            String folder = folderIndex != -1 ? fileNameWithFolder.substring(0, folderIndex) : "";
            String fileName2 = fileNameWithFolder.substring(folderIndex + 1);


            Logger.i("LocalNetworkUrlManager", "downloadFileFromDNS: " + "url = " + url + ", saveTo = " + savePath + ", folder = " + folder + ", fileName = " + fileName2);

            // The request may run on any network and is retried twice. The progress, success and
            // failure callbacks reach BaseDownloader through a StringDecoder set as its
            // main-thread listener.
            BaseDownloader.with(applicationContext).url(url).savePath(folder).name(fileName2).onlyWifi(false).retryCount(2).extraHeaders(java.util.Collections.singletonList(new HttpHeader("Host", "www.localhttpserver.example"))).mainThreadListener(new StringDecoder(onProgress, success, failure)).download();

            // Returning here keeps the debug path from also starting the normal download below.
            return;
        }

        // The normal path issues a GET for url and writes to the full savePath.
        // DownloadCallbackWrapper receives the same three callbacks, along with url and savePath.
        DownloadClient.download(AppUtilsKt.buildGetRequest(url), new FileDownloadRequest(savePath, new DownloadCallbackWrapper(0, success, this.url, this.savePath, failure, onProgress)));
    }


}
