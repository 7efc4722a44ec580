/*
 * Builds HTTP calls on Retrofit services that AppUtilsKt.createRetrofitService creates afresh for
 * each request's base URL, and adds two URL helpers. Each request method turns a header map into a
 * Header list and builds a RequestBody: a form, a given media type, or JSON text or bytes. It
 * returns a Call<String> that still has to be executed or enqueued by the caller. The overloads
 * that take one full URL first split it with parseUrlWithQuery into base URL and path, pour its
 * query into the caller's map, and return null if parsing threw. The LAN variants add a fixed Host
 * header and then delegate.
 */
package com.quasavex.assistantphone.base.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.ttnet.INetworkApi;

import app.util.text.TextHelper;
import app.utils.AppUtilsKt;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TTNetUtils {
    /**
     * With an empty url or key the url comes back unchanged. Otherwise each matching pair's value
     * is replaced in place, so "a?x=1&y=2" with x and 9 gives "a?x=9&y=2". The "$1" group keeps
     * the leading '?' or '&', a key that is absent adds nothing, and a null value is written as
     * the text "null".
     */
    public static String replaceQueryParam(String url, String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // Both key and value are quoted, so regex metacharacters in them are taken literally;
            // every "key=..." pair at the start or after '?' or '&' is replaced, up to the next '&'.
            return url.replaceAll(TextHelper.concatThreeStrings("(^|[?&])(", Pattern.quote(key), "=[^&]*)"), "$1" + Matcher.quoteReplacement(key + "=" + value));
        }

        return url;
    }

    public static Pair<String, String> parseUrlWithQuery(String url, Map<String, String> queryParams) {
        try {
            Uri uri = Uri.parse(url);

            StringBuilder baseUrlBuilder = new StringBuilder();
            String scheme = uri.getScheme();
            String host = uri.getHost();
            int port = uri.getPort();

            // A URL without a host, such as a bare relative path, gives an empty origin.
            if (host != null) {
                if (scheme != null) {
                    baseUrlBuilder.append(scheme);
                    baseUrlBuilder.append("://");
                }
                baseUrlBuilder.append(host);
                // getPort returns -1 when no port is written, so only an explicit port is
                // appended.
                if (port > 0) {
                    baseUrlBuilder.append(':');
                    baseUrlBuilder.append(port);
                }
            }
            String baseUrl = baseUrlBuilder.toString();

            String path = uri.getEncodedPath();

            if (queryParams != null) {
                String queryStr = uri.getEncodedQuery();
                if (queryStr != null) {
                    String[] keyValues = queryStr.split("&");
                    for (String keyValue : keyValues) {
                        // A pair without '=' maps to an empty value, so "flag" becomes flag -> "".
                        // Only the first '=' splits, so "a=b=c" gives a -> "b=c".
                        int idx = keyValue.indexOf("=");
                        if (idx >= 0) {
                            // URLDecoder also turns '+' into a space, and a malformed percent
                            // escape throws, which ends the whole parse with null.
                            queryParams.put(URLDecoder.decode(keyValue.substring(0, idx), "UTF-8"), URLDecoder.decode(keyValue.substring(idx + 1), "UTF-8"));
                        } else {
                            queryParams.put(URLDecoder.decode(keyValue, "UTF-8"), "");
                        }
                    }
                }
            }

            return new Pair<>(baseUrl, path);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    public static Call<String> get(@AddCommonParam boolean addCommonParams, String baseUrl, String url, Map<String, String> queryParams, List<Header> headers) {
        // Unlike the other methods, this goes through INetworkApi.doGet and takes a ready Header
        // list; the extra arguments are fixed values.
        return AppUtilsKt.createRetrofitService(baseUrl, INetworkApi.class).doGet(addCommonParams, Integer.MAX_VALUE, url, queryParams, headers, null);
    }

    public static Call<String> getForLAN(@AddCommonParam boolean addCommonParams, String baseUrl, String url, Map<String, String> queryParams, List<Header> headers) {
        if (headers == null)
            headers = new ArrayList<>();
        // The header is added to the caller's own list when one is passed, so a list reused across
        // calls gains another Host entry each time.
        headers.add(new Header("Host", "www.lan-server.example"));
        return get(addCommonParams, baseUrl, url, queryParams, headers);
    }

    public static Call<String> getWithMapHeaders(@AddCommonParam boolean addCommonParams, String baseUrl, String url, Map<String, String> queryParams, Map<String, String> headers) {
        HttpApiService apiService = AppUtilsKt.createRetrofitService(baseUrl, HttpApiService.class);
        ArrayList<Header> headerList = new ArrayList<>();

        if (headers != null) {
            // Headers follow the map's iteration order, and a null map sends no extra headers.
            for (String key : headers.keySet()) {
                headerList.add(new Header(key, headers.get(key)));
            }
        }

        return apiService.doGet(addCommonParams, url, queryParams, headerList);
    }

    public static Call<String> post(@AddCommonParam boolean addCommonParams, String baseUrl, String url, Map<String, String> queryParams, Map<String, String> headers, Map<String, Object> bodyFields) {
        HttpApiService apiService = AppUtilsKt.createRetrofitService(baseUrl, HttpApiService.class);

        ArrayList<Header> headerList = new ArrayList<>();

        if (headers != null) {
            for (String key : headers.keySet()) {
                headerList.add(new Header(key, headers.get(key)));
            }
        }

        RequestBody requestBody = null;

        // The form body is built only when baseUrl is non-null; with a null baseUrl the POST goes
        // out with no body.
        if (baseUrl != null) {
            FormBody.Builder formBuilder = new FormBody.Builder();

            if (bodyFields != null) {
                for (Map.Entry<String, Object> entry : bodyFields.entrySet()) {
                    // String.valueOf writes a null field as "null" and a number as its decimal
                    // text, so 3 becomes "3".
                    formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            requestBody = formBuilder.build();
        }

        return apiService.doPost(addCommonParams, url, queryParams, headerList, requestBody);
    }

    public static Call<String> postForLAN(@AddCommonParam boolean addCommonParams, String baseUrl, String url, Map<String, String> queryParams, Map<String, String> headers, @NonNull Map<String, String> bodyFields) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        // put replaces any Host the caller set, and it writes into the caller's map when one is
        // given.
        headers.put("Host", "www.lan-server.example");

        // Copies the String map into an Object map to reach the form overload of post. A null
        // bodyFields makes this copy throw NullPointerException.
        Map<String, Object> newMap = new HashMap(bodyFields);
        return post(addCommonParams, baseUrl, url, queryParams, headers, newMap);
    }

    public static Call<String> getWithMapHeaders(@AddCommonParam boolean addCommonParams, String url, Map<String, String> queryParams, Map<String, String> headers) {
        // If queryParams is null, the query part of url is neither parsed nor sent; only the path
        // is requested.
        Pair<String, String> baseUrlAndFunc = parseUrlWithQuery(url, queryParams);

        if (baseUrlAndFunc == null) {
            return null;
        }

        String baseUrl = baseUrlAndFunc.first;
        String func = baseUrlAndFunc.second;
        HttpApiService apiService = AppUtilsKt.createRetrofitService(baseUrl, HttpApiService.class);
        ArrayList<Header> headerList = new ArrayList<>();

        if (headers != null) {
            for (String key : headers.keySet()) {
                headerList.add(new Header(key, headers.get(key)));
            }
        }

        // The encoded path from parseUrlWithQuery is the relative URL here, resolved against the
        // origin used as base URL.
        return apiService.doGet(addCommonParams,func, queryParams, headerList);
    }

    // bodyData: Pair.first - mime type, Pair.second - data
    public static Call<String> post(@AddCommonParam boolean addCommonParams, String baseUrl, String url, Map<String, String> queryParams, Map<String, String> headers, Pair<String, String> bodyData) {
        // bodyData supplies both the media type text and the content, so it must be non-null
        // whenever baseUrl is.
        HttpApiService apiService = AppUtilsKt.createRetrofitService(baseUrl, HttpApiService.class);
        ArrayList<Header> headerList = new ArrayList<>();

        if (headers != null) {
            for (String key : headers.keySet()) {
                headerList.add(new Header(key, headers.get(key)));
            }
        }

        RequestBody requestBody = null;

        if (baseUrl != null) {
            requestBody = RequestBody.create(MediaType.parse(bodyData.first), bodyData.second);
        }

        return apiService.doPost(addCommonParams, url, queryParams, headerList, requestBody);
    }

    public static Call<String> post(@AddCommonParam boolean addCommonParams, String baseUrl, String url, Map<String, String> queryParams, Map<String, String> headers, String data) {
        HttpApiService apiService = AppUtilsKt.createRetrofitService(baseUrl, HttpApiService.class);
        ArrayList<Header> headerList = new ArrayList<>();

        if (headers != null) {
            for (String key : headers.keySet()) {
                headerList.add(new Header(key, headers.get(key)));
            }
        }

        RequestBody requestBody = null;

        if (baseUrl != null) {
            // The text is sent as is under a UTF-8 JSON media type; nothing checks that it is
            // valid JSON.
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        }

        return apiService.doPost(addCommonParams, url, queryParams, headerList, requestBody);
    }

    public static Call<String> post(@AddCommonParam boolean addCommonParams, String baseUrl, String url, Map<String, String> queryParams, Map<String, String> headers, byte[] data) {
        HttpApiService apiService = AppUtilsKt.createRetrofitService(baseUrl, HttpApiService.class);
        ArrayList<Header> headerList = new ArrayList<>();

        if (headers != null) {
            for (String key : headers.keySet()) {
                headerList.add(new Header(key, headers.get(key)));
            }
        }

        RequestBody requestBody = null;

        if (baseUrl != null) {
            // The bytes are sent unchanged, also labelled as UTF-8 JSON.
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        }

        return apiService.doPost(addCommonParams, url, queryParams, headerList, requestBody);
    }

    public static Call<String> post(@AddCommonParam boolean addCommonParams, String url, Map<String, String> queryParams, Map<String, String> headers, String data) {
        // Same URL splitting as the single-URL GET; the JSON body is added only when the parsed
        // origin is non-null, which it always is after a successful parse.
        Pair<String, String> baseUrlAndFunc = parseUrlWithQuery(url, queryParams);

        if (baseUrlAndFunc == null) {
            return null;
        }

        String baseUrl = baseUrlAndFunc.first;
        String func = baseUrlAndFunc.second;

        HttpApiService apiService = AppUtilsKt.createRetrofitService(baseUrl, HttpApiService.class);
        ArrayList<Header> headerList = new ArrayList<>();

        if (headers != null) {
            for (String key : headers.keySet()) {
                headerList.add(new Header(key, headers.get(key)));
            }
        }

        RequestBody requestBody = null;

        if (baseUrl != null) {
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        }

        return apiService.doPost(addCommonParams, func, queryParams, headerList, requestBody);
    }
}
