/*
 * Downloads the JS bridge authorization rules for the app's access key and hands them to
 * JsBridgeAuthManager to store and parse. requestAuth uses two volatile flags to avoid overlapping
 * requests, builds a JSON body from BridgeLazyConfig and enqueues it. parseHttpResponseToAuthRule
 * validates the reply, and only a fully parsed reply marks the task as done, so failures leave
 * later calls free to retry. Errors thrown while preparing the request are logged and reported to
 * BridgeMonitor.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.text.TextUtils;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.sdk.bridge.BridgeLazyConfig;
import com.bytedance.sdk.bridge.Logger;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.bytedance.sdk.bridge.auth.privilege.JsBridgeAuthManager;
import com.bytedance.sdk.bridge.monitor.BridgeMonitor;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态更新JSB鉴权规则
 */
public class JsBridgeRequestAuthTask {

    private static final String TAG = JsBridgeRequestAuthTask.class.getSimpleName();

    /**
     * 是否正在请求
     */
    private volatile boolean requesting = false;

    /**
     * 请求成功
     */
    private volatile boolean requestSuccess = false;

    public static JsBridgeRequestAuthTask getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private JsBridgeRequestAuthTask() {
    }

    /**
     * Singleton Holder
     */
    public static class SingletonHolder {
        private final static JsBridgeRequestAuthTask INSTANCE = new JsBridgeRequestAuthTask();

        private SingletonHolder() {
        }
    }

    /**
     * 解析对应业务方的access_key配置为方法规则集
     */
    private void parseHttpResponseToAuthRule(String httpResponse, String accessKey) throws JSONException {
        // An empty body is logged and raised as an error, so requestSuccess stays false in the
        // caller and a later call can retry.
        if (TextUtils.isEmpty(httpResponse)) {
            Logger.INSTANCE.e(TAG, "auth 请求成功，但是内容为空");
            throw new JSONException("empty auth response");
        }

        // Parsing stops at the first failed step and throws, because the caller relies on the
        // exception to keep requestSuccess false. Invalid JSON throws from this constructor the
        // same way.
        JSONObject jsonResponse = new JSONObject(httpResponse);
        String message = jsonResponse.optString("message");
        // A missing status also reads as 0 through optInt, so only an explicit non-zero value is
        // rejected.
        int status = jsonResponse.optInt("status");
        if (status != 0) {
            Logger.INSTANCE.e(TAG, "auth 请求成功，但是返回结果不 success，message = " + message + " status = " + status);
            throw new JSONException("auth response status = " + status);
        }

        JSONObject dataObj = jsonResponse.optJSONObject("data");
        if (dataObj == null) {
            Logger.INSTANCE.e(TAG, "auth 请求成功，但是 data 为空");
            throw new JSONException("auth response data is null");
        }

        JSONObject packagesObject = dataObj.optJSONObject("packages");
        if (packagesObject == null) {
            Logger.INSTANCE.e(TAG, "auth 请求成功，但是 packages 为空");
            throw new JSONException("auth response packages is null");
        }

        // packages maps access keys to rule strings; a missing entry yields an empty string, which
        // is still stored and parsed. The rule is stored before it is parsed.
        String accessKeySpecificRule = packagesObject.optString(accessKey);
        JsBridgeAuthManager.getInstance().storeJsAuthRule(accessKeySpecificRule);
        JsBridgeAuthManager.getInstance().parseAccessKeyContentToAuthRule(accessKeySpecificRule);
    }

