/*
 * Converts a downloaded app entry into a StoreItemBean card through its flat constructor, so the
 * card keeps type 0 and no bundle fields.
 */
package com.quasavex.assistantphone.store.bean;

import java.util.Locale;

public class StoreItemDownload {

    private String id;
    private String icon_url;
    private String app_info;
    private String name;
    private int pay;
    private int price;
    private String currency;
    private String discount_before;

    public StoreItemBean getStoreItemBean() {
        String p = "0";
        if (price != 0) {
            // Locale.US keeps a dot as decimal point, e.g. 6 becomes "6.00"; a zero price stays
            // "0" so the card shows it as free.
            p = String.format(Locale.US, "%.2f", (float) price);
        }

        return new StoreItemBean(p, pay, currency, discount_before, name, id, app_info, icon_url);
    }
}
