package app.http.client.task;

import java.io.IOException;

/**
 * Posted by FileDownloadRequest.onFailure when OkHttp reports that the call failed and no response
 * arrived; forwards the IOException to the listener on the main looper.
 */
public final class IOFailureTask implements Runnable {
    public final FileDownloadRequest owner;
    public final IOException error;

    public IOFailureTask(FileDownloadRequest owner, IOException exception) {
        this.owner = owner;
        this.error = exception;
    }

    @Override
    public final void run() {
        this.owner.listener.onFailure(this.error);
    }
}
