/*
 * Sends a GET, POST or download through a Retrofit-style RequestApi that is built per URL,
 * mirroring the HttpURLConnection client's result shape. It fills a ResponseRecord with the URL,
 * start time and one header found by find. Unlike that client, it reads the body for any status
 * code. Failures return the status reached so far with a null payload.
 */
package ms.bd.device;

import com.bytedance.frameworks.baselib.network.http.parser.StreamParser;
import com.bytedance.mobsec.matrix.utils.net.RequestApi;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class RetrofitHttpClient extends HttpClientBase {

    /**
     * Cleanup happens on two paths: the catch closes and cancels before returning, and the success
     * path repeats it after the try.
     */
    public final Object[] request(String url, byte[] body, String cookie, String authValue, String saveFile, boolean isPost) {
        RequestApi api = null;
        Call<TypedInput> call = null;
        SsResponse<TypedInput> resp = null;
        int status = -1;
        byte[] payload = null;
        InputStream in = null;
        OutputStream out = null;
        DeviceCacheHelper.ResponseRecord recorder = new DeviceCacheHelper.ResponseRecord();
        try {
            List<Header> headers = new ArrayList<>();
            // Three fixed headers follow the cookie header; the auth header is added only when
            // non-blank.
            headers.add(new Header((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), (String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}) + cookie));
            headers.add(new Header((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), (String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {})));
            headers.add(new Header((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), (String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {})));
            headers.add(new Header((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), (String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {})));
            if (authValue != null) {
                if (authValue.trim().length() > 0) {
                    headers.add(new Header((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), authValue));
                }
            }
            // A Retrofit instance is fetched for this URL on each call and the API interface is
            // created from it.
            api = RetrofitUtils.getSsRetrofit(url).create(RequestApi.class);
            if (isPost) {
                // The POST body is wrapped with a decoded MIME type.
                call = api.post(url, headers, new TypedByteArray((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), body));
            } else {
                call = api.get(url, headers);
            }
            recorder.url = url;
            recorder.timestamp = System.currentTimeMillis();
            // execute runs the call synchronously on the calling thread.
            resp = call.execute();
            status = resp.code();
            // Once status is set, a later failure still reports the real code rather than -1.
            recorder.recordResponse(find(resp.headers()), status);
            // The body is copied for every status, so an error page also comes back as the
            // payload.
            if (saveFile != null) {
                out = new FileOutputStream(saveFile);
            } else {
                out = new ByteArrayOutputStream();
            }
            in = ((TypedInput) resp.body()).in();
            byte[] tmp = new byte[1024];
            int offset = 0;
            int maxSz = 1024;
            // Reads at most 1024 bytes at a time, and stops at the first read that returns 0 or
            // less.
            while ((offset = in.read(tmp, 0, maxSz)) > 0) {
                out.write(tmp, 0, offset);
            }
            out.flush();
            if (out instanceof ByteArrayOutputStream) {
                payload = ((ByteArrayOutputStream) out).toByteArray();
            } else {
                payload = null;
            }
        } catch (Throwable th) {
            // The record is only finished when the request fails
            try {
                String message = (String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {});
                // The header is looked up again only if a response arrived; otherwise null is
                // recorded.
                recorder.finish(resp != null ? find(resp.headers()) : null, status);
            } finally {
                StreamParser.safeClose(in);
                StreamParser.safeClose(out);
                if (call != null) {
                    call.cancel();
                }
            }
            // Example: a timeout before any response gives {"-1", null}, and a stream error after
            // a 500 gives {"500", null}.
            return new Object[] {String.valueOf(status), null};
        }

        StreamParser.safeClose(in);
        StreamParser.safeClose(out);
        // call is non-null here because reaching this line means execute succeeded.
        call.cancel();
        return new Object[] {String.valueOf(status), payload};
    }

    /**
     * Returns the value of the first non-null header whose name matches a decoded name, ignoring
     * case, or null for a null or empty list or no match.
     */
    public final String find(List<Header> headers) {
        if (headers != null) {
            if (headers.size() > 0) {
                for (Header header : headers) {
                    if (header != null) {
                        if (((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {})).equalsIgnoreCase(header.getName())) {
                            return header.getValue();
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public Object[] download(String url, String saveFile, String authValue) {
        // Downloads carry no cookie and no body, and their payload is null because the bytes go to
        // saveFile.
        return request(url, null, null, authValue, saveFile, false);
    }

    @Override
    public Object[] post(String url, byte[] body, String cookie, String authValue) {
        return request(url, body, cookie, authValue, null, true);
    }

    @Override
    public Object[] get(String url, String cookie, String authValue) {
        return request(url, null, cookie, authValue, null, false);
    }
}
