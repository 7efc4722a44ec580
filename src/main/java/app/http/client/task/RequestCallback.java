package app.http.client.task;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.network.callback.ResponseCallback2;

/**
 * OkHttp callback that reads the body as text and reports to the listener on the main thread.
 */
public class RequestCallback implements Callback {
    public final ResponseCallback2 listener;
    public int code;
    public String message;
    public Handler handler = new Handler(Looper.getMainLooper());

    public RequestCallback(ResponseCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        code = -1;
        message = e.getMessage();
        handler.post(new RequestFailureTask(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body() != null ? response.body().string() : null;
        handler.post(new ResponseCheckTask(this, body, response.isSuccessful(), response));
    }
}
