/*
 * Builds analytics payloads for partner wake-up ("keep_alive_*"), config, icon, red-badge,
 * local-push and request events, and sends each through one shared path. Each send method fills a
 * JSONObject and calls onEventV3 or onEventV3WithHttp; most of them also replace empty strings
 * with "unknown_..." placeholders first. That path adds ab_version, os_detail_type and
 * client_time, hands the event to the in-process sender, and can also queue it for HTTP upload.
 * The HTTP branch runs on the push thread handler. It filters by a lazily loaded allow set, drops
 * repeated try-success events per session, stores the event in the database, and triggers
 * NetReportTask through a WeakHandler, either at once or after a configured batch delay.
 */
package com.bytedance.alliance.services.impl;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.alliance.bean.AppStatus;
import com.bytedance.alliance.bean.Partner;
import com.bytedance.alliance.bean.WakeUpLog;
import com.bytedance.alliance.bean.WakeUpResult;
import com.bytedance.alliance.event.netreport.NetReportTask;
import com.bytedance.alliance.helper.DatabaseHelper;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.services.interfaze.IEventSenderService;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.alliance.utils.Utils;
import com.bytedance.common.push.interfaze.IPushCommonEventSender;
import com.bytedance.common.support.PushCommonSupport;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.push.utils.RomVersionParamHelper;
import com.ss.android.message.PushThreadHandlerManager;
import com.ss.android.message.log.PushLog;
import com.ss.android.message.util.ToolUtils;
import com.ss.android.pushmanager.setting.PushCommonSetting;

