package app.http.client.task;

/**
 * Posted by FileDownloadRequest when writing the body to disk throws; it hands that exception to
 * the listener's onFailure on the main looper.
 */
public final class CallbackErrorTask implements Runnable {
    public final FileDownloadRequest owner;
    public final Exception error;

    public CallbackErrorTask(FileDownloadRequest owner, Exception exception) {
        this.owner = owner;
        this.error = exception;
    }

    @Override
    public final void run() {
        this.owner.listener.onFailure(this.error);
    }
}