    /**
     * 请求鉴权规则
     */
    public void requestAuth() {
        // 防止重复请求
        if (requestSuccess) {
            // After one successful download, every later call returns here and no further request
            // is made by this instance.
            return;
        }

        // A request in flight makes later calls return at once. Every exit below resets
        // requesting, so a failed attempt does not block retries.
        if (requesting) {
            return;
        }
        requesting = true;
        final long beginTime = System.currentTimeMillis();

        try {
            // 获取BridgeLazyConfig
            BridgeService bridgeService = ServiceManager.getService(BridgeService.class);
            // With no bridge service, no lazy config or the manager's new-auth switch off, no
            // request is sent. These exits are only logged, not reported to the monitor.
            if (bridgeService == null) {
                requesting = false;
                Logger.INSTANCE.e(TAG, "bridgeService == null");
                return;
            }
            BridgeLazyConfig bridgeLazyConfig = bridgeService.initBridgeLazyConfig();
            if (bridgeLazyConfig == null) {
                requesting = false;
                Logger.INSTANCE.e(TAG, "bridgeLazyConfig == null");
                return;
            }

            if (!JsBridgeAuthManager.getInstance().isNewAuthRequestEnable()) {
                requesting = false;
                return;
            }

            NewAuthRequestApi newAuthRequestApi = RetrofitUtils.createOkService("https://jsb.snssdk.com/", NewAuthRequestApi.class);

            // The access key is both the key under deployment in the body and the key looked up
            // under packages in the reply.
            final String accessKey = bridgeLazyConfig.getAccessKey();

            // body
            JsonObject body = new JsonObject();

            // deployment
            JsonObject deployMent = new JsonObject();

            // accessKey ：【local_version】： 整型
            // accessKey ：【channel】： "_jsb_auth"
            JsonArray channelVersion = new JsonArray();

            //common
            JsonObject commonObject = new JsonObject();

            // start 填充通用参数
            commonObject.addProperty("aid", bridgeLazyConfig.getAid());
            commonObject.addProperty("app_version", bridgeLazyConfig.getAppVersion());
            commonObject.addProperty("device_id", bridgeLazyConfig.getDeviceId());
            commonObject.addProperty("os", 0); //0 android
            // end 填充通用参数

            // start 填充 body
            // body -> common
            body.add("common", commonObject);

            // body -> deployment -> accessKey -> local_version
            // body -> deployment -> accessKey -> channel
            JsonObject curVersionJson = new JsonObject();
            // With access key "k", the body becomes
            // {"common":{"aid":…,"app_version":…,"device_id":…,"os":0},"deployment":{"k":[{"local_version":0,"channel":"_jsb_auth"}]}},
            // and local_version is always 0.
            curVersionJson.addProperty("local_version", 0);
            curVersionJson.addProperty("channel", "_jsb_auth");

            channelVersion.add(curVersionJson);
            deployMent.add(accessKey, channelVersion);
            body.add("deployment", deployMent);
            // end 填充 body

            Call<String> call = newAuthRequestApi.requesAuthInfo(body);

            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    // A network failure only clears the flag and logs; requestSuccess stays false
                    // and no monitor event is sent.
                    requesting = false;
                    Logger.INSTANCE.e(TAG, "auth 请求异常: " + throwable.getMessage());
                }

                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    Logger.INSTANCE.e(TAG, "auth 请求成功: ");

                    // The flag is cleared before parsing. requestSuccess is set only if parsing
                    // returns normally; a JSONException is printed and leaves the task ready to
                    // retry.
                    requesting = false;
                    // 回包
                    String body = response.body();
                    try {
                        parseHttpResponseToAuthRule(body, accessKey);
                        requestSuccess = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            // Synchronous failures while preparing or enqueueing clear the flag and are reported
            // with status 1 and error_code 1 under the requestAuth event.
            requesting = false;
            Logger.INSTANCE.e(TAG, "auth 请求异常: " + e.getMessage());
            // 监控配置
            JSONObject jsonObject = new JSONObject();
            JsonUtils.optPut(jsonObject, "auth_error_time_cost", System.currentTimeMillis() - beginTime);
            JSONObject serviceExtraJson = new JSONObject();
            JsonUtils.optPut(serviceExtraJson, "error_msg", "auth 请求异常: " + e.getMessage());
            JsonUtils.optPut(serviceExtraJson, "error_code", 1);
            JsonUtils.optPut(serviceExtraJson, "event_type", "requestAuth");
            BridgeMonitor.INSTANCE.monitorEvent(1, "requestAuth", jsonObject, serviceExtraJson);
        }
    }
}
