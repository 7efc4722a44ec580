// Stand-in for the login SDK's request runner (the SDK is not served): sends the parameters as a form
// (POST) or query (GET) over OkHttp and answers the listener on the main thread.
package com.cyvarel.loginpaysdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvarel.loginpaysdk.exception.PicoException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AsyncPicoRunner {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AsyncPicoRunner(Context context) {
    }

    public void requestAsync(String url, PicoParameters params, String method, final RequestListener listener) {
        Request request = "GET".equalsIgnoreCase(method)
                ? com.fpt.okhttp.request.Request.createGetRequest(url, params.getParams())
                : com.fpt.okhttp.request.Request.createPostRequest(url, params.getParams());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onException(new PicoException(e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                final int code = response.code();
                handler.post(() -> {
                    if (code == 200) {
                        listener.onComplete(body);
                    } else {
                        listener.onException(new PicoException("HTTP " + code));
                    }
                });
            }
        });
    }
}
