/*
 * Sends a GET, POST or download over the platform HttpURLConnection and returns the status as text
 * plus the body bytes. Each request fills a DeviceCacheHelper.ResponseRecord with the URL, start
 * time and one response header. The public get, post and download methods all funnel into request
 * with different flags. HTTPS connections share one lazily built socket factory. The result is
 * always a two-element array: the status string, then the payload or null.
 */
package ms.bd.device;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class HttpUrlConnectionClient extends HttpClientBase {

    /**
     * Built on the first HTTPS request and reused afterwards, so later connections skip building
     * the SSL context again.
     */
    public SSLSocketFactory socketFactory;

    /**
     * saveFile switches the body sink from memory to a file; in that case the payload slot of the
     * result is null even on success.
     */
    public final Object[] request(String url, byte[] body, String cookie, String authValue, String saveFile, boolean isPost) {
        HttpURLConnection conn = null;
        DataOutputStream wr = null;
        InputStream in = null;
        int status = -1;
        byte[] payload = null;
        DeviceCacheHelper.ResponseRecord recorder = new DeviceCacheHelper.ResponseRecord();
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            if (conn instanceof HttpsURLConnection) {
                // Double-checked so concurrent first requests build the factory once; the inner
                // check repeats because another thread may have finished while this one waited.
                if (socketFactory == null) {
                    synchronized (HttpUrlConnectionClient.class) {
                        if (socketFactory == null) {
                            SSLContext sslCtx = SSLContext.getInstance((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}));
                            // Null arguments make JSSE use its default key managers, trust
                            // managers and random source.
                            sslCtx.init(null, null, null);
                            socketFactory = sslCtx.getSocketFactory();
                        }
                    }
                }
                ((HttpsURLConnection) conn).setSSLSocketFactory(socketFactory);
            }
            // Connecting may take up to 10 s, and each read may wait up to 5 s before timing out.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(5000);

            conn.setRequestProperty((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), (String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}));
            conn.setRequestProperty((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), (String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}));
            conn.setRequestProperty((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), (String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}));
            conn.setRequestProperty((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), (String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}));
            // The cookie header is sent only for a non-blank cookie, formatted through a decoded
            // pattern; null or whitespace-only cookies add nothing.
            if (cookie != null) {
                if (cookie.trim().length() > 0) {
                    conn.setRequestProperty((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), String.format((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), cookie));
                }
            }
            if (authValue != null) {
                if (authValue.trim().length() > 0) {
                    conn.setRequestProperty((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), authValue);
                }
            }
            recorder.url = url;
            recorder.timestamp = System.currentTimeMillis();
            // Writing to getOutputStream opens the connection, so headers and method must already
            // be set at this point.
            if (isPost) {
                conn.setRequestMethod((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}));
                conn.setDoOutput(true);
                wr = new DataOutputStream(conn.getOutputStream());
                wr.write(body);
                wr.flush();
            }
            // getResponseCode blocks until the server answers; after it, status is no longer -1
            // even if a later step throws.
            status = conn.getResponseCode();
            recorder.recordResponse(conn.getHeaderField((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {})), status);
            // Only 200 reads the body; any other code returns that status with a null payload,
            // such as {"404", null}.
            if (status == 200) {
                in = new BufferedInputStream(conn.getInputStream());
                OutputStream out;
                if (saveFile != null) {
                    out = new FileOutputStream(saveFile);
                } else {
                    out = new ByteArrayOutputStream();
                }
                byte[] tmp = new byte[256];
                int offset = 0;
                // read returns -1 at end of stream; a 0 would also stop the loop, but a blocking
                // stream returns 0 only for a zero-length buffer.
                while ((offset = in.read(tmp)) > 0) {
                    out.write(tmp, 0, offset);
                }
                out.flush();
                if (out instanceof ByteArrayOutputStream) {
                    payload = ((ByteArrayOutputStream) out).toByteArray();
                } else {
                    payload = null;
                }
                out.close();
            }
        } catch (Exception e) {
            // The record is only finished when the request fails
            String message = (String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {});
            // conn can be non-null here even when the failure came before any response; the header
            // lookup then runs against that connection.
            recorder.finish(conn != null ? conn.getHeaderField((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {})) : null, status);
            payload = null;
        } finally {
            // Runs on every path, so the input and request streams close and the connection drops
            // whether the call succeeded or threw.
            closeInput(in);
            closeOutput(wr);
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    String message = (String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {});
                }
            }
        }
        // Example: a failed connect yields {"-1", null}, and a 200 download to a file yields
        // {"200", null}.
        return new Object[] {String.valueOf(status), payload};
    }

    @Override
    public Object[] download(String url, String saveFile, String authValue) {
        // Downloads send no cookie and no body, but they may carry the auth header.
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
