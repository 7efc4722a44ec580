package app.http.client.task;

import java.io.IOException;

/**
 * Posted by FileDownloader when OkHttp reports that the call itself failed and no response
 * arrived; forwards the IOException to the listener on the main looper.
 */
public final class DownloadIOFailureTask implements Runnable {
    public final FileDownloader owner;
    public final IOException error;

    public DownloadIOFailureTask(FileDownloader owner, IOException exception) {
        this.owner = owner;
        this.error = exception;
    }

    @Override
    public final void run() {
        this.owner.listener.onFailure(this.error);
    }
}
