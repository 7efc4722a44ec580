// Stand-in for the maker's HTTP client request: method, URL, headers, body (okhttp3.RequestBody) and the per-call extras the interceptors and the client read.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.RetrofitMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public final class Request {
    private final String method;
    private final String url;
    private final List<Header> headers;
    private final RequestBody requestBody;
    private Object extraInfo;
    private final boolean addCommonParams;
    private final boolean streaming;
    private final int maxLength;
    private final Map<Class<?>, Object> tags;
    private final RetrofitMetrics metrics;

    private Request(Builder b) {
        method = b.method;
        url = b.url;
        headers = Collections.unmodifiableList(new ArrayList<>(b.headers));
        requestBody = b.requestBody;
        extraInfo = b.extraInfo;
        addCommonParams = b.addCommonParams;
        streaming = b.streaming;
        maxLength = b.maxLength;
        tags = b.tags;
        metrics = b.metrics;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    /** The first header of that name (case-insensitive), or null. */
    public Header getFirstHeader(String name) {
        for (Header h : headers) {
            if (h != null && h.getName() != null && h.getName().equalsIgnoreCase(name)) {
                return h;
            }
        }
        return null;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isAddCommonParam() {
        return addCommonParams;
    }

    public boolean isStreaming() {
        return streaming;
    }

    /** Largest accepted response body in bytes; 0 or less: no limit. */
    public int getMaxLength() {
        return maxLength;
    }

    public RetrofitMetrics getMetrics() {
        return metrics;
    }

    public <T> T tag(Class<? extends T> type) {
        return type.cast(tags.get(type));
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private String method = "GET";
        private String url;
        private List<Header> headers = new ArrayList<>();
        private RequestBody requestBody;
        private Object extraInfo;
        private boolean addCommonParams;
        private boolean streaming;
        private int maxLength;
        private Map<Class<?>, Object> tags = new HashMap<>();
        private RetrofitMetrics metrics = new RetrofitMetrics();

        public Builder() {
        }

        Builder(Request r) {
            method = r.method;
            url = r.url;
            headers = new ArrayList<>(r.headers);
            requestBody = r.requestBody;
            extraInfo = r.extraInfo;
            addCommonParams = r.addCommonParams;
            streaming = r.streaming;
            maxLength = r.maxLength;
            tags = new HashMap<>(r.tags);
            metrics = r.metrics;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.requestBody = body;
            return this;
        }

        /** Replaces all headers with the given list (null entries are dropped). */
        public Builder headers(List<Header> headers) {
            this.headers = new ArrayList<>();
            if (headers != null) {
                for (Header h : headers) {
                    if (h != null) {
                        this.headers.add(h);
                    }
                }
            }
            return this;
        }

        public Builder extraInfo(Object extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder addCommonParams(boolean add) {
            this.addCommonParams = add;
            return this;
        }

        public Builder streaming(boolean streaming) {
            this.streaming = streaming;
            return this;
        }

        public Builder maxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public <T> Builder tag(Class<? super T> type, T tag) {
            tags.put(type, tag);
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
