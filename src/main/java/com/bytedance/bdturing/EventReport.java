/*
 * Collects verification telemetry as JSON events and routes each one either to a host-supplied
 * event client or into a bounded in-memory queue for the web page. The statistic methods build a
 * small payload and hand it to onEvent, which stamps the event name and the common app and device
 * fields. Queued events are drained in batches of up to 500 and wrapped as a
 * bytedcert.verifyReport call or a getData callback, then pushed into the dialog's JavaScript.
 * When delivery fails, the batch is written to the turing_event table and can be replayed one
 * record at a time. Touch samples are also kept in a lock-guarded list that getTouch hands over
 * and empties.
 */
package com.bytedance.bdturing;

import android.text.TextUtils;

import com.bytedance.bdturing.localstorage.DbManager;
import com.bytedance.bdturing.methods.JsCallParser;
import com.bytedance.bdturing.setting.SettingsManager;
import com.bytedance.bdturing.utils.Consts;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReport {
    private static final String TAG = "EventReport";
    /**
     * Capacity of the event queue and the largest batch that one drain takes.
     */
    public static final int MAX_SIZE = 500;
    /**
     * Queue size above which each newly queued event posts message 3 to the verify task handler.
     */
    public static final int THREHOLD_SIZE = 100;
    private static final String KEY_EVENT = "event";
    private static final String KEY_MODE = "mode";
    private static final String KEY_MSG = "msg";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_TYPE = "type";

    private static final String KEY_CHALLENGE_CODE = "challenge_code";
    private static final String KEY_RESULT = "result";
    private static final String KEY_ORIENTATION = "orientation";
    private static final String KEY_CODE = "code";
    private static final String KEY_OS_VERSION = "os_version";
    private static final String KEY_NAME = "name";

    private static final String KEY_COMMON = "common";
    private static final String KEY_PARAMAS = "params";
    private static final String KEY_DATA = "data";

    /**
     * 错误信息
     */
    public static final String COMMON_ERR = "turing_verify_err_msg";
    /**
     * 拉取配置事件
     */
    public static final String SDK_FETCH_CONFIG = "turing_verify_fetch_config";
    /**
     * 弹窗背景事件
     */
    public static final String DIALOG_BACKGROUND = "turing_verify_background";
    /**
     * 弹窗冲突
     */
    public static final String DIALOG_OVERRIDE = "turing_verify_pop_override";
    /**
     * 弹窗弹出
     */
    public static final String DIALOG_POP = "turing_verify_pop";
    /**
     * 关闭弹窗事件
     */
    public static final String DIALOG_CLOSE_FB_FEEDBACK = "turing_verify_close_fb_feedback";
    public static final String DIALOG_CLOSE_FB_CLOSE = "turing_verify_close_fb_close";
    public static final String DIALOG_CLOSE_FB_MASK = "turing_verify_close_fb_mask";
    public static final String DIALOG_CLOSE_FB_SYSTEM = "turing_verify_close_fb_system";

    public static final String SDK_INIT = "turing_verify_init_sdk";
    public static final String SCREEN_ORIENTATION = "turing_verify_orientation";
    public static final String SCREEN_ORIENTATION_CHANGE = "turing_verify_orientation_change";
    public static final String WEBVIEW_LOAD_SUCCESS = "turing_verify_webview_success";
    public static final String WEBVIEW_LOAD_FAIL = "turing_verify_webview_fail";
    public static final String NATIVE_CALL_JS = "turing_verify_bridge_2_fe";
    public static final String JS_CALL_NATIVE = "turing_verify_bridge_2_sdk";
    public static final String VERIFY_RESULT = "turing_verify_result";
    public static final String SYSTEM_TOO_LOW="turing_verify_system_low";

    /**
     * Extra fields added to every event; updateCommonParams replaces this map as a whole rather
     * than editing it in place.
     */
    private static Map<String, String> mCommonParams = new HashMap<>();
    public static final String TOUCH_EVENT = "touch_event";
    /**
     * Guards mMotionList, which touch reporting writes and which the getTouch response reads and
     * empties.
     */
    private static ReentrantLock mMotionLock = new ReentrantLock();
    private static List<JSONObject> mMotionList = new LinkedList<>();

    /**
     * Holds at most MAX_SIZE serialized events waiting for delivery to the page; addDataEvent
     * drops the oldest entry when it is full.
     */
    private static LinkedBlockingQueue<String> mReportEventQueue = new LinkedBlockingQueue<>(MAX_SIZE);

    // 加载验证码起始时间
    private static long mStartTime = 0;
    /**
     * Time of the last queue-full error report, used to limit those reports to one per second.
     */
    private static long lastStatisticErrorTime = 0;

    /**
     * Resets the base time from which close, load and result durations are measured.
     */
    public static void verifyStart() {
        mStartTime = System.currentTimeMillis();
    }

    private static void addDataEvent(String event) {
        // With 500 entries already queued the offer fails, so the head is polled to make room and
        // the newest event is kept.
        if (!mReportEventQueue.offer(event)) {
            //队列已满时丢弃最旧的event，并上报错误
            mReportEventQueue.poll();
            mReportEventQueue.offer(event);
            // The timestamp is set before statisticError runs because that call may queue another
            // event into the same full queue; within the next second the guard skips the nested
            // report, so the recursion stops after one level.
            if (Math.abs(System.currentTimeMillis() - lastStatisticErrorTime) > 1000) {
                lastStatisticErrorTime = System.currentTimeMillis();
                statisticError("EventQueueFullError:" + event);
            }
        }

        // For example, the 101st queued event and every later one posts message 3, while a queue
        // of at most 100 events posts nothing.
        if (mReportEventQueue.size() > THREHOLD_SIZE) {
            VerifyTaskHandler.getInstance().sendMessage(3, null);
        }
    }

    private static JSONArray getEventList(LinkedBlockingQueue<String> queue) {
        // Moves up to MAX_SIZE entries out of the queue in head-to-tail order and returns null
        // rather than an empty array when nothing was queued; callers treat null as nothing to
        // send.
        List<String> dataList = new LinkedList<String>();
        int size = queue.drainTo(dataList, MAX_SIZE);
        if (size == 0) {
            return null;
        }
        return new JSONArray(dataList);
    }

    public static void statisticSystemTooLow(int type,int os_version){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put(KEY_TYPE,type);
            jsonObject.put(KEY_OS_VERSION,os_version);
        } catch (JSONException e) {
            LogUtil.printException(e);
            return;
        }
        onEvent(SYSTEM_TOO_LOW,jsonObject);
    }

    /**
     * 上报错误信息
     */
    public static void statisticError(String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_MSG, msg);
        } catch (JSONException e) {
            LogUtil.printException(e);
            return;
        }
        onEvent(COMMON_ERR, jsonObject);
    }

    /**
     * 拉取配置的耗时以及返回码
     */
    public static void statisticFetchConfig(long duration, int code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_DURATION, duration);
            jsonObject.put(KEY_RESULT, code);
        } catch (JSONException e) {
            LogUtil.printException(e);
            return;
        }
        onEvent(SDK_FETCH_CONFIG, jsonObject);
    }

    /**
     * 弹窗背景事件
     */
    public static void statisticDialogBackground(long duration) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_DURATION, duration);
        } catch (JSONException e) {
            LogUtil.printException(e);
            return;
        }
        onEvent(DIALOG_BACKGROUND, jsonObject);
    }

    /**
     * 弹窗弹出
     */
    public static void statisticDialogPop(int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TYPE, type);
        } catch (JSONException e) {
            LogUtil.printException(e);
            return;
        }
        onEvent(DIALOG_POP, jsonObject);
    }

    /**
     * 弹窗冲突
     */
    public static void statisticDialogConfilct(int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TYPE, type);
        } catch (JSONException e) {
            LogUtil.printException(e);
            return;
        }
        onEvent(DIALOG_OVERRIDE, jsonObject);
    }

    public static void statisticFeedbackCloseByReason(String reason) {
        // Only the four feedback close reasons are recorded, with the time elapsed since
        // verifyStart; any other reason string is ignored.
        switch (reason) {
            case EventReport.DIALOG_CLOSE_FB_CLOSE:
            case EventReport.DIALOG_CLOSE_FB_FEEDBACK:
            case EventReport.DIALOG_CLOSE_FB_MASK:
            case EventReport.DIALOG_CLOSE_FB_SYSTEM:
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(KEY_DURATION, System.currentTimeMillis() - mStartTime);
                } catch (JSONException e) {
                    LogUtil.printException(e);
                    return;
                }
                onEvent(reason, jsonObject);
                break;
        }
    }

    /**
     * 统计sdk初始化耗时
     */
    public static void statisticSdkInit(long duration) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_DURATION, duration);
        } catch (JSONException e) {
            LogUtil.printException(e);
            return;
        }
        onEvent(SDK_INIT, jsonObject);
    }

    public static void statisticOrientation(int orientation) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_ORIENTATION, orientation);
        } catch (JSONException e) {
            LogUtil.printException(e);
            return;
        }
        onEvent(SCREEN_ORIENTATION, jsonObject);
    }

    public static void statisticOrientationChange(int orientation) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_ORIENTATION, orientation);
        } catch (JSONException e) {
            LogUtil.printException(e);
            return;
        }
        onEvent(SCREEN_ORIENTATION_CHANGE, jsonObject);
    }

    public static void statisticLoadPageSuccess(int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Duration is in milliseconds since the last verifyStart call; if that was never
            // called, the base time is 0.
            jsonObject.put(KEY_DURATION, System.currentTimeMillis() - mStartTime);
            jsonObject.put(KEY_TYPE, type);

        } catch (JSONException e) {
            LogUtil.printException(e);
            return;
        }
        onEvent(WEBVIEW_LOAD_SUCCESS, jsonObject);
    }

    public static void statisticLoadPageFail(int type, int code, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_DURATION, System.currentTimeMillis() - mStartTime);
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_CODE, code);
            if (msg != null) {
                jsonObject.put(KEY_MSG, msg);
            }
        } catch (JSONException e) {
            LogUtil.printException(e);
            return;
        }
        onEvent(WEBVIEW_LOAD_FAIL, jsonObject);
    }

    public static void statisticJsBridgeCall(boolean fromJs, String name) {
        JSONObject jsonObject = new JSONObject();
        final String event;
        try {
            jsonObject.put(KEY_NAME, name);
            // fromJs true records a page-to-native call (bridge_2_sdk), and false records a
            // native-to-page call (bridge_2_fe).
            event = fromJs ? JS_CALL_NATIVE : NATIVE_CALL_JS;
        } catch (JSONException e) {
            LogUtil.printException(e);
            return;
        }
        onEvent(event, jsonObject);
    }

    /**
     * 记录验证码结果
     *
     * @param code     result code
     * @param mode     mode
     * @param feedback challenge code
     */
    public static void statisticVerifyResult(int code, String mode, int feedback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_DURATION, System.currentTimeMillis() - mStartTime);
            jsonObject.put(KEY_MODE, mode);
            jsonObject.put(KEY_CHALLENGE_CODE, feedback);
            jsonObject.put(KEY_RESULT, code);
        } catch (JSONException e) {
            LogUtil.printException(e);
            return;
        }
        onEvent(VERIFY_RESULT, jsonObject);
    }

    public static void statisticUserMotion(long timestamp, float pressure, float touchSize, int actionType, float x, float y) {
        //pressure: 按压力度; touchSize: 按压屏幕　面积
        //actiontype: 0/1/2 按下/松开/移动 timestamp时间
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("force", pressure);
            jsonObject.put("majorRadius", touchSize);
            jsonObject.put("phase", actionType);
            jsonObject.put("x", x);
            jsonObject.put("y", y);
        } catch (JSONException e) {
            LogUtil.printException(e);
            return;
        }
        onEvent(TOUCH_EVENT, jsonObject);

        // Each sample goes both through the normal event path above and into mMotionList, so the
        // getTouch response can return the raw samples separately from the event stream.
        try {
            // If the thread is interrupted while waiting, this sample is not added to the list,
            // although its event was already reported above.
            mMotionLock.lockInterruptibly();
            mMotionList.add(jsonObject);
            mMotionLock.unlock();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void clearMotionList() {
        try {
            mMotionLock.lockInterruptibly();
            mMotionList.clear();
            mMotionLock.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEvent(String event, JSONObject jsonObject) {
        // An empty or null name drops the event. Otherwise the given object is changed in place by
        // adding the event name and the common fields.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        try {
            jsonObject.put(KEY_EVENT, event);
        } catch (Exception e) {
            LogUtil.printException(e);
        }
        putCommonParams(jsonObject);
        EventClient client = BdTuring.getInstance().getConfig().getEventClient();
        // 如果native上报开关打开，并且api方法也实现了，则使用api方法命名
        if (SettingsManager.INSTANCE.getUseNativeReport() && client != null) {
            try {
                jsonObject.put("params_for_special", "turing");
            } catch (Exception e) {
                LogUtil.printException(e);
            }
            // The prefix is added for the host client only when it is missing: touch_event goes
            // out as turing_touch_event, while turing_verify_pop is unchanged.
            if (!event.startsWith("turing_")) {
                event = "turing_" + event;
            }
            client.onEvent(event, jsonObject);
            if(LogUtil.isDebug()) {
                LogUtil.d("event", "native:" + event);
            }
        } else {
            // When the setting is off or no client is configured, the event is held as a string
            // until the page collects it through verifyReport or getData.
            addDataEvent(jsonObject.toString());
            if(LogUtil.isDebug()) {
                LogUtil.d("event", "h5:" + event);
            }
        }
        if(LogUtil.isDebug()) {
            LogUtil.d("event", jsonObject.toString());
        }
    }

    private static void storageEventStrToDb(String data) {
        if (data == null) {
            return;
        }
        DbManager.getInstance().insert("turing_event", data);
    }

    public static void storageEventToDb(JSONArray eventList) {
        // Wraps the batch in the same verifyReport call string used for live delivery, so a stored
        // record can later be sent to the page as it is.
        if (eventList == null || eventList.length() == 0) {
            return;
        }
        String data = buildVerifyReport(eventList);
        storageEventStrToDb(data);
    }

    public static void storageEventToDb() {
        // Empties up to 500 queued events into one stored record.
        JSONArray allEvent = getEventList(mReportEventQueue);
        storageEventToDb(allEvent);
    }

    private static boolean reportEventToJs(String data, boolean response) {
        // Tries to run the script in the current dialog, and persists the data if there is no
        // dialog or the call returns false. For a getData response, the event array is first
        // pulled back out through parseGetDataResponse and rewrapped as a verifyReport record;
        // other data is stored exactly as given. The return value tells whether the dialog
        // accepted the data.
        if (data == null) {
            return false;
        }
        boolean result;
        VerifyDialog dialog = BdTuring.getInstance().getDialog();
        result = dialog != null ? dialog.callJsCode(data) : false;

        if (!result) {
            if (response) {
                storageEventToDb(JsCallParser.parseGetDataResponse(data));
            } else {
                storageEventStrToDb(data);
            }
        }
        return result;
    }

    public static boolean reportSingleDbEventToJs() {
        // Removes one stored record and tries to deliver it; if delivery fails, reportEventToJs
        // writes it back to the table.
        final String data = DbManager.getInstance().queryAndDelete("turing_event");
        if(data == null) {
            return false;
        }
        return reportEventToJs(data, false);
    }

    public static boolean reportEventToJs() {
        return reportEventToJs(buildVerifyReport(), false);
    }

    public static boolean responseGetDataToJs(JsCallParser parser) {
        return reportEventToJs(buildGetDataResponse(parser), true);
    }

    public static boolean responseGetTouchToJs(JsCallParser parser) {
        // Unlike a getData response, a touch response that fails to deliver is not stored, and the
        // samples taken from mMotionList are gone either way.
        String response = buildGetTouchResponse(parser);
        VerifyDialog dialog = BdTuring.getInstance().getDialog();
        return dialog != null ? dialog.callJsCode(response) : false;
    }

    private static String buildGetDataResponse(JsCallParser parser) {
        // The bridge call is logged first, so its own event is queued and included in the batch
        // drained below when no native client takes it.
        EventReport.statisticJsBridgeCall(false, "bytedcert.getData");
        JSONArray jsonArray = getEventList(mReportEventQueue);
        // An empty queue still yields a valid callback with an empty data array.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        JSONObject dataJson = new JSONObject();
        String response = null;
        try {
            dataJson.put("data", jsonArray);
            response = JsCallParser.parseNativeResponse(1, "callback",
                    dataJson, parser).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    private static String buildGetTouchResponse(JsCallParser parser) {
        EventReport.statisticJsBridgeCall(false, "bytedcert.getTouch");
        String response = null;
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("os_name", "android");
            // The lock is held while copying and clearing. clearMotionList locks again, which
            // works because a ReentrantLock lets the owning thread reacquire it.
            mMotionLock.lockInterruptibly();
            JSONArray jsonArray = new JSONArray(mMotionList);
            EventReport.clearMotionList();
            mMotionLock.unlock();
            dataJson.put("touch", jsonArray);
            response = JsCallParser.parseNativeResponse(1, "callback",
                    dataJson, parser).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    private static String buildVerifyReport() {
        return buildVerifyReport(getEventList(mReportEventQueue));
    }

    private static String buildVerifyReport(JSONArray eventList) {
        // Returns null for an absent or empty batch; reportEventToJs then returns false, and the
        // storage path skips the write.
        if (eventList == null || eventList.length() == 0) {
            return null;
        }
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("data", eventList);
        } catch (JSONException e) {
            LogUtil.printException(e);
            return null;
        }
        String eventJson = JsCallParser.parseNativeCallJs(1, "bytedcert.verifyReport", "call", dataObject, "bytedcert.verifyReport");
        return eventJson;
    }

    private static void putCommonParams(JSONObject jsonObject) {
        try {
            BdTuringConfig config = BdTuring.getInstance().getConfig();
            jsonObject.put("channel", config.getChannel());
            jsonObject.put("app_name", config.getAppName());
            jsonObject.put("app_version", config.getAppVersion());
            jsonObject.put("aid", config.getAppId());
            jsonObject.put("sdk_version", "2.0.0-alpha.0");
            jsonObject.put("device_brand", Consts.DEVICE_BRAND);
            jsonObject.put("device_model", Consts.DEVICE_MODEL);
            jsonObject.put("os_version", Consts.OS_VERSION);
            jsonObject.put("os_name", "Android");
            jsonObject.put("locale", config.getLocale());
            jsonObject.put("iid", config.getInstallId());
            jsonObject.put("user_id", config.getUserId());
            jsonObject.put("did", config.getDeviceId());
            jsonObject.put("time", System.currentTimeMillis());
            // Custom common params are written after the built-in fields, so a custom key such as
            // channel overrides the config value.
            for (Map.Entry<String, String> entry : mCommonParams.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            LogUtil.printException(e);
        }
    }

    public static void updateCommonParams(Map<String, String> params) {
        try {
            // Builds a fresh map from the current one and swaps the reference, so a
            // putCommonParams loop over the old map never sees it change mid-iteration. A null
            // value deletes that key, so {channel: null} removes a custom channel. A null params
            // map throws inside the try and leaves the current map unchanged.
            Map<String, String> map = new HashMap<>();
            map.putAll(mCommonParams);
            for (Map.Entry<String, String> item : params.entrySet()) {
                String key = item.getKey();
                String value = item.getValue();
                if (value == null) {
                    map.remove(key);
                } else {
                    map.put(key, value);
                }
            }
            mCommonParams = map;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
