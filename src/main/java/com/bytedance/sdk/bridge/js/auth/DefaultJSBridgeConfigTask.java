/*
 * Fetches the JS bridge whitelist for a page from the config endpoint and hands the outcome to a
 * ConfigResultHandler. requestConfig builds a Retrofit service and enqueues the caller's query. On
 * the async reply, the "call", "info" and "event" arrays of the response's data object become one
 * JSConfigItem passed to doResult; every unsuccessful reply or failure passes null instead. Each
 * path also sends one requestConfig event to BridgeMonitor with the time elapsed since the request
 * began.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.sdk.bridge.Logger;
import com.bytedance.sdk.bridge.auth.privilege.BridgeConfigTask;
import com.bytedance.sdk.bridge.js.util.StringUtil;
import com.bytedance.sdk.bridge.monitor.BridgeMonitor;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求 JSB 白名单结果
 */
public class DefaultJSBridgeConfigTask extends JSBridgeConfigTask {
    private static final String TAG = DefaultJSBridgeConfigTask.class.getSimpleName();

    private static final String KEY_MESSAGE = "message";
    private static final String KEY_SUCCESS = "success";

    /**
     * Appends each non-empty string element of arr to dataList in array order. A null array, as
     * optJSONArray gives for an absent or non-array key, leaves the list untouched, so the
     * matching JSConfigItem list stays empty.
     */
    private static void extractStringList(JSONArray arr, List<String> dataList) {
        if (arr != null && dataList != null) {
            for(int i = 0; i < arr.length(); ++i) {
                String value = arr.optString(i);
                if (!StringUtils.isEmpty(value)) {
                    dataList.add(value);
                }
            }
        }
    }

    private static boolean isApiSuccess(JSONObject data) throws JSONException {
        // True only when the body's top-level "message" equals "success"; any other value, a
        // missing key or a null object counts as failure.
        return data != null && "success".equals(data.optString("message"));
    }

    @Override
    public void requestConfig(Map<String, String> queryMap, final BridgeConfigTask.ConfigResultHandler<String, JSConfigItem> handler) {
        // Start time shared by every path below, so each monitor event reports the full latency
        // from this call to its outcome.
        final long beginTime = System.currentTimeMillis();
        try {
            ConfigRequestApi service = RetrofitUtils.createOkService(app.core2.TestModeManager.serverFor("https://ib.snssdk.com"), ConfigRequestApi.class);
            service.getConfig(queryMap).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    // The handler is told first, with null; the failure is then reported with
                    // status 2 and error_code 2, including the throwable's message.
                    handler.doResult(null);
                    // 监控配置
                    JSONObject jsonObject = new JSONObject();
                    JsonUtils.optPut(jsonObject, "config_failure_time_cost", System.currentTimeMillis() - beginTime);
                    JSONObject serviceExtraJson = new JSONObject();
                    JsonUtils.optPut(serviceExtraJson, "error_msg", "config_failure: " + throwable.getMessage());
                    JsonUtils.optPut(serviceExtraJson, "error_code", 2);
                    JsonUtils.optPut(serviceExtraJson, "event_type", "requestConfig");
                    BridgeMonitor.INSTANCE.monitorEvent(2, "requestConfig", jsonObject, serviceExtraJson);
                }

                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    String body = response.body();
                    // An empty body, unparsable JSON, a message other than success, or a missing
                    // data object all fall through to the shared fallback after the try.
                    if (!StringUtil.isEmpty(body)) {
                        try {
                            JSONObject responseJson = new JSONObject(body);
                            if (DefaultJSBridgeConfigTask.isApiSuccess(responseJson)) {
                                JSONObject data = responseJson.optJSONObject("data");
                                if (data != null) {
                                    JSConfigItem configItem = new JSConfigItem();

                                    // call
                                    JSONArray arrayCall = data.optJSONArray("call");
                                    extractStringList(arrayCall, configItem.callList);
                                    // info
                                    JSONArray arrayInfo = data.optJSONArray("info");
                                    extractStringList(arrayInfo, configItem.infoList);
                                    // event
                                    JSONArray arrayEvent = data.optJSONArray("event");
                                    extractStringList(arrayEvent, configItem.eventList);
                                    // The item is delivered before the status 0 monitor event. The
                                    // return skips the fallback below, which would otherwise call
                                    // the handler a second time with null and report a second
                                    // outcome.
                                    handler.doResult(configItem);

                                    // 监控配置
                                    JSONObject jsonObject = new JSONObject();
                                    JsonUtils.optPut(jsonObject, "config_success_time_cost", System.currentTimeMillis() - beginTime);
                                    JSONObject serviceExtraJson = new JSONObject();
                                    JsonUtils.optPut(serviceExtraJson, "error_msg", "config success");
                                    BridgeMonitor.INSTANCE.monitorEvent(0, "requestConfig", jsonObject, serviceExtraJson);
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body is only printed; control continues to the fallback,
                            // so the handler still gets null.
                            e.printStackTrace();
                        }
                    }

                    // Fallback for every response that yielded no item, reported with status 3. A
                    // reply that arrives but is unsuccessful lands here rather than in onFailure.
                    handler.doResult(null);
                    // 监控配置
                    JSONObject jsonObject = new JSONObject();
                    JsonUtils.optPut(jsonObject, "config_failure_time_cost", System.currentTimeMillis() - beginTime);
                    JSONObject serviceExtraJson = new JSONObject();
                    JsonUtils.optPut(serviceExtraJson, "error_msg", "config success empty");
                    BridgeMonitor.INSTANCE.monitorEvent(3, "requestConfig", jsonObject, serviceExtraJson);
                }
            });
        } catch (Throwable th) {
            // Reached when building the service or enqueueing throws. The error is logged and
            // reported with status 1 and error_code 1 under config_error_time_cost; the handler is
            // not called on this path.
            Logger.INSTANCE.e(TAG, "config请求异常: " + th.getMessage());
            // 监控配置
            JSONObject jsonObject = new JSONObject();
            JsonUtils.optPut(jsonObject, "config_error_time_cost", System.currentTimeMillis() - beginTime);
            JSONObject serviceExtraJson = new JSONObject();
            JsonUtils.optPut(serviceExtraJson, "error_msg", "config请求异常: " + th.getMessage());
            JsonUtils.optPut(serviceExtraJson, "error_code", 1);
            JsonUtils.optPut(serviceExtraJson, "event_type", "requestConfig");
            BridgeMonitor.INSTANCE.monitorEvent(1, "requestConfig", jsonObject, serviceExtraJson);
        }
    }
}
