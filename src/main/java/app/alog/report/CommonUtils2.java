/*
 * Static helpers for the app's network, UI and analytics code. Request signing comes in two forms:
 * `signRequest` and `signGetRequest` build a sorted string to sign and run it through
 * `hmacSha256Base64`, while `buildSignedParams` hashes the sorted form parameters into a `sign`
 * field that `requestStatus` and `withCommonParams` send. Other helpers load images through Fresco
 * or Glide, convert account-SDK user-info responses into the app's result model, and send
 * analytics events built as `JSONObject`s. `isMainProcess` works out the current process name
 * through a chain of fallbacks and caches it in the shared `sProcessName`. The remaining methods
 * check device serial numbers against config lists and clamp timing values before reporting them.
 */
package app.alog.report;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;
import com.bytedance.mpaas.keystore.IKeyStore;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.bytedance.picovr.design.view.image.Image;
import com.bytedance.quasavex.pendant.data.HomePendantResourceType;
import com.bytedance.retrofit2.Call;
import com.bytedance.sdk.account.information.method.update_user_info.UpdateUserInfoResponse;
import com.bytedance.sdk.account.information.method.update_user_info.data.AuditInfo;
import com.bytedance.sdk.account.information.method.update_user_info.data.UserInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.bean.AioConfigItem;
import com.quasavex.assistantphone.usercenter.bean.UpdateUserInfoResult;
import com.quasavex.assistat.tracker.TrackData;

import app.alog.server.LocalServerConfig;
import app.common.constant.BitmapCallback;
import app.common.constant.BitmapTargetAdapter;
import app.core2.AnalyticsLogger;
import app.core2.TestModeManager;
import app.media.util.ServiceFactory;
import account.userinfo.UserInfoUpdater;
import app.utils.AppUtilsKt;
import app.util.screen.ClickThrottleListener;
import app.util.text.TextHelper;
import common.digest.FeatureFlags;
import monitor.core.LogSwitch;
import monitor.core.metrics.report.MetricsReporter;
import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.HmacUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no instance state; the only shared mutable value is
 * the `sProcessName` cache.
 */
public class CommonUtils2 {

    /** The request's parameters with the ones every request of the app carries (CommonParams). */
    public static Map<String, String> buildRequestParams(Map<String, String> params) {
        // The common parameters are copied into a new `HashMap` first, so the shared
        // `CommonParams` map is not modified. The caller's entries are put in after it, so on a
        // duplicate key the caller's value wins.
        Map<String, String> result = new HashMap<>(app.core2.CommonParams.params);
        result.putAll(params);
        return result;
    }

    /**
     * Builds a string to sign from the HTTP method, the options sorted by key, and an MD5 of the
     * body, then returns it HMAC-SHA256-signed with `secret` and Base64-encoded. Null or empty
     * options take the shorter branch with no query part.
     */
    public static String signRequest(String httpMethod, Map<String, String> options, String data, String secret) {
        String s1 = null;
        if (options == null || options.isEmpty()) {
            s1 = TextHelper.concatTwoStrings(httpMethod, "\n\n");
        } else {
            List<String> keys = new ArrayList<String>(options.keySet());
            // Keys are sorted so the signature does not depend on the map's iteration order. For
            // example, options {b=2, a=1} always give "a=1&b=2".
            Collections.sort(keys);
            StringBuilder sb = new StringBuilder();
            for (String key : keys) {
                sb.append(key)
                        .append("=")
                        .append(options.get(key))
                        .append("&");
            }
            // Drops the trailing "&" left by the loop. The options map is non-empty on this
            // branch, so `sb` holds at least one "key=value&" and the length is never zero here.
            String requestParams = sb.substring(0, sb.length() - 1);
            s1 = TextHelper.concatFourStrings(httpMethod, "\n", requestParams, "\n");
        }

        // The body hash line is added only for a non-null, non-empty body. A GET with no payload
        // is therefore signed over the method and query parts alone.
        if(data != null && !"".equals(data)){
            s1 = TextHelper.newBuilderWithString(s1).append(DigestUtils.md5Hex(data)).append("\n").toString();
        }
        // A null `secret` makes `hmacSha256Base64` throw when it calls `getBytes`.
        return hmacSha256Base64(s1,secret);
    }

