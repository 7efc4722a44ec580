/*
 * Maps an entry keyed by detail_id and icon into a StoreItemBean the same way StoreItemDownload
 * does.
 */
package com.quasavex.assistantphone.store.bean;

import java.util.Locale;

public class StoreItemTemp {
    private String detail_id;
    private String app_info;
    private String name;
    private String icon;
    private int pay;
    private int price;
    private String currency;
    private String discount_before;

    public StoreItemBean getStoreItemBean() {
        String p = "0";
        if (price != 0) {
            // Zero stays "0" and any other integer gets two decimals under Locale.US, e.g. 12
            // gives "12.00", so getPrice can parse it.
            p = String.format(Locale.US, "%.2f", (float) price);
        }

        return new StoreItemBean(p, pay, currency, discount_before, name, detail_id, app_info, icon);
    }
}
