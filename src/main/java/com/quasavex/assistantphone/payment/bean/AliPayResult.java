/*
 * Copies the resultStatus, result and memo entries of a raw result map into fields; the getters
 * hand back "" in place of null, so callers can compare values without null checks.
 */
package com.quasavex.assistantphone.payment.bean;

import java.util.Map;

/**
 * 支付宝返回结果封装类
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A missing key stores "", while a key present with a null value stores null, which the
     * getters then turn into "".
     */
    public AliPayResult(Map<String, String> rawResult) {
        this.resultStatus = rawResult.containsKey("resultStatus") ? rawResult.get("resultStatus")
            : "";
        this.result = rawResult.containsKey("result") ? rawResult.get("result") : "";
        this.memo = rawResult.containsKey("memo") ? rawResult.get("memo") : "";
    }

    public String getResultStatus() {
        return resultStatus == null ? "" : resultStatus;
    }

    public String getResult() {
        return result == null ? "" : result;
    }

    public String getMemo() {
        return memo == null ? "" : memo;
    }
}