import app.util.text.TextHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class EventSenderService implements IEventSenderService, WeakHandler.IHandler {

    /**
     * Log tag used by both the applog debug line and the HTTP debug line.
     */
    private String TAG = EventSenderService.class.getSimpleName();

    /**
     * Set from mContext in the constructor, and set again in onEventV3 if it is null; handleMsg
     * does nothing while it is null.
     */
    private Context mApplicationContext;
    /**
     * Context passed by the caller; the settings lookups, the database and the process checks use
     * it instead of the application context.
     */
    private Context mContext;

    /**
     * Local sender that only forwards V3 events; the legacy onEvent overload is empty, so nothing
     * sent through it is reported.
     */
    private final IPushCommonEventSender mEventSender = new IPushCommonEventSender() {
        @Override
        public void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject jsonObject) {
        }

        @Override
        public void onEventV3(String eventName, JSONObject params) {
            // In the main process, and only when a common configuration exists, the event goes to
            // the host's configured sender; in any other process, or without configuration, it
            // goes to PushLog instead.
            if (ToolUtils.isMainProcess(mContext) && TextHelper.getPushCommonConfiguration() != null) {
                TextHelper.getPushCommonConfiguration().mIPushCommonEventSender
                        .onEventV3(eventName, params);
            } else {
                PushLog.onEventV3(mContext, eventName, params);
            }
        }
    };

    /**
     * Session ids whose keep_alive_try_success event is already stored for HTTP upload. It is read
     * and written only inside runnables posted through PushThreadHandlerManager, and it is never
     * cleared, so it grows with each new session.
     */
    private Set<String> mTrySessionIdIdSet = new HashSet<>();

    /**
     * Event names allowed on the HTTP path. It is loaded once from settings by double-checked
     * locking, which is why it is volatile; later changes to the setting are not picked up by this
     * instance.
     */
    private volatile Set<String> mAllowNetReportSet = null;

    /**
     * Batch upload delay in milliseconds; -1 means not loaded yet. Any value of zero or below is
     * re-read from online settings each time a batch is scheduled.
     */
    private long mBatchReportDelayInMilliSec = -1;

    /**
     * Handler on the push thread looper; it delivers the two report messages below to handleMsg.
     */
    private WeakHandler mWeakHandler = new WeakHandler(PushThreadHandlerManager.inst().getLooper(), this);
    /**
     * Message codes: the batch code asks for a delayed upload, and the force code asks for an
     * immediate upload.
     */
    private static int MSG_WHAT_BATCH_REPORT = 0x01;
    private static int MSG_WHAT_FORCE_REPORT = 0x02;


    public EventSenderService(Context context) {
        mContext = context;
        mApplicationContext = mContext.getApplicationContext();
    }

    /**
     * Fills only keys the caller left unset, so caller values always win. A null input becomes a
     * new object. If any put or settings call throws, the error is printed and the partly filled
     * object is still returned.
     */
    private JSONObject addCommonParams(JSONObject params) {
        if (params == null) {
            params = new JSONObject();
        }
        try {
            if (!params.has("ab_version")) {
                params.put("ab_version",
                        AllianceSupport.getSupport().getSettingService()
                                .getLocalSettings(mApplicationContext)
                                .getAbVersion()
                );
            }

            if (!params.has("os_detail_type")) {
                // The value is "harmony" on HarmonyOS and "android" on every other system.
                String osDetailType = RomVersionParamHelper.isHarmonyOs() ? "harmony" : "android";
                params.put("os_detail_type",
                        osDetailType
                );
            }

            if (!params.has("client_time")) {
                params.put("client_time", ToolUtils.currentTimeMillis());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Returns false for a null context. Otherwise the first call loads the allow set from settings
     * under a lock, and every later call only checks membership of the event name.
     */
    private boolean isEventAllowNetReport(Context context, final String eventName) {
        if (context == null) {
            return false;
        }

        if (mAllowNetReportSet == null) {
            synchronized (this) {
                if (mAllowNetReportSet == null) {
                    mAllowNetReportSet = AllianceSupport.getSupport().getSettingService().getEnableNetReportEventSet(context);
                }
            }
        }

        return mAllowNetReportSet.contains(eventName);
    }

    /**
     * Does nothing unless the basic config enables net report. All of the work is posted to the
     * push thread, so the caller never blocks on the database or on settings.
     */
    private void onEventV3ByHttp(final String eventName, final JSONObject params) {
        if (AllianceSupport.getSupport().getBasicConfigService().isEnableNetReport()) {
            PushThreadHandlerManager.inst().postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Any exception in this block is swallowed silently, so a failure at any step
                    // leaves the event unstored and unscheduled, with no log.
                    try {
                        // The copy is made when the runnable runs, not when it is posted. It is
                        // the copy that gets stored, while the debug log below prints the original
                        // params.
                        JSONObject pageParamsCopy = new JSONObject(params.toString());
                        if (!isEventAllowNetReport(mContext, eventName)) {
                            return;
                        }

                        LoggerHelper.d(TAG, "onEventV3 by http: eventName is " + eventName + " params is " + params.toString());
                        // optString returns "" when session_id is absent, so all such events share
                        // the empty key in the dedupe set.
                        String sessionId = pageParamsCopy.optString("session_id");
                        // Drops a second try-success event for a session already recorded. For
                        // example, two calls with session "s1" store one row; the second call
                        // returns here, although it was already sent through applog.
                        if ("keep_alive_try_success".equals(eventName) && mTrySessionIdIdSet.contains(sessionId)) {
                            return;
                        }
                        // The event row is written before any upload is triggered, in both the
                        // real-time branch and the batch branch.
                        DatabaseHelper.getInstance(mContext).insertEvent(eventName, pageParamsCopy);
                        // In real-time mode an immediate forced upload is requested for every
                        // event, and the batch timer is skipped.
                        if (PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mEnableRealTimeReportEvent) {
                            mWeakHandler.sendEmptyMessage(MSG_WHAT_FORCE_REPORT);
                            if ("keep_alive_try_success".equals(eventName)) {
                                mTrySessionIdIdSet.add(sessionId);
                            }
                            return;
                        }
                        // Converts seconds to milliseconds. For example, a setting of 30 gives
                        // 30000 ms. The value is cached once it is positive.
                        if (mBatchReportDelayInMilliSec <= 0) {
                            mBatchReportDelayInMilliSec = TimeUnit.SECONDS.toMillis(AllianceSupport.getSupport().getSettingService().getOnlineSettings(mContext).getNetReportDelayInSecond());
                        }
                        // Only one batch message is pending at a time. Events arriving inside the
                        // window don't push the timer back, so the first event's delay sets when
                        // the batch fires.
                        if (!mWeakHandler.hasMessages(MSG_WHAT_BATCH_REPORT)) {
                            mWeakHandler.sendEmptyMessageDelayed(MSG_WHAT_BATCH_REPORT, mBatchReportDelayInMilliSec);
                        }

                        // The session is recorded only after the row is stored and the upload is
                        // scheduled; on failure it stays unrecorded and a later success can still
                        // be stored.
                        if ("keep_alive_try_success".equals(eventName)) {
                            mTrySessionIdIdSet.add(sessionId);
                        }
                    } catch (Throwable t) {
                    }
                }
            });
        }
    }


    /**
     * Runs on the push looper. A batch message starts NetReportTask with its default arguments, a
     * force message calls start(true, 0), and any other code is ignored.
     */
    @Override
    public void handleMsg(Message msg) {
        // A null message or a missing application context makes this a no-op, so the queued upload
        // is skipped.
        if (msg == null || mApplicationContext == null) {
            return;
        }

        if (msg.what == MSG_WHAT_BATCH_REPORT) {
            NetReportTask.getInstance(mApplicationContext).start();
        } else if (msg.what == MSG_WHAT_FORCE_REPORT) {
            NetReportTask.getInstance(mApplicationContext).start(true, 0);
        }
    }

    /**
     * The common params are added first, so the applog event and the HTTP copy carry the same
     * ab_version, os_detail_type and client_time. Applog sending always happens; HTTP happens only
     * when the flag is set.
     */
    @Override
    public void onEventV3(boolean enableUploadByHttp, String eventName, JSONObject params) {
        params = addCommonParams(params);

        LoggerHelper.d(TAG, "onEventV3 by applog: eventName is " + eventName + " params is " + params.toString());
        // mEventSender is final and assigned at construction, so this branch is always taken.
        if (mEventSender != null) {
            mEventSender.onEventV3(eventName, params);
        }

        if (!enableUploadByHttp) {
            return;
        }

        // Rebuilds the application context before the HTTP path, which handleMsg later needs.
        if (mApplicationContext == null && mContext != null) {
            mApplicationContext = mContext.getApplicationContext();
        }

        onEventV3ByHttp(eventName, params);
    }

    /**
     * When the first flag is true the event goes only to the HTTP path, and the applog sender is
     * skipped. When it is false, onEventV3 sends it to both.
     */
    @Override
    public void onEventV3WithHttp(boolean enableUploadByHttpFirst, String eventName, JSONObject params) {
        if (enableUploadByHttpFirst) {
            params = addCommonParams(params);
            onEventV3ByHttp(eventName, params);
        } else {
            onEventV3(true, eventName, params);
        }
    }

    /**
     * Compose-data deliver result. It is sent through applog and HTTP with the shared SDK identity
     * fields. from_self is nested in extra_string as "1" or "0".
     */
    @Override
    public void sendComposeDataDeliverEvent(boolean fromSelf, String result, String errorMsg) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("result", result);
            extra.put("error_msg", errorMsg);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            // This timestamp is a string, unlike client_time, which addCommonParams adds as a
            // number.
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));

            JSONObject extraString = new JSONObject();
            extraString.put("from_self", fromSelf ? "1" : "0");
            extra.put("extra_string", extraString);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(true, "keep_alive_compose_data_deliver", extra);
    }

    /**
     * Same payload layout as the deliver event, under the compose-data request event name.
     */
    @Override
    public void sendComposeDataRequestEvent(boolean fromSelf, String result, String errorMsg) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("result", result);
            extra.put("error_msg", errorMsg);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));

            JSONObject extraString = new JSONObject();
            extraString.put("from_self", fromSelf ? "1" : "0");
            extra.put("extra_string", extraString);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(true, "keep_alive_compose_data_request", extra);
    }

    /**
     * Config message event. The false flag sends it through applog only, so it never reaches the
     * database or the upload queue.
     */
    @Override
    public void sendConfigMsgEvent(String msgId, int msgType, int notifyType, int targetAid, long boot_time) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("msg_id", msgId);
            extra.put("msg_type", msgType);
            extra.put("notify_type", notifyType);
            extra.put("target_aid", targetAid);
            extra.put("boot_time", boot_time);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(false, "alliance_send_message", extra);
    }

    /**
     * Icon-change config try. An empty or null wake-up id setting is sent as "", never as null.
     */
    @Override
    public void sendIconChangeConfigTryEvent(boolean fromSelf, String abVersion, String iconConfig) {
        String wakeUpAidAndDeviceIdsLog = AllianceSupport.getSupport().getSettingService().getLocalSettings(mContext).getWakeUpAidAndDeviceIds();
        if (TextUtils.isEmpty(wakeUpAidAndDeviceIdsLog)) {
            wakeUpAidAndDeviceIdsLog = "";
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));
            extra.put("wakeup_aid_and_device_ids", wakeUpAidAndDeviceIdsLog);
            extra.put("ab_version", abVersion);
            extra.put("icon", iconConfig);

            JSONObject extraString = new JSONObject();
            extraString.put("from_self", fromSelf ? "1" : "0");
            extra.put("extra_string", extraString);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(true, "keep_alive_icon_change_ab_config", extra);
    }

    /**
     * Icon-change request result, with the same result, error and from_self layout as the other
     * request events.
     */
    @Override
    public void sendIconChangeRequestEvent(boolean fromSelf, String result, String errorMsg) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("result", result);
            extra.put("error_msg", errorMsg);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));

            JSONObject extraString = new JSONObject();
            extraString.put("from_self", fromSelf ? "1" : "0");
            extra.put("extra_string", extraString);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(true, "keep_alive_icon_change_request", extra);
    }

    /**
     * Sent through applog only. Both values go in as raw JSON types, a boolean and a long, unlike
     * the "1"/"0" strings used elsewhere.
     */
    @Override
    public void sendInstrumentationCrashEvent(boolean appIsAlive, long crashTimeInMill) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("is_foreground", appIsAlive);
            extra.put("app_alive_interval", crashTimeInMill);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(false, "alliance_instrumentation_crash", extra);
    }

    /**
     * Keep-alive end event. A null partner or empty fields become placeholders, and the partner's
     * passthrough data falls back to the literal string "null".
     */
    @Override
    public void sendKeepAliveEndEvent(Partner partner, String sessionId, AppStatus beforeAwakenAppStatus, AppStatus afterAwakenAppStatus, int endTye) {
        String pkg = "";
        String partnerName = "";
        String passthroughData = "null";
        if (partner != null) {
            pkg = partner.pkg;
            partnerName = partner.partnerName;

            if (!TextUtils.isEmpty(partner.passthroughData)) {
                passthroughData = partner.passthroughData;
            }
        }

        if (TextUtils.isEmpty(pkg)) {
            pkg = "unknown_package_name";
        }
        if (TextUtils.isEmpty(partnerName)) {
            partnerName = "unknown_partner_name";
        }
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "unknown_session_id";
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("package_name", pkg);
            extra.put("end_type", endTye);
            extra.put("partner_name", partnerName);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));
            extra.put("session_id", sessionId);
            extra.put("extra_string", passthroughData);
            // The is_alive flag only tells whether a status object was given. A null status gives
            // false and an empty process list.
            extra.put("before_app_status_is_alive", beforeAwakenAppStatus != null);
            // Alive process names are joined with commas by the helper.
            extra.put("before_app_status_processes_list", beforeAwakenAppStatus != null ? Utils.listToStringDivideByComma(beforeAwakenAppStatus.mAliveProcesses) : "");
            extra.put("after_app_status_is_alive", afterAwakenAppStatus != null);
            extra.put("after_app_status_processes_list", afterAwakenAppStatus != null ? Utils.listToStringDivideByComma(afterAwakenAppStatus.mAliveProcesses) : "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(true, "keep_alive_end", extra);
    }

    /**
     * A null wakeUpLog leaves every field empty, so each one becomes its "unknown_..."
     * placeholder.
     */
    @Override
    public void sendKeepAliveFromEvent(WakeUpLog wakeUpLog, boolean isFirstProcess, JSONObject extraJson) {
        String pkg = wakeUpLog != null ? wakeUpLog.packageName : null;
        String wakeMethod = wakeUpLog != null ? wakeUpLog.wakeMethod : null;
        String partnerName = wakeUpLog != null ? wakeUpLog.partnerName : null;
        String componentName = wakeUpLog != null ? wakeUpLog.componentName : null;
        String sessionId = wakeUpLog != null ? wakeUpLog.sessionId : null;

        if (TextUtils.isEmpty(pkg)) {
            pkg = "unknown_package_name";
        }
        if (TextUtils.isEmpty(wakeMethod)) {
            wakeMethod = "unknown_method";
        }
        if (TextUtils.isEmpty(partnerName)) {
            partnerName = "unknown_partner_name";
        }
        if (TextUtils.isEmpty(componentName)) {
            componentName = "unknown_component_name";
        }
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "unknown_session_id";
        }

        String wakeUpAidAndDeviceIdsLog = AllianceSupport.getSupport().getSettingService().getLocalSettings(mContext).getWakeUpAidAndDeviceIds();
        if (TextUtils.isEmpty(wakeUpAidAndDeviceIdsLog)) {
            wakeUpAidAndDeviceIdsLog = "";
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("package_name", pkg);
            extra.put("method", wakeMethod);
            extra.put("partner_name", partnerName);
            extra.put("component_name", componentName);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));
            extra.put("wakeup_aid_and_device_ids", wakeUpAidAndDeviceIdsLog);
            extra.put("session_id", sessionId);
            extra.put("is_first_process", isFirstProcess ? "1" : "0");

            // The caller's extraJson is changed in place, gaining process info and the foreground
            // flag before being nested as extra_string.
            if (extraJson == null) {
                extraJson = new JSONObject();
            }
            extraJson.put("extra_process_info", Utils.getProcessInfo(mContext));
            // Foreground state is read when the event is built, and sent as "1" or "0".
            extraJson.put("is_foreground", PushCommonSetting.getInstance().isAppForeground() ? "1" : "0");

            extra.put("extra_string", extraJson);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        onEventV3(true, "keep_alive_from", extra);
    }

    /**
     * Same as sendKeepAliveFromEvent, except that it carries no is_first_process field and no
     * is_foreground flag inside extra_string.
     */
    @Override
    public void sendKeepAliveFromMainProcessEvent(WakeUpLog wakeUpLog, JSONObject extraJson) {
        String pkg = wakeUpLog != null ? wakeUpLog.packageName : null;
        String wakeMethod = wakeUpLog != null ? wakeUpLog.wakeMethod : null;
        String partnerName = wakeUpLog != null ? wakeUpLog.partnerName : null;
        String componentName = wakeUpLog != null ? wakeUpLog.componentName : null;
        String sessionId = wakeUpLog != null ? wakeUpLog.sessionId : null;

        if (TextUtils.isEmpty(pkg)) {
            pkg = "unknown_package_name";
        }
        if (TextUtils.isEmpty(wakeMethod)) {
            wakeMethod = "unknown_method";
        }
        if (TextUtils.isEmpty(partnerName)) {
            partnerName = "unknown_partner_name";
        }
        if (TextUtils.isEmpty(componentName)) {
            componentName = "unknown_component_name";
        }
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "unknown_session_id";
        }

        String wakeUpAidAndDeviceIdsLog = AllianceSupport.getSupport().getSettingService().getLocalSettings(mContext).getWakeUpAidAndDeviceIds();
        if (TextUtils.isEmpty(wakeUpAidAndDeviceIdsLog)) {
            wakeUpAidAndDeviceIdsLog = "";
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("package_name", pkg);
            extra.put("method", wakeMethod);
            extra.put("partner_name", partnerName);
            extra.put("component_name", componentName);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));
            extra.put("wakeup_aid_and_device_ids", wakeUpAidAndDeviceIdsLog);
            extra.put("session_id", sessionId);

            if (extraJson == null) {
                extraJson = new JSONObject();
            }
            extraJson.put("extra_process_info", Utils.getProcessInfo(mContext));
            extra.put("extra_string", extraJson);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        onEventV3(true, "keep_alive_from_main_process", extra);
    }

    /**
     * Keep-alive request result, sent through applog and HTTP without a from_self field.
     */
    @Override
    public void sendKeepAliveRequestEvent(String result, String errorMsg) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("result", result);
            extra.put("error_msg", errorMsg);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(true, "keep_alive_request", extra);
    }

    /**
     * wakeUpResult must not be null, since its fields are read at once. Only the partner,
     * component and session get placeholders; strategy, method and error go in as they are.
     */
    @Override
    public void sendKeepAliveResultEvent(WakeUpResult wakeUpResult) {
        Partner partner = wakeUpResult.mPartner;
        String componentName = wakeUpResult.mComponentName;
        String sessionId = wakeUpResult.mSessionId;

        String pkg = "";
        String partnerName = "";
        if (partner != null) {
            pkg = partner.pkg;
            partnerName = partner.partnerName;
        }
        if (TextUtils.isEmpty(pkg)) {
            pkg = "unknown_package_name";
        }
        if (TextUtils.isEmpty(partnerName)) {
            partnerName = "unknown_partner_name";
        }
        if (TextUtils.isEmpty(componentName)) {
            componentName = "unknown_component_name";
        }
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "unknown_session_id";
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("package_name", pkg);
            extra.put("partner_name", partnerName);
            extra.put("strategy", wakeUpResult.mStrategy);
            extra.put("method", wakeUpResult.mMethod);
            extra.put("component_name", componentName);
            extra.put("error_msg", wakeUpResult.mErrorMsg);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("is_installed_sdk", wakeUpResult.mIsInstalledSDK ? "1" : "0");
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));
            extra.put("session_id", sessionId);

            // Changes the result object itself, creating mExtraJson if needed, and adds
            // is_foreground before nesting it.
            if (wakeUpResult.mExtraJson == null) {
                wakeUpResult.mExtraJson = new JSONObject();
            }
            wakeUpResult.mExtraJson.put("is_foreground", PushCommonSetting.getInstance().isAppForeground() ? "1" : "0");

            extra.put("extra_string", wakeUpResult.mExtraJson);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The success flag picks the event name. Only the success name goes through the
        // per-session dedupe in the HTTP path.
        if (wakeUpResult.mWakeUpSuccess) {
            onEventV3(true, "keep_alive_try_success", extra);
        } else {
            onEventV3(true, "keep_alive_try_failed", extra);
        }
    }

    /**
     * Keep-alive start event. is_from_push is a JSON boolean, while strategy is stored as an
     * integer.
     */
    @Override
    public void sendKeepAliveStartEvent(Partner partner, int strategy, String sessionId, boolean fromPush) {
        String pkg = "";
        String partnerName = "";
        if (partner != null) {
            pkg = partner.pkg;
            partnerName = partner.partnerName;
        }

        if (TextUtils.isEmpty(pkg)) {
            pkg = "unknown_package_name";
        }
        if (TextUtils.isEmpty(partnerName)) {
            partnerName = "unknown_partner_name";
        }
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "unknown_session_id";
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("package_name", pkg);
            extra.put("partner_name", partnerName);
            extra.put("strategy", strategy);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));
            extra.put("session_id", sessionId);
            extra.put("is_from_push", fromPush);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(true, "keep_alive_start", extra);
    }

    /**
     * Keep-alive try event. method is not defaulted, and extra_string is added only when extraJson
     * is non-null.
     */
    @Override
    public void sendKeepAliveTryEvent(Partner partner, int strategy, String method, String sessionId, boolean isInstallSdk, JSONObject extraJson) {
        String pkg = "";
        String partnerName = "";
        if (partner != null) {
            pkg = partner.pkg;
            partnerName = partner.partnerName;
        }
        if (TextUtils.isEmpty(pkg)) {
            pkg = "unknown_package_name";
        }
        if (TextUtils.isEmpty(partnerName)) {
            partnerName = "unknown_partner_name";
        }
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "unknown_session_id";
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("package_name", pkg);
            extra.put("partner_name", partnerName);
            extra.put("strategy", strategy);
            extra.put("method", method);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("is_installed_sdk", isInstallSdk ? "1" : "0");
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));
            extra.put("session_id", sessionId);
            if (extraJson != null) {
                extra.put("extra_string", extraJson);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(true, "keep_alive_try", extra);
    }

    /**
     * Explicit try-failed event. It is built like the try event, with a defaulted component name
     * and an error message added, and it uses the same event name as a failed WakeUpResult.
     */
    @Override
    public void sendKeepAliveTryFailedEvent(Partner partner, int strategy, String method, String componentName, String errorMsg, String sessionId, boolean isInstallSdk, JSONObject extraJson) {
        String pkg = "";
        String partnerName = "";
        if (partner != null) {
            pkg = partner.pkg;
            partnerName = partner.partnerName;
        }
        if (TextUtils.isEmpty(pkg)) {
            pkg = "unknown_package_name";
        }
        if (TextUtils.isEmpty(partnerName)) {
            partnerName = "unknown_partner_name";
        }
        if (TextUtils.isEmpty(componentName)) {
            componentName = "unknown_component_name";
        }
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "unknown_session_id";
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("package_name", pkg);
            extra.put("partner_name", partnerName);
            extra.put("strategy", strategy);
            extra.put("method", method);
            extra.put("component_name", componentName);
            extra.put("error_msg", errorMsg);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("is_installed_sdk", isInstallSdk ? "1" : "0");
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));
            extra.put("session_id", sessionId);
            if (extraJson != null) {
                extra.put("extra_string", extraJson);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(true, "keep_alive_try_failed", extra);
    }

    /**
     * Explicit try-success event. It always nests extra_string, creating it if null and adding
     * is_foreground. On HTTP it is subject to the session dedupe.
     */
    @Override
    public void sendKeepAliveTrySuccessEvent(Partner partner, int strategy, String method, String componentName, String sessionId, boolean isInstallSdk, JSONObject extraJson) {
        String pkg = "";
        String partnerName = "";
        if (partner != null) {
            pkg = partner.pkg;
            partnerName = partner.partnerName;
        }
        if (TextUtils.isEmpty(pkg)) {
            pkg = "unknown_package_name";
        }
        if (TextUtils.isEmpty(partnerName)) {
            partnerName = "unknown_partner_name";
        }
        if (TextUtils.isEmpty(componentName)) {
            componentName = "unknown_component_name";
        }
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "unknown_session_id";
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("package_name", pkg);
            extra.put("partner_name", partnerName);
            extra.put("strategy", strategy);
            extra.put("method", method);
            extra.put("component_name", componentName);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("is_installed_sdk", isInstallSdk ? "1" : "0");
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));
            extra.put("session_id", sessionId);

            if (extraJson == null) {
                extraJson = new JSONObject();
            }
            extraJson.put("is_foreground", PushCommonSetting.getInstance().isAppForeground() ? "1" : "0");

            extra.put("extra_string", extraJson);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(true, "keep_alive_try_success", extra);
    }

    /**
     * Local-push config try. The config string is sent under rid_list next to the AB version and
     * the wake-up id setting.
     */
    @Override
    public void sendLocalPushConfigTryEvent(boolean fromSelf, String abVersion, String localPushConfig) {
        String wakeUpAidAndDeviceIdsLog = AllianceSupport.getSupport().getSettingService().getLocalSettings(mContext).getWakeUpAidAndDeviceIds();
        if (TextUtils.isEmpty(wakeUpAidAndDeviceIdsLog)) {
            wakeUpAidAndDeviceIdsLog = "";
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));
            extra.put("wakeup_aid_and_device_ids", wakeUpAidAndDeviceIdsLog);
            extra.put("ab_version", abVersion);
            extra.put("rid_list", localPushConfig);

            JSONObject extraString = new JSONObject();
            extraString.put("from_self", fromSelf ? "1" : "0");
            extra.put("extra_string", extraString);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(true, "local_push_ab_config", extra);
    }

    /**
     * Local-push request result, with from_self nested in extra_string.
     */
    @Override
    public void sendLocalPushRequestEvent(boolean fromSelf, String result, String errorMsg) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("result", result);
            extra.put("error_msg", errorMsg);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));

            JSONObject extraString = new JSONObject();
            extraString.put("from_self", fromSelf ? "1" : "0");
            extra.put("extra_string", extraString);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(true, "local_push_request", extra);
    }

    /**
     * Sent through applog only, so reporting an HTTP upload result never queues another HTTP
     * upload.
     */
    @Override
    public void sendNetReportRequestEvent(String result, String errorMsg) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("result", result);
            extra.put("error_msg", errorMsg);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(false, "keep_alive_net_report_request", extra);
    }

    /**
     * HTTP-first: the params go only to the HTTP path, never through applog. A null params gets a
     * new object from addCommonParams.
     */
    @Override
    public void sendReceiveConfigMsgEvent(JSONObject params) {
        onEventV3WithHttp(true, "alliance_receive_message", params);
    }

    /**
     * Red-badge config try, built like the icon config event but without an icon field.
     */
    @Override
    public void sendRedBadgeConfigTryEvent(boolean fromSelf, String abVersion) {
        String wakeUpAidAndDeviceIdsLog = AllianceSupport.getSupport().getSettingService().getLocalSettings(mContext).getWakeUpAidAndDeviceIds();
        if (TextUtils.isEmpty(wakeUpAidAndDeviceIdsLog)) {
            wakeUpAidAndDeviceIdsLog = "";
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));
            extra.put("wakeup_aid_and_device_ids", wakeUpAidAndDeviceIdsLog);
            extra.put("ab_version", abVersion);

            JSONObject extraString = new JSONObject();
            extraString.put("from_self", fromSelf ? "1" : "0");
            extra.put("extra_string", extraString);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(true, "red_badge_ab_config", extra);
    }

    /**
     * Red-badge request result, with the same layout as the other from_self request events.
     */
    @Override
    public void sendRedBadgeRequestEvent(boolean fromSelf, String result, String errorMsg) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("result", result);
            extra.put("error_msg", errorMsg);
            extra.put("alliance_sdk_package_name", "com.bytedance.push.alliance");
            extra.put("alliance_sdk_version_name", "3.8.3");
            extra.put("alliance_sdk_version_code", String.valueOf(30803));
            extra.put("timestamp", String.valueOf(ToolUtils.currentTimeMillis()));

            JSONObject extraString = new JSONObject();
            extraString.put("from_self", fromSelf ? "1" : "0");
            extra.put("extra_string", extraString);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(true, "red_badge_request_keep_alive", extra);
    }

    /**
     * The payload starts empty, so it carries only the common params. It is sent through applog
     * only.
     */
    @Override
    public void sendRequestConfigEvent() {
        JSONObject extra = new JSONObject();
        onEventV3(false, "alliance_request_config", extra);
    }

    /**
     * The success flag is sent as the string "success" or "failed", along with the error message.
     * It is sent through applog only.
     */
    @Override
    public void sendRequestConfigResultEvent(boolean success, String errorMsg) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("result", success ? "success" : "failed");
            extra.put("error_msg", errorMsg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onEventV3(false, "alliance_request_result", extra);
    }
}
