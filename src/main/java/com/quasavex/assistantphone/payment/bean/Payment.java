/*
 * Carries one payment outcome: the channel used, a result code and, for third-party channels, raw
 * JSON content. getWX and getAliPay parse that content into a WxPay or Alipay order and return
 * null unless its sub_code is "SUCCESS". getPaymentMethod turns the channel into the name wxpay,
 * alipay or pcoin.
 */
package com.quasavex.assistantphone.payment.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 支付过程结果回调
 */
public class Payment {
    /**
     * 支付成功
     */
    public static final int PAY_SUCCESS = 0;
    /**
     * 支付失败
     */
    public static final int PAY_FAILURE = -1;
    /**
     * 支付取消
     */
    public static final int PAY_CANCEL = -2;
    /**
     * 支付已支付
     */
    public static final int PAY_ALREADY = -3;

    /**
     * 微信支付
     */
    public static final int WX = 1;
    /**
     * 支付宝支付
     */
    public static final int AliPay = 2;

    /**
     * P币支付
     */
    public static final int PCoin = 3;


    /**
     * 支付过程结果
     */
    private int result = PAY_FAILURE;

    /**
     * 支付方式
     */
    private int way = PCoin;

    /**
     * 支付方式返回的实体（微信或支付宝）
     */
    private String content;

    /**
     * Result stays PAY_FAILURE unless the constructor taking a result is used; the content
     * constructor leaves it at PAY_FAILURE as well.
     */
    public Payment(int way) {
        this.way = way;
    }

    public Payment(int way, int result) {
        this.result = result;
        this.way = way;
    }

    public Payment(int way, String content) {
        this.way = way;
        this.content = content;
    }

    public int getWay() {
        return way;
    }

    public int getResult() {
        return result;
    }

    /**
     * Only WX and AliPay get their own names; any other way, PCoin or an unknown code such as 5,
     * maps to "pcoin".
     */
    public String getPaymentMethod() {
        String method;
        if (way == WX) {
            method = "wxpay";
        } else if (way == AliPay) {
            method = "alipay";
        } else {
            method = "pcoin";
        }
        return method;
    }

    public WxPay getWX() {
        // Empty content, malformed JSON (the JsonSyntaxException is caught and dropped) or any
        // sub_code other than the exact, case-sensitive "SUCCESS" all end in null.
        if (!TextUtils.isEmpty(content)) {
            try {
                WxPay wxPay = new Gson().fromJson(content, WxPay.class);
                // 判断返回数据是否成功
                if (wxPay.getSub_code().equals("SUCCESS")) {
                    return wxPay;
                }
            } catch (JsonSyntaxException e) {

            }
        }
        return null;
    }

    public Alipay getAliPay() {
        if (!TextUtils.isEmpty(content)) {
            try {
                Alipay alipay = new Gson().fromJson(content, Alipay.class);
                // 判断数据是否返回成功
                if (alipay.getSub_code().equals("SUCCESS")) {
                    return alipay;
                }
            } catch (JsonSyntaxException e) {

            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Renders the result, way and content fields as JSON through GsonUtils.
        return GsonUtils.toJson(this);
    }
}
