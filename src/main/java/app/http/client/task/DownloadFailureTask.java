package app.http.client.task;

/**
 * Posted by FileDownloader after a failed read, write or status check, once the partial file is
 * deleted; passes the exception to onFailure.
 */
public final class DownloadFailureTask implements Runnable {
    public final FileDownloader owner;
    public final Exception error;

    public DownloadFailureTask(FileDownloader owner, Exception exception) {
        this.owner = owner;
        this.error = exception;
    }

    @Override
    public final void run() {
        this.owner.listener.onFailure(this.error);
    }
}
