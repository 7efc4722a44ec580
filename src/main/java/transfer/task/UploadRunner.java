package transfer.task;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import transfer.core.TaskInfo;
import transfer.core.TaskObserver;
import transfer.core.UploadConfig;
import upload.core.ByteRange;
import upload.core.SliceQueue;
import upload.core.UploadSlice;
import upload.core.Uploader;
import upload.helper.UploadHelper;
import upload.result.UploadResult;
import upload.transport.TransportResponse;

/**
 * The state of one file upload run by UploadManager2: the slices still to send, the uploaders in
 * flight, the retry flags, and the progress and outcome reported to the config's observer.
 */
public class UploadRunner extends UploadTask {
    public SliceQueue sliceQueue = null;
    public final Map<Long, Uploader> activeSlices = new HashMap<>();
    public boolean firstAttempt = false;
    public boolean retryPending = false;
    public int retryCount = 0;
    public long uploaded = 0;
    public final long startTime = System.currentTimeMillis();

    public UploadRunner(UploadConfig config, Context context) {
        super(config, context);
    }

    /** Asks the server which ranges of the file it still lacks. */
    public UploadResult requestUpload() throws Exception {
        UploadSlice slice = new UploadSlice(config, new ByteRange(0, config.offset - 1), 1);
        transport = UploadHelper.createTransport(0);
        if (cancelled) {
            throw new Exception("cancelled");
        }
        TransportResponse response = transport.uploadWithTimeout(UploadHelper.buildCheckUrl(slice), slice,
                UploadHelper.buildCheckHeaders(slice, context), config.ttl);
        UploadResult result = new UploadResult(response);
        if (result.success && !result.complete) {
            uploaded = config.offset - result.unuploadedLen;
        }
        return result;
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (activeSlices) {
            for (Uploader uploader : activeSlices.values()) {
                if (uploader.sliceUploader != null) {
                    uploader.sliceUploader.cancel();
                }
                if (uploader.fallbackUploader != null) {
                    uploader.fallbackUploader.cancel();
                }
            }
        }
    }

    /** Bytes of a slice went out: reports (0, uploaded, total, bytes just sent). */
    public void onBytesSent(long bytes) {
        long done;
        synchronized (this) {
            uploaded = Math.min(config.offset, uploaded + bytes);
            done = uploaded;
        }
        TaskObserver observer = config.listener;
        if (observer != null) {
            observer.onProgress(0, done, config.offset, bytes);
        }
    }

    /**
     * Ends the task: codes 1000 and 20202 (already complete on the server) reach onTaskFinished;
     * any other code, 1010 (cancelled) included, reaches onTaskStarted, which the observers read
     * as the failure callback.
     */
    public void finish(int code, UploadResult result, String log) {
        String text = log;
        if (result != null && result.message != null) {
            text = text + ",message=" + result.message;
        }
        TaskInfo info = new TaskInfo(config.nonce, config.type, config.retries, code, config.path, config.url,
                text, startTime, System.currentTimeMillis(), String.valueOf(config.headers));
        TaskObserver observer = config.listener;
        if (observer == null) {
            return;
        }
        if (code == 1000 || code == 20202) {
            observer.onTaskFinished(info);
        } else {
            observer.onTaskStarted(info);
        }
    }
}
