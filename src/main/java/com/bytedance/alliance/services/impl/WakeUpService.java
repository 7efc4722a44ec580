package com.bytedance.alliance.services.impl;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.alliance.base.connection.AllianceServiceConnection;
import com.bytedance.alliance.bean.ActivityPartner;
import com.bytedance.alliance.bean.Partner;
import com.bytedance.alliance.bean.PassData;
import com.bytedance.alliance.bean.WakeUpLog;
import com.bytedance.alliance.bean.WakeUpResult;
import com.bytedance.alliance.bean.WakeupComponentType;
import com.bytedance.alliance.helper.ActivityWakeUpHelper;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.interfaze.IStartActivityCallback;
import com.bytedance.alliance.services.interfaze.IWakeUpService;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.alliance.utils.DeliverUtil;
import com.bytedance.alliance.utils.DoubleReflector;
import com.bytedance.alliance.utils.EventUtil;
import com.bytedance.alliance.utils.SignUtil;
import com.bytedance.alliance.utils.Utils;
import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.common.support.PushCommonSupport;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;
import com.bytedance.push.alliance.partner.Service1;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsManager;
import com.bytedance.push.settings.helper.SettingsFileLockHelper;
import com.ss.android.message.PushThreadHandlerManager;
import com.ss.android.pushmanager.setting.PushCommonSetting;

