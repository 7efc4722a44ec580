package com.bytedance.alliance.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.alliance.bean.WakeUpLog;
import com.bytedance.alliance.core.AllianceApiImpl;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.alliance.utils.EventUtil;
import com.bytedance.alliance.utils.Utils;
import com.bytedance.common.utility.DigestUtils;

import org.json.JSONObject;

public class MainProcessFileProviderHelper {
    public static final String METHOD_QUERY_PROVIDER = "query_provider";
    public static final String METHOD_GET_TYPE = "get_type_provider";

    public static void onProviderEvent(Context context, Uri uri, String wakeMethod, String componentName) {
        LoggerHelper.d("BDAlliance", String.format("[onProviderEvent]provider event, uri is %s, methodType is %s," +
                "componentName is %s", uri, wakeMethod, componentName));
        AllianceSupport.getSupport().initContext(context);
        if (uri == null) {
            LoggerHelper.e("BDAlliance", "[onProviderEvent]provider event uri is null");
            return;
        }
        String reportTerminate = uri.getQueryParameter("not_report_terminate_event");
        if (!TextUtils.isEmpty(reportTerminate)) {
            AllianceApiImpl.getInstance().setIsStartedByAlliance(true);
            AllianceApiImpl.getInstance().setDisableReportTerminateEvent(TextUtils.equals(reportTerminate, "1"));
        }
        String sourceAppName = "";
        String passthroughData = "";
        String sourceAppPackage = "";
        String sessionId = "";
        String smpProviderAuthority = "";
        String allianceVersionCode = "";
        String allianceVersionName = "";
        String methodTypeInput = "";
        try {
            String md5 = uri.getQueryParameter("md5");
            if (md5 == null || !md5.equals(DigestUtils.md5Hex("com.bytedance.push.alliance"))) {
                LoggerHelper.e("BDAlliance", "[onProviderEvent]provider event md5 check not pass");
                return;
            }
            AllianceApiImpl.getInstance().setIsStartedByAlliance(true);
            String wakeupDeviceId = uri.getQueryParameter("wakeup_device_id");
            String wakeupAppId = uri.getQueryParameter("wakeup_aid");
            if (!TextUtils.isEmpty(wakeupAppId) && !TextUtils.isEmpty(wakeupDeviceId)) {
                AllianceSupport.getSupport().getSettingService().addWakeUpAidAndDeviceId(context, wakeupAppId, wakeupDeviceId);
            }
            sourceAppName = uri.getQueryParameter("source_app_name");
            passthroughData = uri.getQueryParameter("passthrough_data");
            sessionId = uri.getQueryParameter("session_id");
            sourceAppPackage = uri.getQueryParameter("source_app_package");
            smpProviderAuthority = uri.getQueryParameter("smp_provider_authority");
            allianceVersionCode = uri.getQueryParameter("alliance_sdk_version_code");
            allianceVersionName = uri.getQueryParameter("alliance_sdk_version_name");
            methodTypeInput = uri.getQueryParameter("method_type_from_partner");
        } catch (Throwable e) {
            LoggerHelper.e("BDAlliance", "[onProviderEvent]provider event check md5 error", e);
        }

        WakeUpLog log = new WakeUpLog();
        if (TextUtils.isEmpty(methodTypeInput)) {
            log.wakeMethod = wakeMethod;
        } else {
            log.wakeMethod = methodTypeInput;
        }
        log.componentName = componentName;
        log.packageName = sourceAppPackage;
        log.partnerName = sourceAppName;
        log.sessionId = sessionId;

        JSONObject extraData = new JSONObject();
        try {
            extraData.put("initiative_alliance_sdk_version_name", allianceVersionName);
            extraData.put("initiative_alliance_sdk_version_code", allianceVersionCode);
            extraData.put("smp_provider_authority", smpProviderAuthority);
            extraData.put("passthrough_data", passthroughData);
        } catch (Throwable throwable) {
            LoggerHelper.e("BDAlliance", "[onProviderEvent]provider event get extra error", throwable);
        }
        EventUtil.onEventKeepAliveFromMainProcess(context, log, extraData);
        if (TextUtils.isEmpty(smpProviderAuthority) ||
                smpProviderAuthority.contains(context.getPackageName() + ".alliance.provider")) {
            Utils.querySmpProviderFromMainProc(smpProviderAuthority, context, log, uri, extraData);
        }
    }
}
