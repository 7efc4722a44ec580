/*
 * Holds the fields Gson fills from a payment-order JSON reply, matched by field name such as
 * sub_code and orderParam; Payment.getAliPay returns it only when sub_code is "SUCCESS".
 */
package com.quasavex.assistantphone.payment.bean;

public class Alipay {
    /**
     * 状态码，SUCCESS为成功
     */
    private String sub_code;
    // 详细描述
    private String sub_msg;
    private String signature;
    private String sign;
    private String nonce_str;
    // 订单字符串
    private String orderParam;

    public String getNonceStr() {
        return nonce_str == null ? "" : nonce_str;
    }

    public String getSignature() {
        return signature == null ? "" : signature;
    }

    public String getSub_msg() {
        return sub_msg == null ? "" : sub_msg;
    }

    /**
     * Returns "" when the reply had no sub_code, which lets Payment.getAliPay call equals on the
     * result directly.
     */
    public String getSub_code() {
        return sub_code == null ? "" : sub_code;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public String getOrderParam() {
        return orderParam == null ? "" : orderParam;
    }
}
