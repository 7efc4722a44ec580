/*
 * Result of an order-status query; isSuccess reports errno 0 and isPayed reports status 1.
 */
package com.quasavex.assistantphone.payment.bean;

public class CheckOrder {
    /**
     * 0:订单未支付
     * 1：订单已支付
     */
    private int status;

    /**
     * 返回错误码
     * 返回正常返回:0
     */
    private int errno;

    // 错误信息字符串
    private String errmsg;

    public boolean isSuccess() {
        return errno == 0;
    }

    /**
     * Any status other than 1, including an absent one that stays 0, reads as unpaid.
     */
    public boolean isPayed() {
        return status == 1;
    }
}
