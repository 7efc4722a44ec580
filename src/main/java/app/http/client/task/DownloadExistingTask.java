package app.http.client.task;

/**
 * Posted by FileDownloader when a non-empty file already exists; reports success with an empty
 * string.
 */
public final class DownloadExistingTask implements Runnable {
    public final FileDownloader owner;

    public DownloadExistingTask(FileDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.listener.onSuccess("");
    }
}
