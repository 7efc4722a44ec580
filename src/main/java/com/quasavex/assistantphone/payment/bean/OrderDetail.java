/*
 * Detail payload of an order: trade number, callback address, subject, price and body, each kept
 * as a string; the getters replace null with "", so a missing fee reaches Order as an empty
 * string.
 */
package com.quasavex.assistantphone.payment.bean;

public class OrderDetail {
    /**
     * 商家订单号
     */
    private String trade_no;
    /**
     * 回调地址
     */
    private String notify_url;
    /**
     * 订单标题或商品名称
     */
    private String subject;
    /**
     * 价格
     */
    private String total_fee;
    /**
     * 订单详情或描述
     */
    private String body;

    public String getTrade_no() {
        return trade_no == null ? "" : trade_no;
    }

    public String getNotify_url() {
        return notify_url == null ? "" : notify_url;
    }

    public String getSubject() {
        return subject == null ? "" : subject;
    }

    public String getBody() {
        return body == null ? "" : body;
    }

    public String getTotal_fee() {
        return total_fee == null ? "" : total_fee;
    }
}
