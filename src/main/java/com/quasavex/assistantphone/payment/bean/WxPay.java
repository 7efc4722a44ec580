package com.quasavex.assistantphone.payment.bean;

/**
 * WeChat pay payload parsed from Payment content by Gson (the fields PayReq needs); getters never
 * return null, like Alipay's.
 */
public class WxPay {
    /**
     * 状态码，SUCCESS为成功
     */
    private String sub_code;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getSub_code() {
        return sub_code == null ? "" : sub_code;
    }

    public String getAppid() {
        return appid == null ? "" : appid;
    }

    public String getPartnerid() {
        return partnerid == null ? "" : partnerid;
    }

    public String getPrepayid() {
        return prepayid == null ? "" : prepayid;
    }

    public String getNoncestr() {
        return noncestr == null ? "" : noncestr;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }
}
