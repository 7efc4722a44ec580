/*
 * Builds request bodies for the stargate endpoints and returns the Calls without running them, so
 * callers decide how and where each call executes. Each public method fills a map, turns it into a
 * body and gets a service from createStargateApiService. Most methods send flat string-to-string
 * maps through AppUtilsKt.buildJsonBody. stargateReport instead serializes with Gson, so its event
 * parameters stay nested.
 */
package com.bytedance.quasavex.stargate.api;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.config.IAppConfigProvider;
import com.bytedance.quasavex.stargate.bean.StargateCallBackBean;
import com.bytedance.quasavex.stargate.bean.StargateHaveReadBean;
import com.bytedance.quasavex.stargate.bean.StargateQueryBean;
import com.bytedance.quasavex.stargate.bean.StargateReportBean;
import com.bytedance.quasavex.stargate.bean.StargateRequestBean;
import com.bytedance.retrofit2.Call;
import com.google.gson.Gson;

import app.util.text.TextHelper;
import app.utils.AppUtilsKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class StargateApi {
    private static final String TAG = "StargateApi";

    /**
     * Synchronized on the class, so concurrent callers create services one at a time. The base URL
     * is read from IAppConfigProvider again on every call.
     */
    public static synchronized IStargateApi createStargateApiService() {
        return AppUtilsKt.createRetrofitService(ServiceManager.getService(IAppConfigProvider.class).getBaseUrlOfUserApi(), IStargateApi.class);
    }

    /**
     * Copies only top-level keys, and getString coerces non-string values to text. A key that
     * fails to read is logged and skipped, while the loop goes on with the rest.
     */
    private static void jsonToMap(JSONObject jsonobj, Map<String, String> map) {
        Iterator<String> iter = jsonobj.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                map.put(key, jsonobj.getString(key));
            } catch (JSONException e) {
                Logger.e(TAG, "stargateRequest json parse error");
            }
        }
    }

    public static Call<StargateQueryBean> queryRequest(String uuid) {
        Map<String, String> params = new HashMap<>();
        // The type value, "0" here and "1" in queryResponse, is the only difference between the
        // two methods. For uuid "abc" the map is type=0 and uuid=abc.
        params.put("type", "0");
        params.put("uuid", uuid);
        RequestBody requestBody = AppUtilsKt.buildJsonBody(params);
        return createStargateApiService().queryRequest(requestBody);
    }

    public static Call<StargateQueryBean> queryResponse(String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("uuid", uuid);
        RequestBody requestBody = AppUtilsKt.buildJsonBody(params);
        return createStargateApiService().queryRequest(requestBody);
    }

    /**
     * Every value reaches the server as a string, because jsonToMap flattens the object into a
     * string map.
     */
    public static Call<StargateRequestBean> sendRequest(JSONObject jsonobj) {
        Map<String, String> params = new HashMap<>();
        jsonToMap(jsonobj, params);
        RequestBody requestBody = AppUtilsKt.buildJsonBody(params);
        return createStargateApiService().sendRequest(requestBody);
    }

    public static Call<StargateCallBackBean> sendResponse(JSONObject jsonobj) {
        Map<String, String> params = new HashMap<>();
        jsonToMap(jsonobj, params);
        RequestBody requestBody = AppUtilsKt.buildJsonBody(params);
        return createStargateApiService().sendResponse(requestBody);
    }

    public static Call<StargateHaveReadBean> stargateHaveRead(String uuid) {
        Map<String, String> params = new HashMap<>();
        // Sends only the uuid, with no type field.
        params.put("uuid", uuid);
        RequestBody requestBody = AppUtilsKt.buildJsonBody(params);
        return createStargateApiService().markCommandHasRead(requestBody);
    }

    public static Call<StargateReportBean> stargateReport(String uuid, String eventName, Map<String, Object> eventMap) {
        // paramMap is a raw HashMap so that the eventMap object can be stored beside the string
        // pairs.
        HashMap paramMap = TextHelper.buildPairMap("uuid", uuid, "event", eventName);
        paramMap.put("params", eventMap);
        // Gson writes eventMap as a nested JSON object. For example, params with count 2 stays an
        // object holding the number 2, not a string.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(paramMap));
        return createStargateApiService().reportEvent(requestBody);
    }
}
