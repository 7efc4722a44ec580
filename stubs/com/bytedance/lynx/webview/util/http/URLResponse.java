// Stand-in for the web core SDK's HTTP response; codes are kept as text, as the SDK reports them.
package com.bytedance.lynx.webview.util.http;

import java.util.List;
import java.util.Map;

public class URLResponse {
    public interface URLRequestListener {
        void onSuccess(URLResponse response);

        void onFail(URLResponse response);
    }

    public String statusCode;
    public Map<String, List<String>> header;
    public byte[] originalData;
    public String errorCode;
    public String errorMsg;
}
