// Stand-in for the maker's shared HTTP client: GET and POST over OkHttp; a non-2xx answer is a CommonHttpException with its code.
package com.bytedance.article.common.network;

import android.util.Pair;

import com.bytedance.common.utility.CommonHttpException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SSNetworkClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public String get(String url, Map<String, String> headers, Object reqContext) throws CommonHttpException {
        return new String(execute(request(url, headers).get().build()));
    }

    public String post(String url, byte[] body, Map<String, String> headers, Object reqContext) throws CommonHttpException {
        return new String(postDataStream(url, body, headers, reqContext));
    }

    public byte[] postDataStream(String url, byte[] body, Map<String, String> headers, Object reqContext) throws CommonHttpException {
        String type = headers == null ? null : headers.get("Content-Type");
        RequestBody requestBody = RequestBody.create(type == null ? null : okhttp3.MediaType.parse(type), body == null ? new byte[0] : body);
        return execute(request(url, headers).post(requestBody).build());
    }

    public String post(String url, List<Pair<String, String>> form) throws CommonHttpException {
        FormBody.Builder builder = new FormBody.Builder();
        if (form != null) {
            for (Pair<String, String> pair : form) {
                builder.add(pair.first, pair.second);
            }
        }
        return new String(execute(new Request.Builder().url(url).post(builder.build()).build()));
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    private static byte[] execute(Request request) throws CommonHttpException {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new CommonHttpException(response.code(), response.message());
            }
            return response.body() == null ? new byte[0] : response.body().bytes();
        } catch (IOException e) {
            CommonHttpException error = new CommonHttpException(400, e.getMessage());
            error.initCause(e);
            throw error;
        }
    }
}
