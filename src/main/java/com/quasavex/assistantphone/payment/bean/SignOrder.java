/*
 * Sign-order reply whose public fields hold ids, nonce, timestamp, signature and return code;
 * timestamp, token and open_id also have setters, and success depends only on ret_code.
 */
package com.quasavex.assistantphone.payment.bean;

import android.text.TextUtils;

public class SignOrder {
    // 公众号 ID
    public String app_id;
    // 商户 ID
    public String mch_id;
    // 预支付 ID
    public String prepay_id;
    // 随机字符串
    public String nonce_str;
    // 时间戳
    public String timestamp;
    // 签名
    public String signature;
    // 返回状态码
    public String ret_code;
    // 返回信息
    public String ret_msg;
    // token
    public String token;
    // openid
    public String open_id;

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSuccess() {
        // A null or empty ret_code gives false; otherwise only an exact, case-sensitive "SUCCESS"
        // gives true, so "success" is false.
        return TextUtils.isEmpty(ret_code) ? false : ret_code.equals("SUCCESS");
    }

    public String getPrepay_id() {
        return prepay_id == null ? "" : prepay_id;
    }

    public String getRet_code() {
        return ret_code == null ? "" : ret_code;
    }
}
