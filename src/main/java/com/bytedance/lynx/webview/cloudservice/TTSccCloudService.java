/*
 * Checks URLs against a remote scan service and passes each verdict to the native glue bridge,
 * keyed by a caller-supplied callback id. There are two entry points. startUriLookup builds its
 * own request from app info and posts it to a fixed endpoint. sendRequest takes the method,
 * timeout, headers and body from a caller's config. Both entry points answer at once with a
 * "white" label for hosts in the checker whitelist, and startUriLookup reports an error when app
 * info is unavailable. Otherwise a CSRequestListener turns the HTTP outcome into an onUrlCheckDone
 * call plus a telemetry event. onUrlCheckDone drops the result when the SDK is not initialised or
 * no glue bridge exists.
 */
package com.bytedance.lynx.webview.cloudservice;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.glue.sdk113.ISdkToGlueSdk113;
import com.bytedance.lynx.webview.internal.AppInfo;
import com.bytedance.lynx.webview.internal.AppInfoGetter;
import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.internal.TTWebContext;
import com.bytedance.lynx.webview.util.Log;
import com.bytedance.lynx.webview.util.NetworkUtils;
import com.bytedance.lynx.webview.util.http.HttpListener;
import com.bytedance.lynx.webview.util.http.URLRequest;
import com.bytedance.lynx.webview.util.http.URLResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class TTSccCloudService {

    /**
     * Label strings sent to the glue side, plus the default request timeout in milliseconds used
     * by startUriLookup.
     */
    public interface CSLabel {
        String White = "white";
        String Black = "black";
        String Grey = "grey";
        String Unknown = "unknown";
        String Error = "error";
        String Timeout = "timeout";
        String DebugTag = "cloudservice";
        int timeoutMs = 2000;
    }

    /**
     * Local failure codes are negative, so they never collide with the 0 code used for a whitelist
     * answer.
     */
    public enum RequestError {
        UNKNOWN_ERROR(-1), SERVER_ERROR(-2), NETWORK_ERROR(-3);

        private final int code;

        private RequestError(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    public static class CSRequestParams {
        public static final String CS_Link = "https://scc.example/scc_sdk/url_scan_v2";

        /**
         * Builds the JSON request body, logs any exception and returns whatever fields were put
         * before it. For example, a non-numeric app id makes parseLong throw, so the body is "{}".
         */
        public static String body(String url, AppInfo info, @NonNull String sourceContext) {
            JSONObject body = new JSONObject();
            try {

                long sccAid = TTWebContext.getSccCloudServiceSceneID();

                // A negative scene id means none is configured, so the app id is used instead,
                // with 13 remapped to 58 and 35 remapped to 59.
                if (sccAid < 0) {
                    sccAid = Long.parseLong(info.getAppId());
                    if (sccAid == 13) {
                        sccAid = 58;
                    } else if (sccAid == 35) {
                        sccAid = 59;
                    }
                }

                body.put("aid", sccAid);
                body.put("device_platform", "android");
                body.put("did", info.getDeviceId());
                body.put("ts", System.currentTimeMillis());
                body.put("url", url);
                appendInfo2Body(body, sourceContext);
                body.put("sign", "");
            } catch (Exception e) {
                Log.e(CSLabel.DebugTag, "generate params error");
            }
            return body.toString();
        }
    }

    public static class CSRequestListener implements URLResponse.URLRequestListener {

        /**
         * Echoed back through onUrlCheckDone so the glue side can match the answer to its pending
         * check.
         */
        private long callbackId = -1;
        private long reqStartTime;
        private long reqEndTime;

        /**
         * Both timestamps start at construction, so getReqTimeMillis returns 0 until a callback
         * sets reqEndTime.
         */
        public CSRequestListener(long callbackId) {
            this.callbackId = callbackId;
            reqEndTime = reqStartTime = System.currentTimeMillis();
        }

        @Nullable
        private String getHeaderValue(URLResponse response, String key, String keyLowerCase) {
            String value = null;
            if (response != null && response.header != null && !response.header.isEmpty()) {
                List<String> list = response.header.get(key);
                if ((list == null || list.isEmpty())) {
                    list = response.header.get(keyLowerCase);
                }
                if ((list != null && !list.isEmpty())) {
                    value = list.get(0);
                }
            }
            return value;
        }

        private long getReqTimeMillis() {
            return reqEndTime - reqStartTime;
        }

        @Override
        public void onSuccess(URLResponse response) {
            reqEndTime = System.currentTimeMillis();
            String logId = null;
            // These defaults survive a parse failure, so an unreadable body is still reported with
            // success true, code -2 and label "error". If "code" parses but "data" is missing,
            // that code is kept while label stays "error" and detail stays empty.
            int code = TTSccCloudService.RequestError.SERVER_ERROR.getCode();
            String label = CSLabel.Error;
            String detail = "";
            try {
                String rspBody = new String(response.originalData);
                JSONObject obj = new JSONObject(rspBody);
                code = obj.optInt("code", TTSccCloudService.RequestError.SERVER_ERROR.getCode());
                JSONObject data = obj.getJSONObject("data");
                label = data.optString("label", "");
                logId = getHeaderValue(response, TTSccCloudServiceUtils.HEADER_LOG_ID, TTSccCloudServiceUtils.HEADER_LOG_ID_LOWER_CASE);
                // Adds the server log id to the detail JSON under "scc_logid", using an empty
                // string when the header is absent.
                data.put(TTSccCloudServiceUtils.REPORT_LOGID, (logId == null)? "" : logId);
                detail = data.toString();
            } catch (Exception e) {
                Log.e(CSLabel.DebugTag, "onSuccess, get response json error");
            }
            // Here success only means an HTTP response arrived; the verdict itself is in label and
            // code.
            TTSccCloudService.onUrlCheckDone(true, code, label, callbackId, getReqTimeMillis(), detail);
            // The last argument is the time from app start to the moment the response was handled.
            TTSccCloudServiceUtils.reportCloudServiceResult(EventType.SCC_CLOUD_SERVICE_SAFEBROWSING, response, getReqTimeMillis(), reqEndTime - TTWebContext.getInstance().getTimeOfAppStart());
        }

        @Override
        public void onFail(URLResponse response) {
            reqEndTime = System.currentTimeMillis();

            String detail = "";
            Log.e(CSLabel.DebugTag, "onFail");
            try {
                JSONObject params = new JSONObject();
                params.put("err_code", response.errorCode);
                params.put("err_msg", response.errorMsg);
                detail = params.toString();
            } catch (Exception e) {
                Log.e(CSLabel.DebugTag, "onFail, get response json error");
            }
            // Every transport failure is reported as NETWORK_ERROR (-3) with label "error"; detail
            // carries the adapter's error code and message.
            TTSccCloudService.onUrlCheckDone(false, TTSccCloudService.RequestError.NETWORK_ERROR.getCode(), CSLabel.Error, callbackId, getReqTimeMillis(), detail);
            TTSccCloudServiceUtils.reportCloudServiceResult(EventType.SCC_CLOUD_SERVICE_SAFEBROWSING, response, getReqTimeMillis(), reqEndTime - TTWebContext.getInstance().getTimeOfAppStart());
        }
    }

    private TTSccCloudService() {
    }

    /**
     * Mutates the given body in place; a null body is ignored and JSON errors are swallowed, which
     * can leave some fields missing.
     */
    private static void appendInfo2Body(JSONObject body, @NonNull String sourceContext) {
        if (body == null)
            return;

        try {
            body.put("sdk_scc_version", TTWebContext.getSdkSccVersion());
            body.put("kernel_scc_version", TTWebContext.getInstance().getKernelSccVersion());
            body.put("app_version_code", TTWebContext.getAppVersionCode());
            body.put("source_context", sourceContext);
        } catch (Exception e) {

        }
    }

    public static boolean matchHighRiskBlocklist(String url) {
        return SBHighRiskBlocklist.getInstance().matchBlocklist(url);
    }

    /**
     * Reports code -1 (same value as UNKNOWN_ERROR) and request time -1 to mark that no request
     * was made.
     */
    private static void onError(long callbackId) {
        onUrlCheckDone(false, -1, CSLabel.Error, callbackId, -1, "");
    }

    /**
     * Sends a request whose outcome nobody here observes. config must not be null. Method defaults
     * to POST and timeout to 5000 ms. A "header" object in config replaces the default JSON
     * Content-Type instead of adding to it.
     */
    public static void onSafeBrowsingFeedback(String url, JSONObject config) {
        if (TextUtils.isEmpty(url))
            return;

        URLRequest request = new URLRequest(url);
        request.method = config.optString("method", "POST");
        request.timeoutMs = config.optInt("timeout", 5000);

        // header
        request.paramMap = new HashMap<String, String>();
        JSONObject header = config.optJSONObject("header");
        if (header == null) {
            request.paramMap.put("Content-Type", "application/json");
        } else {
            Iterator<String> it = header.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = header.optString(key, "");
                request.paramMap.put(key, value);
            }
        }

        JSONObject body = config.optJSONObject("body");
        request.body = body != null ? body.toString() : "";

        // No listener is attached, so this class never sees the response.
        HttpListener listener = null;
        NetworkUtils.getHttpAdapter().sendRequest(request, listener, true);
    }

    /**
     * Forwards only when the SDK is initialised and the library loader provides a glue bridge;
     * otherwise the result is silently lost.
     */
    private static void onUrlCheckDone(boolean success, int code, String label, long callbackId, long reqTime, String data) {
        if (TTWebSdk.isWebSdkInit()) {
            ISdkToGlueSdk113 glueContext = TTWebContext.getInstance().getLibraryLoader().getGlueBridge();
            if (glueContext != null) {
                glueContext.onUrlCheckDone(success, code, label, callbackId, reqTime, data);
            }
        }
    }

    /**
     * config must not be null. The whitelist shortcut applies only when the endpoint URL contains
     * "scan" and config.body.url is a whitelisted host.
     */
    public static void sendRequest(String url, long callbackId, JSONObject config, JSONObject header) {
        if (TextUtils.isEmpty(url))
            return;

        JSONObject body = config.optJSONObject("body");
        if (body != null) {
            String hostUrl = body.optString("url", "");
            if (url.contains("scan") && SccEventDelegate.isInCheckerWhiteList(hostUrl)) {
                AppInfoGetter getter = TTWebContext.getAppInfoGetter();
                AppInfo info = getter == null ? null : getter.getMinimumAppInfo();
                if (info == null) {
                    onError(callbackId);
                    return;
                }
                // With app id "1234" the detail becomes {"label": "white", "reason":
                // "host_whitelist_1234"}.
                String jLabel = new StringBuilder("{\"label\": \"white\", \"reason\": \"host_whitelist_")
                        .append(info.getAppId())
                        .append("\"}").toString();
                onUrlCheckDone(true, 0, CSLabel.White, callbackId, 0, jLabel);
                return;
            }
        }

        URLRequest request = new URLRequest(url);
        request.method = config.optString("method", "POST");
        // Default timeout matches CSLabel.timeoutMs, but as its own literal.
        request.timeoutMs = config.optInt("timeout", 2000);

        // header
        request.paramMap = new HashMap<String, String>();
        JSONObject headers = config.optJSONObject("header");
        // As in onSafeBrowsingFeedback, supplied headers fully replace the default Content-Type.
        if (headers == null) {
            request.paramMap.put("Content-Type", "application/json");
        } else {
            Iterator<String> it = headers.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = headers.optString(key, "");
                request.paramMap.put(key, value);
            }
        }

        // Adds version fields and source_context "native" to the caller's own body object. Without
        // a body the request is sent with an empty body.
        appendInfo2Body(body, "native");
        request.body = body != null ? body.toString() : "";

        HttpListener listener = new HttpListener();
        URLResponse.URLRequestListener cloudServiceListener = new CSRequestListener(callbackId);
        listener.setURLRequestListener(cloudServiceListener);
        NetworkUtils.getHttpAdapter().sendRequest(request, listener, true);
    }

    /**
     * Requires app info both for the whitelist reason text and for the request body, so its
     * absence reports an error before any request is sent.
     */
    public static void startUriLookup(long callbackId, String url) {
        AppInfoGetter getter = TTWebContext.getAppInfoGetter();
        if (getter == null) {
            onError(callbackId);
            return;
        }
        AppInfo info = getter.getMinimumAppInfo();
        if (info == null) {
            onError(callbackId);
            return;
        }

        // check url whitelist
        if (SccEventDelegate.isInCheckerWhiteList(url)) {
            String jLabel = new StringBuilder("{\"label\": \"white\", \"reason\": \"host_whitelist_")
                    .append(info.getAppId())
                    .append("\"}").toString();
            onUrlCheckDone(true, 0, CSLabel.White, callbackId, 0, jLabel);
            return;
        }

        // Fixed endpoint, JSON content type, 2000 ms timeout and source_context "sdk".
        URLRequest request = new URLRequest(CSRequestParams.CS_Link);
        request.method = "POST";
        request.paramMap = new HashMap<String, String>();
        request.paramMap.put("Content-Type", "application/json");
        request.timeoutMs = CSLabel.timeoutMs;
        request.body = CSRequestParams.body(url, info, "sdk");

        HttpListener listener = new HttpListener();
        URLResponse.URLRequestListener cloudServiceListener = new CSRequestListener(callbackId);
        listener.setURLRequestListener(cloudServiceListener);

        NetworkUtils.getHttpAdapter().sendRequest(request, listener, true);
    }
}
