// Stand-in for the maker's HTTP client call: runs the request through the interceptors (global ones of RetrofitUtils, then the Retrofit's own) and the Client, and converts the body to the declared type (String, TypedInput, JSONObject, or JSON via Gson).
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.bytedance.ttnet.retrofit.SsRetrofitClient;
import com.bytedance.ttnet.utils.RetrofitUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;

public final class SsHttpCall<T> implements Call<T>, IMetricsCollect {

    /** Lets the app hold calls back (e.g. during start-up); installed with setThrottleControl. */
    public interface IHttpCallThrottleControl {
        int getDelayTimeByApp(String url);

        int getDispatchDelayTime(String url, String method);

        boolean isAppDelayHandleEnable();

        boolean isDispatchDelayEnabled();
    }

    private static volatile IHttpCallThrottleControl sThrottleControl;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "SsHttpCall");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Retrofit retrofit;
    private final Request originalRequest;
    private final Type responseType;
    private volatile boolean executed;
    private volatile boolean canceled;
    private volatile Client.RawCall rawCall;
    private volatile Response lastRaw;

    SsHttpCall(Retrofit retrofit, Request request, Type responseType) {
        this.retrofit = retrofit;
        this.originalRequest = request;
        this.responseType = responseType;
    }

    public static void setThrottleControl(IHttpCallThrottleControl control) {
        sThrottleControl = control;
    }

    @Override
    public Request request() {
        return originalRequest;
    }

    @Override
    @SuppressWarnings("unchecked")
    public SsResponse<T> execute() throws Exception {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        originalRequest.getMetrics().callStart = System.currentTimeMillis();
        List<Interceptor> chain = new ArrayList<>(RetrofitUtils.getInterceptors());
        chain.addAll(retrofit.interceptors());
        return (SsResponse<T>) new RealChain(chain, 0, originalRequest).proceed(originalRequest);
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        EXECUTOR.execute(() -> {
            try {
                final SsResponse<T> response = execute();
                MAIN.post(() -> callback.onResponse(SsHttpCall.this, response));
            } catch (final Throwable t) {
                MAIN.post(() -> callback.onFailure(SsHttpCall.this, t));
            }
        });
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        Client.RawCall call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public SsHttpCall<T> clone() {
        return new SsHttpCall<>(retrofit, originalRequest, responseType);
    }

    @Override
    public void doCollect() {
        Response raw = lastRaw;
        if (raw != null && raw.getExtraInfo() instanceof HttpRequestInfo) {
            HttpRequestInfo info = (HttpRequestInfo) raw.getExtraInfo();
            originalRequest.getMetrics().executeDuration = info.totalTime;
        }
    }

    private final class RealChain implements Interceptor.Chain {
        private final List<Interceptor> interceptors;
        private final int index;
        private final Request request;

        RealChain(List<Interceptor> interceptors, int index, Request request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public SsResponse<?> proceed(Request request) throws Exception {
            if (canceled) {
                throw new IOException("Canceled");
            }
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new RealChain(interceptors, index + 1, request));
            }
            return callServer(request);
        }
    }

    private SsResponse<T> callServer(Request request) throws Exception {
        IHttpCallThrottleControl control = sThrottleControl;
        if (control != null) {
            long delay = 0;
            if (control.isAppDelayHandleEnable()) {
                delay = Math.max(delay, control.getDelayTimeByApp(request.getUrl()));
            }
            if (control.isDispatchDelayEnabled()) {
                delay = Math.max(delay, control.getDispatchDelayTime(request.getUrl(), request.getMethod()));
            }
            if (delay > 0) {
                SystemClock.sleep(delay);
            }
        }
        Client.Provider provider = retrofit.clientProvider();
        Client client = provider != null ? provider.get() : null;
        if (client == null) {
            client = SsRetrofitClient.getDefault();
        }
        Client.RawCall call = client.newSsCall(request);
        rawCall = call;
        if (canceled) {
            call.cancel();
            throw new IOException("Canceled");
        }
        Response raw = call.execute();
        lastRaw = raw;
        if (!raw.isSuccessful()) {
            return SsResponse.error(raw.getBody(), raw);
        }
        return SsResponse.success(convert(raw.getBody()), raw);
    }

    @SuppressWarnings("unchecked")
    private T convert(TypedInput body) throws Exception {
        Type type = responseType;
        if (body == null || type == Void.class) {
            return null;
        }
        if (type instanceof Class && TypedInput.class.isAssignableFrom((Class<?>) type)) {
            return (T) body;
        }
        String text = readText(body);
        if (type == String.class || type == CharSequence.class) {
            return (T) text;
        }
        if (type == JSONObject.class) {
            return (T) new JSONObject(text);
        }
        if (type == JSONArray.class) {
            return (T) new JSONArray(text);
        }
        if (text.trim().isEmpty()) {
            return null;
        }
        if (type == Object.class) {
            try {
                return (T) Retrofit.GSON.fromJson(text, Object.class);
            } catch (RuntimeException notJson) {
                return (T) text;
            }
        }
        return Retrofit.GSON.fromJson(text, type);
    }

    private static String readText(TypedInput body) throws IOException {
        Charset charset = Charset.forName("UTF-8");
        MediaType mediaType = body.mimeType() == null ? null : MediaType.parse(body.mimeType());
        if (mediaType != null && mediaType.charset() != null) {
            charset = mediaType.charset();
        }
        try (InputStream in = body.in()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), charset);
        }
    }
}
