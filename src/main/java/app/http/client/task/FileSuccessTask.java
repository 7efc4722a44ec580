package app.http.client.task;

/**
 * Posted by FileDownloadRequest after the body is fully written to disk; reports success with the
 * response's content-type string.
 */
public final class FileSuccessTask implements Runnable {
    public final FileDownloadRequest owner;
    public final String contentType;

    public FileSuccessTask(FileDownloadRequest owner, String contentType) {
        this.owner = owner;
        this.contentType = contentType;
    }

    @Override
    public final void run() {
        this.owner.listener.onSuccess(this.contentType);
    }
}
