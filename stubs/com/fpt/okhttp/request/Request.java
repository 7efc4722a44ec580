// Stand-in for the vendor's OkHttp wrapper request factory: builds OkHttp GET (query) and POST (form) requests.
package com.fpt.okhttp.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

public class Request {
    public static okhttp3.Request createGetRequest(String url) {
        return createGetRequest(url, null);
    }

    public static okhttp3.Request createGetRequest(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return new okhttp3.Request.Builder().url(builder.build()).get().build();
    }

    public static okhttp3.Request createPostRequest(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return new okhttp3.Request.Builder().url(url).post(body.build()).build();
    }
}
