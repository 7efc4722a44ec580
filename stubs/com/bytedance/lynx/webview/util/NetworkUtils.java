// Stand-in for the web core SDK's HTTP adapter: requests sent with OkHttp, answered to the request's listener.
package com.bytedance.lynx.webview.util;

import com.bytedance.lynx.webview.util.http.HttpListener;
import com.bytedance.lynx.webview.util.http.URLRequest;
import com.bytedance.lynx.webview.util.http.URLResponse;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkUtils {
    public static class HttpAdapter {
        private static final Executor EXECUTOR = Executors.newCachedThreadPool();

        public void sendRequest(URLRequest request, HttpListener listener) {
            sendRequest(request, listener, true);
        }

        public void sendRequest(final URLRequest request, final HttpListener listener, boolean async) {
            Runnable run = () -> {
                URLResponse response = execute(request);
                if (listener != null) listener.onResponse(response);
            };
            if (async) EXECUTOR.execute(run);
            else run.run();
        }

        private URLResponse execute(URLRequest request) {
            URLResponse out = new URLResponse();
            try {
                Request.Builder builder = new Request.Builder().url(request.url);
                if (request.paramMap != null) {
                    for (Map.Entry<String, String> e : request.paramMap.entrySet()) builder.header(e.getKey(), e.getValue());
                }
                RequestBody body = "POST".equalsIgnoreCase(request.method)
                        ? RequestBody.create(MediaType.parse("application/json"), request.body == null ? "" : request.body)
                        : null;
                OkHttpClient client = new OkHttpClient.Builder().callTimeout(request.timeoutMs, TimeUnit.MILLISECONDS).build();
                try (Response response = client.newCall(builder.method(request.method, body).build()).execute()) {
                    out.statusCode = String.valueOf(response.code());
                    out.header = new HashMap<>(response.headers().toMultimap());
                    out.originalData = response.body() == null ? new byte[0] : response.body().bytes();
                }
            } catch (Exception e) {
                out.statusCode = "-1";
                out.errorCode = "-1";
                out.errorMsg = String.valueOf(e);
            }
            return out;
        }
    }

    private static final HttpAdapter ADAPTER = new HttpAdapter();

    public static HttpAdapter getHttpAdapter() {
        return ADAPTER;
    }
}
