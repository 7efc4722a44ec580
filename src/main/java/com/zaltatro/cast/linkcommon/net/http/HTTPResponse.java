package com.zaltatro.cast.linkcommon.net.http;

/**
 * An HTTP response of the BDLink link (no cast context).
 */
public class HTTPResponse extends com.zaltatro.cast.linkcommon.cybergarage.http.HTTPResponse {
    public HTTPResponse() {
        super(null);
    }
}
