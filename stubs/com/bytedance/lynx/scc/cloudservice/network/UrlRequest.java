// Stand-in for the web core SDK's request (the web core is not rebuilt here); paramMap holds headers.
package com.bytedance.lynx.scc.cloudservice.network;

import java.util.Map;

public class UrlRequest {
    private final String url;
    private final String method;
    private final String body;
    private final Map<String, String> paramMap;
    private final int timeoutMs;

    public UrlRequest(String url, String method, String body, Map<String, String> paramMap, int timeoutMs) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.paramMap = paramMap;
        this.timeoutMs = timeoutMs;
    }

    public String getUrl() { return url; }
    public String getMethod() { return method; }
    public String getBody() { return body; }
    public Map<String, String> getParamMap() { return paramMap; }
    public int getTimeoutMs() { return timeoutMs; }
}
