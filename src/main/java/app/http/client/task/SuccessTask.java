package app.http.client.task;

/**
 * Posted by FileDownloadRequest when a non-empty file already exists at the path; reports success
 * with the content type, and the body is not downloaded.
 */
public final class SuccessTask implements Runnable {
    public final FileDownloadRequest owner;
    public final String content;

    public SuccessTask(FileDownloadRequest owner, String content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void run() {
        this.owner.listener.onSuccess(this.content);
    }
}
