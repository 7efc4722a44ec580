// Stand-in for the web core SDK's HTTP request; paramMap holds the request headers.
package com.bytedance.lynx.webview.util.http;

import java.util.Map;

public class URLRequest {
    public final String url;
    public String method = "GET";
    public String body;
    public Map<String, String> paramMap;
    public int timeoutMs = 10000;

    public URLRequest(String url) {
        this.url = url;
    }
}
