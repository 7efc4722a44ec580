package com.quasavex.assistantphone.bean;

import java.util.Locale;

public class ShopSearchResultListInner {
    private String app_info;
    private String icon_url;
    private String name;
    private String id;
    private int pay;
    private int price;
    private String currency;
    private String discount_before;

    public ShopSearchResultBean getShopSearchResultBean() {
        // The int price is formatted with two decimals, so 12 becomes "12.00" and 0 stays "0".
        // String.format uses Locale.US so the decimal separator is always a dot.
        String ShopPrice = price == 0 ? "0" : String.format(Locale.US, "%.2f", (float) price);
        return new ShopSearchResultBean(ShopPrice, pay, currency, discount_before,
                name, id, app_info, icon_url);
    }
}
