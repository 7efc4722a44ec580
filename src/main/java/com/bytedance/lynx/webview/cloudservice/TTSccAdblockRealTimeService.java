/*
 * Fetches adblock rules for one domain from a remote SCC endpoint. startRequest posts a JSON body
 * with the domain, app id and device id through the shared HTTP adapter. The result goes to the
 * caller's callback asynchronously, and the outcome is then reported with the request duration and
 * the time since app start.
 */
package com.bytedance.lynx.webview.cloudservice;

import android.webkit.ValueCallback;

import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.internal.TTWebContext;
import com.bytedance.lynx.webview.util.NetworkUtils;
import com.bytedance.lynx.webview.util.http.HttpListener;
import com.bytedance.lynx.webview.util.http.URLRequest;
import com.bytedance.lynx.webview.util.http.URLResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TTSCC 实时adblock请求服务
 */

public final class TTSccAdblockRealTimeService {

    private static final String mServiceURL = "https://scc.service.example/scc_sdk/adblock_rules/get";
    private static final int mTimeoutMill = 5000;

    private TTSccAdblockRealTimeService() {}

    private static String getDeviceId() {
        if (TTWebContext.getAppInfoGetter() != null) {
            return TTWebContext.getAppInfoGetter().getMinimumAppInfo().getDeviceId();
        } else {
            return null;
        }
    }

    /**
     * Returns -1 without an app info getter or app id; otherwise returns the parsed id, with 13
     * sent as 58 and 35 sent as 59, and others unchanged.
     */
    private static int getRequestAid() {
        if (TTWebContext.getAppInfoGetter() != null) {
            String strAid = TTWebContext.getAppInfoGetter().getMinimumAppInfo().getAppId();
            int requestAid = -1;
            if (strAid == null) {
                return requestAid;
            }
            requestAid = Integer.parseInt(strAid);
            // 部分 aid 映射为请求使用的 aid
            if (requestAid == 13) {
                requestAid = 58;
            } else if (requestAid == 35) {
                requestAid = 59;
            }
            return requestAid;
        } else {
            return -1;
        }
    }

    public static void startRequest(final String domain, final ValueCallback<String> callback) {
        try {
            // 记录开始请求的时间戳
            final long requestStartTime = System.currentTimeMillis();
            URLRequest request = new URLRequest(mServiceURL);
            request.method = "POST";
            request.paramMap = new HashMap<String, String>();
            // Content-Type is carried in paramMap; the body is the JSON text built below.
            request.paramMap.put("Content-Type", "application/json");
            request.timeoutMs = mTimeoutMill;

            JSONObject subJson = new JSONObject();
            subJson.put("domain", domain);
            subJson.put("aid", getRequestAid());
            // With no device id, put receives null and org.json removes the key, so the body omits
            // did.
            subJson.put("did", getDeviceId());
            subJson.put("device_platform", "android");
            request.body = subJson.toString();

            HttpListener httpListener = new HttpListener();
            httpListener.setURLRequestListener(new URLResponse.URLRequestListener() {
                @Override
                public void onFail(URLResponse response) {
                    // The callback gets the fixed string "request_fail" on failure and the body
                    // decoded with the platform default charset on success, in each case before
                    // the result is reported.
                    callback.onReceiveValue("request_fail");
                    // 记录请求结束的时间戳
                    long requestEndTime = System.currentTimeMillis();
                    // Reports the request duration from requestStartTime and the elapsed time
                    // since app start, both in milliseconds.
                    TTSccCloudServiceUtils.reportCloudServiceResult(EventType.SCC_CLOUD_SERVICE_ADBLOCK,
                            response,
                            requestEndTime - requestStartTime,
                            requestEndTime - TTWebContext.getInstance().getTimeOfAppStart());
                }

                @Override
                public void onSuccess(URLResponse response) {
                    callback.onReceiveValue(new String(response.originalData));
                    // 记录请求结束的时间戳
                    long requestEndTime = System.currentTimeMillis();
                    TTSccCloudServiceUtils.reportCloudServiceResult(EventType.SCC_CLOUD_SERVICE_ADBLOCK,
                            response,
                            requestEndTime - requestStartTime,
                            requestEndTime - TTWebContext.getInstance().getTimeOfAppStart());
                }
            });

            NetworkUtils.getHttpAdapter().sendRequest(request, httpListener);

        } catch (JSONException e) {
            // A JSON build failure sends no request and never invokes the callback.
            e.printStackTrace();
        }
    }

}
