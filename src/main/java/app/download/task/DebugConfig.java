package app.download.task;

import app.alog.report.CommonUtils2;
import app.hmd.HmdConstants;
import app.http.client.DownloadClient;
import app.http.client.task.FileDownloadRequest;
import app.http.client.task.RequestCallback;
import app.network.error.ApiException;
import app.phone.gallery.cache.DeviceCacheHelper;
import app.utils.AppUtilsKt;
import com.quasavex.assistantphone.base.utils.TTNetUtils;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.blankj.utilcode.util.GsonUtils;
import com.quasavex.assistantphone.connect.bean.HmdApiVersion;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Debug switches of the headset connection. Reachability probing of a headset's LAN address is on
 * unless a debug build turns it off.
 */
public final class DebugConfig {
    private static volatile boolean checkReachability = true;
    /** Base URL of a debug file server that replaces the headset's; null outside debug mode. */
    private static volatile String debugFileBaseUrl;
    /** Host of a debug LAN server that takes the headset's mirror requests; null when off. */
    private static volatile String lanHost;
    /** Whether a headset video is downloaded into the phone's cache before it plays (else streamed). */
    private static volatile boolean localCacheEnabled = true;

    /** The client that asks the selected headset for its API version. */
    public static final DebugConfig INSTANCE = new DebugConfig();

    private DebugConfig() {
    }

    /** Whether the HTTP client is built, so a request can go out at once. */
    public static boolean isReady() {
        return DownloadClient.client != null;
    }

    /** Asks the selected headset for its API version: a GET to its "/api_version". */
    public void request(Function1<HmdApiVersion, Unit> onSuccess, Function1<Throwable, Unit> onFailure) {
        Device device = DeviceCacheHelper.INSTANCE.getSelectedDevice();
        if (device == null) {
            onFailure.invoke(new ApiException(-1, "no selected device"));
            return;
        }
        HmdConstants.setHmdHost(device.getIp(), device.isEnableHttps());
        okhttp3.Request request = new okhttp3.Request.Builder().url(HmdConstants.baseUrl + "/api_version").get().build();
        DownloadClient.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                onFailure.invoke(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    onFailure.invoke(new ApiException(response.code(), body));
                    return;
                }
                onSuccess.invoke(GsonUtils.fromJson(body, HmdApiVersion.class));
            }
        });
    }

    public void requestDelayed(Function1<HmdApiVersion, Unit> onSuccess, Function1<Throwable, Unit> onFailure, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> request(onSuccess, onFailure), delayMillis);
    }

    public static boolean shouldCheckReachability() {
        return checkReachability;
    }

    public static void setCheckReachability(boolean check) {
        checkReachability = check;
    }

    public static boolean isDebugMode() {
        return debugFileBaseUrl != null;
    }

    public static void setDebugFileBaseUrl(String baseUrl) {
        debugFileBaseUrl = baseUrl;
    }

    /** A file URL on the debug file server, signed like the headset's file URL. */
    public static String getDebugFileUrl(String params, String sign) {
        return debugFileBaseUrl + "/file?" + params + "&token=" + sign;
    }

    /**
     * Asks the selected headset's LAN server to start serving uploads: a signed POST to its
     * "/start_server", retried on the other ports; ServerStartCallback turns the answer into a result.
     */
    public static void requestConnection(Function2<Boolean, String, Unit> onResult, Function1<ApiException, Unit> onError) {
        Device device = DeviceCacheHelper.INSTANCE.getSelectedDevice();
        if (device == null) {
            onError.invoke(new ApiException(-1, "no selected device"));
            return;
        }
        HmdConstants.setHmdHost(device.getIp(), device.isEnableHttps());
        String secret = CommonUtils2.getAssistantSecret2();
        Map<String, String> params = new HashMap<>();
        params.put("t", String.valueOf(System.currentTimeMillis()));
        Map<String, String> signed = new HashMap<>(params);
        signed.put("token", AppUtilsKt.buildRequestSignature(params, "", secret));
        DownloadClient.postWithRetry(AppUtilsKt.buildPostRequest(HmdConstants.baseUrl + "/start_server", signed),
                new RequestCallback(new ServerStartCallback(onResult, onError)), 1, params, secret);
    }

    public static boolean isLocalCacheEnabled() {
        return localCacheEnabled;
    }

    /** Downloads a headset file to savePath: onSuccess gets the path, onFailure the error, onProgress (done, total, percent). */
    public static void download(String url, String savePath, Function1 onSuccess, Function1 onFailure, Function3 onProgress) {
        DownloadClient.download(AppUtilsKt.buildGetRequest(url), new FileDownloadRequest(savePath, new DownloadCallbackWrapper(0, onSuccess, url, savePath, onFailure, onProgress)));
    }

    public static boolean isLanEnabled() {
        return lanHost != null;
    }

    public static String getLanHost() {
        return lanHost;
    }

    public static void setLanHost(String host) {
        lanHost = host;
    }

    /**
     * Registers this phone with the selected headset as a mirror source: a signed POST to its
     * "/register_device" with the time, this phone's device id and the headset's serial number.
     */
    public static void startRegister(Function2<Boolean, String, Unit> onResult, Function1<ApiException, Unit> onError) {
        Device device = DeviceCacheHelper.INSTANCE.getSelectedDevice();
        if (device == null) {
            onError.invoke(new ApiException(-1, "no selected device"));
            return;
        }
        HmdConstants.setHmdHost(device.getIp(), device.isEnableHttps());
        String secret = CommonUtils2.getAssistantSecret2();
        Map<String, String> params = new HashMap<>();
        params.put("t", String.valueOf(System.currentTimeMillis()));
        params.put("sn", device.getSn() == null ? "" : device.getSn());
        Map<String, String> signed = new HashMap<>(params);
        signed.put("token", AppUtilsKt.buildRequestSignature(params, "", secret));
        DownloadClient.postWithRetry(AppUtilsKt.buildPostRequest(HmdConstants.getRegisterDeviceUrl(), signed),
                new RequestCallback(new ServerStartCallback(onResult, onError)), 1, params, secret);
    }

    /**
     * Sends a link to the selected headset, which opens it in its browser: a signed POST of the
     * link to its "/send_url" (retried on the other ports), or a GET to the debug LAN server.
     */
    public static void sendUrl(String link, Function2<Boolean, String, Unit> onResult, Function1<ApiException, Unit> onError) {
        Device device = DeviceCacheHelper.INSTANCE.getSelectedDevice();
        if (device == null) {
            onError.invoke(new ApiException(-1, "no selected device"));
            return;
        }
        String secret = CommonUtils2.getAssistantSecret2();
        Map<String, String> params = new HashMap<>();
        params.put("t", String.valueOf(System.currentTimeMillis()));
        params.put("url", link);
        Map<String, String> signed = new HashMap<>(params);
        signed.put("token", AppUtilsKt.buildRequestSignature(params, "", secret));
        if (isLanEnabled()) {
            TTNetUtils.getForLAN(false, lanHost, "/send_url", signed, null).enqueue(new SendUrlDnsCallback(onResult, onError));
            return;
        }
        HmdConstants.setHmdHost(device.getIp(), device.isEnableHttps());
        DownloadClient.postWithRetry(AppUtilsKt.buildPostRequest(HmdConstants.baseUrl + "/send_url", signed),
                new RequestCallback(new SendUrlOkHttpCallback(onResult, onError)), 1, params, secret);
    }
}