    @Deprecated
    public static String signGetRequest(String path, String secret) {
        String requestPath = null;
        String litterWorkFlow = null;
        if (!TextUtils.isEmpty(path)) {
            // The query is split on "&" and the whole "key=value" pieces are sorted as strings.
            // This sorts by key first, but pieces with the same key are then ordered by value.
            String[] pathArray = path.split("&");
            Arrays.sort(pathArray);
            StringBuilder sb = new StringBuilder();
            // appends the part and "&", returns the next index
            for (int i = 0; i < pathArray.length; ) {
                String temp = pathArray[i];
                i = TextHelper.appendTwoStringsAndAdd(sb, temp, "&", i, 1);
            }
            requestPath = sb.substring(0, sb.length() - 1);
            litterWorkFlow = TextHelper.concatFourStrings("GET", "\n", requestPath, "\n");
        } else {
            // A null or empty path is passed to `TextHelper` unchanged, without splitting or
            // sorting.
            litterWorkFlow = TextHelper.concatFourStrings("GET", "\n", path, "\n");
        }
        return hmacSha256Base64(litterWorkFlow, secret);
    }

    public static String signPostRequest(Map<String, String> options, String data, String secret) {
        // POST signing is `signRequest` with the method fixed to "POST", so POST and generic
        // signatures match for equal inputs.
        return signRequest("POST", options, data, secret);
    }

