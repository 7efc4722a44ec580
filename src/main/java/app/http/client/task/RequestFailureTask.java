package app.http.client.task;

import app.network.error.ApiException;

/**
 * Reports a failed request to the RequestCallback's listener as an ApiException built from the
 * callback's code and message fields, read when the task runs.
 */
public final class RequestFailureTask implements Runnable {
    public final RequestCallback owner;

    public RequestFailureTask(RequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.listener.onError(new ApiException(this.owner.code, this.owner.message));
    }
}
