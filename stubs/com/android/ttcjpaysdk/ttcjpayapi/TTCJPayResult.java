// Stand-in for the pay SDK's result for the host: a result code and extra information.
package com.android.ttcjpaysdk.ttcjpayapi;

import java.util.HashMap;
import java.util.Map;

public class TTCJPayResult {
    private int code;
    private Map<String, String> callBackInfo = new HashMap<>();

    public TTCJPayResult() {
    }

    public TTCJPayResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public TTCJPayResult setCode(int code) {
        this.code = code;
        return this;
    }

    public Map<String, String> getCallBackInfo() {
        return callBackInfo;
    }

    public TTCJPayResult setCallBackInfo(Map<String, String> callBackInfo) {
        this.callBackInfo = callBackInfo == null ? new HashMap<>() : callBackInfo;
        return this;
    }

    @Override
    public String toString() {
        return "TTCJPayResult{code=" + code + ", callBackInfo=" + callBackInfo + "}";
    }
}
