package app.http.client.task;

/**
 * Holds one progress snapshot captured when it is posted, so the listener sees the values as they
 * were when reported, even if more bytes have arrived since.
 */
public final class ProgressTask implements Runnable {
    public final FileDownloadRequest owner;
    public final long downloaded;
    public final long total;
    public final float ratio;

    public ProgressTask(FileDownloadRequest owner, long downloaded, long total, float ratio) {
        this.owner = owner;
        this.downloaded = downloaded;
        this.total = total;
        this.ratio = ratio;
    }

    @Override
    public final void run() {
        this.owner.listener.onProgress(this.downloaded, this.total, this.ratio);
    }
}
