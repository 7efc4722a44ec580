// Stand-in for the maker's HTTP client transport: executes com.bytedance.retrofit2 requests with OkHttp 3 (request-context timeouts, common parameters and monitoring hooks of NetworkParams applied).
package com.bytedance.ttnet.retrofit;

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.bytedance.ttnet.http.RequestContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

public class SsRetrofitClient implements Client {
    private static final OkHttpClient BASE = new OkHttpClient.Builder()
            .addNetworkInterceptor(chain -> {
                HttpRequestInfo info = chain.request().tag(HttpRequestInfo.class);
                Connection connection = chain.connection();
                Socket socket = connection == null ? null : connection.socket();
                if (info != null && socket != null && socket.getInetAddress() != null) {
                    info.remoteIp = socket.getInetAddress().getHostAddress();
                }
                return chain.proceed(chain.request());
            })
            .build();
    private static final SsRetrofitClient DEFAULT = new SsRetrofitClient();

    public static SsRetrofitClient getDefault() {
        return DEFAULT;
    }

    @Override
    public RawCall newSsCall(Request request) {
        return new OkRawCall(request);
    }

    private static final class OkRawCall implements RawCall {
        private final Request request;
        private volatile okhttp3.Call call;
        private volatile boolean canceled;

        OkRawCall(Request request) {
            this.request = request;
        }

        @Override
        public void cancel() {
            canceled = true;
            okhttp3.Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Response execute() throws IOException {
            NetworkParams.tryApiProcessHookInit();
            HttpRequestInfo info = new HttpRequestInfo();
            info.reqContext = request.getExtraInfo();
            info.requestStart = System.currentTimeMillis();
            String url = request.isAddCommonParam() ? NetworkParams.addCommonParams(request.getUrl(), true) : request.getUrl();
            NetworkParams.MonitorProcessHook monitor = NetworkParams.getMonitorProcessHook();
            NetworkParams.ApiProcessHook apiHook = NetworkParams.getApiProcessHook();
            try {
                Response response = run(url, info);
                info.requestEnd = System.currentTimeMillis();
                info.totalTime = info.requestEnd - info.requestStart;
                response.setExtraInfo(info);
                if (request.getExtraInfo() instanceof BaseRequestContext) {
                    ((BaseRequestContext) request.getExtraInfo()).status = response.getStatus();
                }
                if (request.getExtraInfo() instanceof RequestContext) {
                    ((RequestContext) request.getExtraInfo()).remoteIp = info.remoteIp;
                }
                if (apiHook != null) {
                    apiHook.handleApiOk(url, info.totalTime, info);
                }
                if (monitor != null) {
                    monitor.monitorApiOk(info.requestStart, info.requestEnd, url, null, info);
                }
                return response;
            } catch (IOException | RuntimeException e) {
                info.requestEnd = System.currentTimeMillis();
                if (apiHook != null) {
                    apiHook.handleApiError(url, e, info.requestEnd - info.requestStart, info);
                }
                if (monitor != null) {
                    monitor.monitorApiError(info.requestStart, info.requestEnd, url, null, info, e);
                }
                throw e;
            }
        }

        private Response run(String url, HttpRequestInfo info) throws IOException {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(HttpRequestInfo.class, info);
            for (Header h : request.getHeaders()) {
                if (h.getName() != null && h.getValue() != null) {
                    builder.addHeader(h.getName(), h.getValue());
                }
            }
            String method = request.getMethod();
            builder.method(method, HttpMethod.permitsRequestBody(method) ? request.getRequestBody() : null);
            OkHttpClient client = BASE;
            Object extra = request.getExtraInfo();
            if (extra instanceof BaseRequestContext) {
                BaseRequestContext ctx = (BaseRequestContext) extra;
                OkHttpClient.Builder b = client.newBuilder();
                long connect = ctx.timeout_connect > 0 ? ctx.timeout_connect : ctx.socket_connect_timeout;
                long read = ctx.timeout_read > 0 ? ctx.timeout_read : ctx.socket_read_timeout;
                long write = ctx.timeout_write > 0 ? ctx.timeout_write : ctx.socket_write_timeout;
                if (connect > 0) {
                    b.connectTimeout(connect, TimeUnit.MILLISECONDS);
                }
                if (read > 0) {
                    b.readTimeout(read, TimeUnit.MILLISECONDS);
                }
                if (write > 0) {
                    b.writeTimeout(write, TimeUnit.MILLISECONDS);
                }
                if (ctx.protect_timeout > 0) {
                    b.callTimeout(ctx.protect_timeout, TimeUnit.MILLISECONDS);
                }
                client = b.build();
            }
            okhttp3.Call c = client.newCall(builder.build());
            call = c;
            if (canceled) {
                c.cancel();
            }
            okhttp3.Response r = c.execute();
            info.responseBack = System.currentTimeMillis();
            info.ttfbMs = r.receivedResponseAtMillis() - r.sentRequestAtMillis();
            TTNetInit.getNetworkQuality().httpRttMs = (int) info.ttfbMs;
            List<Header> headers = new ArrayList<>();
            for (int i = 0; i < r.headers().size(); i++) {
                headers.add(new Header(r.headers().name(i), r.headers().value(i)));
            }
            ResponseBody body = r.body();
            TypedInput typed = null;
            if (body != null) {
                String mime = body.contentType() == null ? null : body.contentType().toString();
                int max = request.getMaxLength();
                if (max > 0 && body.contentLength() > max) {
                    body.close();
                    throw new IOException("Response body of " + body.contentLength() + " bytes exceeds " + max);
                }
                if (request.isStreaming()) {
                    typed = new StreamInput(mime, body);
                } else {
                    byte[] bytes = body.bytes();
                    if (max > 0 && bytes.length > max) {
                        throw new IOException("Response body of " + bytes.length + " bytes exceeds " + max);
                    }
                    info.receivedByteCount = bytes.length;
                    info.completeReadResponse = System.currentTimeMillis();
                    typed = new TypedByteArray(mime, bytes);
                }
            }
            return new Response(r.request().url().toString(), r.code(), r.message(), headers, typed);
        }
    }

    private static final class StreamInput implements TypedInput {
        private final String mimeType;
        private final ResponseBody body;

        StreamInput(String mimeType, ResponseBody body) {
            this.mimeType = mimeType;
            this.body = body;
        }

        @Override
        public String mimeType() {
            return mimeType;
        }

        @Override
        public long length() {
            return body.contentLength();
        }

        @Override
        public InputStream in() {
            return body.byteStream();
        }
    }
}
