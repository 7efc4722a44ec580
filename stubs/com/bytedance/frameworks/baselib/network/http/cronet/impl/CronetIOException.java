// Stand-in for the network stack's request error: an IOException that carries the request log and request info.
package com.bytedance.frameworks.baselib.network.http.cronet.impl;

import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo;

import java.io.IOException;

public class CronetIOException extends IOException {
    private final String mRequestLog;
    private final BaseHttpRequestInfo mRequestInfo;

    public CronetIOException(String message, String requestLog, BaseHttpRequestInfo requestInfo) {
        super(message);
        mRequestLog = requestLog;
        mRequestInfo = requestInfo;
    }

    public String getRequestLog() {
        return mRequestLog;
    }

    public BaseHttpRequestInfo getRequestInfo() {
        return mRequestInfo;
    }
}
