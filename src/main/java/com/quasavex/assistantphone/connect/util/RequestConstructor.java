/*
 * Builds signed form POST requests. Each public method fills a parameter map, then
 * getWrappedParams adds the API account, a millisecond timestamp and an MD5 sign over all of them,
 * and createPostRequest turns the result into an okhttp3 Request. Login, logout and unbind use the
 * same loginBindSn path and differ by action and extra fields; device status uses UrlUtils' URL.
 */
package com.quasavex.assistantphone.connect.util;

import android.text.TextUtils;

import app.core2.TestModeManager;
import com.blankj.utilcode.util.EncryptUtils;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.UrlUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Request;

public class RequestConstructor {
    /**
     * A mutable base host switched by setIsDebug; it is read on every URL build, so a change
     * applies to later requests.
     */
    private static String BASE_URL_USER = "https://api.usercenter.example";
    private static final String USER_CENTER_WEB_SERVER_API_ACCOUNT = "YOUR_API_ACCOUNT";
    private static final String USER_CENTER_WEB_SERVER_API_TOKEN = "YOUR_API_TOKEN";

    public static void setIsDebug(boolean isDebug) {
        BASE_URL_USER = isDebug ? "https://test.api.usercenter.example" : "https://api.usercenter.example";
    }

    private static String getLoginBySnUrl() {
        // The base passes through TestModeManager.serverFor before the path is appended.
        return TestModeManager.serverFor(BASE_URL_USER) + "/loginBindSn";
    }

    /**
     * The signing input is the sorted entries as key=value& pairs, skipping null or empty values,
     * then key= plus the token, MD5-hashed to uppercase hex; for example, {action=1, apiaccount=A,
     * sn=S} gives action=1&apiaccount=A&sn=S&key= followed by the token.
     */
    private static String getSign(SortedMap<String, String> head) {
        StringBuffer stringBuffer = new StringBuffer();
        Iterator<Map.Entry<String, String>> iterator = head.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            if (TextUtils.isEmpty(next.getValue()))
                continue;
            stringBuffer.append(next.getKey() + "=" + next.getValue() + "&");
        }
        stringBuffer.append("key=" + USER_CENTER_WEB_SERVER_API_TOKEN);
        String result = EncryptUtils.encryptMD5ToString(stringBuffer.toString()).toUpperCase();
        return result;
    }

    private static Map<String, String> getWrappedParams(Map<String, String> params) {
        Map<String, String> wrappedParams = new HashMap<>();
        //设置固定content
        wrappedParams.put("apiaccount", USER_CENTER_WEB_SERVER_API_ACCOUNT);
        //设置时间戳
        wrappedParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // 排序构建sign
        SortedMap<String, String> treeMap = new TreeMap<>();
        // The TreeMap supplies the key order getSign relies on; a caller key named apiaccount or
        // timestamp would override the fixed one both here and in the sent map.
        treeMap.putAll(wrappedParams);
        if (params != null) {
            treeMap.putAll(params);
        }

        String sign = getSign(treeMap);
        // sign is added after signing, so it is not part of its own input; the fresh timestamp
        // makes each call's sign differ.
        wrappedParams.put("sign", sign);
        if (params != null) {
            wrappedParams.putAll(params);
        }

        return wrappedParams;
    }

    public static Request getLoginBySnRequest(String sn, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", sn);
        params.put("token", token);
        // Action 1 here and 0 in logout are the only differences between the two requests.
        params.put("action", "1");
        Map<String, String> wrappedParams = getWrappedParams(params);
        String url = getLoginBySnUrl();
        return com.fpt.okhttp.request.Request.createPostRequest(url, wrappedParams);
    }

    public static Request getLogoutBySnRequest(String sn, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", sn);
        params.put("token", token);
        params.put("action", "0");
        Map<String, String> wrappedParams = getWrappedParams(params);
        String url = getLoginBySnUrl();
        return com.fpt.okhttp.request.Request.createPostRequest(url, wrappedParams);
    }

    /** Unbinds the headset from the signed-in account, confirmed with the account's password. */
    public static Request getUnbindDevice(String sn, String psd) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", sn);
        params.put("token", UserManager.getInstance().getToken());
        params.put("password", psd);
        params.put("action", "0");
        return com.fpt.okhttp.request.Request.createPostRequest(getLoginBySnUrl(), getWrappedParams(params));
    }

    public static Request getDeviceStatus(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        Map<String, String> wrappedParams = getWrappedParams(params);
        String url = UrlUtils.getDeviceStatusUrl();
        Request request = com.fpt.okhttp.request.Request.createPostRequest(url, wrappedParams);
        return request;
    }


}
