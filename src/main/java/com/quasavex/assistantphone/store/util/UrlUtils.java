package com.quasavex.assistantphone.store.util;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The store server's requests: app info, comments and scores, ranking, category lists, search,
 * the apps' posts and orders. Every query also names the selected device and the language.
 */
public class UrlUtils {
    /** The store server; setBaseUrl points it elsewhere (a test or debug environment). */
    private static String sBaseUrl = "https://appstore.vendor.example";

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    private static HttpUrl.Builder url(String path) {
        return HttpUrl.get(sBaseUrl + path).newBuilder()
                .addQueryParameter("device", CommonUtils.getSelectDevice())
                .addQueryParameter("language", Locale.getDefault().getLanguage());
    }

    private static Request get(HttpUrl.Builder url) {
        return new Request.Builder().url(url.build()).get().build();
    }

    private static void putIfSet(FormBody.Builder form, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            form.add(name, value);
        }
    }

    private static Request post(String path, FormBody.Builder form) {
        return new Request.Builder().url(url(path).build()).post(form.build()).build();
    }

    private static FormBody.Builder user(String token, String uniqueId, String username, String iconUrl) {
        FormBody.Builder form = new FormBody.Builder();
        putIfSet(form, "user_token", token);
        putIfSet(form, "user_unique_id", uniqueId);
        putIfSet(form, "username", username);
        putIfSet(form, "icon_url", iconUrl);
        return form;
    }

    public static Request getAppInfoRequest(String appId, String userId) {
        HttpUrl.Builder url = url("/api/store/app/info").addQueryParameter("app_id", appId);
        if (!TextUtils.isEmpty(userId)) {
            url.addQueryParameter("user_id", userId);
        }
        return get(url);
    }

    public static Request getUgcRequest(String appId) {
        return get(url("/api/store/app/ugc").addQueryParameter("app_id", appId));
    }

    /** The user's own comment on an app. */
    public static Request getCommentRequest(String appId, String uniqueId) {
        return get(url("/api/store/comment/mine").addQueryParameter("app_id", appId)
                .addQueryParameter("user_unique_id", String.valueOf(uniqueId)));
    }

    public static Request getCommentsRequest(String appId, int page, int limit) {
        return get(url("/api/store/comment/list").addQueryParameter("app_id", appId)
                .addQueryParameter("page", String.valueOf(page)).addQueryParameter("limit", String.valueOf(limit)));
    }

    public static Request getAddScoreRequest(String appId, int stars, String token, String uniqueId, String username,
                                             String iconUrl) {
        FormBody.Builder form = user(token, uniqueId, username, iconUrl).add("app_id", appId)
                .add("stars", String.valueOf(stars));
        return post("/api/store/comment/score", form);
    }

    public static Request getAddCommentRequest(String appId, int stars, String comment, String token, String uniqueId,
                                               String username, String iconUrl) {
        FormBody.Builder form = user(token, uniqueId, username, iconUrl).add("app_id", appId)
                .add("stars", String.valueOf(stars)).add("comment", comment);
        return post("/api/store/comment/add", form);
    }

    public static Request getUpdateCommentRequest(int commentId, String appId, int stars, String comment, String token,
                                                  String uniqueId, String username, String iconUrl) {
        FormBody.Builder form = user(token, uniqueId, username, iconUrl).add("comment_id", String.valueOf(commentId))
                .add("app_id", appId).add("stars", String.valueOf(stars)).add("comment", comment);
        return post("/api/store/comment/update", form);
    }

    /** The store home's sections. */
    public static Request getStoreHomeRequest() {
        return get(url("/api/store/home"));
    }

    /** Every category with its tags. */
    public static Request getCategoryRequest() {
        return get(url("/api/store/category"));
    }

    /** The bundles of a featured section. */
    public static Request getBundlesListRequest(String featuredId) {
        return get(url("/api/store/bundles/list").addQueryParameter("id", featuredId));
    }

    public static Request getRankingRequest(String rankType, int page, int limit) {
        return get(url("/api/store/ranking").addQueryParameter("rank_type", rankType)
                .addQueryParameter("page", String.valueOf(page)).addQueryParameter("limit", String.valueOf(limit)));
    }

    public static Request getCategoryListRequest(int categoryId, int tagId, int page, int limit) {
        return get(url("/api/store/category/list").addQueryParameter("type", String.valueOf(categoryId))
                .addQueryParameter("tag_id", String.valueOf(tagId)).addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("limit", String.valueOf(limit)));
    }

    public static Request getSearchByKeyWordsRequest(String keyWords, int page, int limit) {
        return get(url("/api/store/search").addQueryParameter("keywords", keyWords)
                .addQueryParameter("page", String.valueOf(page)).addQueryParameter("limit", String.valueOf(limit)));
    }

    /** The download state of the apps made for these device types. */
    public static Request getDownloadAppRequest(List<Integer> devices) {
        return get(url("/api/store/download/list").addQueryParameter("devices", TextUtils.join(",", devices)));
    }

    public static Request getOrderRequest(String appId, String price, String devices, String devicesCanNotPay,
                                          boolean isBundles) {
        FormBody.Builder form = new FormBody.Builder().add("app_id", appId).add("is_bundles", String.valueOf(isBundles));
        putIfSet(form, "price", price);
        putIfSet(form, "devices", devices);
        putIfSet(form, "devices_can_not_pay", devicesCanNotPay);
        return post("/api/store/order/create", form);
    }
}
