/*
 * Decides the outcome of a finished request on the thread that runs the task: a successful status
 * with a non-empty body goes to onSuccess; otherwise the response's status message is logged and a
 * generic error is reported.
 */
package app.http.client.task;

import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;

import app.network.error.ApiException;
import app.util.text.TextHelper;
import okhttp3.Response;

public final class ResponseCheckTask implements Runnable {
    public final RequestCallback owner;
    public final String body;
    public final boolean successful;
    public final Response response;

    public ResponseCheckTask(RequestCallback owner, String body, boolean successful, Response response) {
        this.owner = owner;
        this.body = body;
        this.successful = successful;
        this.response = response;
    }

    @Override
    public final void run() {
        RequestCallback owner = this.owner;
        String body = this.body;
        boolean successful = this.successful;
        Response response = this.response;
        // Both conditions must hold, so a success status with an empty body and a failed status
        // with a body both end in the error branch.
        if (!TextUtils.isEmpty(body) && successful) {
            owner.listener.onSuccess(body);
            return;
        }
        Logger.e(RequestCallback.class.getName(), TextHelper.newBuilderWithString("not success, message: ").append(response.message()).toString());
        // Code -1 marks this client-side outcome, and the fixed text replaces whatever message the
        // server sent.
        owner.listener.onError(new ApiException(-1, "发生未知错误!"));
    }
}
