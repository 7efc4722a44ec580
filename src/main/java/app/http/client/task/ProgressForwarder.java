package app.http.client.task;

import app.network.callback.ProgressListener;

/**
 * Receives progress reports from the ProgressResponseBody that FileDownloadRequest builds, and
 * re-posts each one unchanged as a ProgressTask on the owner's main-looper handler.
 */
public final class ProgressForwarder implements ProgressListener {
    public final FileDownloadRequest owner;

    public ProgressForwarder(FileDownloadRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(long downloaded, long total, float percent) {
        this.owner.handler.post(new ProgressTask(this.owner, downloaded, total, percent));
    }
}
