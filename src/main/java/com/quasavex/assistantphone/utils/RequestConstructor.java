package com.quasavex.assistantphone.utils;

import app.core2.TestModeManager;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Requests of the legacy chat to the user center: the contact list and a friend's profile (with
 * the user's token), an account's public IM profile, accepting, asking for and deleting a friend and
 * a friend's do-not-disturb.
 */
public class RequestConstructor {
    private static String sBaseUrl = "https://api.passport.vendor.example";

    /** Points the requests at another user center (a test or debug environment). */
    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static Request getContacts(String token) {
        return post("/im/contacts", new FormBody.Builder().add("token", token == null ? "" : token).build());
    }

    public static Request getFriendBean(String token, String account) {
        return post("/im/friend", new FormBody.Builder().add("token", token == null ? "" : token)
                .add("account", account).build());
    }

    public static Request getImUserInfo(String account) {
        return post("/im/userinfo", new FormBody.Builder().add("account", account).build());
    }

    public static Request getAgreeFriend(String token, String account) {
        return post("/im/friend/agree", new FormBody.Builder().add("token", token == null ? "" : token)
                .add("account", account).build());
    }

    public static Request getSetDisturb(String token, String account, boolean flag) {
        return post("/im/friend/disturb", new FormBody.Builder().add("token", token == null ? "" : token)
                .add("account", account).add("flag", String.valueOf(flag)).build());
    }

    public static Request getAddFriend(String token, String account) {
        return post("/im/friend/add", new FormBody.Builder().add("token", token == null ? "" : token)
                .add("account", account).build());
    }

    public static Request getDeleteFriend(String token, String account) {
        return post("/im/friend/delete", new FormBody.Builder().add("token", token == null ? "" : token)
                .add("account", account).build());
    }

    public static Request getUserInfo(String token) {
        return post("/user/info", new FormBody.Builder().add("token", token == null ? "" : token).build());
    }

    /** Orders a coin recharge of num coins, paid through Alipay or WeChat. */
    public static Request getRecharge(boolean isAliPay, String token, String num) {
        return post("/pcoin/recharge", new FormBody.Builder().add("token", token == null ? "" : token)
                .add("payType", isAliPay ? "2" : "1").add("num", num).build());
    }

    /** The current recharge discount. */
    public static Request getDiscountRecharge() {
        return post("/pcoin/recharge/discount", new FormBody.Builder().build());
    }

    /** The price of num coins, before and after the discount. */
    public static Request getTotalFee(String num) {
        return post("/pcoin/total_fee", new FormBody.Builder().add("num", num).build());
    }

    /** One page of the user's coin recharge records. */
    public static Request getRechargeDetail(String token, int page) {
        return post("/pcoin/recharge/detail", new FormBody.Builder().add("token", token == null ? "" : token)
                .add("page", String.valueOf(page)).build());
    }

    private static Request post(String path, FormBody body) {
        return new Request.Builder().url(TestModeManager.serverFor(sBaseUrl) + path).post(body).build();
    }
}
