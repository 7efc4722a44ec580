package com.quasavex.assistantphone.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import com.quasavex.assistantphone.store.util.CommonUtils;

/** Store prices: the shown yuan price, the struck-out original price and the amount paid in fen. */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    /** Fen to pay; Pcoin/PICO prices are converted at 10 coins per yuan, as CommonUtils shows them. */
    public static int toPayAmount(float price, String currency) {
        boolean coins = "Pcoin".equalsIgnoreCase(currency) || "PICO".equalsIgnoreCase(currency);
        return Math.round(coins ? price * 10 : price * 100);
    }

    public static String formatPrice(String price, String currency) {
        return CommonUtils.getRMB(price, currency);
    }

    public static CharSequence formatOriginalPrice(String price) {
        SpannableString text = new SpannableString(price);
        text.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
