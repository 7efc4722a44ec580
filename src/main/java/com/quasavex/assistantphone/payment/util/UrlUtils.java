package com.quasavex.assistantphone.payment.util;

/** The pay server: orders, their verification and the coin pay SDK's base address. */
public class UrlUtils {
    private static String sPayBaseUrl = "https://pay.vendor.example";

    /** Points the pay server elsewhere (a test or debug environment). */
    public static void setPayBaseUrl(String baseUrl) {
        sPayBaseUrl = baseUrl;
    }

    public static String getPayBaseUrl() {
        return sPayBaseUrl;
    }

    public static String getOrderUrl() {
        return sPayBaseUrl + "/api/pay/order/create";
    }

    public static String getVerifyOrderUrl() {
        return sPayBaseUrl + "/api/pay/order/check";
    }

    public static String getPrepayUrl() {
        return sPayBaseUrl + "/api/pay/prepay";
    }

    public static String getSignOrderUrl() {
        return sPayBaseUrl + "/api/pay/sign";
    }
}
