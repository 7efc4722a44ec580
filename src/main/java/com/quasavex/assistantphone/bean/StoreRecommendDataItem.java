package com.quasavex.assistantphone.bean;

/** One app of a store home list: its page id, price (or discount) and whether it is bought (pay 1). */
public class StoreRecommendDataItem {
    private int detail_id;
    private String name;
    private String app_info;
    private String icon;
    private int pay;
    private String currency;
    private float price;
    private String discount_before;
    private String discount_after;

    public int getDetail_id() {
        return detail_id;
    }

    public String getName() {
        return name;
    }

    public String getApp_info() {
        return app_info;
    }

    public String getIcon() {
        return icon;
    }

    public int getPay() {
        return pay;
    }

    public String getCurrency() {
        return currency;
    }

    public float getPrice() {
        return price;
    }

    public String getDiscount_before() {
        return discount_before;
    }

    public String getDiscount_after() {
        return discount_after;
    }
}
