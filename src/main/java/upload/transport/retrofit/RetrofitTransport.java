/*
 * Sends slice requests through a Retrofit-style client looked up per URL. upload posts a
 * StreamTypedOutput, and uploadWithTimeout issues a bodyless call with optional timeouts. Both
 * hand the call to readResponse, which executes it, drains the body and copies the headers into a
 * lower-cased map inside a TransportResponse. The last call is kept in a volatile field so cancel
 * can abort it from another thread. Unlike the OkHttp sender, any status code is returned, leaving
 * UploadResult to judge it.
 */
package upload.transport.retrofit;

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ttnetuploader.uploader.net.ttnet.IUploadRetrofitService;

import upload.core.UploadSlice;
import upload.transport.TransportResponse;
import upload.transport.UploadTransport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RetrofitTransport implements UploadTransport {
    public volatile Call<TypedInput> call = null;
    /**
     * Headers with a null key or value are dropped.
     */
    public static List<Header> toHeaderList(Map<String, String> map) {
        ArrayList<Header> headerList = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                headerList.add(new Header(entry.getKey(), entry.getValue()));
            }
        }
        return headerList;
    }

    /**
     * Blocks until the reply arrives. Any Throwable, errors included, is rethrown as a plain
     * Exception carrying its toString text, after the call is cancelled and the stream closed.
     */
    public static TransportResponse readResponse(Call<TypedInput> call, UploadSlice slice) throws Exception {
        SsResponse<TypedInput> response = null;
        InputStream stream = null;

        Map headers;
        try {
            response = call.execute();
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            // Reads the body 10 bytes at a time; a read returning 0 or -1 ends the loop.
            byte buffer[] = new byte[10];
            stream = response.body().in();

            while (true) {
                int len;
                if ((len = stream.read(buffer, 0, 10)) > 0) {
                    byteStream.write(buffer, 0, len);
                }

                if (len <= 0) {
                    break;
                }
            }
        } catch (Throwable th) {
            try {
                throw new Exception(th.toString());
            } finally {
                if (call != null) {
                    call.cancel();
                }

                if (stream != null) {
                    stream.close();
                }
            }
        }

        // On the normal path the call is cancelled and the stream closed once the body is drained,
        // before the headers are read.
        call.cancel();
        stream.close();
        int resCode = response.code();
        java.util.List<Header> entityList = response.headers();
        HashMap headersJb = new HashMap();
        if (entityList != null) {
            Iterator entityItr = entityList.iterator();

            while (true) {
                Header entity;
                // Skips headers whose name is null; null values are skipped too, and a repeated
                // name keeps its last value.
                do {
                    if (!entityItr.hasNext()) {
                        headers = headersJb;
                        // The message is empty, so a failure message in UploadResult consists of
                        // the server's message header alone.
                        return new TransportResponse(resCode, slice,headers,null,"");
                    }

                    entity = (Header) entityItr.next();
                } while (entity.getName() == null);

                if (entity.getValue() != null) {
                    // Lower-cased so UploadResult's t-u-l-n lookups match whatever case the server
                    // used.
                    headersJb.put(entity.getName().toLowerCase(Locale.US), entity.getValue());
                }
            }
        } else {
            headers = headersJb;
            return new TransportResponse(resCode, slice,headers,null,"");
        }

    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }

    }

    @Override
    public TransportResponse upload(String url, UploadSlice slice, Map<String, String> map, InputStream in) throws Exception {
        try {
            StreamTypedOutput typedOutput = new StreamTypedOutput(this, slice, in);
            // The call is stored in the field before it runs, so cancel can reach it while
            // readResponse blocks.
            call = RetrofitUtils.getSsRetrofit(url).create(IUploadRetrofitService.class).uploadFile(typedOutput, toHeaderList(map), false);
            TransportResponse result = readResponse(call, slice);
            return result;
        } catch (Exception th) {
            throw th;
        }
    }

    @Override
    public TransportResponse uploadWithTimeout(String url, UploadSlice slice, Map<String, String> map, int timeout) throws Exception {
        BaseRequestContext ctx;
        RequestContext requestContext;
        long m;
        try {
            // Only a positive timeout builds a request context, with the same value for connect,
            // read, write and protect; otherwise no context is passed. Uploader passes 0.
            if (timeout > 0) {
                requestContext = new RequestContext();
                m = (long) timeout;
                requestContext.timeout_connect = m;
                requestContext.timeout_read = m;
                requestContext.timeout_write = m;
                requestContext.protect_timeout = m;
                ctx = requestContext;
            } else {
                ctx = null;
            }

            call = RetrofitUtils.getSsRetrofit(url).create(IUploadRetrofitService.class).getCall(toHeaderList(map), false, ctx);
            TransportResponse result = readResponse(call, slice);
            return result;
        } catch (Exception ex) {
            throw ex;
        }
    }
}
