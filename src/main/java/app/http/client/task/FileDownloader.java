/*
 * Saves an OkHttp response body to filePath with a plain stream copy and posts each outcome and
 * progress step to a main-looper handler. A non-empty existing file ends the call at once with
 * DownloadExistingTask. Otherwise the body is copied in 4096-byte chunks, downloadedBytes grows
 * with each chunk, and a DownloadProgressTask is posted whenever the whole-number percent changes.
 * The copy ends with DownloadDoneTask, or the partial file is deleted and DownloadFailureTask is
 * posted; a failed call goes to DownloadIOFailureTask.
 */
package app.http.client.task;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.network.callback.DownloadCallback;

public class FileDownloader implements Callback {
    public String filePath;
    public DownloadCallback listener;
    /**
     * Read by DownloadProgressTask on the main thread; it is never reset, so it keeps growing
     * across every response this instance handles.
     */
    public long downloadedBytes = 0;
    public Handler handler;

    public FileDownloader(String filePath, DownloadCallback callback) {
        this.filePath = filePath;
        this.listener = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, IOException e) {
        handler.post(new DownloadIOFailureTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        File file = new File(filePath);
        if (file.exists()) {
            if (file.length() != 0) {
                handler.post(new DownloadExistingTask(this));
                return;
            } else {
                file.delete();
            }
        }
        InputStream is = null;
        byte[] buf = new byte[4096];
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // A non-success status is turned into an IOException so it takes the same
            // delete-and-report path as a read error.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected HTTP status " + response.code());
            }
            long total = response.body().contentLength();
            fos = new FileOutputStream(file);
            int lastPercent = 0;
            while (true) {
                int length = is.read(buf);
                if (length == -1) {
                    break;
                }
                fos.write(buf, 0, length);
                downloadedBytes += length;
                // Example: total 10000 with 4096 bytes read gives 40; a post happens only when
                // this value changes. With unknown length (-1) it goes negative and changes on
                // nearly every read.
                int percent = (int)(1.0f * ((((float)downloadedBytes) * 1.0f)/((float)total)) * 100.0f);
                if (lastPercent != percent) {
                    lastPercent = percent;
                    handler.post(new DownloadProgressTask(this, total));
                }
            }
            fos.flush();
            handler.post(new DownloadDoneTask(this));
        } catch (Exception e) {
            // Closes the stream before deleting the partial file, and nulls it so the finally
            // block does not close it again.
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            file.delete();
            handler.post(new DownloadFailureTask(this, e));
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
