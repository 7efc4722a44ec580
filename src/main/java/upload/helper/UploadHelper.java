package upload.helper;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import upload.core.UploadSlice;
import upload.transport.UploadTransport;
import upload.transport.okhttp.OkHttpTransport;
import upload.transport.retrofit.RetrofitTransport;
import upload.util.CharTable;

/**
 * Builds the upload server's URLs and t-u-l-n-* headers for a slice, and the transports that send
 * them. Every message goes to /v1/upload; its kind is the slice mode in t-u-l-n-msg-type (1 range
 * check, 2 slice, 3 cancel, 4 query; 6 is the keep-alive of lan.discovery).
 */
public class UploadHelper {
    public static final String PATH = "/v1/upload";

    /** 0: OkHttp, 1: the Retrofit-style client. */
    public static UploadTransport createTransport(int kind) {
        return kind == 1 ? new RetrofitTransport() : new OkHttpTransport();
    }

    /** The config's url is a host[:port] or a full http(s) base URL. */
    public static String baseUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        }
        return (CharTable.mode == 2 ? "http" : "https") + "://" + url;
    }

    public static String buildCheckUrl(UploadSlice slice) {
        return baseUrl(slice.config.url) + PATH;
    }

    public static String buildUploadUrl(UploadSlice slice) {
        return baseUrl(slice.config.url) + PATH;
    }

    private static Map<String, String> common(UploadSlice slice) {
        Map<String, String> headers = new HashMap<>();
        if (slice.config.headers != null) {
            headers.putAll(slice.config.headers);
        }
        headers.put("t-u-l-n-msg-type", String.valueOf(slice.mode));
        headers.put("t-u-l-n-md5", slice.config.label == null ? "" : slice.config.label);
        headers.put("t-u-l-n-task-id", String.valueOf(slice.config.nonce));
        headers.put("t-u-l-n-file-len", String.valueOf(slice.config.offset));
        headers.put("t-u-l-n-file-name", slice.config.extra == null ? "" : slice.config.extra);
        headers.put("t-u-l-n-checksum", slice.config.checksum == null ? "" : slice.config.checksum);
        return headers;
    }

    public static Map<String, String> buildCheckHeaders(UploadSlice slice, Context context) {
        return common(slice);
    }

    public static Map<String, String> buildUploadHeaders(UploadSlice slice) {
        Map<String, String> headers = common(slice);
        headers.put("t-u-l-n-range", slice.getStart() + "-" + slice.getEnd());
        return headers;
    }
}
