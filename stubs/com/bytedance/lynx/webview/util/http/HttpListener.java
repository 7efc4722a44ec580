// Stand-in for the web core SDK's HTTP listener: hands a response on to the request's listener.
package com.bytedance.lynx.webview.util.http;

public class HttpListener {
    private URLResponse.URLRequestListener listener;

    public void setURLRequestListener(URLResponse.URLRequestListener listener) {
        this.listener = listener;
    }

    public void onResponse(URLResponse response) {
        if (listener == null) return;
        int code;
        try {
            code = Integer.parseInt(response.statusCode);
        } catch (NumberFormatException e) {
            code = -1;
        }
        if (code >= 200 && code < 300) listener.onSuccess(response);
        else listener.onFail(response);
    }
}
