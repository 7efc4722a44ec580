package app.http.client.task;

/**
 * Posted by FileDownloader after the file is fully written; reports success with an empty string.
 */
public final class DownloadDoneTask implements Runnable {
    public final FileDownloader owner;

    public DownloadDoneTask(FileDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.listener.onSuccess("");
    }
}
