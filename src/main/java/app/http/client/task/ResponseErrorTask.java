package app.http.client.task;

/**
 * Posted by FileDownloadRequest when a response is rejected before any file is written, for
 * example a failed status or an unwanted type; forwards it to onFailure.
 */
public final class ResponseErrorTask implements Runnable {
    public final FileDownloadRequest owner;
    public final Exception error;

    public ResponseErrorTask(FileDownloadRequest owner, Exception exception) {
        this.owner = owner;
        this.error = exception;
    }

    @Override
    public final void run() {
        this.owner.listener.onFailure(this.error);
    }
}
