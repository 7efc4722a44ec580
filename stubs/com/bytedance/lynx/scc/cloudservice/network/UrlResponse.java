// Stand-in for the web core SDK's response (the web core is not rebuilt here).
package com.bytedance.lynx.scc.cloudservice.network;

import java.util.List;
import java.util.Map;

public class UrlResponse {
    private int statusCode;
    private String errorMsg;
    private Map<String, List<String>> headers;
    private byte[] originalData;

    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public Map<String, List<String>> getHeaders() { return headers; }
    public void setHeaders(Map<String, List<String>> headers) { this.headers = headers; }
    public byte[] getOriginalData() { return originalData; }
    public void setOriginalData(byte[] originalData) { this.originalData = originalData; }
}
