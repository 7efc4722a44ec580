/*
 * Turns scan-service outcomes into telemetry events sent through EventStatistics.sendCommonEvent.
 * One path reports raw HTTP responses from the native request flow, tagged "native", and the other
 * reports SccResponse results, tagged "sdk". The log-id header names here are shared with the
 * response listener in TTSccCloudService.
 */
package com.bytedance.lynx.webview.cloudservice;

import com.bytedance.lynx.webview.cloudservice.sys.SccResponse;
import com.bytedance.lynx.webview.internal.EventStatistics;
import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.util.Log;
import com.bytedance.lynx.webview.util.http.URLResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class TTSccCloudServiceUtils {

    /**
     * Both spellings exist because the listener looks up the exact name first and then the
     * lower-case one.
     */
    public static final String HEADER_LOG_ID = "X-Tt-Logid";
    public static final String HEADER_LOG_ID_LOWER_CASE = "x-tt-logid";
    public static final String REPORT_LOGID = "scc_logid";

    /**
     * A null response is reported with empty status and error fields; cost and app-start times are
     * passed through unchanged.
     */
    public static void reportCloudServiceResult(EventType eventName, URLResponse res,  long costTime, long appStartTime) {
        String statusCode = "", errCode = "", errMsg = "";
        if (res != null) {
            statusCode = res.statusCode;
            errCode = res.errorCode;
            errMsg = res.errorMsg;
        }

        try {
            JSONObject data = new JSONObject();
            data.put("scc_status_code", statusCode);
            data.put("scc_error_code", errCode);
            data.put("scc_error_msg", errMsg);
            data.put("scc_cost_time", costTime);
            data.put("scc_app_start_time", appStartTime);
            data.put("source_context", "native");
            EventStatistics.sendCommonEvent(eventName.getEventCode(), data);
        } catch (JSONException e) {
            Log.e("TTSccCloudServiceUtils report cloud service error: " + e);
        }

    }

    /**
     * res must not be null: only JSONException is caught, so a null throws NullPointerException.
     */
    public static void reportCloudServiceSysResult(EventType eventName, SccResponse res) {
        try {
            JSONObject data = new JSONObject();
            data.put("url", res.url);
            data.put("label", res.label);
            data.put("passed_time", res.passedTime);
            data.put("code", res.code);
            data.put("logid", res.logid);
            data.put("reason", res.reason);
            data.put("source_context", "sdk");
            EventStatistics.sendCommonEvent(eventName.getEventCode(), data);
        } catch (JSONException e) {
            Log.e("TTSccCloudServiceUtils report cloud service error: " + e);
        }
    }
}
