/*
 * Sends slice requests with OkHttp, building a new client per call. upload posts a streamed body
 * and uploadWithTimeout sends a GET; both convert headers between maps and OkHttp form. The last
 * call is kept in a volatile field so that cancel, from any thread, can abort it. Replies outside
 * 200-299 become IOExceptions, so UploadResult only sees successful statuses from this transport.
 */
package upload.transport.okhttp;

import upload.core.UploadSlice;
import upload.transport.TransportResponse;
import upload.transport.UploadTransport;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpTransport implements UploadTransport {
    public volatile Call call = null;
    /**
     * Entries with a null key or value are skipped rather than passed to the builder.
     */
    public static Headers toOkHttpHeaders(Map<String, String> map) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * If a header name repeats, only its last value is kept in the map. Names are kept in lower
     * case, as the t-u-l-n-* readers look them up (HTTP names are case-insensitive).
     */
    public static Map<String, String> fromOkHttpHeaders(Headers headers) {
        if (headers == null) {
            return null;
        } else {
            HashMap headersMap = new HashMap();

            for (int i = 0; i < headers.size(); ++i) {
                if (headers.name(i) != null && headers.value(i) != null) {
                    headersMap.put(headers.name(i).toLowerCase(java.util.Locale.ROOT), headers.value(i));
                }
            }

            return headersMap;
        }
    }

    @Override
    public void cancel() {
        // Does nothing before the first request has been made.
        if (call != null) {
            call.cancel();
        }

    }

    @Override
    public TransportResponse upload(String url, UploadSlice slice, Map<String, String> map, InputStream in) throws Exception {
        OkHttpClient client = new OkHttpClient();
        StreamRequestBody requestBody = new StreamRequestBody(this, slice, in);

        Request request = new Request.Builder().url(url).headers(toOkHttpHeaders(map)).post(requestBody).build();
        // Stored before execute so that a cancel from another thread can reach the blocking call.
        call = client.newCall(request);
        // try-with-resources closes the response on every exit, so the headers are copied into a
        // map before returning.
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            } else {
                return new TransportResponse(response.code(), slice,fromOkHttpHeaders(response.headers()),null,null);
            }
        }
    }

    @Override
    public TransportResponse uploadWithTimeout(String url, UploadSlice slice, Map<String, String> map, int timeout) throws Exception {
        OkHttpClient client = new OkHttpClient();

        // No method is set, so OkHttp sends a GET.
        Request request = new Request.Builder().url(url).headers(toOkHttpHeaders(map)).build();
        call = client.newCall(request);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            } else {
                return new TransportResponse(response.code(), slice,fromOkHttpHeaders(response.headers()),null,null);
            }
        }
    }
}