import app.util.text.TextHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class WakeUpService implements WeakHandler.IHandler, IWakeUpService {
    public String TAG = "WakeUpService";

    private int mDelayCounts = 0;

    public WeakHandler mHandler;
    private boolean mHasWaked;

    public final Context mContext;

    private final AtomicBoolean mHasUpdateSender = new AtomicBoolean(false);

    private Runnable mRunnableAfterProcessIsolationProtected;

    public WakeUpService(Context context) {
        mContext = context;
        mHandler = new WeakHandler(PushThreadHandlerManager.inst().getLooper(), this);
    }

    @Override
    public void doWakeUp(final Partner partner, final int strategy, final boolean isSelf) {
        String sessionId = Utils.getSessionId(AllianceSupport.getSupport().getBasicConfigService().getSelfAid(),
                AllianceSupport.getSupport().getBasicConfigService().getDeviceId());
        EventUtil.onEventKeepAliveStart(mContext, partner, strategy, sessionId, isSelf);
        Map<String, String> passData = getPassData(partner, sessionId, isSelf);

        mDelayCounts = 0;
        boolean enableRealSuccess = AllianceSupport.getSupport().getSettingService().getOnlineSettings(mContext).isEnableRealSuccess();
        boolean isSdkInstalled = Utils.isInstalledSDK(mContext, partner.pkg);
        JSONObject extraJson = Utils.getSdkByAppInfo(mContext, partner.pkg);
        if (extraJson == null) {
            extraJson = new JSONObject();
        }
        try {
            extraJson.put("is_use_uri", AllianceSupport.getSupport().getSettingService().getLocalSettings(mContext).isEnableUriConfig());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //主动拉活时强制使用componentList, 非主动拉活使用开关控制
        if (isSelf || AllianceSupport.getSupport().getSettingService().getLocalSettings(mContext).isEnableUriConfig()) {
            wakeupComponentList(partner, enableRealSuccess, strategy, sessionId, isSdkInstalled, passData, extraJson);
        } else {
            wakeupServiceList(partner, enableRealSuccess, strategy, sessionId, isSdkInstalled, passData, extraJson);
            wakeupProviderList(partner, enableRealSuccess, strategy, sessionId, isSdkInstalled, passData, extraJson);
            wakeupReceiverList(partner, enableRealSuccess, strategy, sessionId, isSdkInstalled, passData, extraJson);
            wakeupActivityList(partner, enableRealSuccess, strategy, sessionId, isSdkInstalled, passData, extraJson);
        }
    }

    @Override
    public void wakeupComponentList(Partner partner, final boolean enableRealSuccess, final int strategy, final String sessionId, final boolean isInstalledSDK,
                              final Map<String, String> passData, final JSONObject extra) {
        LoggerHelper.d(TAG, "wakeupComponentList start");
        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveTryEvent(partner, strategy, "unknown_method", sessionId, isInstalledSDK, extra);
        if (partner == null) {
            TextHelper.getEventSender(TAG, "wakeupComponentList partner is null")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(null, strategy, "get_type_unknown_method", "unknown_component_name", "partner is null", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        List<Partner.Component> components = partner.componentList;
        if (components == null || components.isEmpty()) {
            TextHelper.getEventSender(TAG, "wakeupComponentList componentList is null or empty")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "unknown_method", "unknown_component_name", "partner.componentList is null or empty", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        int count = components.size();
        for (int i = 0; i < count; i++) {
            Partner.Component component = components.get(i);
            if (component == null) {
                TextHelper.getEventSender(TAG, "wakeupComponentList component is null")
                        .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "unknown_method", "unknown_component_name", "partner.component is null", sessionId,
                                isInstalledSDK, extra));
                continue;
            }

            if (!component.verifySign()) {
                TextHelper.getEventSender(TAG, "wakeupComponentList component sign verify not pass")
                        .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "unknown_method", "unknown_component_name", "partner.component sign verify not pass", sessionId,
                                isInstalledSDK, extra));
                continue;
            }

            wakeupComponent(partner, enableRealSuccess, strategy, component,  sessionId, isInstalledSDK, passData, extra);
        }
    }

    @Override
    public void wakeupComponent(final Partner partner,final boolean enableRealSuccess,final int strategy, final Partner.Component component, final String sessionId, final boolean isInstalledSDK,
                          final Map<String, String> passData, final JSONObject extra) {
        if (partner == null) {
            LoggerHelper.e(TAG, "wakeupComponent partner is null");
            return;
        }

        if (component == null) {
            TextHelper.getEventSender(TAG, "wakeupComponent component is null")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "unknown_method", "unknown_component_name", "partner.component is null", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        if (!component.verifySign()) {
            TextHelper.getEventSender(TAG, "wakeupComponent component sign verify not pass")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "unknown_method", "unknown_component_name", "partner.component sign verify not pass", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        int type = component.type;
        if (type == 0) {
            LoggerHelper.e(TAG, "wakeupComponent failed, switch is closed");
            return;
        }
        if (1 == (type & 1)) {//startService
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent startServiceIntent = null;
                    try {
                        startServiceIntent = Intent.parseUri(component.uri, 0);
                    } catch (Throwable e) {
                        LoggerHelper.e(TAG, "wakeupComponent start service parse intent failed", e);
                    }
                    if (startServiceIntent == null) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_service", "unknown_component_name", "partner.component.uri parse intent failed", sessionId,
                                        isInstalledSDK, extra));
                        return;
                    }
                    fillIntentWithPassData(startServiceIntent, passData);
                    String activityName = "";
                    if (startServiceIntent.getComponent() != null) {
                        activityName = startServiceIntent.getComponent().getClassName();
                    }
                    if (!checkFilterActiveProcess(partner.pkg, component.filterActiveProcess)) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_service", activityName, "not wakeup because partner is alive", sessionId,
                                isInstalledSDK, extra));
                        return;
                    }
                    boolean isSuccess = false;
                    String componentName = activityName;
                    boolean isActiveFailed = false;
                    if (Utils.isMiui() && startServiceIntent.getIntExtra("enable_start_service_hook", 0) > 0) {
                        startServiceIntent.putExtra("xm_start_service_hook", true);
                        Message msg = Message.obtain();
                        msg.obj = new ClassHolder(startServiceIntent, partner, strategy, sessionId, isInstalledSDK, extra);
                        msg.what = MSG_MIUI_SELF_TRY;
                        mHandler.sendMessage(msg);
                    } else {
                        try {
                            ComponentName cn = mContext.startService(startServiceIntent);
                            isActiveFailed = cn == null;
                            isSuccess = true;
                        } catch (Throwable e) {
                            AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_service", componentName, e.toString(), sessionId,
                                    isInstalledSDK, extra));
                            LoggerHelper.e(TAG, "wakeupComponent startService error", e);
                            isSuccess = false;
                        }

                        if (isSuccess) {
                            LoggerHelper.d(TAG, "wakeupComponent startService success");
                            if (enableRealSuccess) {
                                JSONObject extraJson = extra == null ? new JSONObject() : extra;
                                try {
                                    extraJson.put("is_real_success", isActiveFailed ? "0" : "1");
                                } catch (Throwable ignore) {
                                }
                                if (isActiveFailed) {
                                    AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_service", componentName, "start service return null", sessionId,
                                            isInstalledSDK, extraJson));
                                } else {
                                    AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "start_service", componentName, sessionId,
                                            isInstalledSDK, extraJson));
                                }
                            } else {
                                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "start_service", componentName, sessionId,
                                        isInstalledSDK, extra));
                            }
                        }
                    }
                }
            }, mDelayCounts++ * 500);
        }
        if (2 == (type & 2)) {//bindService
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent bindIntent = null;
                    try {
                        bindIntent = Intent.parseUri(component.uri, 0);
                    } catch (Throwable e) {
                        LoggerHelper.e(TAG, "wakeupComponent bind service parse intent failed", e);
                    }
                    if (bindIntent == null) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "bind_service", "unknown_component_name", "partner.component.uri parse intent failed", sessionId,
                                        isInstalledSDK, extra));
                        return;
                    }
                    fillIntentWithPassData(bindIntent, passData);
                    String activityName = "";
                    if (bindIntent.getComponent() != null) {
                        activityName = bindIntent.getComponent().getClassName();
                    }
                    if (!checkFilterActiveProcess(partner.pkg, component.filterActiveProcess)) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "bind_service", activityName, "not wakeup because partner is alive", sessionId,
                                isInstalledSDK, extra));
                        return;
                    }
                    boolean isSuccess = false;
                    boolean isBindSuccess = false;
                    String componentName = activityName;
                    try {
                        isBindSuccess = mContext.bindService(bindIntent, new AllianceServiceConnection(bindIntent, true, mContext.getApplicationContext()), Context.BIND_AUTO_CREATE);
                        isSuccess = true;
                    } catch (Throwable e) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "bind_service", componentName, e.toString(), sessionId,
                                isInstalledSDK, extra));
                        LoggerHelper.e(TAG, "wakeupComponent bindService error", e);
                        isSuccess = false;
                    }

                    if (isSuccess) {
                        LoggerHelper.d(TAG, "wakeupComponent bindService success");
                        if (enableRealSuccess) {
                            JSONObject extraJson = extra == null ? new JSONObject() : extra;
                            try {
                                extraJson.put("is_real_success", isBindSuccess ? "1" : "0");
                            } catch (Throwable ignore) {
                            }
                            if (isBindSuccess) {
                                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "bind_service", componentName, sessionId,
                                        isInstalledSDK, extraJson));
                            } else {
                                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "bind_service", componentName, "bind service return false", sessionId,
                                        isInstalledSDK, extraJson));
                            }
                        } else {
                            AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "bind_service", componentName, sessionId,
                                    isInstalledSDK, extra));
                        }
                    }
                }
            }, mDelayCounts++ * 500);
        }
        if (8 == (type & 8)) {//getType
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Uri uri = null;
                    try {
                        uri = Uri.parse(component.uri);
                    } catch (Throwable e) {
                        LoggerHelper.e(TAG, "wakeupComponent getType parse uri failed", e);
                    }
                    if (uri == null) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "get_type_provider", component.uri, "partner.component.uri parse uri failed", sessionId,
                                        isInstalledSDK, extra));
                        return;
                    }
                    if (!checkFilterActiveProcess(partner.pkg, component.filterActiveProcess)) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "get_type_provider", component.uri, "not wakeup because partner is alive", sessionId,
                                        isInstalledSDK, extra));
                        return;
                    }
                    Uri finalUri = appendUriParams(uri, passData);
                    boolean isSuccess = false;
                    try {
                        mContext.getContentResolver().getType(finalUri);
                        isSuccess = true;
                    } catch (Throwable e) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "get_type_provider", component.uri, e.toString(), sessionId,
                                        isInstalledSDK, extra));
                        LoggerHelper.e(TAG, "wakeupComponent getType error", e);
                        isSuccess = false;
                    }
                    if (isSuccess) {
                        LoggerHelper.d(TAG, "wakeupComponent getType success");
                        if (enableRealSuccess && isMainProviderAuthority(component.uri)) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    boolean bindSuccess = bindServiceResult(partner.pkg);
                                    JSONObject extraJson = extra == null ? new JSONObject() : extra;
                                    try {
                                        extraJson.put("is_real_success", bindSuccess ? "1" : "0");
                                    } catch (Throwable ignore) {
                                    }

                                    if (bindSuccess) {
                                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "get_type_provider", component.uri, sessionId,
                                                isInstalledSDK, extraJson));
                                    } else {
                                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "get_type_provider", component.uri, "bind service return false", sessionId,
                                                isInstalledSDK, extraJson));
                                    }
                                }
                            }, 10 * 1000L);
                        } else {
                            AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "get_type_provider", component.uri, sessionId,
                                    isInstalledSDK, extra));
                        }
                    }
                }
            }, mDelayCounts++ * 500);
        }
        if (4 == (type & 4)) {//query
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Uri uri = null;
                    try {
                        uri = Uri.parse(component.uri);
                    } catch (Throwable e) {
                        LoggerHelper.e(TAG, "wakeupComponent query parse uri failed", e);
                    }
                    if (uri == null) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "query_provider", component.uri, "partner.component.uri parse uri failed", sessionId,
                                        isInstalledSDK, extra));
                        return;
                    }
                    if (!checkFilterActiveProcess(partner.pkg, component.filterActiveProcess)) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "query_provider", component.uri, "not wakeup because partner is alive", sessionId,
                                        isInstalledSDK, extra));
                        return;
                    }
                    boolean isSuccess = false;
                    Uri finalUri = appendUriParams(uri, passData);
                    try {
                        Cursor cursor = queryWithApiHook(mContext.getContentResolver(), finalUri, null, null, null, null);
                        if (cursor != null) {
                            cursor.close();
                        }
                        isSuccess = true;
                    } catch (Throwable e) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "query_provider", component.uri, e.toString(), sessionId,
                                isInstalledSDK, extra));
                        LoggerHelper.e(TAG, "wakeupComponent query error", e);
                        isSuccess = false;
                    }
                    if (isSuccess) {
                        LoggerHelper.d(TAG, "wakeupComponent query success");
                        if (enableRealSuccess && isMainProviderAuthority(component.uri)) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    boolean bindSuccess = bindServiceResult(partner.pkg);
                                    JSONObject extraJson = extra == null ? new JSONObject() : extra;
                                    try {
                                        extraJson.put("is_real_success", bindSuccess ? "1" : "0");
                                    } catch (Throwable ignore) {
                                    }

                                    if (bindSuccess) {
                                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "query_provider", component.uri, sessionId,
                                                isInstalledSDK, extraJson));
                                    } else {
                                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "query_provider", component.uri, "bind service return false", sessionId,
                                                isInstalledSDK, extraJson));
                                    }
                                }
                            }, 10 * 1000L);
                        } else {
                            AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "query_provider", component.uri, sessionId,
                                    isInstalledSDK, extra));
                        }
                    }
                }
            }, mDelayCounts++ * 500);
        }
        if (16 == (type & 0x10)) {//receiver
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent broadcastIntent = null;
                    try {
                        broadcastIntent = Intent.parseUri(component.uri, 0);
                    } catch (Throwable e) {
                        LoggerHelper.e(TAG, "wakeupComponent send broadcast parse intent failed", e);
                    }
                    if (broadcastIntent == null) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "send_receiver", "unknown_component_name", "partner.component.uri parse intent failed", sessionId,
                                        isInstalledSDK, extra));
                        return;
                    }
                    fillIntentWithPassData(broadcastIntent, passData);
                    String activityName = "";
                    if (broadcastIntent.getComponent() != null) {
                        activityName = broadcastIntent.getComponent().getClassName();
                    }
                    if (!checkFilterActiveProcess(partner.pkg, component.filterActiveProcess)) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "send_receiver", activityName, "not wakeup because partner is alive", sessionId,
                                isInstalledSDK, extra));
                        return;
                    }
                    boolean isSuccess = false;
                    String componentName = activityName;
                    try {
                        mContext.sendBroadcast(broadcastIntent);
                        isSuccess = true;
                    } catch (Throwable e) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "send_receiver", componentName, e.toString(), sessionId,
                                isInstalledSDK, extra));
                        LoggerHelper.e(TAG, "wakeupComponent sendBroadcast error", e);
                        isSuccess = false;
                    }
                    if (isSuccess) {
                        LoggerHelper.d(TAG, "wakeupComponent sendBroadcast success");
                        if (enableRealSuccess) {
                            final String finalComponentName = componentName;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    boolean bindSuccess = bindServiceResult(partner.pkg);
                                    JSONObject extraJson = extra == null ? new JSONObject() : extra;
                                    try {
                                        extraJson.put("is_real_success", bindSuccess ? "1" : "0");
                                    } catch (Throwable ignore) {
                                    }

                                    if (bindSuccess) {
                                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "send_receiver", finalComponentName, sessionId,
                                                isInstalledSDK, extraJson));
                                    } else {
                                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "send_receiver", finalComponentName, "bind service return false", sessionId,
                                                isInstalledSDK, extraJson));
                                    }
                                }
                            }, 10 * 1000L);
                        } else {
                            AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "send_receiver", componentName, sessionId,
                                    isInstalledSDK, extra));
                        }
                    }
                }
            }, mDelayCounts++ * 500);
        }
        if (32 == (type & 0x20)) {//activity
            Intent startActivityIntent = null;
            try {
                startActivityIntent = Intent.parseUri(component.uri, 0);
            } catch (Throwable e) {
                LoggerHelper.e(TAG, "wakeupComponent start activity parse intent failed", e);
            }
            if (startActivityIntent == null) {
                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_activity", "unknown_component_name", "partner.component.uri parse intent failed", sessionId,
                                isInstalledSDK, extra));
                return;
            }
            final Intent finalActivityIntent = startActivityIntent;
            int trigger = finalActivityIntent.getIntExtra("trigger", 0);
            if (trigger == 2) {//立即拉活
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fillIntentWithPassData(finalActivityIntent, passData);
                        final String activityName = finalActivityIntent.getComponent() != null
                                ? finalActivityIntent.getComponent().getClassName() : "";
                        if (!checkFilterActiveProcess(partner.pkg, component.filterActiveProcess)) {
                            AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_activity", activityName, "not wakeup because partner is alive", sessionId,
                                    isInstalledSDK, extra));
                            return;
                        }
                        if (PushCommonSetting.getInstance().isAppForeground()) {
                            AllianceSupport.getSupport().getActivityWakeupService().startActivity(finalActivityIntent.toUri(0), new IStartActivityCallback() {
                                @Override
                                public void onActivityStartResult(boolean isSuccess, String errMsg) {
                                    if (isSuccess) {
                                        LoggerHelper.d(TAG, "wakeupComponent start activity success");
                                        ActivityWakeUpHelper.getInstance().addActivityToSuccessList(partner.pkg, true);
                                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "start_activity", activityName, sessionId,
                                                isInstalledSDK, extra));
                                    } else {
                                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_activity", activityName, errMsg, sessionId,
                                                isInstalledSDK, extra));
                                        LoggerHelper.e(TAG, "wakeupComponent start activity error:" + errMsg);
                                    }
                                }
                            });
                        } else {
                            LoggerHelper.d(TAG, "wakeupComponent start activity app is is background");
                            AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_activity", activityName, "app is in background", sessionId,
                                    isInstalledSDK, extra));
                        }
                    }
                }, mDelayCounts++ * 500);
            } else if (trigger == 1) {//回到前台后拉活
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String type = finalActivityIntent.getStringExtra("type");
                        fillIntentWithPassData(finalActivityIntent, passData);
                        ActivityWakeUpHelper.getInstance().addNewActivity(new ActivityPartner(partner.pkg, finalActivityIntent.toUri(0), partner.partnerName, strategy, extra,
                                isInstalledSDK, type));
                    }
                });
            }
        }
        if (64 == (type & 0x40)) {//instrumentation
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = Utils.parseArgsFromComponentUri(component.uri);
                    String instrumentationTypeStr = map.get("instrumentation_type");
                    String transactFlagStr = map.get("transact_flag");
                    int instrumentationType = 0, transactFlag = 1;
                    try {
                        if (!TextUtils.isEmpty(instrumentationTypeStr)) {
                            instrumentationType = Integer.parseInt(instrumentationTypeStr);
                        }
                    } catch (Throwable throwable) {
                        LoggerHelper.e(TAG, "failed to parse instrumentation_type", throwable);
                    }
                    try {
                        if (!TextUtils.isEmpty(transactFlagStr)) {
                            transactFlag = Integer.parseInt(transactFlagStr);
                        }
                    } catch (Throwable throwable) {
                        LoggerHelper.e(TAG, "failed to parse transcat_type", throwable);
                    }
                    if (instrumentationType == 0) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_instrumentation", "unknown_component_name", "instrumentation_type parse failed", sessionId,
                                isInstalledSDK, extra));
                        return;
                    }

                    component.uri = Utils.parseFinalUriForInstrumentation(component.uri);

                    ComponentName cn = null;
                    try {
                        cn = new ComponentName(partner.pkg, component.uri);
                    } catch (Throwable e) {
                        LoggerHelper.e(TAG, "wakeupComponent startInstrumentation parse intent failed", e);
                    }
                    if (cn == null) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_instrumentation", "unknown_component_name", "partner.component.uri parse intent failed", sessionId,
                                isInstalledSDK, extra));
                        return;
                    }
                    String activityName = cn.getClassName();
                    if (!checkFilterActiveProcess(partner.pkg, component.filterActiveProcess)) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_instrumentation", activityName, "not wakeup because partner is alive", sessionId,
                                isInstalledSDK, extra));
                        return;
                    }

                    boolean isStartSuccess = false, isSuccess = false;
                    String componentName = activityName;

                    Bundle args = new Bundle();
                    if (passData != null && !passData.isEmpty()) {
                        for (Map.Entry<String, String> entry : passData.entrySet()) {
                            if (entry == null || TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                                continue;
                            }
                            args.putString(entry.getKey(), entry.getValue());
                        }
                    }
                    if (!map.isEmpty()) {
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            if (entry == null || TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                                continue;
                            }
                            args.putString(entry.getKey(), entry.getValue());
                        }
                    }
                    args.putString("instrumentation_type", "instrumentation_type_alliance");

                    try {
                        isStartSuccess = AllianceSupport.getSupport().getInstrumentationService().startInstrumentation(mContext, cn, args, instrumentationType, transactFlag);
                        LoggerHelper.d(TAG, "start instrumentation result:" + isStartSuccess);
                        isSuccess = true;
                    } catch (Throwable e) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_instrumentation", componentName, e.toString(), sessionId,
                                isInstalledSDK, extra));
                        LoggerHelper.e(TAG, "wakeupComponent startInstrumentation error", e);
                        isSuccess = false;
                    }

                    if (!isStartSuccess) {
                        LoggerHelper.d(TAG, "wakeupComponent startInstrumentation failed");
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_instrumentation", componentName, "Context.startInstrumentation return false", sessionId,
                                isInstalledSDK, extra));
                    } else if (isSuccess) {
                        LoggerHelper.d(TAG, "wakeupComponent startInstrumentation success");
                        if (enableRealSuccess) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    boolean bindSuccess = bindServiceResult(partner.pkg);
                                    JSONObject extraJson = extra == null ? new JSONObject() : extra;
                                    try {
                                        extraJson.put("is_real_success", bindSuccess ? "1" : "0");
                                    } catch (Throwable ignore) {
                                    }

                                    if (bindSuccess) {
                                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "start_instrumentation", componentName, sessionId,
                                                isInstalledSDK, extraJson));
                                    } else {
                                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_instrumentation", componentName, "bind service return false", sessionId,
                                                isInstalledSDK, extraJson));
                                    }
                                }
                            }, 10 * 1000L);
                        } else {
                            AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "start_instrumentation", componentName, sessionId,
                                    isInstalledSDK, extra));
                        }
                    }
                }
            }, mDelayCounts++ * 500 + 5000);
        }
    }

    private boolean checkFilterActiveProcess(String pkg, List<String> filter) {
        if (TextUtils.isEmpty(pkg)) {
            return true;
        }
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        String processSuffix;
        for (String s : filter) {
            processSuffix = s;
            LoggerHelper.d(TAG, TextHelper.concatFiveStrings("check ", pkg, "'s ",processSuffix," process alive status"));
            boolean isProcessAlive = AllianceSupport.getSupport().getCrossAppService().partnerIsAlive(pkg, s);
            LoggerHelper.d(TAG, "check " + pkg + "'s " + processSuffix + " process alive status result: " + isProcessAlive);
            if (isProcessAlive) {
                LoggerHelper.d(TAG, pkg + "'s " + processSuffix + " process is alive, checkFilterActiveProcess failed");
                return false;
            }
        }
        return true;
    }

    private boolean bindServiceResult(String pkg) {
        Intent bindIntent = new Intent();
        if (!TextUtils.isEmpty(pkg)) {
            bindIntent.setPackage(pkg);
            bindIntent.setClassName(pkg, Service1.class.getName());
        }
        boolean rst = false;
        try {
            rst = mContext.bindService(bindIntent, new AllianceServiceConnection(bindIntent, true, mContext.getApplicationContext()), Context.BIND_AUTO_CREATE);
        } catch (Throwable ignored) {
        }
        return rst;
    }

    @Override
    public void wakeupProviderList(Partner partner, final boolean enableRealSuccess, final int strategy, final String sessionId, final boolean isInstalledSDK,
                              final Map<String, String> passData, final JSONObject extra) {
        LoggerHelper.d(TAG, "wakeupProviderList start");
        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveTryEvent(partner, strategy, "query_provider", sessionId, isInstalledSDK, extra);
        if (partner == null) {
            TextHelper.getEventSender(TAG, "wakeupProviderList partner is null")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(null, strategy, "query_provider", "unknown_component_name", "partner is null", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        List<Partner.Provider> providers = partner.providerList;
        if (providers == null || providers.isEmpty()) {
            TextHelper.getEventSender(TAG, "wakeupProviderList providerList is null or empty")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "query_provider", "unknown_component_name", "partner.providerList is null or empty", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        int count = providers.size();
        for (int i = 0; i < count; i++) {
            final Partner.Provider provider = providers.get(i);
            if (provider == null) {
                TextHelper.getEventSender(TAG, "wakeupProviderList provider is null")
                        .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "query_provider", "unknown_component_name", "partner.provider is null", sessionId,
                                isInstalledSDK, extra));
                continue;
            }

            if (!provider.query && !provider.getType) {
                LoggerHelper.e(TAG, "wakeupProviderList queryProvider failed query and getType are all off");
                continue;
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    wakeupProvider(partner, enableRealSuccess, strategy, provider, sessionId, isInstalledSDK, passData, extra);
                }
            }, mDelayCounts++ * 500);
        }
    }

    @Override
    public void wakeupProvider(final Partner partner, final boolean enableRealSuccess, final int strategy, final Partner.Provider provider, final String sessionId, final boolean isInstalledSDK,
                         final Map<String, String> passData, final JSONObject extra) {
        if (partner == null) {
            TextHelper.getEventSender(TAG, "wakeupProvider partner is null")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(null, strategy, "query_provider", "unknown_component_name", "partner is null", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        if (provider == null) {
            TextHelper.getEventSender(TAG, "wakeupProvider provider is null")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "query_provider", "unknown_component_name", "partner.provider is null", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        if (TextUtils.isEmpty(provider.authority)) {
            TextHelper.getEventSender(TAG, "wakeupProvider provider.authority is empty")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "query_provider", "unknown_component_name", "partner.provider.authority is empty", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        if (!provider.query && !provider.getType) {
            return;
        }

        Uri uri = null;
        try {
            uri = appendUriParams(Uri.parse(provider.authority), passData);
        } catch (Throwable e) {
            LoggerHelper.e(TAG, "wakeupProvider get uri error", e);
        }
        if (uri == null) {
            return;
        }
        LoggerHelper.d(TAG, "wakeupProvider: uri = " + uri);
        if (provider.getType) {
            boolean isSuccess = false;
            try {
                mContext.getContentResolver().getType(uri);
                isSuccess = true;
            } catch (Throwable e) {
                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "get_type_provider", provider.authority, e.toString(), sessionId,
                        isInstalledSDK, extra));
                LoggerHelper.e(TAG, "wakeupProvider getType error", e);
                isSuccess = false;
            }
            if (isSuccess) {
                LoggerHelper.d(TAG, "wakeupProvider getType success");
                if (enableRealSuccess && isMainProviderAuthority(provider.authority)) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean bindSuccess = bindServiceResult(partner.pkg);
                            JSONObject extraJson = extra == null ? new JSONObject() : extra;
                            try {
                                extraJson.put("is_real_success", bindSuccess ? "1" : "0");
                            } catch (Throwable ignore) {
                            }

                            if (bindSuccess) {
                                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "get_type_provider", provider.authority, sessionId,
                                        isInstalledSDK, extraJson));
                            } else {
                                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "get_type_provider", provider.authority, "bind service return false", sessionId,
                                        isInstalledSDK, extraJson));
                            }
                        }
                    }, 10 * 1000L);
                } else {
                    AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "get_type_provider", provider.authority, sessionId,
                            isInstalledSDK, extra));
                }
            }
        } else {
            LoggerHelper.d(TAG, "wakeupProvider queryProvider failed getType is off");
        }
        if (provider.query) {
            final Uri finalUri = uri;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isSuccess = false;
                    try {
                        Cursor cursor = queryWithApiHook(mContext.getContentResolver(), finalUri, null,
                                null, null, null);
                        if (cursor != null) {
                            cursor.close();
                        }
                        isSuccess = true;
                    } catch (Throwable e) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "query_provider", provider.authority, e.toString(), sessionId,
                                isInstalledSDK, extra));
                        LoggerHelper.e(TAG, "wakeupProvider query error", e);
                        isSuccess = false;
                    }
                    if (isSuccess) {
                        LoggerHelper.d(TAG, "wakeupProvider query success");
                        if (enableRealSuccess && isMainProviderAuthority(provider.authority)) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    boolean bindSuccess = bindServiceResult(partner.pkg);
                                    LoggerHelper.d(TAG, "wakeupProvider extra success");
                                    JSONObject extraJson = extra == null ? new JSONObject() : extra;
                                    try {
                                        extraJson.put("is_real_success", bindSuccess ? "1" : "0");
                                    } catch (Throwable ignore) {
                                    }

                                    if (bindSuccess) {
                                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "query_provider", provider.authority, sessionId,
                                                isInstalledSDK, extraJson));
                                    } else {
                                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "query_provider", provider.authority, "bind service return false", sessionId,
                                                isInstalledSDK, extraJson));
                                    }
                                }
                            }, 10 * 1000L);
                        } else {
                            AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "query_provider", provider.authority, sessionId,
                                    isInstalledSDK, extra));
                        }
                    }
                }
            }, provider.getType ? 100 : 0);
        } else {
            LoggerHelper.d(TAG, "wakeupProvider query failed query is off");
        }
    }

    private boolean isMainProviderAuthority(String authority) {
        return !TextUtils.isEmpty(authority) && authority.contains("alliance.mainprovider");
    }

    private Uri appendUriParams(final Uri uri, Map<String, String> passData) {
        if (uri == null) {
            return null;
        }
        Uri.Builder builder = uri.buildUpon();
        if (passData != null && !passData.isEmpty()) {
            for (Map.Entry<String, String> entry : passData.entrySet()) {
                if (entry == null || TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        final Uri finalUri = builder.build();
        return finalUri;
    }

    @Override
    public void wakeupReceiverList(Partner partner, final boolean enableRealSuccess, final int strategy, final String sessionId, final boolean isInstalledSDK,
                              final Map<String, String> passData, final JSONObject extra) {
        LoggerHelper.d(TAG, "wakeupReceiverList start");
        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveTryEvent(partner, strategy, "send_receiver", sessionId, isInstalledSDK, extra);
        if (partner == null) {
            TextHelper.getEventSender(TAG, "wakeupReceiverList partner is null")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(null, strategy, "send_receiver", "unknown_component_name", "partner is null", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        List<Partner.Receiver> receivers = partner.receiverList;
        if (receivers == null || receivers.isEmpty()) {
            TextHelper.getEventSender(TAG, "wakeupReceiverList receiverList is null or empty")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "send_receiver", "unknown_component_name", "partner.receiverList is null or empty", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        int count = receivers.size();
        for (int i = 0; i < count; i++) {
            final Partner.Receiver receiver = receivers.get(i);
            if (receiver == null) {
                TextHelper.getEventSender(TAG, "wakeupReceiverList receiver is null")
                        .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "send_receiver", "unknown_component_name", "partner.receiver is null", sessionId,
                                isInstalledSDK, extra));
                continue;
            }

            if (!receiver.send) {
                LoggerHelper.e(TAG, "wakeupReceiverList sendBroadcast failed send is off");
                continue;
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    wakeupReceiver(partner, enableRealSuccess, strategy, receiver, sessionId, isInstalledSDK, passData, extra);
                }
            }, mDelayCounts++ * 500);
        }
    }

    private void wakeupReceiver(final Partner partner, final boolean enableRealSuccess, final int strategy, final Partner.Receiver receiver, final String sessionId, final boolean isInstalledSDK,
                          final Map<String, String> passData, final JSONObject extra) {
        if (partner == null) {
            TextHelper.getEventSender(TAG, "wakeupReceiver partner is null")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(null, strategy, "send_receiver", "unknown_component_name", "partner is null", sessionId,
                            isInstalledSDK, extra));
        }
        if (receiver == null) {
            TextHelper.getEventSender(TAG, "wakeupReceiver receiver is null")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "send_receiver", "unknown_component_name", "partner.receiver is null", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        if (TextUtils.isEmpty(receiver.name) || TextUtils.isEmpty(receiver.action)) {
            TextHelper.getEventSender(TAG, "wakeupReceiver receiver.name or receiver.action is empty")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "send_receiver", "unknown_component_name", "partner.receiver.name or partner.receiver.action is empty", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        if (receiver.send) {
            boolean isSuccess = false;
            Intent intent = getIntent(partner, receiver.action, receiver.name, passData);
            try {
                if (Utils.isHw()) {
                    Partner.Service.HwIntentHook hwIntentHook = receiver.hwIntentHook;
                    if (hwIntentHook != null) {
                        hwIntentHook.hookIntent(intent);
                    }
                }
                mContext.sendBroadcast(intent);
                isSuccess = true;
            } catch (Throwable e) {
                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "send_receiver", receiver.name, e.toString(), sessionId,
                        isInstalledSDK, extra));
                LoggerHelper.e(TAG, "wakeupReceiver sendBroadcast error", e);
                isSuccess = false;
            }
            if (isSuccess) {
                LoggerHelper.d(TAG, "wakeupReceiver sendBroadcast success");
                if (enableRealSuccess) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean bindSuccess = bindServiceResult(partner.pkg);
                            LoggerHelper.d(TAG, "wakeupReceiver sendBroadcast success");
                            JSONObject extraJson = extra == null ? new JSONObject() : extra;
                            try {
                                extraJson.put("is_real_success", bindSuccess ? "1" : "0");
                            } catch (Throwable ignore) {
                            }

                            if (bindSuccess) {
                                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "send_receiver", receiver.name, sessionId,
                                        isInstalledSDK, extraJson));
                            } else {
                                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "send_receiver", receiver.name, "bind service return false", sessionId,
                                        isInstalledSDK, extraJson));
                            }
                        }
                    }, 10 * 1000L);
                } else {
                    AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "send_receiver", receiver.name, sessionId,
                            isInstalledSDK, extra));
                }
            }
        } else {
            LoggerHelper.e(TAG, "wakeupReceiver sendBroadcast failed send is off");
        }
    }

    @Override
    public void wakeupServiceList(Partner partner, final boolean enableRealSuccess, final int strategy, final String sessionId, final boolean isInstalledSDK,
                             final Map<String, String> passData, final JSONObject extra) {
        LoggerHelper.d(TAG, "wakeupServiceList start");
        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveTryEvent(partner, strategy, "service", sessionId, isInstalledSDK, extra);
        if (partner == null) {
            TextHelper.getEventSender(TAG, "wakeupServiceList partner is null")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(null, strategy, "service", "unknown_component_name", "partner is null", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        List<Partner.Service> services = partner.serviceList;
        if (services == null || services.isEmpty()) {
            TextHelper.getEventSender(TAG, "wakeupServiceList serviceList is null or empty")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "service", "unknown_component_name", "partner.serviceList is null or empty", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        int count = services.size();
        for (int i = 0; i < count; i++) {
            final Partner.Service service = services.get(i);
            if (service == null) {
                TextHelper.getEventSender(TAG, "wakeupServiceList service is null")
                        .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "service", "unknown_component_name", "partner.service is null", sessionId,
                                isInstalledSDK, extra));
                continue;
            }

            if (!service.bindService && !service.startService) {
                LoggerHelper.e(TAG, "wakeupServiceList startService failed start and bind are all off");
                continue;
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    wakeupService(partner, enableRealSuccess, strategy, service, sessionId, isInstalledSDK, passData, extra);
                }
            }, mDelayCounts++ * 500);
        }
    }

    @Override
    public void wakeupService(final Partner partner, final boolean enableRealSuccess, final int strategy, final Partner.Service service, final String sessionId, final boolean isInstalledSDK,
                         final Map<String, String> passData, final JSONObject extra) {
        if (partner == null) {
            TextHelper.getEventSender(TAG, "wakeupServiceList partner is null")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(null, strategy, "service", "unknown_component_name", "partner is null", sessionId,
                            isInstalledSDK, extra));
            return;
        }
        if (service == null) {
            TextHelper.getEventSender(TAG, "wakeupService service is null")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "service", "unknown_component_name", "partner.service is null", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        if (TextUtils.isEmpty(service.name) && TextUtils.isEmpty(service.action)) {
            TextHelper.getEventSender(TAG, "wakeupService service.name and service.action are empty")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "service", "unknown_component_name", "partner.service.name and partner.service.action are empty", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        if (!service.startService && !service.bindService) {
            return;
        }

        final Intent intent = getIntent(partner, service.action, service.name, passData);
        if (service.startService && Utils.isMiui()) {
            Partner.Service.XmStartServiceHook xmStartServiceHook = service.xmStartServiceHook;
            if (xmStartServiceHook != null) {
                boolean isHook = xmStartServiceHook.enableStartServiceHook;
                if (isHook && isXmFgService(service.name)) {
                    if (xmStartServiceHook != null) {
                        intent.putExtra("partner_package_max_tried_times", xmStartServiceHook.partnerPkgMaxTriedTimes);
                        intent.putExtra("try_delay_seconds", service.xmStartServiceHook.tryDelaySeconds);
                        if (xmStartServiceHook.enableBackupPkg) {
                            intent.putExtra("backup_package", xmStartServiceHook.backupPkg);
                        }
                    }
                    intent.putExtra("xm_start_service_hook", true);
                    Message msg = Message.obtain();
                    msg.obj = new ClassHolder(intent, partner, strategy, sessionId, isInstalledSDK, extra);
                    msg.what = MSG_MIUI_SELF_TRY;
                    mHandler.sendMessage(msg);
                    return;
                }
            }
        }

        if (service.startService) {
            boolean isSuccess = false, isStartSuccess = false;
            try {
                if (Utils.isHw()) {
                    Partner.Service.HwIntentHook hwIntentHook = service.hwIntentHook;
                    if (hwIntentHook != null) {
                        hwIntentHook.hookIntent(intent);
                    }
                }
                ComponentName cn = mContext.startService(intent);
                isStartSuccess = cn != null;
                isSuccess = true;
            } catch (Throwable e) {
                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_service", service.name, e.toString(), sessionId,
                        isInstalledSDK, extra));
                LoggerHelper.e(TAG, "wakeupService startService error", e);
                isSuccess = false;
            }

            if (isSuccess) {
                LoggerHelper.d(TAG, "wakeupService startService success");
                if (enableRealSuccess) {
                    JSONObject extraJson = extra == null ? new JSONObject() : extra;
                    try {
                        extraJson.put("is_real_success", isStartSuccess ? "1" : "0");
                    } catch (Throwable ignore) {
                    }

                    if (isStartSuccess) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "start_service", service.name, sessionId,
                                isInstalledSDK, extraJson));
                    } else {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_service", service.name, "start service return null", sessionId,
                                isInstalledSDK, extraJson));
                    }
                } else {
                    AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "start_service", service.name, sessionId,
                            isInstalledSDK, extra));
                }
            }
        } else {
            LoggerHelper.e(TAG, "wakeupService startService failed start is off");
        }

        if (service.bindService) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isSuccess = false, isBindSuccess = false;
                    try {
                        if (Utils.isHw()) {
                            Partner.Service.HwIntentHook hwIntentHook = service.hwIntentHook;
                            if (hwIntentHook != null) {
                                hwIntentHook.hookIntent(intent);
                            }
                        }
                        isBindSuccess = mContext.bindService(intent, new AllianceServiceConnection(intent, true, mContext.getApplicationContext()), Context.BIND_AUTO_CREATE);
                        isSuccess = true;
                    } catch (Throwable e) {
                        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "bind_service", service.name, e.toString(), sessionId,
                                isInstalledSDK, extra));
                        LoggerHelper.e(TAG, "wakeupService bindService error", e);
                        isSuccess = false;
                    }

                    if (isSuccess) {
                        LoggerHelper.d(TAG, "wakeupService bindService success");
                        if (enableRealSuccess) {
                            JSONObject extraJson = extra == null ? new JSONObject() : extra;
                            try {
                                extraJson.put("is_real_success", isBindSuccess ? "1" : "0");
                            } catch (Throwable ignore) {
                            }

                            if (isBindSuccess) {
                                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "bind_service", service.name, sessionId,
                                        isInstalledSDK, extraJson));
                            } else {
                                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "bind_service", service.name, "bind service return false", sessionId,
                                        isInstalledSDK, extraJson));
                            }
                        } else {
                            AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "bind_service", service.name, sessionId,
                                    isInstalledSDK, extra));
                        }
                    }
                }
            }, service.startService ? 100 : 0);
        } else {
            LoggerHelper.e(TAG, "wakeupService bindService failed bind is off");
        }
    }

    @Override
    public void wakeupActivityList(Partner partner, final boolean enableRealSuccess, final int strategy, final String sessionId, final boolean isInstalledSDK,
                              final Map<String, String> passData, final JSONObject extra) {
        LoggerHelper.d(TAG, "wakeupActivityList start");
        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveTryEvent(partner, strategy, "start_activity", sessionId, isInstalledSDK, extra);
        if (partner != null) {
            List<Partner.Activity> activities = partner.activityList;
            if (activities != null && !activities.isEmpty()) {
                int count = activities.size();
                for (int i = 0; i < count; i++) {
                    final Partner.Activity activity = activities.get(i);
                    if (activity != null) {
                        int type = activity.trigger;
                        if (type != 0) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    wakeupActivity(partner, enableRealSuccess, strategy, activity, sessionId, isInstalledSDK, passData, extra);
                                }
                            }, mDelayCounts++ * 500);
                        } else {
                            TextHelper.getEventSender(TAG, "wakeupActivityList activity.type is ACTIVITY_START_IGNORE")
                                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_activity", "unknown_component_name", "partner.activity.type is ignore", sessionId,
                                            isInstalledSDK, extra));
                        }
                    } else {
                        TextHelper.getEventSender(TAG, "wakeupActivityList activity is null")
                                .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_activity", "unknown_component_name", "partner.activity is null", sessionId,
                                        isInstalledSDK, extra));
                    }
                }
            } else {
                TextHelper.getEventSender(TAG, "wakeupActivityList activityList is null or empty")
                        .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_activity", "unknown_component_name", "partner.activityList is null or empty", sessionId,
                                isInstalledSDK, extra));
            }
        } else {
            TextHelper.getEventSender(TAG, "wakeupActivityList partner is null")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(null, strategy, "start_activity", "unknown_component_name", "partner is null", sessionId,
                            isInstalledSDK, extra));
        }
    }

    @Override
    public void wakeupActivity(final Partner partner, final boolean enableRealSuccess, final int strategy, final Partner.Activity activity, final String sessionId, final boolean isInstalledSDK,
                               final Map<String, String> passData, final JSONObject extra) {
        if (partner == null) {
            TextHelper.getEventSender(TAG, "wakeupActivity partner is null")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(null, strategy, "start_activity", "unknown_component_name", "partner is null", sessionId,
                            isInstalledSDK, extra));
            return;
        }
        if (activity == null) {
            TextHelper.getEventSender(TAG, "wakeupActivity activity is null")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_activity", "unknown_component_name", "partner.activity is null", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        if (TextUtils.isEmpty(activity.name) && TextUtils.isEmpty(activity.action)) {
            TextHelper.getEventSender(TAG, "wakeupActivity activity.name and activity.action are empty")
                    .sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_activity", "unknown_component_name", "partner.activity.name and partner.activity.action are empty", sessionId,
                            isInstalledSDK, extra));
            return;
        }

        int type = activity.trigger;
        if (type == 2) {
            Intent intent = getIntent(partner, activity.action, activity.name, passData);
            String activityName = "";
            if (intent.getComponent() != null) {
                activityName = intent.getComponent().getClassName();
            }
            if (PushCommonSetting.getInstance().isAppForeground()) {
                final String finalActivityName = activityName;
                AllianceSupport.getSupport().getActivityWakeupService().startActivity(intent.toUri(0), new IStartActivityCallback() {
                    @Override
                    public void onActivityStartResult(boolean isSuccess, String errMsg) {
                        if (isSuccess) {
                            LoggerHelper.d(TAG, "wakeupActivity: start activity success");
                            ActivityWakeUpHelper.getInstance().addActivityToSuccessList(partner.pkg, true);
                            AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "start_activity", finalActivityName, sessionId,
                                    isInstalledSDK, extra));
                        } else {
                            AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_activity", finalActivityName, errMsg, sessionId,
                                    isInstalledSDK, extra));
                            LoggerHelper.e(TAG, "wakeupActivity:start activity error:" + errMsg);
                        }
                    }
                });
            } else {
                LoggerHelper.d(TAG, "wakeupComponent start activity app is is background");
                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(partner, strategy, "start_activity", activityName, "app is in background", sessionId,
                        isInstalledSDK, extra));
            }
        } else if (type == 1) {
            Intent intent = getIntent(partner, activity.action, activity.name, passData);
            String activityName = "";
            if (intent.getComponent() != null) {
                activityName = intent.getComponent().getClassName();
            }
            ActivityWakeUpHelper.getInstance().addNewActivity(new ActivityPartner(partner.pkg, intent.toUri(0), partner.partnerName, strategy, extra,
                    isInstalledSDK, activity.type));
            AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(partner, strategy, "start_activity", activityName, sessionId,
                    isInstalledSDK, extra));
        }
    }

    private Map<String, String> getPassData(Partner partner, String sessionId, boolean isSelf) {
        HashMap<String, String> data = new HashMap<>();

        String md5 = DigestUtils.md5Hex("com.bytedance.push.alliance");
        if (!TextUtils.isEmpty(md5)) {
            data.put("md5", md5);
        }

        if (!TextUtils.isEmpty(AllianceSupport.getSupport().getBasicConfigService().getDeviceId())) {
            data.put("wakeup_device_id", AllianceSupport.getSupport().getBasicConfigService().getDeviceId());
        }
        if (!TextUtils.isEmpty(sessionId)) {
            data.put("session_id", sessionId);
        }
        if (!TextUtils.isEmpty(AllianceSupport.getSupport().getBasicConfigService().getSelfAid())) {
            data.put("wakeup_aid", AllianceSupport.getSupport().getBasicConfigService().getSelfAid());
        }
        data.put(partner.sourceAppPackageKey, mContext.getPackageName());
        data.put(partner.sourceAppNameKey, AllianceSupport.getSupport().getBasicConfigService().getSelfAppName());
        data.put("alliance_sdk_version_name", "3.8.3");
        data.put("alliance_sdk_version_code", String.valueOf(30803));
        if (partner.useComposeData == 1) {
            data.put("use_compose_data", "1");
            if (!TextUtils.isEmpty(partner.composeData)) {
                data.put("compose_data", partner.composeData);
            }
            if (!TextUtils.isEmpty(partner.composeDataSign)) {
                data.put("compose_data_sign", partner.composeDataSign);
            }
        }
        if (!TextUtils.isEmpty(partner.passthroughData)) {
            data.put("passthrough_data", partner.passthroughData);
        }

        return data;
    }

    private Intent getIntent(Partner partner, String action, String component, Map<String, String> passData) {
        Intent intent = new Intent();
        if (partner == null) {
            return intent;
        }
        intent.setAction(action);
        if (!TextUtils.isEmpty(partner.pkg)) {
            intent.setPackage(partner.pkg);
            if (!TextUtils.isEmpty(component)) {
                intent.setClassName(partner.pkg, component);
            }
        }
        if (passData != null && !passData.isEmpty()) {
            for (Map.Entry<String, String> entry : passData.entrySet()) {
                if (entry == null || TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        return intent;
    }

    private Intent fillIntentWithPassData(Intent intent, Map<String, String> passData) {
        if (intent != null && passData != null && !passData.isEmpty()) {
            for (Map.Entry<String, String> entry : passData.entrySet()) {
                if (entry == null || TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        return intent;
    }

    public static class ClassHolder {
        public Intent intent;
        public Partner partner;
        public String partnerPkg;
        public String backupPkg;
        public String componentName;
        public int strategy;
        public String sessionId;
        public boolean isInstalledSDK;
        public JSONObject extraJson;

        public int maxPartnerTriedTimes = 1;
        public long tryDelaySeconds = 1;

        public ClassHolder(Intent intent,Partner partner, int strategy, String sessionId,
                           boolean isInstalledSDK, JSONObject extraJson) {
            this.intent = intent;
            this.partner = partner;
            this.strategy = strategy;
            this.sessionId = sessionId;
            this.isInstalledSDK = isInstalledSDK;
            this.extraJson = extraJson;
            componentName = intent.getComponent() != null ? intent.getComponent().getClassName() : "";
            maxPartnerTriedTimes = intent.getIntExtra("partner_package_max_tried_times", 1);
            tryDelaySeconds = intent.getIntExtra("try_delay_seconds", 1);
            backupPkg = intent.getStringExtra("backup_package");
            if (this.partner != null) {
                this.partnerPkg = this.partner.pkg;
            }
        }
    }

    private boolean isXmFgService(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        if (!serviceName.contains(".")) {
            return false;
        }
        int index = serviceName.lastIndexOf(".");
        if (index < 0 || index >= serviceName.length() -1) {
            return false;
        }
        String realName = serviceName.substring(index + 1);
        return !TextUtils.isEmpty(realName) && realName.startsWith("XmFgService");
    }

    public static final int MSG_MIUI_SELF_TRY = 3;
    public static final int MSG_MIUI_BACKUP_TRY = 4;

    @Override
    public void handleMsg(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case MSG_MIUI_SELF_TRY:
                doXmStartServiceHook((ClassHolder) msg.obj, true);
                break;
            case MSG_MIUI_BACKUP_TRY:
                doXmStartServiceHook((ClassHolder) msg.obj, false);
                break;
        }
    }

    private void doXmStartServiceHook(ClassHolder holder, boolean isSelf) {
        if (holder == null || holder.partner == null) {
            return;
        }
        try {
            String pkg;
            if (isSelf) {
                pkg = holder.partnerPkg;
            } else {
                pkg = holder.backupPkg;
            }
            if (TextUtils.isEmpty(pkg)) {
                LoggerHelper.e(TAG, "AbsWakeup.doXmStartHook pkg is null or empty");
                AllianceSupport.getSupport().getEventSenderService().sendKeepAliveTryFailedEvent(holder.partner, holder.strategy, "start_service", holder.componentName, "miui pkg is null or empty", holder.sessionId,
                        holder.isInstalledSDK, holder.extraJson);
                return;
            }
            Object obj = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Method getService = DoubleReflector.getMethod(ActivityManager.class, "getService");
                getService.setAccessible(true);
                Object activityManager = invokeReflectMethod(getService, null);
                // IActivityManager.startService via reflection; from R on it takes one more string argument
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    obj = DoubleReflector.callInstanceMethod(activityManager, "startService", new Object[]{null, holder.intent, holder.intent.resolveTypeIfNeeded(mContext.getContentResolver()), true, pkg, "", 0});
                } else {
                    obj = DoubleReflector.callInstanceMethod(activityManager, "startService", new Object[]{null, holder.intent, holder.intent.resolveTypeIfNeeded(mContext.getContentResolver()), true, pkg, 0});
                }
                if (!(obj instanceof ComponentName) || TextUtils.isEmpty(holder.partnerPkg) || !holder.partnerPkg.equals(((ComponentName) obj).getPackageName())) {
                    // failed
                    JSONObject extraJson = holder.extraJson;
                    if (extraJson == null) {
                        extraJson = new JSONObject();
                    }
                    extraJson.put("is_real_success", "0");

                    LoggerHelper.e(TAG, "AbsWakeup.doXmStartHook android 26+ failed, currentTimes=" + holder.maxPartnerTriedTimes + ", isSelf=" + isSelf);
                    if (isSelf) {
                        markMIUIFailed(holder);
                    }
                    AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(holder.partner, holder.strategy, "start_service", holder.componentName, "miui ret is not componentname or pkg not match", holder.sessionId,
                            holder.isInstalledSDK, extraJson));
                } else {
                    // success
                    LoggerHelper.d(TAG, "AbsWakeup.doXmStartHook android 26+ success, currentTimes=" + holder.maxPartnerTriedTimes + ", isSelf=" + isSelf);
                    JSONObject extraJson = holder.extraJson;
                    if (extraJson == null) {
                        extraJson = new JSONObject();
                    }
                    extraJson.put("is_real_success", "1");
                    AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(holder.partner, holder.strategy, "start_service", holder.componentName, holder.sessionId,
                            holder.isInstalledSDK, extraJson));
                }
            } else {
                Class<?> aclass = DoubleReflector.getClass("android.app.ActivityManagerNative");
                Method method = DoubleReflector.getMethod(aclass, "getDefault");
                method.setAccessible(true);
                Object systemService = invokeReflectMethod(method, null);
                // before O: startService through ActivityManagerNative.getDefault()
                obj = DoubleReflector.callInstanceMethod(systemService, "startService", new Object[]{null, holder.intent, holder.intent.resolveTypeIfNeeded(mContext.getContentResolver()), pkg, 0});
                if (!(obj instanceof ComponentName) || TextUtils.isEmpty(holder.partnerPkg) || !holder.partnerPkg.equals(((ComponentName) obj).getPackageName())) {
                    // failed
                    LoggerHelper.e(TAG, "AbsWakeup.doXmStartHook android 26- failed, currentTimes=" + holder.maxPartnerTriedTimes + ", isSelf=" + isSelf);
                    JSONObject extraJson = holder.extraJson;
                    if (extraJson == null) {
                        extraJson = new JSONObject();
                    }
                    extraJson.put("is_real_success", "0");
                    if (isSelf) {
                        markMIUIFailed(holder);
                    }
                    AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(holder.partner, holder.strategy, "start_service", holder.componentName, "miui ret is not componentname or pkg not match", holder.sessionId,
                            holder.isInstalledSDK, extraJson));
                } else {
                    // success
                    LoggerHelper.d(TAG, "AbsWakeup.doXmStartHook android 26- success, currentTimes=" + holder.maxPartnerTriedTimes + ", isSelf=" + isSelf);
                    JSONObject extraJson = holder.extraJson;
                    if (extraJson == null) {
                        extraJson = new JSONObject();
                    }
                    extraJson.put("is_real_success", "1");
                    AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpSuccessResult(holder.partner, holder.strategy, "start_service", holder.componentName, holder.sessionId,
                            holder.isInstalledSDK, extraJson));
                }
            }
        } catch (Throwable e) {
            //failed
            LoggerHelper.e(TAG, "AbsWakeup.doXmStartHook failed, currentTimes=" + holder.maxPartnerTriedTimes + ", isSelf=" + isSelf);
            if (isSelf) {
                markMIUIFailed(holder);
            }
            AllianceSupport.getSupport().getEventSenderService().sendKeepAliveResultEvent(WakeUpResult.buildWakeUpFailedResult(holder.partner, holder.strategy, "start_service", holder.componentName, e.toString(), holder.sessionId,
                    holder.isInstalledSDK, holder.extraJson));
        }
    }

    private void markMIUIFailed(ClassHolder holder) {
        Message message = Message.obtain();
        holder.maxPartnerTriedTimes -= 1;
        if (holder.maxPartnerTriedTimes > 0) {
            message.what = MSG_MIUI_SELF_TRY;
            message.obj = holder;
            mHandler.sendMessageDelayed(message, TimeUnit.SECONDS.toMillis(holder.tryDelaySeconds));
        } else if (!TextUtils.isEmpty(holder.backupPkg)) {
            message.what = MSG_MIUI_BACKUP_TRY;
            message.obj = holder;
            mHandler.sendMessageDelayed(message, TimeUnit.SECONDS.toMillis(holder.tryDelaySeconds));
        }
    }

    @Override
    public boolean hasWaked() {
        return mHasWaked;
    }

    @Override
    public void onWakedUp(final Context context, final PassData passData, final WakeUpLog wakeUpLog,
                          final boolean self, final JSONObject extra, final WakeupComponentType wakeupComponentType) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onWakedUpInternal(context, passData, wakeUpLog, self, extra, wakeupComponentType);
                }
            });
    }

    private void onWakedUpInternal(final Context context, final PassData passData, final WakeUpLog wakeUpLog, final boolean self, JSONObject extra, WakeupComponentType wakeupComponentType) {
        LoggerHelper.d(TAG, "onWakedUpInternal: process isolate is "+passData.processIsolate+" wakeupComponentType is "+wakeupComponentType.name()+" passthroughData is "+passData.passthroughData);
        setIsAllowStartOthersProcess(context, passData, wakeUpLog.componentName);
        SettingsManager.allowReadSettingsOnSmp = true;
        if (mRunnableAfterProcessIsolationProtected != null) {
            mRunnableAfterProcessIsolationProtected.run();
            mRunnableAfterProcessIsolationProtected = null;
        }
        if (wakeupComponentType == WakeupComponentType.INSTRUMENTATION) {
            AllianceSupport.getSupport().getInstrumentationService().onInstrumentationCreate(context);
        }
        if (!TextUtils.isEmpty(passData.aid) && !TextUtils.isEmpty(passData.deviceId)) {
            AllianceSupport.getSupport().getComposeService().setPartnerAidAndDidOnce(passData.aid, passData.deviceId);
            AllianceSupport.getSupport().getSettingService().addWakeUpAidAndDeviceId(context, passData.aid, passData.deviceId);
        }
        boolean isUseComposeData = false;
        if ("1".equals(passData.useComposeData)) {
            isUseComposeData = true;
            String composeData = passData.composeData;
            if (SignUtil.verifySign(composeData, passData.composeDataSign)) {
                DeliverUtil.deliverComposeData(false, passData.aid, passData.deviceId, context, composeData);
                EventUtil.onEventComposeDataRequest(context, false, "success", "success");
            } else {
                AllianceSupport.getSupport().getComposeService().setUseComposeData(false);
                EventUtil.onEventComposeDataRequest(context, true, "failed", "verify sign failed");
            }
        } else {
            AllianceSupport.getSupport().getComposeService().setCurPassData(passData);
        }

        mHasWaked = true;

        if (Utils.sNeedInitOnSmpProcess) {
            Utils.initOnSmp(context);
        }

        final boolean finalIsUseComposeData = isUseComposeData;
        PushCommonSupport.getInstance().getPushConfigurationService().runAfterInit(new Runnable() {
            @Override
            public void run() {
                LoggerHelper.d(TAG, "onWakedUpInternal.runAfterInit executed");
                if (!"1".equals(passData.useComposeData)) {
                    PushOnlineSettings pushOnlineSettings = SettingsManager.obtain(context, PushOnlineSettings.class);
                    int apiStrategy = pushOnlineSettings.getPullApiStrategy();
                    String strategy = pushOnlineSettings.getRedBadgeStrategy();
                    LoggerHelper.d(TAG, "apiStrategy from  pushOnlineSettings is  "+apiStrategy);

                    boolean needRequestOldApi = true;
                    boolean isUseNewApi = PushServiceManager.get().getPullExternalService().isUseNewApi(apiStrategy);
                    if (isUseNewApi) {
                        needRequestOldApi = DeliverUtil.startPull(apiStrategy,strategy,passData.aid,passData.deviceId,null);
                    }
                    LoggerHelper.d(TAG, "needRequestOldApi is  "+needRequestOldApi);
                    if (needRequestOldApi) {
                        AllianceSupport.getSupport().getComposeService().setUseComposeData(false);
                    }
                } else {
                    AllianceSupport.getSupport().getComposeService().setUseComposeData(finalIsUseComposeData);
                }
            }
        });
        EventUtil.onEventKeepAliveFrom(context, wakeUpLog, self, extra);
    }

    private synchronized void setIsAllowStartOthersProcess(final Context context, final PassData passData, final String componentName) {
        if (!mHasWaked) {
            String mode = passData.processIsolateMode;
            boolean isAllowStartOtherProcess = !passData.processIsolate;
            // "1" is the device isolation mode
            if (TextUtils.equals(mode, "1")) {
                if (passData.processIsolate) {
                    LoggerHelper.d(TAG, "set allow start process to false,disableReportTerminateEvent to " + passData.disableReportTerminateEvent+ " because processIsolateMode is ISOLATION_MODE_DEVICE and processIsolate is true");
                    AllianceSupport.getSupport().getBasicConfigService().setAllowStartOthersProcess(false);
                    SettingsFileLockHelper.getInstance().writeAllowStartOthersProcess(context,false,passData.disableReportTerminateEvent);
                } else {
                    LoggerHelper.d(TAG, "not set allow start process to true because processIsolateMode is ISOLATION_MODE_DEVICE");
                }
            } else {
                LoggerHelper.d(TAG, "set allow start process to " + isAllowStartOtherProcess + " ,disableReportTerminateEvent to "+passData.disableReportTerminateEvent+" because processIsolateMode is ISOLATION_MODE_PROCESS");
                AllianceSupport.getSupport().getBasicConfigService().setAllowStartOthersProcess(isAllowStartOtherProcess);
                SettingsFileLockHelper.getInstance().writeAllowStartOthersProcess(context,isAllowStartOtherProcess,passData.disableReportTerminateEvent);
            }
            mHasWaked = true;
        }
    }

    // Method.invoke routed through the Helios API hook
    private static Object invokeReflectMethod(Method method, Object obj, Object... objects)  {
        Result result = new HeliosApiHook().preInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{obj,objects}, "java.lang.Object", new ExtraInfo(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        if (result.isIntercept()) {
            return result.getReturnValue();
        }

        try {
            Object invoke = method.invoke(obj, objects);
            return invoke;
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e);
        }
    }

    // ContentResolver.query routed through the Helios API hook
    private static Cursor queryWithApiHook(ContentResolver resolver, Uri uri, String[] projection, String selection,
                                           String[] selectionArgs, String sortOrder) {
        Result result = new HeliosApiHook().preInvoke(240004, "android/content/ContentResolver", "query", resolver,
                new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor",
                new ExtraInfo(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isIntercept()) {
            return (Cursor) result.getReturnValue();
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void doAfterProcessIsolationProtected(Runnable runnable) {
        mRunnableAfterProcessIsolationProtected = runnable;
    }
}
