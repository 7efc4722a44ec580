// Stand-in for the maker's network utility: a synchronous POST over OkHttp, returning the response text.
package com.ss.android.common.util;

import com.bytedance.common.utility.NetworkUtils.CompressType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class NetworkUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private NetworkUtils() {
    }

    /** POSTs data (gzipped when asked) and returns the body; maxLength &lt;= 0 means no limit. */
    public static String executePost(int maxLength, String url, byte[] data, CompressType compressType, String contentType) throws IOException {
        byte[] body = data;
        Request.Builder request = new Request.Builder().url(url);
        if (compressType == CompressType.GZIP) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(data);
            }
            body = out.toByteArray();
            request.header("Content-Encoding", "gzip");
        }
        request.post(RequestBody.create(MediaType.parse(contentType), body));
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            String text = response.body() == null ? "" : response.body().string();
            if (maxLength > 0 && text.length() > maxLength) {
                throw new IOException("response longer than " + maxLength);
            }
            return text;
        }
    }

    /** Appends the app's common request parameters (app id, version, channel, device id) that are known. */
    public static void putCommonParams(java.util.List<com.ss.android.http.legacy.message.BasicNameValuePair> params, boolean withDevice) {
        com.bytedance.mpaas.app.AppInfoProvider info = com.bytedance.news.common.service.manager.ServiceManager.getService(com.bytedance.mpaas.app.AppInfoProvider.class);
        if (info != null) {
            params.add(new com.ss.android.http.legacy.message.BasicNameValuePair("aid", info.getAid()));
            params.add(new com.ss.android.http.legacy.message.BasicNameValuePair("version_code", String.valueOf(info.getVersionCode())));
            params.add(new com.ss.android.http.legacy.message.BasicNameValuePair("channel", info.getChannel()));
        }
        com.bytedance.mpaas.applog.IBdtrackerService tracker = com.bytedance.news.common.service.manager.ServiceManager.getService(com.bytedance.mpaas.applog.IBdtrackerService.class);
        if (withDevice && tracker != null) {
            params.add(new com.ss.android.http.legacy.message.BasicNameValuePair("device_id", tracker.getDeviceId()));
        }
    }
}
