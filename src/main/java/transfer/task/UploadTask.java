package transfer.task;

import android.content.Context;

import transfer.core.TaskInfo;
import transfer.core.UploadConfig;
import upload.core.ByteRange;
import upload.core.UploadSlice;
import upload.helper.UploadHelper;
import upload.result.UploadResult;
import upload.transport.TransportResponse;
import upload.transport.UploadTransport;

/**
 * One upload task of a config: sends it control messages (cancel, query) and can be cancelled.
 * UploadRunner adds the slice upload itself.
 */
public class UploadTask {
    public final UploadConfig config;
    public final Context context;
    public volatile boolean cancelled = false;
    public volatile UploadTransport transport = null;

    public UploadTask(UploadConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    public long getTaskId() {
        return config.nonce;
    }

    public void cancel() {
        cancelled = true;
        UploadTransport current = transport;
        if (current != null) {
            current.cancel();
        }
    }

    /**
     * Sends one message of the given kind (3 cancel, 4 query) and returns its outcome: kind 1000 on
     * success, else the server's code, or 1009 when the request failed.
     */
    public TaskInfo execute(int mode) {
        long start = System.currentTimeMillis();
        UploadSlice slice = new UploadSlice(config, new ByteRange(0, Math.max(0, config.offset - 1)), mode);
        try {
            transport = UploadHelper.createTransport(0);
            TransportResponse response = transport.uploadWithTimeout(UploadHelper.buildCheckUrl(slice), slice,
                    UploadHelper.buildCheckHeaders(slice, context), config.ttl);
            UploadResult result = new UploadResult(response);
            int kind = result.success ? 1000 : result.resultCode;
            String log = result.success ? "remainDisk=" + result.remainDisk + ",totalDisk=" + result.totalDisk
                    + ",clientIp=" + result.clientIp : "error:" + result.message;
            return info(kind, log, start);
        } catch (Exception e) {
            return info(1009, e.toString(), start);
        }
    }

    public TaskInfo info(int kind, String log, long start) {
        return new TaskInfo(config.nonce, config.type, config.retries, kind, config.path, config.url, log,
                start, System.currentTimeMillis(), String.valueOf(config.headers));
    }
}
