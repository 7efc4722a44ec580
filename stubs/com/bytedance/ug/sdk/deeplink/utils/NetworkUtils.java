// Stand-in for the growth SDK's network helper: GET and POST over OkHttp with the given headers.
package com.bytedance.ug.sdk.deeplink.utils;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkUtils {
    private static final NetworkUtils INSTANCE = new NetworkUtils();
    private final OkHttpClient mClient = new OkHttpClient();

    public static NetworkUtils getInstance() {
        return INSTANCE;
    }

    /** http becomes https, except for the local machine. */
    public String getSecureUrl(String url) {
        if (url == null || !url.startsWith("http://")) {
            return url;
        }
        String host = Uri.parse(url).getHost();
        if ("127.0.0.1".equals(host) || "localhost".equals(host)) {
            return url;
        }
        return "https://" + url.substring("http://".length());
    }

    public String executeGetRequest(String url, Map<String, String> headers, boolean addCommonParams, long maxLength) throws IOException {
        return execute(new Request.Builder().url(url).get(), headers, maxLength);
    }

    /** null when the request fails: the caller reports an empty answer as a network error. */
    public String executePostRequest(String url, Map<String, String> headers, byte[] body, long maxLength, String contentType) {
        MediaType type = MediaType.parse(contentType == null ? "application/json; charset=utf-8" : contentType);
        try {
            return execute(new Request.Builder().url(url).post(RequestBody.create(type, body)), headers, maxLength);
        } catch (IOException e) {
            return null;
        }
    }

    private String execute(Request.Builder builder, Map<String, String> headers, long maxLength) throws IOException {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        try (Response response = mClient.newCall(builder.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            String text = response.body().string();
            return maxLength > 0 && text.length() > maxLength ? text.substring(0, (int) maxLength) : text;
        }
    }
}
