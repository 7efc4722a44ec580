package com.bytedance.push;

import android.util.Pair;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.NetworkClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's network client for the push and alliance SDKs: plain HTTP over OkHttp. A reply other
 * than 2xx is thrown as CommonHttpException with its status code.
 */
public class PicoNetWorkClient extends NetworkClient {
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    @Override
    public String get(String url) throws Exception {
        return execute(new Request.Builder().url(url).get(), null);
    }

    @Override
    public String post(String url, byte[] body, Map<String, String> headers) throws Exception {
        String type = headers != null && headers.get("Content-Type") != null ? headers.get("Content-Type") : "application/octet-stream";
        return execute(new Request.Builder().url(url).post(RequestBody.create(MediaType.parse(type), body)), headers);
    }

    @Override
    public String post(String url, List<Pair<String, String>> fields, Map<String, String> headers, ReqContext context) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        if (fields != null) {
            for (Pair<String, String> field : fields) {
                form.add(field.first, field.second == null ? "" : field.second);
            }
        }
        return execute(new Request.Builder().url(url).post(form.build()), headers);
    }

    private String execute(Request.Builder builder, Map<String, String> headers) throws Exception {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null && !"Content-Type".equals(header.getKey())) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        try (Response response = mClient.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new CommonHttpException(response.code(), response.message());
            }
            return response.body() == null ? null : response.body().string();
        }
    }
}
