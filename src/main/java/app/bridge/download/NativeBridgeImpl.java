/*
 * Native handlers for a JavaScript bridge. Static helpers turn JSON parameters into maps and
 * strings and wrap results as small JSON objects, which the instance methods pass to a
 * JsonCallback or return. performRequest checks its input and the network, splits the URL into
 * host and path, queues a GET or POST call and reports the status code and body asynchronously.
 * getAppInfo gathers app, device and run-mode fields; openWebView picks a native or web container
 * for a URL; logout delegates to the login service. The shared instance lives in SingletonHolder.
 */
package app.bridge.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.applog.AppLog;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.hybrid.spark.Spark;
import com.bytedance.hybrid.spark.SparkContext;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.router.SmartRouter;
import com.bytedance.sdk.bridge.js.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.hybrid.settings.AssistantSettings;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.bean.v2.NaviOpenAction;
import com.quasavex.assistantphone.base.utils.TTNetUtils;
import com.quasavex.assistantphone.ui.ExclusiveActivityDetail;
import com.quasavex.assistat.tracker.TrackData;

import app.bridge.config.HostConfig;
import app.main.common.codec.base64.Base64Decoder;
import app.core2.TestModeManager;
import app.debug.callbacks.EmptyMarker;
import app.debug.callbacks.JsonCallback;
import app.forum.admin.ArticleRouter;
import app.network.NetworkTypeUtils;
import app.network.util.NetworkUtils2;
import app.http.client.task.BaseCallback;
import app.url.AllowedUrlParser;
import app.url.BbsUrls;
import app.utils.AppUtilsKt;
import app.hybrid.router.WebUrlChecker;

