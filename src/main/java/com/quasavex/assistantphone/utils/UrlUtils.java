/*
 * Builds endpoint URLs and ready-to-send OkHttp Request objects for the app's update, user, ad,
 * device, forum, 180-day punch and sport services. Base addresses live in static fields that the
 * static initializer fills with production values through setIsDebug(false); setIsDebug or
 * setBaseUrl may overwrite them later, and every URL getter reads them at call time, so any switch
 * must happen before requests are built. Each request builder pairs one URL getter either with a
 * string map given to the project's okhttp Request helper (createGetRequest or createPostRequest)
 * or with a Gson-serialized bean sent as a JSON POST body. Most forum requests also carry an
 * Authorization header taken from the caller, and sportDataRequest adds a signature produced by
 * getSign from its other parameters.
 */
package com.quasavex.assistantphone.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.quasavex.assistantphone.bean.CheckSignStatusBean;
import com.quasavex.assistantphone.bean.ComplainUpdateBean;
import com.quasavex.assistantphone.bean.DeleteArticleBean;
import com.quasavex.assistantphone.bean.ForbidTimeReasonBean;
import com.quasavex.assistantphone.bean.PostArticleCommentBean;
import com.quasavex.assistantphone.bean.PostArticleUpdateBean;
import com.quasavex.assistantphone.bean.SearchRecordSaveBean;
import com.quasavex.assistantphone.bean.TopEssenceBean;
import com.quasavex.assistantphone.net.ApiConstant;
import com.quasavex.assistantphone.usercenter.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UrlUtils {
    /**
     * Service hosts with no trailing slash; every getter that uses them appends a path starting
     * with "/". Being private, they change only through setIsDebug or setBaseUrl.
     */
    private static String BASE_URL_USER;
    private static String BASE_URL_ACTIVITY;
    private static String BASE_URL_AD;

    private static String BASE_NEW_FORUM;
    private static String BASE_URL_180DAYS;
    /**
     * Public and non-final, so other code can read these prefixes directly and could also
     * overwrite them outside the two setters.
     */
    public static String BASE_URL_180DAYS_WEB;
    public static String BASE_SPORT_URL;
    /**
     * Holds a full page prefix including the "#/" hash route, so callers append only a route or
     * nothing at all.
     */
    public static String H5_ELLEN_BASE_URL;
    public static String H5_LETTER_BASE_URL;
    /**
     * Ends in "?id=", so appending a post id yields that post's page, e.g. host H and id 42 give H
     * + "/h5/#/details?id=42".
     */
    public static String FORUM_DETAIL_BASE;


    static {
        // Runs once when the class loads, so every getter returns production URLs unless a setter
        // is called afterwards.
        setIsDebug(false);
    }

    /** Points every server of these pages at one host (a test or debug environment). */
    public static void setBaseUrl(String host) {
        // Chained assignment gives all four API hosts the same value; both setters assign the same
        // ten base fields, so whichever setter ran last fully decides every URL.
        BASE_URL_USER = BASE_URL_ACTIVITY = BASE_URL_AD = BASE_NEW_FORUM = host;
        BASE_URL_180DAYS = BASE_SPORT_URL = host;
        // The page prefixes are derived from the same host, e.g. host H gives H + "/h5/#/myletter"
        // for the letter page.
        H5_ELLEN_BASE_URL = host + "/h5/#/";
        H5_LETTER_BASE_URL = host + "/h5/#/myletter";
        FORUM_DETAIL_BASE = host + "/h5/#/details?id=";
        BASE_URL_180DAYS_WEB = host + "/punch/#/?activity_id=";
    }

    public static void setIsDebug(boolean isDebug) {
        // Each field picks its test or production value independently, so unlike setBaseUrl the
        // services keep separate hosts, and the 180-day API host uses plain http while the sport
        // host uses https.
        BASE_URL_USER = isDebug ? "https://test.api.passport.vendor.example" : "https://api.passport.vendor.example";
        BASE_URL_ACTIVITY = isDebug ? "http://test.mobile.vendor.example:909" : "http://assistant.vendor.example";
        BASE_URL_AD = isDebug ? "http://test.appstore.vendor.example:8181" : "http://appstore.vendor.example";
        BASE_NEW_FORUM = isDebug ? "http://bbs-test.vendor.example" : "http://bbs-tmp.vendor.example";
        H5_ELLEN_BASE_URL = isDebug ? "http://bbs-test.vendor.example/h5/#/"
                : "http://bbs-tmp.vendor.example/h5/#/";
        H5_LETTER_BASE_URL = isDebug ? "http://bbs-test.vendor.example/h5/#/myletter"
                : "http://bbs-tmp.vendor.example/h5/#/myletter";
        FORUM_DETAIL_BASE = isDebug ? "http://bbs-test.vendor.example/h5/#/details?id="
                : "http://bbs-tmp.vendor.example/h5/#/details?id=";
        BASE_URL_180DAYS = isDebug ? "http://tapi.vendor.example" : "http://api.vendor.example";
        BASE_SPORT_URL = isDebug ? "https://tapi.vendor.example" : "https://api.vendor.example";
        BASE_URL_180DAYS_WEB = isDebug ? "https://tpunch.vendor.example/#/?activity_id=" : "https://punch.vendor.example/#/?activity_id=";
    }

    public static String getUpdateUrl() {
        // Version check endpoint on the activity host; pair it with getUpdateParams for the
        // request body or query.
        return BASE_URL_ACTIVITY + "/api/version/update";
    }

    /**
     * Returns a new mutable map on each call; a null version_code is stored as a null value
     * because HashMap accepts nulls.
     */
    public static Map<String, String> getUpdateParams(String version_code) {
        Map<String, String> params = new HashMap<>();
        params.put("version_code", version_code);
        return params;
    }

    /**
     * 当前登录用户详细信息
     *
     * @return
     */
    public static String getUserInfoUrl() {
        return BASE_URL_USER + "/getUser";
    }


    /**
     * 充值详情列表
     *
     * @return
     */
    public static String getRechargeDetailUrl() {
        return BASE_URL_USER + "/rechargeDetail";
    }

    /**
     * @param isAliPay 支付方式为支付宝还是微信
     * @return
     */
    public static String getRechargeUrl(boolean isAliPay) {
        // The boolean selects one of two recharge paths on the user host; there is no third
        // payment option.
        if (isAliPay) {
            return BASE_URL_USER + "/AliPayRecharge";
        } else {
            return BASE_URL_USER + "/WXPayRecharge";
        }
    }

    /**
     * 用户意见反馈
     *
     * @return
     */
    public static String getFeedbackUrl() {
        return BASE_URL_ACTIVITY + "/api/feedback";
    }

    /**
     * Keys are fixed server field names; values are stored as given, including null or empty
     * strings.
     */
    public static Map<String, String> getFeedbackParams(String content, String contact, String device) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("device", device);
        params.put("contact", contact);
        return params;
    }


    /**
     * 兑吧兑换
     *
     * @return 兑吧url
     */
    public static String getExchangeUrl() {
        return BASE_URL_USER + "/exchange";
    }

    /**
     * 获取充值折扣
     *
     * @return
     */
    public static String getDiscountRechargeUrl() {
        return BASE_URL_USER + "/getDiscountRecharge";

    }

    /**
     * 获取实际支付金额,以及购买商品名称
     *
     * @return
     */
    public static String getTotalFeeUrl() {
        return BASE_URL_USER + "/computeRecharge";

    }


    /**
     * 获取好友列表
     *
     * @return
     */
    public static String getContactsUrl() {
        return BASE_URL_USER + "/getFriendList";
    }

    /**
     * 获取好友信息
     *
     * @return
     */
    public static String getFriendBeanUrl() {
        return BASE_URL_USER + "/getFriendInfo";
    }

    /**
     * 同意添加好友
     *
     * @return
     */
    public static String getAgreeFriendUrl() {
        return BASE_URL_USER + "/agreeAddFriend";
    }


    /**
     * 添加好友请求
     *
     * @return
     */
    public static String getAddFriendUrl() {
        return BASE_URL_USER + "/addFriend";
    }

    /**
     * 获取IM用户信息
     *
     * @return
     */
    public static String getImUserInfoUrl() {
        return BASE_URL_USER + "/getImUserInfo";
    }

    /**
     * 删除好友
     *
     * @return
     */
    public static String getDeleteFriendUrl() {
        return BASE_URL_USER + "/deleteFriend";
    }

    /**
     * 设置联系人勿扰
     *
     * @return
     */
    public static String getSetDisturbUrl() {
        return BASE_URL_USER + "/disturbFriend";
    }

    /**
     * 获取开屏接口
     *
     * @return
     */
    public static String getADUrl() {
        return BASE_URL_AD + "/api/openscreen/ads";
    }

    /**
     * Reads the user's open id, unique id and token from the UserManager singleton each time, so
     * the request reflects whoever is logged in at build time.
     */
    public static Request getADRequest() {
        String url = getADUrl();
        String userId = UserManager.getInstance().getOpenId();
        String uniqueId = UserManager.getInstance().getUniqueId();
        String token = UserManager.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        // Identity fields are sent only when non-empty, so a logged-out user still gets an ad
        // request with just device and language.
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(uniqueId)) {
            params.put("user_unique_id", uniqueId);
        }
        if (!TextUtils.isEmpty(token)) {
            params.put("user_token", token);
        }
        String device = com.quasavex.assistantphone.store.util.CommonUtils.getSelectDevice();
        // device and language are added unconditionally; getLanguage returns the bare language
        // code of the default locale, such as "en" for English.
        params.put("device", device);
        params.put("language", Locale.getDefault().getLanguage());
        return com.fpt.okhttp.request.Request.createGetRequest(url, params);
    }


    public static String getDeviceList() {
        // The path is joined without a leading slash, so the value from eventBaseUrl must end with
        // "/" for the URL to be well formed.
        return ApiConstant.eventBaseUrl() + "api/device/list";
    }

    /** The bound headset's status (RequestConstructor.getDeviceStatus). */
    public static String getDeviceStatusUrl() {
        return ApiConstant.eventBaseUrl() + "api/device/status";
    }

    public static Request getDeviceListRequest() {
        String url = getDeviceList();
        // Plain GET with no parameters and no Authorization header.
        return com.fpt.okhttp.request.Request.createGetRequest(url);
    }

    /**
     * 新论坛接口
     *
     * @return
     */
    public static String getFavoritePostUrl() {
        return BASE_NEW_FORUM + "/api/plate/favorite";
    }


    /**
     * GET with tid and uid parameters; the Authorization value is added as a header exactly as
     * passed.
     */
    public static Request getFavoritePostRequest(String tid, String uid, String Authorization) {

        String url = getFavoritePostUrl();

        Map<String, String> params = new HashMap<>();

        params.put("tid", tid);
        params.put("uid", uid);

        // newBuilder copies the helper's request so a header can be added without changing how the
        // helper built the URL.
        return com.fpt.okhttp.request.Request.createGetRequest(url, params).newBuilder(
        ).addHeader("Authorization", Authorization)
                .build();
    }

    public static String getForumAreaUrl() {
        return BASE_NEW_FORUM + "/api/editionArea/refactoring/list";
    }

    /**
     * Area list is fetched without parameters or an Authorization header.
     */
    public static Request getForumAreaListRequest() {
        String url = getForumAreaUrl();
        return com.fpt.okhttp.request.Request.createGetRequest(url);
    }


    public static String getForumRecommendBannerUrl() {
        return BASE_NEW_FORUM + "/api/picture/listByType";
    }

    /**
     * Page number and page size are fixed at 1 and 10, so only the first ten banners of the given
     * type are requested.
     */
    public static Request getForumRecommendBannerRequest(String type) {
        String url = getForumRecommendBannerUrl();
        Map<String, String> params = new HashMap<>();

        params.put("pageNum", "1");
        params.put("pageSize", "10");

        params.put("type", type);
        return com.fpt.okhttp.request.Request.createGetRequest(url, params);
    }

    /**
     * 最新
     */
    public static String getLatestForumPostListUrl() {
        // Same path as getLatestListUrl; the two request builders differ only in the parameters
        // they send.
        return BASE_NEW_FORUM + "/api/forumPost/latest/list";
    }

    /**
     * Sends only postLimt (spelled as the server key expects) plus the Authorization header, with
     * no paging parameters.
     */
    public static Request getLatestForumPostListRequest(String Authorization, String postLimt) {
        String url = getLatestForumPostListUrl();
        Map<String, String> params = new HashMap<>();
        params.put("postLimt", postLimt);
        return com.fpt.okhttp.request.Request.createGetRequest(url, params).newBuilder(
        ).addHeader("Authorization", Authorization)
                .build();
    }




    /**
     * 查询所有帖子类型
     *
     * @return
     */
    public static String getPostTypeListUrl() {
        return BASE_NEW_FORUM + "/api/posttype/type/push/list";
    }

    /**
     * The map is empty, so the GET carries no query values.
     */
    public static Request getPostTypeListRequest() {

        String url = getPostTypeListUrl();
        Map<String, String> params = new HashMap<>();
        return com.fpt.okhttp.request.Request.createGetRequest(url, params);
    }



    /**
     * 180天
     *
     * @return
     */
    public static String get180DaysList() {
        return BASE_URL_180DAYS + "/punch/app/v1/get-activity-list";
    }

    /**
     * Parameters combine the device language, the logged-in open id when present, the selected
     * device as serial_number and an app id.
     */
    public static Request get180DaysListRequest() {
        String url = get180DaysList();
        String userId = UserManager.getInstance().getOpenId();
        Map<String, String> params = new HashMap<>();
        params.put("language_code", Locale.getDefault().getLanguage());
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        String device = com.quasavex.assistantphone.store.util.CommonUtils.getSelectDevice();
        params.put("serial_number", device);

        // The fully qualified name refers to a different UrlUtils class in the usercenter package,
        // needed because it shares this class's simple name.
        params.put("app_id", com.quasavex.assistantphone.usercenter.util.UrlUtils.getAppId());

        return com.fpt.okhttp.request.Request.createGetRequest(url, params);
    }



    /**
     * 论坛首页 推荐
     *
     * @return
     */
    public static String getForumRecommendListUrl() {
        return BASE_NEW_FORUM + "/api/plate/recommend/list";
    }

    /**
     * Unlike the other forum list calls, paging keys here are capitalised as PageNumber and
     * PageSize.
     */
    public static Request getForumRecommendListRequest(String Authorization, String pageNum, String pageSize) {
        String url = getForumRecommendListUrl();
        Map<String, String> params = new HashMap<>();
        params.put("PageNumber", pageNum);
        params.put("PageSize", pageSize);
        return com.fpt.okhttp.request.Request.createGetRequest(url, params).newBuilder(
        ).addHeader("Authorization", Authorization)
                .build();
    }


    /**
     * 新论坛接口
     * 圈子详情
     *
     * @return
     */
    public static String getForumAreaDetailUrl() {
        return BASE_NEW_FORUM + "/api/plate/app/detail";
    }

    /**
     * The type argument is sent under the key essence; all six values are passed through as
     * strings.
     */
    public static Request getForumAreaDetailRequest(String id, String type, String pageNum, String pageSize, String sortBy, String authorization) {
        String url = getForumAreaDetailUrl();
        Map<String, String> params = new HashMap<>();

        params.put("id", id);
        params.put("essence", type);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("sortBy", sortBy);

        // An empty or null authorization is replaced by "0", so the header is always present: ""
        // becomes "0", while "abc" is sent unchanged.
        String token = TextUtils.isEmpty(authorization) ? "0" : authorization;

        return com.fpt.okhttp.request.Request.createGetRequest(url, params).newBuilder().addHeader("Authorization", token).build();
    }


    /**
     * 禁言用户
     *
     * @return
     */
    public static String postCommonMemberAllowBanUserUrl() {
        return BASE_NEW_FORUM + "/api/commonMember/allowbanuser";
    }

    /**
     * The bean is turned into JSON by Gson and sent as a POST body, with the caller's
     * authorization as a header.
     */
    public static Request postCommonMemberAllowBanUserRequest(String authorization,ForbidTimeReasonBean forbidTimeReasonBean) {
        Gson gson = new Gson();
        String json = gson.toJson(forbidTimeReasonBean);

        // FormBody.create here resolves to the inherited RequestBody.create, so the body is the
        // raw JSON string with a JSON content type rather than form fields.
        RequestBody requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        return new Request.Builder().addHeader("Authorization", authorization)
                .url(postCommonMemberAllowBanUserUrl())
                .post(requestBody)
                .build();
    }






    /**
     * 查找我的帖子（用户个人中心）
     *
     * @return
     */
    public static String getCommonMemberMyPostListUrl() {
        return BASE_NEW_FORUM + "/api/commonMember/my/post/list";
    }

    /**
     * GET with paging values and the target uid, so it can list posts of the user named by uid,
     * not only the caller's.
     */
    public static Request getCommonMemberMyPostListRequest(String authorization, String pageNum, String pageSize, String uid) {
        String url = getCommonMemberMyPostListUrl();
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("uid", uid);
        return com.fpt.okhttp.request.Request.createGetRequest(url, params).newBuilder(
        ).addHeader("Authorization", authorization)
                .build();
    }


    /**
     * 个人中心详情
     */

    public static String getCommonMemberDetailUrl() {
        return BASE_NEW_FORUM + "/api/commonMember/detail";
    }

    /**
     * Sends only the uid parameter; the Authorization header identifies the requester.
     */
    public static Request getCommonMemberDetailRequest(String authorization, String uid) {
        String url = getCommonMemberDetailUrl();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        return com.fpt.okhttp.request.Request.createGetRequest(url, params).newBuilder(
        ).addHeader("Authorization", authorization)
                .build();
    }


    /**
     * 搜索
     *
     * @return
     */
    public static String getSearchListUrl() {
        return BASE_NEW_FORUM + "/api/search/list";
    }

    /**
     * Search needs no Authorization; newBuilder().build() returns an equivalent request with
     * nothing added.
     */
    public static Request getSearchListRequest(String keyword, String pageNum, String pageSize, String type) {
        String url = getSearchListUrl();
        Map<String, String> params = new HashMap<>();

        params.put("keyword", keyword);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("type", type);

        return com.fpt.okhttp.request.Request.createGetRequest(url, params).newBuilder().build();
    }


    /**
     * 获取搜索历史记录
     *
     * @return
     */
    public static String getSearchRecordUrl() {
        return BASE_NEW_FORUM + "/api/search/record/get";
    }

    public static Request getSearchRecordRequest(String authorization) {
        // Passes null instead of a parameter map, so the request carries only the URL and the
        // Authorization header.
        return com.fpt.okhttp.request.Request.createGetRequest(getSearchRecordUrl(), null).newBuilder().addHeader("Authorization", authorization).build();
    }

    /**
     * 保存搜索历史记录
     *
     * @return
     */
    public static String postSearchRecordUrl() {
        return BASE_NEW_FORUM + "/api/search/record/save";
    }

    /**
     * Serializes the bean to JSON, logs that JSON at error level, then POSTs it with the
     * Authorization header.
     */
    public static Request postSearchRecordRequest(SearchRecordSaveBean searchRecordSaveBean, String authorization) {
        String url = postSearchRecordUrl();

        Gson gson = new Gson();
        String json = gson.toJson(searchRecordSaveBean);

        RequestBody requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        LogUtils.e("record save:" + json);
        // The URL is fetched again from postSearchRecordUrl; the local url variable above holds
        // the same value and is not used here.
        return new Request.Builder().addHeader("Authorization", authorization)
                .url(postSearchRecordUrl())
                .post(requestBody)
                .build();
    }


    /**
     * 删除搜索历史记录
     *
     * @return
     */
    public static String deleteSearchRecordUrl() {
        return BASE_NEW_FORUM + "/api/search/record/delete";
    }

    /**
     * Deletion goes through a GET with the record id as a parameter, not a DELETE or POST.
     */
    public static Request deleteSearchRecordRequest(String Authorization, String id) {
        String url = deleteSearchRecordUrl();
        Map<String, String> params = new HashMap<>();

        params.put("id", id);
        return com.fpt.okhttp.request.Request.createGetRequest(url, params).newBuilder(
        ).addHeader("Authorization", Authorization)
                .build();
    }


    /**
     * 获取论坛authorization
     *
     * @return
     */
    public static String getForumAuthorizationUrl() {
        return BASE_NEW_FORUM + "/api/sys/app/getUser";
    }

    /**
     * Sends the app user token from UserManager as a POST parameter, with no Authorization header,
     * to the forum's getUser endpoint.
     */
    public static Request getForumAuthorizationRequest() {
        String url = getForumAuthorizationUrl();
        String token = UserManager.getInstance().getToken();
        Map<String, String> params = new HashMap<>();

        params.put("token", token);
        return com.fpt.okhttp.request.Request.createPostRequest(url, params);
    }


    /**
     * 获取帖子评论列表
     *
     * @return
     */
    public static String getForumcommentUrl() {
        return BASE_NEW_FORUM + "/api/forumPost/postcomment/list";
    }

    /**
     * Comment list is fetched by post id only, with no Authorization header.
     */
    public static Request getForumCommentRequest(String pid) {
        String url = getForumcommentUrl();
        Map<String, String> params = new HashMap<>();

        params.put("pid", pid);
        return com.fpt.okhttp.request.Request.createGetRequest(url, params);
    }

    public static String sendCommentUrl() {
        return BASE_NEW_FORUM + "/api/forumPost/comment/create";
    }

    /**
     * POSTs the comment bean as JSON to the comment creation endpoint with the Authorization
     * header.
     */
    public static Request postArticleComment(String authorization, PostArticleCommentBean postArticleCommentBean) {

        Gson gson = new Gson();
        String json = gson.toJson(postArticleCommentBean);

        RequestBody requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        return new Request.Builder().addHeader("Authorization", authorization)
                .url(sendCommentUrl())
                .post(requestBody)
                .build();
    }

    /**
     * 论坛发帖
     *
     * @return
     */
    public static String postUrl() {
        return BASE_NEW_FORUM + "/api/plate/post/publish";
    }

    /**
     * Publishing a post sends the whole update bean as JSON; every field Gson serializes becomes
     * part of the request body.
     */
    public static Request postArticle(String authorization, PostArticleUpdateBean postArticleUpdateBean) {

        Gson gson = new Gson();
        String json = gson.toJson(postArticleUpdateBean);

        RequestBody requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        return new Request.Builder().addHeader("Authorization", authorization)
                .url(postUrl())
                .post(requestBody)
                .build();
    }


    /**
     * 获取帖子类型
     *
     * @return
     */
    public static String getTypeUrl() {
        return BASE_NEW_FORUM + "/api/posttype/type/list";

    }

    /**
     * Uses getTypeUrl, a different path from getPostTypeListUrl, with an empty parameter map and
     * no header.
     */
    public static Request getPostType() {
        String url = getTypeUrl();
        Map<String, String> params = new HashMap<>();
        return com.fpt.okhttp.request.Request.createGetRequest(url, params);
    }


    /**
     * 获取OSS STS凭证
     */

    public static String getSTS() {
        return BASE_NEW_FORUM + "/api/ossServlet/getAppSTS";
    }

    /**
     * POST with an empty parameter map; the only data carried is the Authorization header.
     */
    public static Request getSTSRequest(String authorization) {
        String url = getSTS();
        Map<String, String> params = new HashMap<>();
        return com.fpt.okhttp.request.Request.createPostRequest(url, params).newBuilder(
        ).addHeader("Authorization", authorization)
                .build();

    }

    /**
     * 帖子投诉
     *
     * @return
     */
    public static String reportUrl() {
        return BASE_NEW_FORUM + "/api/forumPost/common/report";
    }

    /**
     * Sends the complaint bean as a JSON POST body with the caller's authorization.
     */
    public static Request postReport(String authorization, ComplainUpdateBean complainUpdateBean) {

        Gson gson = new Gson();
        String json = gson.toJson(complainUpdateBean);

        RequestBody requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        return new Request.Builder().addHeader("Authorization", authorization)
                .url(reportUrl())
                .post(requestBody)
                .build();
    }


    /**
     * 论坛历史最新接口
     * @return
     */
    public static String getLatestListUrl() {
        return BASE_NEW_FORUM + "/api/forumPost/latest/list";
    }


    /**
     * Same endpoint as getLatestForumPostListRequest, but with pageNum and pageSize instead of
     * postLimt.
     */
    public static Request getLatestListRequest(String Authorization, String pageNum, String pageSize){
        String url = getLatestListUrl();
        Map<String, String> params = new HashMap<>();

        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        return  com.fpt.okhttp.request.Request.createGetRequest(url,params).newBuilder(
        ).addHeader("Authorization", Authorization)
                .build();
    };


    /**
     * 获取帖子详情
     * @return
     */
    public static String simpleUrl(){
        return BASE_NEW_FORUM+"/api/forumPost/detail/simple";
    }


    /**
     * The user id is sent under the key uid alongside the post's tid, and no Authorization header
     * is added.
     */
    public static Request getSimpleRequest(String tid, String userId){
        String url = simpleUrl();
        Map<String, String> params = new HashMap<>();

        params.put("tid",tid);
        params.put("uid",userId);
        return com.fpt.okhttp.request.Request.createGetRequest(url,params);

    };

    /**
     * 点赞
     * @return
     */
    public static String likeUrl(){
        return BASE_NEW_FORUM+"/api/forumPost/like";
    }
    /**
     * The post id goes under the key id here, while cancelLikeRequest sends it under tid.
     */
    public static Request likeRequest(String tid,String authorization){
        String url = likeUrl();
        Map<String, String> params = new HashMap<>();

        params.put("id",tid);
        return com.fpt.okhttp.request.Request.createGetRequest(url,params).newBuilder().addHeader("Authorization", authorization).build();
    }


    /**
     * 取消点赞
     * @return
     */
    public static String cancelLikeUrl(){
        return BASE_NEW_FORUM+"/api/forumPost/cancelLike";
    }
    /**
     * GET with tid and the Authorization header, mirroring likeRequest except for the parameter
     * key.
     */
    public static Request cancelLikeRequest(String tid,String authorization){
        String url = cancelLikeUrl();
        Map<String, String> params = new HashMap<>();

        params.put("tid",tid);
        return com.fpt.okhttp.request.Request.createGetRequest(url,params).newBuilder().addHeader("Authorization", authorization).build();
    }


    /**
     * 兑吧关联账号登录
     */
    public static String duibaLoginUrl(){
        return BASE_NEW_FORUM+"/api/duiba/avoidloginurl";
    }



    /**
     * POSTs the token and redirect values with no Authorization header; both values are sent as
     * given.
     */
    public static Request requestDuibaLogin(String token,String redirect){

        String url = duibaLoginUrl();
        Map<String, String> params = new HashMap<>();

        params.put("token",token);
        params.put("redirect",redirect);


        return com.fpt.okhttp.request.Request.createPostRequest(url,params);

    }



    /**
     * 管理员取消置顶或精华
     * @return
     */
    public static String cancelTopEssenceUrl(){
        return BASE_NEW_FORUM+"/api/forumPost/common/cancel/topEssence";
    }

    /**
     * Clearing top or essence is a GET with tid and type, while setting them goes through
     * setTopEssenceRequest as a JSON POST.
     */
    public static Request cancelTopEssenceRequest(String tid,String authorization,String type){

        String url = cancelTopEssenceUrl();
        Map<String, String> params = new HashMap<>();

        params.put("tid",tid);
        params.put("type",type);

        return com.fpt.okhttp.request.Request.createGetRequest(url,params).newBuilder().addHeader("Authorization",authorization).build();

    }


    /**
     * 置顶或者精华
     * @return
     */
    public static String setTopEssenceUrl(){
        return BASE_NEW_FORUM+"/api/forumPost/common/set/topEssence";
    }

    /**
     * The bean is serialized whole, so its field names decide the JSON keys the server receives.
     */
    public static Request setTopEssenceRequest(String authorization, TopEssenceBean topEssenceBean){

        Gson gson = new Gson();
        String json = gson.toJson(topEssenceBean);

        RequestBody requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        return new Request.Builder().addHeader("Authorization", authorization)
                .url(setTopEssenceUrl())
                .post(requestBody)
                .build();

    }


    /**
     * 修改帖子类型
     * @return
     */
    public static String modifyArticleTypeUrl() {
        return BASE_NEW_FORUM + "/api/forumPost/changePostType";
    }

    /**
     * The int type id is turned into its decimal string, e.g. 7 becomes "7", and sent under the
     * lowercase key typeid.
     */
    public static Request modifyArticleTypeRequest(String authorization,String reason,String tid,int typeId){
        String url = modifyArticleTypeUrl();
        Map<String, String> params = new HashMap<>();

        params.put("reason",reason);
        params.put("tid",tid);
        params.put("typeid",String.valueOf(typeId));

        return com.fpt.okhttp.request.Request.createGetRequest(url,params).newBuilder().addHeader("Authorization",authorization).build();
    }


    /**
     * 检查签到
     * @return
     */
    public static String checkSignUrl(){
        return BASE_NEW_FORUM+"/api/signIn/history/list";
    }

    /**
     * Sign-in history is requested by POSTing the status bean as JSON with the Authorization
     * header.
     */
    public static Request checkSignRequest(String authorization, CheckSignStatusBean checkSignStatusBean){

        Gson gson = new Gson();
        String json = gson.toJson(checkSignStatusBean);

        RequestBody requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        return new Request.Builder().addHeader("Authorization", authorization)
                .url(checkSignUrl())
                .post(requestBody)
                .build();

    }


    /**
     * 修改帖子所属板块
     * @return
     */
    public static String modifyArticleAreaUrl() {
        return BASE_NEW_FORUM + "/api/forumPost/changePostPlate";
    }

    /**
     * Moves a post by sending the target fid, the post tid and a reason as GET parameters with the
     * Authorization header.
     */
    public static Request modifyArticleAreaRequest(String authorization,String reason,String tid,String fid){
        String url = modifyArticleAreaUrl();
        Map<String, String> params = new HashMap<>();

        params.put("reason",reason);
        params.put("tid",tid);
        params.put("fid",fid);

        return com.fpt.okhttp.request.Request.createGetRequest(url,params).newBuilder().addHeader("Authorization",authorization).build();
    }


    /**
     * 删除帖子
     * @return
     */
    public static String deleteArticleUrl(){
        return BASE_NEW_FORUM + "/api/forumPost/delete";
    }

    /**
     * Deletion sends the bean as a JSON POST body with the Authorization header.
     */
    public static Request deleteArticleRequest(String authorization, DeleteArticleBean deleteArticleBean){

        Gson gson = new Gson();
        String json = gson.toJson(deleteArticleBean);

        RequestBody requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        return new Request.Builder().addHeader("Authorization", authorization)
                .url(deleteArticleUrl())
                .post(requestBody)
                .build();

    }


    /**
     * 获取用户状态
     * @return
     */
    public static String getUserStatusUrl(){
        return BASE_NEW_FORUM + "/api/commonMember/getuserstatus";
    }

    /**
     * POST with an empty parameter map; the server can identify the user only from the
     * Authorization header.
     */
    public static Request getUserStatusRequest(String authorization){

        String url = getUserStatusUrl();
        Map<String, String> params = new HashMap<>();

        return com.fpt.okhttp.request.Request.createPostRequest(url,params).newBuilder().addHeader("Authorization",authorization).build();
    }



    /**
     * 180天
     *
     * @return
     */
    public static String get180DaysShareInfo() {
        return BASE_URL_180DAYS + "/punch/h5/v1/share";
    }

    /**
     * Like get180DaysListRequest, user_id is added only for a logged-in user, while activity_id,
     * award_id, language_code and app_id are always sent.
     */
    public static Request get180DaysShareInfoRequest(String activityId, String awardId) {
        String url = get180DaysShareInfo();
        String userId = UserManager.getInstance().getOpenId();
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", activityId);
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        params.put("language_code", Locale.getDefault().getLanguage());
        params.put("award_id", awardId);

        params.put("app_id", com.quasavex.assistantphone.usercenter.util.UrlUtils.getAppId());
        return com.fpt.okhttp.request.Request.createGetRequest(url, params);
    }


    /**
     * 获取帖子详情
     * @return
     */
    public static String getArticleInfoUrl(){
        return BASE_NEW_FORUM + "/api/forumPost/detail/";
    }

    public static Request getArticleInfoRequest(String tid){
        String url = getArticleInfoUrl();

        // The post id becomes a path segment and uid is fixed at 0, e.g. tid "123" gives the
        // detail path plus "123?uid=0".
        return com.fpt.okhttp.request.Request.createGetRequest(url + tid + "?uid=0");

    }




    /**
     * 获取运动历史
     *
     * @return
     */
    public static String getSportDataUrl() {
        return BASE_SPORT_URL + "/psc/sport_data/get";
    }

    /**
     * Requests seven days of sport data from firstDayOfWeek, with a token, app key and timestamp
     * that are then signed.
     */
    public static Request sportDataRequest(String firstDayOfWeek) {
        String url = getSportDataUrl();
        String token = UserManager.getInstance().getToken();

        Map<String, String> params = new HashMap<>();

        params.put("token", token);
        params.put("start_at", firstDayOfWeek);
        params.put("limit", "7");
        params.put("app_key", Constants.SPORT_APP_KEY);
        // The timestamp is in whole seconds: 1700000000123 ms becomes "1700000000".
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The signature is computed before signature itself is added, so it covers only the five
        // preceding parameters, in sorted order app_key, limit, start_at, timestamp, token.
        String sign = getSign(params);
        params.put("signature", sign);
        return com.fpt.okhttp.request.Request.createGetRequest(url, params);
    }

    /**
     * Returns the MD5 of the sorted key=value& string with the app secret appended; any exception
     * during sorting or hashing makes it return null instead of propagating.
     */
    public static String getSign(Map<String, String> map){
        try {
            //按照参数名从小到大排序（字典序）；
            //跳过空键或空值，以 key=value& 的格式拼接成字符串；
            //在最后拼接上 app secret；
            //对结果进行MD5运算得到sign值。
            List<Map.Entry<String,String>> infoIds =
                    new ArrayList<>(map.entrySet());
            //排序
            Collections.sort(infoIds, new Comparator<Map.Entry<String,String>>() {
                @Override
                public int compare(Map.Entry<String,String> o1, Map.Entry<String,String> o2) {
                    // String.compareTo orders by UTF-16 code unit, so uppercase keys sort before
                    // lowercase ones, e.g. "Zeta" before "alpha".
                    return (o1.getKey()).compareTo(o2.getKey());
                }

            });


            StringBuilder sb = new StringBuilder();
            for(Map.Entry<String, String> item:infoIds){
                String key = item.getKey();
                // Empty keys and empty or null values are left out, so such a parameter can still
                // be sent while not being covered by the signature.
                if(!TextUtils.isEmpty(key)){
                    String val = item.getValue();
                    if(!TextUtils.isEmpty(val)){
                        sb.append(key);
                        sb.append("=");
                        sb.append(val);
                        sb.append("&");
                    }
                }
            }
            String paramsStr = sb.toString();
            // The secret follows the trailing "&" directly, e.g. "a=1&b=2&" plus secret S hashes
            // "a=1&b=2&S".
            paramsStr = paramsStr + Constants.SPORT_APP_SECRET;
            String MD5Str = MD5.encode(paramsStr);
            return MD5Str;
        } catch (Exception e) {
            return null;
        }
    }




    /**
     * 获取推广
     */
    public static String promotionUrl(){
        return BASE_NEW_FORUM + "/api/sys/back/promote/geturl";
    }

    public static Request getPromotionRequest(String authorization){

        String url = promotionUrl();
        Map<String, String> params = new HashMap<>();
        // GET with an empty parameter map and the Authorization header.
        return com.fpt.okhttp.request.Request.createGetRequest(url,params).newBuilder().addHeader("Authorization",authorization).build();
    }


}
