package com.zaltatro.cast.linkcommon.net.http;

/**
 * Told of each request an HTTP server receives; it answers with request.post(response).
 */
public interface HTTPRequestListener {
    void httpRequestRecieved(HTTPRequest httpRequest);
}
