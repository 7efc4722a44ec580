package com.zaltatro.cast.linkcommon.cybergarage.http;

import com.zaltatro.cast.common.ContextManager;

/**
 * An HTTP request: "METHOD URI HTTP/version", headers, content.
 */
public class HTTPRequest extends HTTPPacket {
    private String method = "GET";
    private String uri = "/";

    public HTTPRequest(ContextManager.CastContext castContext) {
        super(castContext);
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void setURI(String uri) {
        this.uri = uri;
    }

    public String getURI() {
        return uri;
    }

    /** HOST header; an IPv6 address goes in brackets. */
    public void setHost(String host, int port) {
        String name = host.indexOf(':') >= 0 && !host.startsWith("[") ? "[" + host + "]" : host;
        setHeader("HOST", name + ":" + port);
    }

    public String getFirstLineString() {
        return method + " " + uri + " HTTP/" + getVersion() + "\r\n";
    }

    @Override
    public String toString() {
        return getFirstLineString() + getHeaderString() + "\r\n" + getContentString();
    }
}
