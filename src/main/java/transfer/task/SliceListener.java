package transfer.task;

import upload.core.UploadListener;

/**
 * Hands the bytes read by a slice's stream on to its task's progress.
 */
public class SliceListener implements UploadListener {
    public final UploadRunner runner;

    public SliceListener(UploadRunner runner) {
        this.runner = runner;
    }

    public void onBytesSent(long bytes) {
        runner.onBytesSent(bytes);
    }
}
