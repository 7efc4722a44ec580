package com.zaltatro.cast.linkcommon.cybergarage.http;

import com.zaltatro.cast.common.ContextManager;

/**
 * An HTTP response: "HTTP/version code reason", headers, content.
 */
public class HTTPResponse extends HTTPPacket {
    private int statusCode = 200;

    public HTTPResponse(ContextManager.CastContext castContext) {
        super(castContext);
    }

    public void setStatusCode(int code) {
        this.statusCode = code;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusLineString() {
        return "HTTP/" + getVersion() + " " + statusCode + " " + (statusCode == 200 ? "OK" : "Error") + "\r\n";
    }

    @Override
    public String toString() {
        return getStatusLineString() + getHeaderString() + "\r\n" + getContentString();
    }
}