    public static void loadImage(Image image, String url) {
        // `config` is fixed to `ARGB_8888` and so is never null. The decode-options branch below
        // therefore always runs, and every image decodes at 4 bytes per pixel.
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // A null `Image` or an empty URL returns without touching the view's current controller.
        if (image != null && !TextUtils.isEmpty(url)) {
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            if (LocalServerConfig.isEnabled()) {
                // requests go through the local http server, which expects this host
                // (Fresco 2.6's request builder takes no headers: the local server's Host header is not sent.)
            }
            if (config != null) {
                ImageDecodeOptionsBuilder optionsBuilder = new ImageDecodeOptionsBuilder<>();
                optionsBuilder.setBitmapConfig(config);
                requestBuilder.setImageDecodeOptions(new ImageDecodeOptions(optionsBuilder));
            }
            ImageRequest request = requestBuilder.build();
            // `setOldController` hands Fresco the view's existing controller so it can be reused
            // rather than a new one being created on each load.
            image.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setOldController(image.getController())).setImageRequest(request).build());
        }
    }

    public static void loadIntoView(Context paramContext, String uri, ImageView view) {
        Uri parsedUri;
        // Android's `Uri.parse` throws `NullPointerException` for a null string. That exception is
        // the only failure caught here, and it returns without starting a load.
        try {
            parsedUri = Uri.parse(uri);
        } catch (NullPointerException e) {
            return;
        }
        // The application context ties the Glide request to the application lifecycle rather than
        // to an `Activity`. On a load error the `placeholder` drawable is shown.
        Glide.with(paramContext.getApplicationContext()).load(parsedUri).error(R.drawable.placeholder).into(view);
    }

    public static void loadBitmap(Context paramContext, String uri, BitmapCallback callback) {
        Uri parsedUri;
        try {
            parsedUri = Uri.parse(uri);
        } catch (NullPointerException e) {
            // For a null URI the callback still gets a result: a blank 720×1280 `RGB_565` bitmap,
            // delivered synchronously on the calling thread.
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565);
            callback.onBitmapReady(bitmap);
            return;
        }
        // `BitmapTargetAdapter` wraps the callback as the Glide target that receives the decoded
        // bitmap.
        BitmapTargetAdapter targetAdapter = new BitmapTargetAdapter(callback);
        Glide.with(paramContext.getApplicationContext()).load(parsedUri).asBitmap().into(targetAdapter);
    }

    public static Call<String> requestStatus(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The token is sent with the `apiaccount`, `timestamp` and `sign` fields that
        // `buildSignedParams` adds, encoded as a form body for the passport service call.
        params = buildSignedParams(params);
        FormBody formBody = AppUtilsKt.toFormBody(params);
        return ServiceFactory.getPassportService().getStatus(formBody);
    }

    public static String hmacSha256Base64(String StrToSign, String accessKeySecret) {
        // The full string to sign is logged at debug level before hashing.
        Logger.d("SignUtil", "hmacSha256() called with: strToSign = [" + StrToSign + "]");
        // The key and the message are both encoded as UTF-8. HMAC-SHA256 always yields 32 bytes,
        // which `NO_WRAP` Base64 turns into a 44-character string with no line breaks.
        byte[] bytes = HmacUtils.hmacSha256(accessKeySecret.getBytes(StandardCharsets.UTF_8), StrToSign.getBytes(StandardCharsets.UTF_8));
        bytes = Base64.encode(bytes, Base64.NO_WRAP);
        return  bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Cache of the current process name shared by all callers. Once it holds a non-empty value,
     * `isMainProcess` skips every lookup; an empty or null value makes the next call try again.
     */
    public static volatile String sProcessName;

    /**
     * Resolves the process name with up to four fallbacks, each tried only while the name is still
     * empty: `Application.getProcessName` on API 28+, then the hidden
     * `ActivityThread.currentProcessName` via reflection, then `/proc/<pid>/cmdline`, then
     * `ActivityManager`'s running-process list matched by pid.
     */
    public static boolean isMainProcess(Context context) {
        String str;
        if (TextUtils.isEmpty(sProcessName)) {
            String str2 = null;
            if (Build.VERSION.SDK_INT >= 28) {
                try {
                    str = Application.getProcessName();
                } catch (Exception e) {
                    e.printStackTrace();
                    str = null;
                }
            } else {
                str = null;
            }
            sProcessName = str;
            if (TextUtils.isEmpty(sProcessName)) {
                try {
                    // The class is loaded without initialising it (`false`), and any `Throwable`
                    // from the reflection is caught, so the method falls through to the `/proc`
                    // read when the hidden API is absent.
                    Class activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
                    Method declaredMethod = activityThread.getDeclaredMethod("currentProcessName");
                    declaredMethod.setAccessible(true);
                    Object invoke = declaredMethod.invoke(null);
                    str = invoke instanceof String ? (String) invoke : null;
                } catch (Throwable th) {
                    th.printStackTrace();
                    str = null;
                }
                sProcessName = str;
                if (TextUtils.isEmpty(sProcessName)) {
                    BufferedReader bufferedReader = null;
                    try {
                        // `cmdline` holds the process name followed by NUL-separated arguments.
                        // ISO-8859-1 maps each byte to one char, and the loop stops at the first 0
                        // byte or at end of file (-1), so only the name is kept.
                        bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"));
                        StringBuilder sb = new StringBuilder();
                        while (true) {
                            int read = bufferedReader.read();
                            if (read <= 0) {
                                break;
                            }
                            sb.append((char) read);
                        }
                        if (LogSwitch.isEnabled()) {
                            sb.toString();
                        }
                        str = sb.toString();
                    } catch (Throwable th2) {
                        str = null;
                    } finally {
                        // The reader is closed on every path, and any failure to close is ignored
                        // so it cannot replace the result.
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (Exception e3) {
                            }
                        }
                    }
                    sProcessName = str;
                    if (TextUtils.isEmpty(sProcessName)) {
                        // This last fallback needs a `Context` for `ActivityManager`; with a null
                        // context `str2` stays null.
                        if (context != null) {
                            try {
                                int myPid = Process.myPid();
                                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

                                ExtraInfo params = new ExtraInfo(false, "()Ljava/util/List;");
                                //需要hook的函数
                                // "android/app/ActivityManager"需要hook的要处理hook的函数所属的类,请用"/"隔开
                                // "getRunningAppProcesses"：需要hook的函数名
                                //activityManager:hook函数的实例,静态函数则为null
                                //new Object[0]::传递的参数为空
                                //"java.util.List":需要hook的函数返回值类型
                                // params:这里需要一个params参数，请注明isStatic属性
                                HeliosApiHook manager = new HeliosApiHook();
                                // The hook gets the first chance to supply the process list. When
                                // it intercepts, its return value replaces the real
                                // `getRunningAppProcesses` call.
                                Result result = manager.preInvoke(101303,
                                        "android/app/ActivityManager",
                                        "getRunningAppProcesses",
                                        activityManager,
                                        new Object[0],
                                        "java.util.List",
                                        params);
                                List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = null;
                                if (result.isIntercept()) {
                                    appProcessInfoList = (List<ActivityManager.RunningAppProcessInfo>) result.getReturnValue();
                                } else {
                                    appProcessInfoList = activityManager.getRunningAppProcesses();
                                }

                                // A null list throws inside the try and is caught, leaving `str2`
                                // null. Otherwise the entry whose pid equals this process's pid
                                // gives the name.
                                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
                                    if (appProcess.pid == myPid) {
                                        str2 = appProcess.processName;
                                    }
                                }
                            } catch (Exception e5) {
                                e5.printStackTrace();
                            }
                        }
                        // `sProcessName` is set even when `str2` is null, so a failed lookup is
                        // retried on the next call.
                        sProcessName = str2;
                    }
                }
            }
        }
        str = sProcessName;
        // A name containing ":" belongs to a secondary process declared with a suffix, so it is
        // never main. Otherwise the result is true only when the name equals the package name, and
        // false when no name was found.
        return (str != null && str.contains(":")) ? false : str != null && str.equals(context.getPackageName());
    }

    public static Map<String, String> buildSignedParams(Map<String, String> originParams) {
        // The map returned to the caller is built on this map, so it must accept the `put` calls
        // below.
        Map<String, String> requestParam = TextHelper.buildSingleMap("apiaccount", "");

        // The timestamp is in epoch milliseconds, and the same value appears both in the signed
        // string and in the returned map.
        requestParam.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // The `TreeMap` copy gives key-sorted order for the signature string. The caller's
        // parameters are added after it, so they override `apiaccount` or `timestamp` there.
        TreeMap<String, String> treeMap = new TreeMap<>(requestParam);
        if (originParams != null) {
            treeMap.putAll(originParams);
        }

        StringBuilder paramsStr = new StringBuilder();
        for (Map.Entry<String, String> item : treeMap.entrySet()) {
            String key = item.getKey();
            String value = item.getValue();
            // Pairs with an empty or null value are left out of the signed string. The empty
            // `apiaccount` is always skipped this way, so with {token=abc} the pieces passed in
            // are those for `timestamp`, then `token`.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            TextHelper.appendFourStringsTwo(paramsStr, key, "=", value, "&");
        }
        paramsStr.append("");
        // The hash hex is upper-cased, so the server must compare the `sign` value in upper case.
        String sign = FeatureFlags.hashHex(paramsStr.toString()).toUpperCase();

        requestParam.put("sign", sign);

        if (originParams != null) {
            // The caller's parameters are put in after `sign`. A caller key named `sign` therefore
            // replaces the computed signature in the returned map.
            requestParam.putAll(originParams);
        }
        return requestParam;
    }

    /** [params] with the app's common request fields (account, timestamp, signature) added. */
    public static Map<String, String> withCommonParams(Map<String, String> params) {
        return buildSignedParams(params);
    }

    /** Colours [view]'s background with [color] ("#rrggbb"); an empty or unreadable colour leaves it as it is. */
    public static void applyBackgroundColor(View view, String color) {
        if (view == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            // `Color.parseColor` also accepts "#aarrggbb" and the named colours Android knows.
            // Anything else throws `IllegalArgumentException`, which is logged.
            view.setBackgroundColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            Logger.w("CommonUtils2", "bad colour " + color);
        }
    }

    /**
     * Returns true when `view` got an oval background of the parsed colour and was made visible.
     * On an empty or unreadable colour it returns false and sets the view to `GONE`; a null view
     * returns false without changes.
     */
    public static boolean showColorDot(View view, String str1) {
        boolean z = true;

        if (view == null) {
            return false;
        }
        if (TextUtils.isEmpty(str1)) {
            z = false;
        } else {
            try {
                int parseColor = Color.parseColor(str1);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setColor(parseColor);
                view.setBackground(gradientDrawable);
            } catch (Exception e) {
                z = false;
            }
        }
        view.setVisibility(z ? View.VISIBLE : View.GONE);
        return z;
    }

    public static int checkPermissionSafe(Context context, String permission, int pid, int uid) {

        try {
            // A `RuntimeException` from the permission check is reported as -1. Callers cannot
            // tell a failed check from a real denial.
            return context.checkPermission(permission, pid, uid);
        } catch (java.lang.RuntimeException e) {
            return -1;  //PERMISSION_DENIED
        }
    }

    public static Observable<com.quasavex.assistantphone.usercenter.bean.UpdateUserInfoResult> createUpdateUserInfoObservable(Map<String, String> param) {
        // `Observable.create` does no work until subscription. Each subscriber runs
        // `UserInfoUpdater`'s subscribe logic again, so two subscribers trigger two updates.
        Observable<com.quasavex.assistantphone.usercenter.bean.UpdateUserInfoResult> observable2 = Observable.create(new UserInfoUpdater(param));
        return observable2;
    }

    public static UpdateUserInfoResult toUpdateUserInfoResult(UpdateUserInfoResponse response) {
        // A null `response` throws here. Null nested user or audit infos become null fields in the
        // result through the converters below.
        UpdateUserInfoResult.UserInfo userInfo = toUserInfo(response.currentInfo);
        UpdateUserInfoResult.AuditInfo pgcAuditInfo = toAuditInfo(response.pgcAuditInfo);
        UpdateUserInfoResult.AuditInfo verifiedAuditInfo = toAuditInfo(response.verifiedAuditInfo);
        UpdateUserInfoResult result = new UpdateUserInfoResult();
        result.setUserInfo(userInfo);
        result.setPgcAuditInfo(pgcAuditInfo);
        result.setVerifiedAuditInfo(verifiedAuditInfo);
        result.setErrorCode(response.error);
        result.setSuccess(response.success);
        result.setErrorMsg(response.mDetailErrorMsg);
        return result;
    }

    public static UpdateUserInfoResult.AuditInfo toAuditInfo(AuditInfo auditInfo) {
        if (auditInfo == null) {
            return null;
        }
        UpdateUserInfoResult.AuditInfo result = new UpdateUserInfoResult.AuditInfo();
        result.setAuditing(auditInfo.isAuditing());
        result.setLastUpdateTime(auditInfo.getLastUpdateTime());
        // The audited user info is converted with the same `toUserInfo` mapping as the current
        // info, so a null audited info stays null.
        result.setAuditInfo(toUserInfo(auditInfo.getAuditInfo()));
        return result;
    }

    public static UpdateUserInfoResult.UserInfo toUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        UpdateUserInfoResult.UserInfo result = new UpdateUserInfoResult.UserInfo();
        // Only area, avatar URL, description, gender, extra and name are copied to the app's
        // model.
        result.setArea(userInfo.getArea());
        result.setAvatarUrl(userInfo.getAvatarUrl());
        result.setDescription(userInfo.getDescription());
        result.setGender(userInfo.getGender());
        result.setExtra(userInfo.getExtra());
        result.setName(userInfo.getName());
        return result;
    }

    public static String getAssistantSecret2() {
        // The key store is looked up through `ServiceManager` on each call, and nothing is cached
        // here.
        IKeyStore iKeyStore = ServiceManager.getService(IKeyStore.class);
        return iKeyStore.getAssistantSecret();
    }

    public static void reportSendLinkSubmit(String device_name, int is_over_limit) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null `device_name` is
            // simply left out of the event.
            jsonObject.put("device_name", device_name);
            jsonObject.put("is_over_limit", is_over_limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is logged even if a put failed, with whatever fields were set before the
        // failure.
        AnalyticsLogger.logEvent("send_link_submit", jsonObject);
    }

    public static void reportSendLinkSubmitResult(String device_name, String result, String fail_reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_name", device_name);
            jsonObject.put("result", result);
            jsonObject.put("fail_reason", fail_reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsLogger.logEvent("send_link_submit_result", jsonObject);
    }

    public static void reportSwitchConnectedDevice(String p_name, String before_device_name, String device_name, String before_online_status, String online_status,
                         int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_name", p_name);
            jsonObject.put("device_name_before", before_device_name);
            jsonObject.put("device_name_after", device_name);
            jsonObject.put("online_status_before", before_online_status);
            jsonObject.put("online_status_after", online_status);
            // `position_after` is sent as a number while the other fields are strings; a null
            // string argument leaves its key out.
            jsonObject.put("position_after", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsLogger.logEvent("switch_connected_device", jsonObject);
    }

    public static void reportRemoveDevicePopupClick(String button_type, String device_name, String click_button, boolean is_device_online) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("button_type", button_type);
            jsonObject.put("device_name", device_name);
            jsonObject.put("click_button", click_button);
            // The online flag is sent as 1 or 0 instead of a JSON boolean.
            jsonObject.put("is_device_online", is_device_online ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsLogger.logEvent("click_remove_device_popup", jsonObject);
    }

    public static String getOauthHost() {
        String host = "";
        // Online or release environments get the production OAuth host; every other environment
        // gets the test host.
        if (TestModeManager.isOnlineEnv() || TestModeManager.isReleaseEnv()) {
            host = "https://oauth.example"; //线上地址
        } else {
            host = "https://oauth-test.example";//BOE地址
        }

        return host;
    }

    public static void reportScreenshotDownloadResult(String result, int download_num, int success_num,
                                                      int fail_num) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            // The three counts are sent as given, with no check that `success_num + fail_num`
            // equals `download_num`.
            jsonObject.put("download_num", download_num);
            jsonObject.put("success_num", success_num);
            jsonObject.put("fail_num", fail_num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsLogger.logEvent("show_screen_shot_download_result", jsonObject);
    }

    public static Boolean isSupportedDevice(String sn, AioConfigItem aioConfigItem) {
        // Characters at indexes 1 to 5 of the serial (five chars) are compared. A serial shorter
        // than 6 chars throws `StringIndexOutOfBoundsException`, and a null serial throws
        // `NullPointerException`.
        String substring = sn.substring(1, 6);
        // An empty device list means no device is supported, the opposite of `isConfigEnabled`,
        // where an empty list enables the feature.
        if (aioConfigItem.getSupportedDevices().isEmpty()) {
            return Boolean.FALSE;
        }
        for (String s : aioConfigItem.getSupportedDevices()) {
            // An entry matches when the five-char segment starts with it. For example, serial
            // "X12345Z" gives "12345", which matches the entry "123" but not "234".
            if (substring.startsWith(s)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    public static final HomePendantResourceType getResourceType(String str) {
        // "lottie" is checked before "gif", so "a_lottie.gif" gives `Lottie`. A string with
        // neither word gives `StaticImage`.
        return str.contains("lottie") ? HomePendantResourceType.Lottie : str.contains("gif") ? HomePendantResourceType.GIF : HomePendantResourceType.StaticImage;
    }

    public static final void trackEvent(TrackData trackData, String str) {
        ITracker iTracker = (ITracker) ServiceManager.getService(ITracker.class);
        // When no `ITracker` service is registered, the event is dropped silently.
        if (iTracker != null) {
            iTracker.track(str, trackData.toBundle());
        }
    }

    public static final View setOnClickListenerWrapped(View view, View.OnClickListener onClickListener) {
        // The listener is wrapped in `ClickThrottleListener` before it is set. The same view is
        // returned so the call can be chained.
        view.setOnClickListener(new ClickThrottleListener(onClickListener));
        return view;
    }

    public static void logTiming(String str, long j) {
        // The duration is clamped instead of cast, so 3,000,000,000 ms reports as 2147483647
        // rather than wrapping to a negative int.
        int clampToInt = clampToInt(j);
        int clampToInt2 = clampToInt(1);
        int clampToInt3 = clampToInt(10000);
        MetricsReporter.report(2, str, clampToInt, clampToInt2, clampToInt3, 50);
    }

    /**
     * Saturating conversion from `long` to `int`. For example, -5,000,000,000 gives
     * `Integer.MIN_VALUE` and 42 gives 42.
     */
    public static int clampToInt(long j) {
        if (j > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (j < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) j;
    }


    public static String getBoeUrlOrEmpty() {
        if (!TestModeManager.isOnlineEnv()) {
            if (!TestModeManager.isReleaseEnv()) {
                return "";
            }
        }
        return "";
    }

    public static String getBoeHostOrEmpty() {
        if (!TestModeManager.isOnlineEnv()) {
            if (!TestModeManager.isReleaseEnv()) {
                return "";
            }
        }
        return "";
    }

    public static String getErrorMessage(int i) {
        return i != 40001 ? i != 40002 ? i != 40003 ? i != 40004 ? i != 40005 ? i != 40006 ? i != 40007 ? "" : "" : "" : "" : "" : "" : "" : "";
    }

    public static String getDeviceModel(String str) {
        try {
            // A null or too-short serial throws inside the try, which prints the exception and
            // returns an empty string.
            String substring = str.substring(1, 6);
            String valueOf = String.valueOf(substring.charAt(0));
            String valueOf2 = String.valueOf(substring.charAt(1));
            String valueOf3 = String.valueOf(substring.charAt(2));
            if (!valueOf.equals("")) {
                return "";
            }
            if (valueOf2.equals("7")) {
                int modelIndex;
                // This is a string switch written out by hand. It branches on the one-char
                // string's `hashCode`, which equals its char code (53 for "5"), confirms with
                // `equals`, and stores an index that the second switch turns into a name. Index -1
                // goes to that switch's default.
                switch (valueOf3.hashCode()) {
                    case 53:
                        modelIndex = valueOf3.equals("5") ? 0 : -1;
                        break;
                    case 54:
                        modelIndex = valueOf3.equals("6") ? 1 : -1;
                        break;
                    case 57:
                        modelIndex = valueOf3.equals("9") ? 2 : -1;
                        break;
                    case 65:
                        modelIndex = valueOf3.equals("") ? 3 : -1;
                        break;
                    case 66:
                        modelIndex = valueOf3.equals("") ? 6 : -1;
                        break;
                    case 67:
                        modelIndex = valueOf3.equals("") ? 7 : -1;
                        break;
                    case 68:
                        modelIndex = valueOf3.equals("") ? 8 : -1;
                        break;
                    case 69:
                        modelIndex = valueOf3.equals("") ? 4 : -1;
                        break;
                    case 70:
                        modelIndex = valueOf3.equals("") ? 5 : -1;
                        break;
                    case 71:
                        modelIndex = valueOf3.equals("") ? 9 : -1;
                        break;
                    case 72:
                        modelIndex = valueOf3.equals("") ? 10 : -1;
                        break;
                    case 74:
                        modelIndex = valueOf3.equals("") ? 15 : -1;
                        break;
                    case 76:
                        modelIndex = valueOf3.equals("") ? 13 : -1;
                        break;
                    case 77:
                        modelIndex = valueOf3.equals("") ? 12 : -1;
                        break;
                    case 78:
                        modelIndex = valueOf3.equals("") ? 11 : -1;
                        break;
                    case 88:
                        modelIndex = valueOf3.equals("") ? 14 : -1;
                        break;
                    case 89:
                        modelIndex = valueOf3.equals("") ? 16 : -1;
                        break;
                    default:
                        modelIndex = -1;
                        break;
                }
                switch (modelIndex) {
                    case 0:
                        return "Pico G2";
                    case 1:
                        return "";
                    case 2:
                        return "Pico G2 4K";
                    case 3:
                        return "Pico G2 4K Plus";
                    case 4:
                        return "";
                    case 5:
                        return "Pico G2 4K Enterprise";
                    case 6:
                        return "";
                    case 7:
                        return "";
                    case 8:
                        return "";
                    case 9:
                        return "Pico Neo 2 Lite";
                    case 10:
                    case 11:
                    case 12:
                        return "";
                    case 13:
                    case 14:
                        return "";
                    case 15:
                        return "";
                    case 16:
                        return "";
                    default:
                        return "Pico PA7";
                }
            }
            if (valueOf2.equals("8")) {
                // For a second char of "8", the third char picks the name and any other value
                // falls to the default.
                switch (valueOf3) {
                    case "1":
                        return "Pico 128";
                    case "2":
                        return "Pico 256";
                    case "3":
                        return "Pico 512";
                    default:
                        return "Pico PA8";
                }
            }
            if ("9".equals(valueOf2)) {
                return "Pico PA9";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Whether a feature of the settings' all-in-one list is on for the device with this serial
     * number: it is when the item names no devices, or names one whose model prefix the serial
     * number starts with.
     */
    public static boolean isConfigEnabled(String sn, com.quasavex.assistantphone.connect.bean.AioConfigItem item) {
        // A null or empty list counts as "no restriction", so the feature is on for every serial.
        java.util.List<String> devices = item.getSupportedDevices();
        if (devices == null || devices.isEmpty()) {
            return true;
        }
        for (String device : devices) {
            // Unlike `isSupportedDevice`, this compares each entry with the start of the whole
            // serial, from index 0. Null entries and a null serial never match.
            if (sn != null && device != null && sn.startsWith(device)) {
                return true;
            }
        }
        return false;
    }
}
