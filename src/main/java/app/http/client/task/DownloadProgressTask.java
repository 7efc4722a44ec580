/*
 * Reports FileDownloader progress as a fraction from 0 to 1, not a percent; for example, 512 of
 * 2048 bytes gives 0.25.
 */
package app.http.client.task;

import app.network.callback.ProgressListener;

public final class DownloadProgressTask implements Runnable {
    public final FileDownloader owner;
    public final long total;

    public DownloadProgressTask(FileDownloader owner, long total) {
        this.owner = owner;
        this.total = total;
    }

    @Override
    public final void run() {
        ProgressListener listener = this.owner.listener;
        long total = this.total;
        // downloadedBytes is read when the task runs, not when it was posted, so it can be ahead
        // of the step that triggered it; a total of -1 (unknown length) gives a negative ratio.
        long downloaded = this.owner.downloadedBytes;
        float ratio = 1.0f * ((((float) downloaded) * 1.0f) / ((float) total));
        listener.onProgress(downloaded, total, ratio);
    }
}
