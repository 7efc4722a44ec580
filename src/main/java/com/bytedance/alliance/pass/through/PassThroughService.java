/*
 * Fetches pass-through configuration from the server and republishes each entry as a sticky
 * broadcast that a target app can read back later. A sticky broadcast also stores the earliest
 * time the next request may run. Action names and extra keys are encrypted strings built from a
 * per-precision seed: an MD5 of the boot-time value at that precision plus the device model and a
 * ROM parameter, so writer and reader on one device derive the same names.
 * startRequestConfigOnWorkerProcess writes, getPassThroughData reads and verifies, and receive
 * events produced before init are queued until init flushes them.
 */
package com.bytedance.alliance.pass.through;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.alliance.core.ApiConstants;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.alliance.utils.EncryptUtils;
import com.bytedance.alliance.utils.SignUtil;
import com.bytedance.alliance.utils.Utils;
import com.bytedance.common.support.PushCommonSupport;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.push.utils.RomVersionParamHelper;
import com.ss.android.message.PushThreadHandlerManager;
import com.ss.android.message.util.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PassThroughService implements IPassThroughService {
    /**
     * Passed as the precision to Utils.getBootTime and used as the seed-map key; the writer side
     * always uses this minute value.
     */
    public static final int BOOT_TIME_PRECISION_MINUTE = 60 * 1000;
    private final int NOTIFY_TYPE_STICK_BROADCAST = 1;
    private final String TAG = "PassThroughService";

    /**
     * The reader tries this second precision first and falls back to the minute precision.
     */
    public static final int BOOT_TIME_PRECISION_SECOND = 1000;
    private final int VALUE_UNKNOWN = -1;
    private final String MSG_ID = "msg_id";
    private final String MSG_TYPE = "msg_type_id";
    private final String ORIGIN_DATA = "origin_data";
    /**
     * Set before the online-setting check, so one disabled or throttled attempt still blocks every
     * later call on this instance.
     */
    private boolean mHasStartEd = false;
    /**
     * Holds one seed per precision, computed on first use and reused afterwards, so action names
     * stay stable for the life of the instance.
     */
    private Map<Integer, String> mSecuritySeedMap = new HashMap<>();
    /**
     * 记录初始化完成前产生的OnReceiveConfigMsg事件，待初始化完成后统一上报给服务端
     */
    private final List<JSONObject> mOnReceiveConfigMsgEventList = new ArrayList<>();

    /**
     * Decides whether onReceiveConfigMsgEvent sends an event directly or adds it to the pending
     * list.
     */
    private boolean mHasInitEd = false;

    //初始化时将缓存的OnReceiveConfigMsg事件上报给服务器
    @Override
    public void init() {
        // Repeat calls return here, so the pending list is flushed at most once.
        if (mHasInitEd) {
            return;
        }
        LoggerHelper.d(TAG, "PassThroughService.init");
        mHasInitEd = true;
        // When keepOldInitTimeCost is true the flush runs on the caller's thread; otherwise it is
        // posted to the push handler thread.
        if (PushCommonSupport.getInstance().getPushConfigurationService().keepOldInitTimeCost()) {
            syncEventToServer();
        } else {
            PushThreadHandlerManager.inst().postRunnable(new Runnable() {
                @Override
                public void run() {
                    syncEventToServer();
                }
            });
        }
    }

    private void syncEventToServer() {
        for (JSONObject jsonObject : mOnReceiveConfigMsgEventList) {
            LoggerHelper.d(TAG, "onReceiveConfigMsgEvent with http:" + jsonObject.toString());
            AllianceSupport.getSupport().getEventSenderService().sendReceiveConfigMsgEvent(jsonObject);
        }
        // Cleared after sending; since mHasInitEd is already true, later events bypass the list.
        mOnReceiveConfigMsgEventList.clear();
    }

    /**
     * 拉取穿透配置，并通过粘性广播下发给目标应用
     */
    @Override
    public void startRequestConfigOnWorkerProcess() {
        if (mHasStartEd) {
            return;
        }
        mHasStartEd = true;
        LoggerHelper.e(TAG, "try startRequestConfigOnWorkerProcess");
        Application mApplication = PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mApplication;

        if (!AllianceSupport.getSupport().getSettingService().getOnlineSettings(mApplication).enablePassThough()) {
            LoggerHelper.d(TAG, "startRequestConfigOnWorkerProcess failed because online setting of enablePassThough is false");
            return;
        }

        // Holds the current wall-clock time. It is compared with the stored next time and also
        // sent as client_time.
        long bootTimeMills = ToolUtils.currentTimeMillis();
        // Returns 0 when no time has been stored yet, which lets a first request through; returns
        // -1 when reading fails.
        long expectCurRequestTime = getExpectCurRequestTime(mApplication, BOOT_TIME_PRECISION_MINUTE);
        // Debug mode skips both the failure check and the frequency check.
        if (!PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mIsDebugMode) {
            if (expectCurRequestTime < 0) {
                LoggerHelper.e(TAG, "startRequestConfigOnWorkerProcess failed because getExpectCurRequestTime failed");
                return;
            }
            // Example: a successful request at time T with interval 3600 stores T + 3,600,000, so
            // calls before that moment return here.
            if (bootTimeMills < expectCurRequestTime) {
                LoggerHelper.d(TAG, "startRequestConfigOnWorkerProcess failed because frequency, currentTimeMillis is " + bootTimeMills + " expectCurRequestTime is " + expectCurRequestTime);
                return;
            }
        } else {
            LoggerHelper.d(TAG, "not filter because cur is debug mode");
        }

        LoggerHelper.d(TAG, "startRequestConfigOnWorkerProcess, currentTimeMillis is " + bootTimeMills + " expectCurRequestTime is " + expectCurRequestTime);
        String url = ApiConstants.buildUrl("/cloudpush/alliance/pull/");
        Map<String, String> commonParams = PushCommonSupport.getInstance().getPushCommonParamService().getHttpCommonParams();
        commonParams.put("client_time", bootTimeMills + "");
        // Sends the minute-precision seed, the same value that names the broadcasts and that
        // getPassThroughData later passes to verifySign.
        commonParams.put("security_seed", getSecuritySeed(BOOT_TIME_PRECISION_MINUTE));
        url = ToolUtils.addUrlParam(url, commonParams);
        String response;
        try {
            // 调用网络请求，
            AllianceSupport.getSupport().getEventSenderService().sendRequestConfigEvent();
            response = AllianceSupport.getSupport().getBasicConfigService().getNetwork().get(url);
            LoggerHelper.d(TAG, "doPassThroughDateRequest response=" + response);
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                // A missing code defaults to -1, which fails the check below.
                int code = json.optInt("code", VALUE_UNKNOWN);
                String result = json.optString("result");
                // Both conditions must hold: code 0 and the literal result "success".
                if (code == 0 && TextUtils.equals(result, "success")) {
                    AllianceSupport.getSupport().getEventSenderService().sendRequestConfigResultEvent(true, "success");
                    // The interval is in seconds. If it is missing it reads as 0, so the stored
                    // next time equals the current time and the next call is not throttled.
                    int interval = json.optInt("interval");//秒
                    JSONArray originDataArray = json.optJSONArray("data");
                    if (originDataArray != null) {
                        for (int i = 0; i < originDataArray.length(); i++) {
                            // A non-object entry throws here; the Throwable handler below catches
                            // it, and the remaining entries and the next-time broadcast are then
                            // skipped.
                            JSONObject dataObject = (JSONObject) originDataArray.get(i);
                            int notifyType = dataObject.optInt("notify_type");
                            // Only entries with notify_type 1 are published; all other types are
                            // ignored.
                            if (notifyType == NOTIFY_TYPE_STICK_BROADCAST) {
                                String config = dataObject.optString("config");
                                int triggerAid = dataObject.optInt("aid");
                                sendStickBroadcastForTargetApp(mApplication, triggerAid, config, BOOT_TIME_PRECISION_MINUTE);
                            }
                        }
                    }
                    // Written only on this success path, so a failed request leaves any earlier
                    // stored time in place.
                    sendExpectNextRequestTime(mApplication, bootTimeMills + interval * 1000, BOOT_TIME_PRECISION_MINUTE);
                } else {
                    AllianceSupport.getSupport().getEventSenderService().sendRequestConfigResultEvent(false, "code or result error, code is " + code + " result is " + result);
                    LoggerHelper.e(TAG, "doPassThroughDateRequest filed because code or reason error, response is : " + response);
                }
            } else {
                AllianceSupport.getSupport().getEventSenderService().sendRequestConfigResultEvent(false, "response is null!");
                LoggerHelper.e(TAG, "doPassThroughDateRequest filed because response is empty");
            }
        } catch (Throwable e) {
            // Every exception, including a JSON parse failure of the response, is reported as a
            // failed request.
            AllianceSupport.getSupport().getEventSenderService().sendRequestConfigResultEvent(false, "exception:" + e.getLocalizedMessage());
            LoggerHelper.e(TAG, "doPassThroughDateRequest error ", e);
            e.printStackTrace();
        }
    }

    /**
     * Stores the time as a long extra on a sticky intent. getExpectCurRequestTime reads it back
     * and clearRequestFrequencyControl removes it.
     */
    private void sendExpectNextRequestTime(Context context, long nextRequestTime, int precision) {
        Intent intent = new Intent(getRequestTimeAction(precision));
        intent.putExtra(getNextRequestTimeKey(precision), nextRequestTime);
        context.sendStickyBroadcast(intent);
    }

    /**
     * Publishes the config string unchanged under an action and key tied to the aid and precision.
     * It then decrypts a copy only to report one send event per message.
     */
    private void sendStickBroadcastForTargetApp(Context context, int triggerAid, String config, int precision) {
        // Reported with each send event so the reader's boot time can be compared against it.
        long bootTime = Utils.getBootTime(precision);
        String passThoughAction = getPassThroughActionForTargetApp(triggerAid, precision);
        String passThoughDataKey = getPassThoughDataKey(triggerAid, precision);
        LoggerHelper.d(TAG, "sendStickBroadcastForTargetApp for " + triggerAid + " precision is " + precision
                + " action is " + passThoughAction + " passThoughDataKey is " + passThoughDataKey + " config is " + config);
        Intent intent = new Intent(passThoughAction);
        intent.putExtra(passThoughDataKey, config);
        context.sendStickyBroadcast(intent);

        //上报发送穿透配置事件
        try {
            // String.getBytes uses the platform default charset, and getPassThroughData decodes
            // the same way.
            byte[] bytes = EncryptUtils.decrypt(config.getBytes());
            byte[] rawOriginData = bytes;
            String configResult = new String(rawOriginData);
            LoggerHelper.d(TAG, "try to report sendConfigMsgEvent , config is " + configResult);
            // JSON errors in the decrypted copy only skip the reporting, because the broadcast has
            // already been sent.
            JSONObject originData = new JSONObject(configResult);
            JSONArray originDataArray = originData.optJSONArray(ORIGIN_DATA);
            for (int i = 0; i < originDataArray.length(); i++) {
                JSONObject dataObject = (JSONObject) originDataArray.get(i);
                String msgId = dataObject.optString(MSG_ID);
                int msgType = dataObject.optInt(MSG_TYPE);
                AllianceSupport.getSupport().getEventSenderService().sendConfigMsgEvent(msgId, msgType, NOTIFY_TYPE_STICK_BROADCAST, triggerAid, bootTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearRequestFrequencyControl(Context context) {
        // Removes the stored next-request-time broadcast for both precisions, which lifts the
        // frequency limit on the next start.
        for (int precision : getBootTimePrecisionList(context)) {
            LoggerHelper.d(TAG, "clearRequestFrequencyControl, precision is " + precision);
            context.removeStickyBroadcast(new Intent(getRequestTimeAction(precision)));
        }
    }

    private String getRequestTimeAction(int precision) {
        // The action depends on the seed, so a different boot-time value yields a different action
        // and an older broadcast is not found.
        return EncryptUtils.encrypt(getSecuritySeed(precision) + "_request_time");
    }

    private String getNextRequestTimeKey(int precision) {
        return EncryptUtils.encrypt(getSecuritySeed(precision) + "_key_next_request_time");
    }

    private long getExpectCurRequestTime(Context context, int requestPrecision) {
        long expectNextRequestTime = 0;
        try {
            // Passing a null receiver returns the current sticky intent for the filter without
            // registering anything.
            Intent intent = context.registerReceiver(null, new IntentFilter(getRequestTimeAction(requestPrecision)));
            if (intent != null) {
                // A missing extra also yields 0.
                expectNextRequestTime = intent.getLongExtra(getNextRequestTimeKey(requestPrecision), 0);
            } else {
                LoggerHelper.e(TAG, "getExpectCurRequestTime: broadcast not exits");
                return 0;
            }
        } catch (Throwable e) {
            LoggerHelper.e(TAG, "getExpectCurRequestTime: " + e.getLocalizedMessage());
            e.printStackTrace();
            return VALUE_UNKNOWN;
        }
        return expectNextRequestTime;
    }

    @Override
    public List<PassThroughData> getPassThroughData(Context context, int triggerAid) {
        List<PassThroughData> ret = new ArrayList<>();
        // Copied so the removal below does not alter the cached mPrecisionList.
        List<Integer> precisionList = new ArrayList<>(getBootTimePrecisionList(context));

        int precision = BOOT_TIME_PRECISION_SECOND;
        Intent intent = getReceiverIntent(context, triggerAid, precision);
        if (intent == null) {
            // Integer.valueOf makes this remove by value; passing the plain int would remove by
            // index instead.
            precisionList.remove(Integer.valueOf(BOOT_TIME_PRECISION_SECOND));
            for (int precisionItem : precisionList) {
                // precision keeps the value that found the broadcast, and it is reused for the
                // data key, seed and boot time below.
                precision = precisionItem;
                intent = getReceiverIntent(context, triggerAid, precisionItem);
                if (intent != null) {
                    break;
                }
            }
        }


        String errorMsg = "";
        if (intent == null) {
            LoggerHelper.e(TAG, "getPassThroughData: broadcast not exits");
            errorMsg = "no message from broadcast!";
        } else {
            String passThoughDataKey = getPassThoughDataKey(triggerAid, precision);
            // The key must be derived with the same aid and precision as the action, otherwise the
            // extra reads as null.
            String config = intent.getStringExtra(passThoughDataKey);
            if (!TextUtils.isEmpty(config)) {
                byte[] bytes = EncryptUtils.decrypt(config.getBytes());
                byte[] rawOriginData = bytes;
                String configResult = new String(rawOriginData);
                try {
                    JSONObject originData = new JSONObject(configResult);
                    String sign = originData.optString("security_sign");
                    int origin = originData.optInt("origin");

                    // The sign is checked against the seed of the precision whose broadcast was
                    // found.
                    if (SignUtil.verifySign(getSecuritySeed(precision), sign)) {
                        JSONArray originDataArray = originData.optJSONArray(ORIGIN_DATA);
                        for (int i = 0; i < originDataArray.length(); i++) {
                            JSONObject dataObject = (JSONObject) originDataArray.get(i);
                            String msgId = dataObject.optString(MSG_ID);
                            int msgType = dataObject.optInt(MSG_TYPE);

                            //事件：OnReceiveConfigMsg
                            long expiredTimeStamp = dataObject.optLong("expired_time");
                            long currentTimeMillis = ToolUtils.currentTimeMillis();
                            boolean isSuccess = true;
                            // A missing expired_time reads as 0 and is treated as expired.
                            if (expiredTimeStamp < currentTimeMillis) {
                                isSuccess = false;
                                errorMsg = "message is expired!";
                                LoggerHelper.e(TAG, "getPassThroughData: ignore cur msg because data is expired, expiredTime is " + expiredTimeStamp + " currentTimeMillis is " + currentTimeMillis);
                            } else {
                                errorMsg = "success";
                                ret.add(new PassThroughData(origin, msgType, msgId, dataObject.optString("data")));
                            }
                            // Sends one event per message, successful or not, and passes the
                            // payload's origin as the triggerAid argument.
                            onReceiveConfigMsgEvent(isSuccess, errorMsg, Utils.getBootTime(precision), msgId, msgType, NOTIFY_TYPE_STICK_BROADCAST, origin);
                        }
                        // Returning here skips the single failure event at the end, even if every
                        // message was expired.
                        return ret;
                    } else {
                        errorMsg = "verify sign failed!";
                        LoggerHelper.e(TAG, "getPassThroughData: ignore cur msg because verify sign failed");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    errorMsg = "error when parse message:" + e.getLocalizedMessage();
                }
            } else {
                LoggerHelper.e(TAG, "getPassThroughData: invalid intent because intent.getStringExtra(passThoughDataKey) is null, passThoughDataKey is " + passThoughDataKey);
                errorMsg = "message from broadcast is empty!";
            }
        }


        // Reached when no broadcast was found, the extra was empty, verification failed or parsing
        // threw; errorMsg says which.
        onReceiveConfigMsgEvent(false, errorMsg, Utils.getBootTime(precision), "", VALUE_UNKNOWN, NOTIFY_TYPE_STICK_BROADCAST, VALUE_UNKNOWN);
        return ret;
    }

    @Override
    public void deletePassThroughData(Context context, int aid) {
        LoggerHelper.d(TAG, "deletePassThroughData for " + aid);
        // Removes the target app's data broadcast under both precisions, since either one may have
        // been written.
        for (int precision : getBootTimePrecisionList(context)) {
            context.removeStickyBroadcast(new Intent(getPassThroughActionForTargetApp(aid, precision)));
        }
    }

    /**
     * Built lazily on first use with the second precision first; getPassThroughData relies on that
     * order.
     */
    public List<Integer> mPrecisionList = null;

    private List<Integer> getBootTimePrecisionList(Context context) {
        if (mPrecisionList == null) {
            mPrecisionList = new ArrayList<>();
            mPrecisionList.add(BOOT_TIME_PRECISION_SECOND);
            mPrecisionList.add(BOOT_TIME_PRECISION_MINUTE);
        }
        return mPrecisionList;
    }

    private String getPassThroughActionForTargetApp(int triggerAid, int precision) {
        return EncryptUtils.encrypt(getSecuritySeed(precision) + "_pass_though_" + triggerAid);
    }

    private String getPassThoughDataKey(int triggerAid, int precision) {
        return EncryptUtils.encrypt(getSecuritySeed(precision) + "_key_pass_though_data_" + triggerAid);
    }

    private Intent getReceiverIntent(Context context, int triggerAid, int precision) {
        String action = getPassThroughActionForTargetApp(triggerAid, precision);
        IntentFilter filter = new IntentFilter(action);
        LoggerHelper.d(TAG, "getReceiverIntent for " + triggerAid + " and precision is " + precision + " action is " + action);
        return context.registerReceiver(null, filter);
    }

    private String getSecuritySeed(int precision) {
        String originSeed = "";
        String securitySeed = mSecuritySeedMap.get(precision);
        // Example: at minute precision the seed is the MD5 hex of the boot-time value, then
        // Build.MODEL, then the ROM parameter, all concatenated. Processes with a different
        // boot-time value derive different names.
        if (TextUtils.isEmpty(securitySeed)) {
            originSeed = Utils.getBootTime(precision) + Build.MODEL + RomVersionParamHelper.getParameter();
            securitySeed = DigestUtils.md5Hex(originSeed);
            mSecuritySeedMap.put(precision, securitySeed);
            LoggerHelper.d(TAG, "precision is " + precision + " origin seed is " + originSeed + " , final seed is " + originSeed);
        }
        return securitySeed;
    }

    /**
     * Builds the receive-event JSON; put failures are swallowed, so a partly filled object is
     * still sent or queued.
     */
    private void onReceiveConfigMsgEvent(boolean isSuccess, String errorMsg, long bootTime, String msgId, int msgType, int notifyType, int triggerAid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", isSuccess);
            jsonObject.put("reason", errorMsg);
            jsonObject.put("boot_time", bootTime);
            jsonObject.put("msg_id", msgId);
            jsonObject.put("msg_type", msgType);
            jsonObject.put("notify_type", notifyType);
            jsonObject.put("origin_aid", triggerAid);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Before init the event is only queued, and init later sends everything queued in order.
        if (mHasInitEd) {
            LoggerHelper.d(TAG, "onReceiveConfigMsgEvent with http:" + jsonObject.toString());
            AllianceSupport.getSupport().getEventSenderService().sendReceiveConfigMsgEvent(jsonObject);
        } else {
            LoggerHelper.d(TAG, "onReceiveConfigMsgEvent with cache:" + jsonObject.toString());
            mOnReceiveConfigMsgEventList.add(jsonObject);
        }
    }
}