import app.core2.UserSession;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeBridgeImpl implements EmptyMarker {

    public static final AssistantSettings settings;

    public static final String TAG;

    /**
     * The nested holder is initialised only on first use, so the JVM creates the shared instance
     * lazily and exactly once.
     */
    public static final class SingletonHolder {

        public static final NativeBridgeImpl instance;

        static {
            instance = new NativeBridgeImpl();
        }
    }

    static {
        TAG = "i";
        settings = SettingsManager.obtain(AssistantSettings.class);
    }

    public NativeBridgeImpl() {
    }

    /**
     * Writes a base64 image to filePath and returns true once the bytes are written and flushed. A
     * null or empty string returns false without touching the file, and any exception from
     * decoding or writing also gives false.
     */
    public static boolean saveBase64Image(String base64, String filePath) {
        if (!StringUtil.isEmpty(base64)) {
            String prefix;
            // A data URI prefix is stripped only for png, jpeg and jpg, e.g.
            // "data:image/png;base64,AAAA" becomes "AAAA"; other types keep their prefix and reach
            // the decoder as they are.
            if (base64.startsWith("data:image/png;base64,")) {
                prefix = "data:image/png;base64,";
                base64 = base64.replace(prefix, "");
            } else if (base64.startsWith("data:image/jpeg;base64,")) {
                prefix = "data:image/jpeg;base64,";
                base64 = base64.replace(prefix, "");
            } else if (base64.startsWith("data:image/jpg;base64,")) {
                prefix = "data:image/jpg;base64,";
                base64 = base64.replace(prefix, "");
            }

            try {
                byte[] bytes;
                int i;
                try {
                    bytes = Base64Decoder.decode(base64);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    bytes = new byte[0];
                }

                for (i = 0; i < bytes.length; ++i) {
                    if (bytes[i] < 0) {
                        bytes[i] += 256;
                    }
                }

                // FileOutputStream replaces any existing file at filePath; try-with-resources
                // closes it even when the write throws, and that exception then reaches the outer
                // catch.
                try (OutputStream out = new FileOutputStream(filePath)) {
                    out.write(bytes);
                    out.flush();
                }
                return true;
            } catch (Exception e) {
                // writing the file failed
            }
        }

        return false;
    }

    /**
     * Builds the reply shape every performRequest outcome uses, e.g. buildResponse(-1, "no
     * network") gives {"status":-1,"response":"no network"}. A null response makes put remove the
     * key, leaving only status.
     */
    public static JSONObject buildResponse(int status, String response) {
        JSONObject result = new JSONObject();

        try {
            result.put("status", status);
            result.put("response", response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reports {"isLogin": true or false}; LoginResultListener sends this with every login result.
     */
    public static JSONObject buildLoginState() {
        JSONObject result = new JSONObject();

        try {
            result.put("isLogin", UserSession.isUserLogin());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Copies each top-level key into a string map through getString; null input gives null, which
     * performRequest passes on as its query or header map. If getString throws, the loop stops and
     * the entries read so far are kept.
     */
    public static Map<String, String> toStringMap(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            HashMap<String, String> map = new HashMap<>();

            try {
                Iterator<String> keys = json.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, json.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return map;
        }
    }

    /**
     * Returns "" when json is null or the key is absent, since getString throws for a missing key;
     * openWebView relies on that "" to skip optional colour parameters.
     */
    public static String getJsonString(JSONObject json, String key) {
        if (json == null) {
            return "";
        } else {
            String value = "";

            try {
                value = json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return value;
        }
    }

    /**
     * Reports false with status -1 straight away for an empty url or method, no network, or a
     * method other than "GET" or "POST"; otherwise the call is queued and its outcome is reported
     * with true, carrying the HTTP code and body or the failure's code and message.
     */
    public void performRequest(String url, String method, JSONObject bridgeQuery, JSONObject bridgeHeader,
                               String body, boolean isWithCache, final JsonCallback callback) {
        boolean isJsonData = false;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(method)) {
            if (!NetworkUtils2.isConnected()) {
                callback.onResult(false, buildResponse(-1, "no network"));
            } else {
                Uri uri = Uri.parse(url);
                String host = uri.getScheme() + "://" + uri.getHost();
                String path = uri.getPath();
                Map<String, String> queryMap = toStringMap(bridgeQuery);
                Map<String, String> headerMap = toStringMap(bridgeHeader);

                Call<String> getCall;
                String contentType;
                switch (method) {
                    case "GET":
                        getCall = TTNetUtils.getWithMapHeaders(isWithCache, host, path, queryMap, headerMap);
                        getCall.request().getUrl();
                        getCall.enqueue(new BaseCallback() {
                            @Override
                            public void onFailure(Call<String> call, Throwable throwable) {
                                super.onFailure(call, throwable);
                                String errorMessage = throwable.getMessage();
                                int code = -1;
                                if (throwable instanceof HttpResponseException) {
                                    code = ((HttpResponseException) throwable).getStatusCode();
                                }
                                String tag = NativeBridgeImpl.TAG;
                                callback.onResult(true, buildResponse(code, errorMessage));
                            }

                            @Override
                            public void onResponse(Call<String> call, SsResponse<String> response) {
                                super.onResponse(call, response);
                                int code = response.code();
                                String responseBody = response.body();
                                callback.onResult(true, buildResponse(code, responseBody));
                            }
                        });
                        break;
                    case "POST":
                        // The header is looked up with the exact key "Content-Type", so a
                        // lower-case "content-type" entry is not found and the JSON default
                        // applies.
                        contentType = headerMap != null ? headerMap.get("Content-Type") : null;
                        if (TextUtils.isEmpty(contentType)) {
                            contentType = "application/json; charset=utf-8";
                        }

                        Call<String> postCall;
                        buildCall:
                        {
                            // Only the exact string "application/x-www-form-urlencoded" takes this
                            // branch; a value with a charset suffix goes to the raw-body post
                            // below.
                            if ("application/x-www-form-urlencoded".equals(contentType)) {
                                if (!TextUtils.isEmpty(body)) {
                                    try {
                                        // Parsing only tests whether the body is a JSON object and
                                        // the result is discarded; a JSON array or malformed text
                                        // lands in the catch and is sent raw.
                                        new JSONObject(body);
                                        isJsonData = true;
                                    } catch (Throwable tx) {
                                        // body is not JSON, send it as is
                                    }
                                }

                                if (isJsonData) {
                                    Type type = (new TypeToken<Map<String, Object>>() {
                                    }).getType();
                                    Map postMap =
                                            (new Gson()).fromJson(body, type);
                                    postCall = TTNetUtils.post(isWithCache, host, path, queryMap, headerMap, postMap);
                                    break buildCall;
                                }
                            }
                            // Reached for every other content type and for form bodies that are
                            // not JSON objects; the content type and body travel together as a
                            // Pair.
                            postCall = TTNetUtils.post(isWithCache, host, path, queryMap, headerMap,
                                    new Pair<String, String>(contentType, body));
                        }
                        postCall.request().getUrl();
                        postCall.enqueue(new BaseCallback() {
                            @Override
                            public void onFailure(Call<String> call, Throwable throwable) {
                                super.onFailure(call, throwable);
                                int code = -1;
                                String errorMessage = "";
                                if (throwable instanceof HttpResponseException) {
                                    HttpResponseException exception = (HttpResponseException) throwable;
                                    code = exception.getStatusCode();
                                    errorMessage = exception.getMessage();
                                }

                                String tag = NativeBridgeImpl.TAG;
                                callback.onResult(true, buildResponse(code, errorMessage));
                            }

                            @Override
                            public void onResponse(Call<String> call, SsResponse<String> response) {
                                super.onResponse(call, response);
                                int code = response.code();
                                String responseBody = response.body();
                                callback.onResult(true, buildResponse(code, responseBody));
                            }
                        });
                        break;
                    default:
                        // The string switch is case-sensitive, so "get" or "PUT" ends here.
                        callback.onResult(false, buildResponse(-1, "unknown method"));
                }

            }
        } else {
            callback.onResult(false, buildResponse(-1, "url or method empty"));
        }
    }

    /**
     * Collects app, user, device, network and environment fields for the page; a JSONException
     * stops filling at the failing put, and the fields added so far are still returned.
     */
    public JSONObject getAppInfo() {
        JSONObject info = new JSONObject();

        try {
            info.put("aid", AppInfo.getInstatnce().getAid());
            info.put("uid", AppLog.getUserID());
            info.put("did", AppLog.getDid());
            info.put("netType", NetworkTypeUtils.toNetworkName(NetworkUtils2.getNetworkType()));
            info.put("appVersion", AppInfo.getInstatnce().getVersionName());
            info.put("appVersionCode", AppInfo.getInstatnce().getVersionCode());
            info.put("appUpdateVersionCode", AppInfo.getInstatnce().getUpdateVersionCode());
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("deviceModel", Build.MODEL);
            info.put("locale", "zh-Hans-CN");
            // runMode is 0 when updateOnlineFlag() holds, else 1 for updateBoeFlag(), 2 for
            // updatePpeFlag(), and 0 again when none holds.
            if (TestModeManager.updateOnlineFlag()) {
                info.put("runMode", 0);
            } else if (TestModeManager.updateBoeFlag()) {
                info.put("runMode", 1);
            } else if (TestModeManager.updatePpeFlag()) {
                info.put("runMode", 2);
            } else {
                info.put("runMode", 0);
            }

            Context appContext = LaunchApplication.getContext();
            if (appContext != null) {
                // statusBarHeight is in dp: pixels are divided by density, 0.5 added and the
                // result rounded up, e.g. 72 px at density 3.0 gives ceil(24.5) = 25. Both height
                // fields are left out when no application context exists.
                float statusBarHeightPx = AppUtilsKt.getStatusBarHeight(appContext);
                info.put("statusBarHeight", (int) Math.ceil(statusBarHeightPx / appContext.getResources().getDisplayMetrics().density + 0.5F));
                info.put("statusBarHeight_px", statusBarHeightPx);
            }


            info.put("newStoreEnable", 1);
            info.put("build_type", "release");
            // put replaces the fixed "zh-Hans-CN" locale written earlier; region is the default
            // locale's country code, which can be empty.
            info.put("locale", Locale.getDefault().toLanguageTag());
            info.put("region", Locale.getDefault().getCountry());
            info.put("platform", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String log = "getAppInfo: " + info;
        return info;
    }


    /**
     * Opens url in the matching container and returns a result that stays empty except on the
     * //webview route, where it holds containerID -1. Routes are tried in order: forum post link,
     * check-in hosts, allowed container pages, non-web schemas, then //webview. A null url returns
     * at once; a null context skips every route but the forum one.
     */
    public JSONObject openWebView(Activity context, String url, JSONObject data, @Nullable NaviOpenAction navigateInfo, boolean isTransitionBg, boolean isHideBar, final int status_bar_color_int) {
        Logger.d(TAG, "openWebView: " + url + ", " + data);
        JSONObject resultObject = new JSONObject();
        if (url == null) {
            return resultObject;
        }

        Uri uri = Uri.parse(url);
        // A hierarchical forum URL with an extractable post id opens the native article page built
        // from that id, showing the comment view when navigateInfo asks for a content reply;
        // without a post id control falls through.
        if (uri.isHierarchical() && BbsUrls.INSTANCE.isBbsHost(uri.getHost())) {
            String postId = AllowedUrlParser.extractPostId(url);
            String urlNew = BbsUrls.buildPostUrl(postId);
            if (!TextUtils.isEmpty(postId)) {
                ArticleInfo info = new ArticleInfo();
                info.itemId = postId;
                info.itemType = 2;
                info.url = urlNew;
                if (navigateInfo != null) {
                    info.needShowCommentView = navigateInfo.isContentReply();
                }
                TrackData trackData = new TrackData();
                trackData.extras.putString("tab_name", "others");
                trackData.extras.putString("category_name", "others");
                trackData.setSubcategoryName("others");
                trackData.setGroupTypePost();
                trackData.setGroupId(postId);
                ArticleRouter.openArticleSchema(context, info);
                return resultObject;
            }
        }
        //open exclusive activity
        if (context != null) {
            // The check-in test uses java.net.URL, which throws for schemes it has no handler for,
            // such as custom app schemes; those URLs count as not check-in. Host comparison
            // ignores case.
            Uri uri2 = Uri.parse(url);
            boolean isPunchUrl = false;
            try {
                URL exclusive_url = new URL(url);
                isPunchUrl = exclusive_url.getHost().equalsIgnoreCase("checkin.example") ||
                        exclusive_url.getHost().equalsIgnoreCase("checkin-test.example");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (isPunchUrl) {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, ExclusiveActivityDetail.class);
                    intent.putExtra("open_url", url);
                    context.startActivity(intent);
                }
            } else {
                // Both host and path must appear exactly in HostConfig's allowed lists, so a
                // trailing slash on the path is enough to miss this route.
                if (uri2.isHierarchical() && kotlin.collections.ArraysKt.contains(HostConfig.allowedHosts, uri2.getHost()) &&
                        kotlin.collections.ArraysKt.contains(HostConfig.allowedPaths, uri2.getPath())) {

                    //判断是否为需要放行的地址
                    Uri.Builder builder = uri2.buildUpon();
                    String titleFlag = "title", nav_bar_color_flag = "nav_bar_color", title_color_flag = "title_color";
                    // title is always appended, as "" when data lacks it; the colours are appended
                    // only when present, under the container's names title_color and
                    // nav_bar_color.
                    builder.appendQueryParameter(titleFlag, getJsonString(data, titleFlag));
                    if (!TextUtils.isEmpty(getJsonString(data, "textColor"))) {
                        builder.appendQueryParameter(title_color_flag, getJsonString(data, "textColor"));
                    }
                    if (!TextUtils.isEmpty(getJsonString(data, "bkgColor"))) {
                        builder.appendQueryParameter(nav_bar_color_flag, getJsonString(data, "bkgColor"));
                    }
                    String hide_navbar_flag = "hide_nav_bar";
                    // hide_nav_bar is sent here as "true" or "false", whereas the //webview route
                    // below uses "1" or "".
                    builder.appendQueryParameter(hide_navbar_flag, String.valueOf(isHideBar));
                    String hide_navbar_color_flag = "status_bar_bg_color";
                    if (!TextUtils.isEmpty(getJsonString(data, String.valueOf(status_bar_color_int)))) {
                        builder.appendQueryParameter(hide_navbar_color_flag, String.valueOf(status_bar_color_int));
                    }

                    String targetUrl = builder.toString();
                    String newUrl = "demo://webview_page?url=" + Uri.encode(targetUrl);
                    Spark.Companion companion = Spark.Companion;
                    SparkContext sparkContext = new SparkContext();
                    sparkContext.withUrl(newUrl);
                    companion.build(context, sparkContext).navigate();
                    return resultObject;
                }

                // Non-web URLs go to the schema handler after their status_height query parameter
                // is set to "0".
                if (!WebUrlChecker.isWebUrl(url)) {
                    String url_new = url;
                    url_new = TTNetUtils.replaceQueryParam(url_new, "status_height", "0");

                    ServiceManager.getService(IUriService.class).handleSchema(context, url_new);
                } else {
                    String containerID = "containerID";
                    // Colours are passed twice, under the plain names and the navBar-prefixed
                    // names, with hide_nav_bar as "1" or "".
                    SmartRouter.buildRoute(context, "//webview")
                            .withParam("url", url)
                            .withParam("from", "jsb:navi.open")
                            .withParam("background_color", getJsonString(data, "bkgColor"))
                            .withParam("topbar_text_color", getJsonString(data, "textColor"))
                            .withParam("hide_nav_bar", isHideBar ? "1" : "")
                            .withParam("navBar.bkgColor", getJsonString(data, "bkgColor"))
                            .withParam("navBar.textColor", getJsonString(data, "textColor"))
                            .withParam("navBar.title", getJsonString(data, "title"))
                            .open();
                    // overridePendingTransition applies to an activity start made just before it,
                    // so it has to follow open().
                    context.overridePendingTransition(R.anim.page_push_bottom_in, R.anim.page_push_top_out);

                    try {
                        resultObject.put(containerID, -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return resultObject;
    }

    /**
     * LogoutListener then clears the session or shows the service's message.
     */
    public void logout(Activity activity) {
        ServiceManager.getService(com.bytedance.quasavex.apilayer.login.IServiceLogin.class).logout(new LogoutListener(activity));
    }

}
