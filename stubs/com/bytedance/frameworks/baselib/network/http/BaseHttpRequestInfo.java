// Stand-in for the maker's network request info: timings and facts of one HTTP call, filled by the client (com.bytedance.ttnet.retrofit.SsRetrofitClient).
package com.bytedance.frameworks.baselib.network.http;

public class BaseHttpRequestInfo {
    public Object reqContext;
    public String remoteIp;
    public String responseHeaders;
    public boolean downloadFile;
    public int httpClientType;
    public long appLevelRequestStart;
    public long beforeAllInterceptors;
    public long requestStart;
    public long responseBack;
    public long completeReadResponse;
    public long requestEnd;
    public int recycleCount;
    public long dnsTime = -1;
    public long connectTime = -1;
    public long sslTime = -1;
    public long sendTime = -1;
    public long ttfbMs = -1;
    public long receiveTime = -1;
    public long totalTime = -1;
    public boolean isSocketReused;
    public long sentByteCount;
    public long receivedByteCount;
    public String requestLog;
    public String extraInfo;
}
