// Stand-in for the vendor's OkHttp wrapper client: sends each request on one shared OkHttp client.
package com.fpt.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FokHttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static Call sendRequest(Request request, Callback callback) {
        Call call = CLIENT.newCall(request);
        call.enqueue(callback);
        return call;
    }
}
