/*
 * Order reply whose fee, trade number and text getters all read the nested OrderDetail, so calling
 * them while data is null throws NullPointerException.
 */
package com.quasavex.assistantphone.payment.bean;

import android.text.TextUtils;

public class Order {
    // 各接口返回的状态码
    private int errno;
    // 错误信息字符串
    private String errmsg;
    // 各接口的数据主体
    private OrderDetail data;

    public int getErrNo() {
        return errno;
    }

    public String getErrMsg() {
        return errmsg == null ? "" : errmsg;
    }

    /**
     * An empty or missing fee gives 0 and "12" gives 12, while a decimal such as "9.90" makes
     * parseInt throw NumberFormatException, where getFloatTotalFee would return 9.9.
     */
    public int getIntTotalFee() {
        return TextUtils.isEmpty(data.getTotal_fee()) ? 0
            : Integer.parseInt(data.getTotal_fee());
    }

    public float getFloatTotalFee() {
        return TextUtils.isEmpty(data.getTotal_fee()) ? 0
            : Float.parseFloat(data.getTotal_fee());
    }

    public String getTradeNo() {
        return TextUtils.isEmpty(data.getTrade_no()) ? "" : data.getTrade_no();
    }

    public String getNotifyUrl() {
        return TextUtils.isEmpty(data.getNotify_url()) ? "" : data.getNotify_url();
    }

    public String getSubject() {
        return TextUtils.isEmpty(data.getSubject()) ? "" : data.getSubject();
    }

    public String getBody() {
        return TextUtils.isEmpty(data.getBody()) ? "" : data.getBody();
    }
}
