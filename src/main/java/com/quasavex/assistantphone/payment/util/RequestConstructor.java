package com.quasavex.assistantphone.payment.util;

import android.text.TextUtils;

import com.quasavex.assistantphone.payment.bean.SignOrder;
import com.quasavex.assistantphone.usercenter.UserManager;

import okhttp3.FormBody;
import okhttp3.Request;

/** The pay server's requests; each one names the signed-in user by its token. */
public class RequestConstructor {

    private static FormBody.Builder form() {
        FormBody.Builder form = new FormBody.Builder();
        String token = UserManager.getInstance().getAccessToken();
        form.add("user_token", TextUtils.isEmpty(token) ? "" : token);
        return form;
    }

    private static void putIfSet(FormBody.Builder form, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            form.add(name, value);
        }
    }

    private static Request post(String url, FormBody.Builder form) {
        return new Request.Builder().url(url).post(form.build()).build();
    }

    /** Creates the order for an app (or a bundle) paid the given way (1 WeChat, 2 Alipay, 3 coins). */
    public static Request order(String appId, int way, boolean isBundles) {
        return post(UrlUtils.getOrderUrl(), form().add("app_id", appId).add("way", String.valueOf(way))
                .add("is_bundles", String.valueOf(isBundles)));
    }

    /** Asks whether the user's order for the app is paid. */
    public static Request verifyOrder(String appId, boolean isBundles) {
        return post(UrlUtils.getVerifyOrderUrl(), form().add("app_id", appId).add("is_bundles", String.valueOf(isBundles)));
    }

    /** Asks the third-party pay for a prepay id of the order. */
    public static Request getOrder(String tradeNo, String body, String subject, String notifyUrl, String totalFee) {
        FormBody.Builder form = form().add("trade_no", tradeNo).add("total_fee", totalFee);
        putIfSet(form, "body", body);
        putIfSet(form, "subject", subject);
        putIfSet(form, "notify_url", notifyUrl);
        return post(UrlUtils.getPrepayUrl(), form);
    }

    /** Asks the server to sign the prepaid order for the chosen way. */
    public static Request getSignOrder(int way, SignOrder signOrder) {
        FormBody.Builder form = form().add("way", String.valueOf(way));
        putIfSet(form, "app_id", signOrder.app_id);
        putIfSet(form, "mch_id", signOrder.mch_id);
        putIfSet(form, "prepay_id", signOrder.prepay_id);
        putIfSet(form, "nonce_str", signOrder.nonce_str);
        putIfSet(form, "timestamp", signOrder.timestamp);
        putIfSet(form, "token", signOrder.token);
        putIfSet(form, "open_id", signOrder.open_id);
        return post(UrlUtils.getSignOrderUrl(), form);
    }
}
