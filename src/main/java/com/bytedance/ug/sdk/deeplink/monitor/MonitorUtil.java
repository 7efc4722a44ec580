/*
 * Reports status and duration events for deep-link steps, each under its own service name. Public
 * helpers build a duration object, add shared fields to the caller's extra JSON, then hand off to
 * doMonitor, which either sends the event or, before initialization, parks it in a shared cache.
 * Initialization runs once on a background thread, configures the monitor SDK with host-provided
 * URLs and common parameters, then replays the cache asynchronously. Sending goes to the monitor
 * SDK when settings enable it, otherwise to the host's own reporting hook.
 */
package com.bytedance.ug.sdk.deeplink.monitor;

import android.app.Application;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.bytedance.ug.sdk.deeplink.HostCommonServices;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;
import com.bytedance.ug.sdk.deeplink.settings.DeepLinkSettingsApi;
import com.bytedance.ug.sdk.deeplink.utils.CollectionsUtils;
import com.bytedance.ug.sdk.deeplink.utils.JSONUtils;
import com.bytedance.ug.sdk.deeplink.utils.NetworkUtils;
import com.bytedance.ug.sdk.deeplink.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class MonitorUtil {
    /**
     * DeepLinkSDK Monitor SDK ID
     */
    private static final String SDK_ID = "3358";

    /**
     * Set once, by the first initMonitor call that finds a host dependency, and never cleared;
     * while false, events go to the cache instead of being sent.
     */
    private static AtomicBoolean isInitSuccessful = new AtomicBoolean(false);

    /**
     * Events reported before initialization; a copy-on-write list lets the replay thread snapshot
     * it while other threads keep appending.
     */
    private static CopyOnWriteArrayList<MonitorData> monitorDataCache = new CopyOnWriteArrayList<>();

    /* service names */
    private static final String SERVICE_NAME_CHECK_CLIPBOARD = "ug_deeplink_clipboard";
    private static final String SERVICE_NAME_PARSE_ZLINK = "ug_deeplink_parse_zlink";
    private static final String SERVICE_NAME_REGISTER = "ug_deeplink_register";
    private static final String SERVICE_NAME_FINGER_PRINT = "ug_deeplink_fingerprint";
    private static final String SERVICE_NAME_BACKGROUND = "ug_deeplink_background_upload";

    /* json key */
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_SDK_VERSION = "sdk_version";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_HOST_AID = "host_aid";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_UPDATE_VERSION_CODE = "update_version_code";

    /* json value */
    private static final String KEY_SDK_VERSION_VALUE = "0.0.1.0-rc.1";
    /**
     * Status sent with every background upload.
     */
    private static final int STATUS_SUCCESS_NUMBER = 1;

    private MonitorUtil() {
    }

    /**
     * Adds sdk_version and, when a host dependency is present, app_id to the given object in
     * place, so the caller's JSON is changed.
     */
    private static void appendCommonParams(JSONObject logExtra) {
        JSONUtils.safePutString(logExtra, KEY_SDK_VERSION, KEY_SDK_VERSION_VALUE);
        if (HostCommonServices.getDeepLinkDepend() != null) {
            JSONUtils.safePutString(logExtra, KEY_APP_ID, HostCommonServices.getDeepLinkDepend().getAppId());
        }
    }

    /**
     * start_time is a System.currentTimeMillis value; the time elapsed up to this call is reported
     * as total_duration.
     */
    public static void checkClipboard(int status, JSONObject logExtra, long start_time) {
        monitor(SERVICE_NAME_CHECK_CLIPBOARD, status, logExtra, start_time);
    }

    private static void doMonitor(String serviceName, int status, JSONObject duration, JSONObject logExtra) {
        if (isInitSuccessful.get()) {
            Application context = DeepLinkApi.getApplication();
            // With the settings switch on, the event goes to the monitor SDK instance for SDK_ID;
            // otherwise it is handed to the host's hook, and dropped if no host dependency is set.
            if (DeepLinkSettingsApi.enableSDKMonitor(context)) {
                SDKMonitor monitor = SDKMonitorUtils.getInstance(SDK_ID);
                monitor.monitorStatusAndDuration(serviceName, status, duration, logExtra);
            } else {
                IDeepLinkDepend deepLinkDepend = HostCommonServices.getDeepLinkDepend();
                if (deepLinkDepend != null) {
                    deepLinkDepend.monitorStatusAndDuration(serviceName, status, duration, logExtra);
                }
            }
        } else {
            // Cached as valid so the replay sends it once.
            MonitorData monitorData = new MonitorData(serviceName, status, duration, logExtra, true);
            monitorDataCache.add(monitorData);
            // Checked again after adding: if initialization finished between the first check and
            // the add, this thread starts a replay so the entry is not stranded.
            if (isInitSuccessful.get()) {
                processMonitorCache(monitorDataCache);
            }
        }
    }

    /**
     * Runs initMonitor on a background thread and returns at once, so events reported right after
     * this call may still be cached.
     */
    public static void init(final Application application) {
        ThreadUtils.executeAsync(new Runnable() {
            @Override
            public void run() {
                initMonitor(application);
            }
        });
    }

    public static void initMonitor(Application application) {
        IDeepLinkDepend deepLinkDepend = HostCommonServices.getDeepLinkDepend();
        // Without a host dependency nothing is configured and the flag stays false, so a later
        // call can still initialize.
        if (deepLinkDepend == null) {
            return;
        }
        // The flag is set here, before the monitor SDK is configured, so only one caller runs the
        // setup and every later call returns at once.
        if (!isInitSuccessful.compareAndSet(false, true)) {
            return;
        }

        String deviceId = deepLinkDepend.getDeviceId();
        String appId = deepLinkDepend.getAppId();
        String appVersion = deepLinkDepend.getAppVersion();
        long updateVersionCode = deepLinkDepend.getUpdateVersionCode();

        // The host's lists are rewritten in place, each URL passed through getSecureUrl, so they
        // must support set; empty or null lists are skipped.
        final List<String> configUrls = deepLinkDepend.getMonitorConfigUrl();
        if (!CollectionsUtils.isEmptyList(configUrls)) {
            for (int i = 0; i < configUrls.size(); i++) {
                configUrls.set(i, NetworkUtils.getInstance().getSecureUrl(configUrls.get(i)));
            }
        }

        List<String> reportUrls = deepLinkDepend.getMonitorReportUrl();
        if (!CollectionsUtils.isEmptyList(reportUrls)) {
            for (int i = 0; i < reportUrls.size(); i++) {
                reportUrls.set(i, NetworkUtils.getInstance().getSecureUrl(reportUrls.get(i)));
            }
        }

        // Common parameters handed to the monitor SDK at initialization: device id, app id as
        // host_aid, the SDK version string, app version and update version code.
        JSONObject commonParams = new JSONObject();
        JSONUtils.safePutString(commonParams, KEY_DEVICE_ID, deviceId);
        JSONUtils.safePutString(commonParams, KEY_HOST_AID, appId);
        JSONUtils.safePutString(commonParams, KEY_SDK_VERSION, KEY_SDK_VERSION_VALUE);
        JSONUtils.safePutString(commonParams, KEY_APP_VERSION, appVersion);
        JSONUtils.safePutLong(commonParams, KEY_UPDATE_VERSION_CODE, updateVersionCode);

        // Supplies no extra parameters and no session id.
        SDKMonitor.IGetExtendParams iGetExtendParams = new SDKMonitor.IGetExtendParams() {
            @Override
            public Map<String, String> getCommonParams() {
                Map<String, String> param = new HashMap<>();

                return param;
            }

            @Override
            public String getSessionId() {
                return null;
            }
        };

        SDKMonitorUtils.setConfigUrl(SDK_ID, configUrls);
        SDKMonitorUtils.setDefaultReportUrl(SDK_ID, reportUrls);
        /* 必须在应用生命周期内只设置一次，不能每次上报调用 */
        SDKMonitorUtils.initMonitor(application, SDK_ID, commonParams, iGetExtendParams);
        // Replays events cached before the flag was set. Events added by other threads later stay
        // cached and are replayed by the thread that added them.
        processMonitorCache(monitorDataCache);
    }

    private static void monitor(String serviceName, int status, JSONObject logExtra, long start_time) {
        // Nothing is reported or cached when no host dependency is set.
        IDeepLinkDepend deepLinkDepend = HostCommonServices.getDeepLinkDepend();
        if (deepLinkDepend == null) {
            return;
        }

        JSONObject duration = new JSONObject();
        // Elapsed milliseconds: a start_time of 1000 with the clock at 1250 gives total_duration
        // 250.
        JSONUtils.safePutLong(duration, "total_duration", System.currentTimeMillis() - start_time);

        appendCommonParams(logExtra);
        doMonitor(serviceName, status, duration, logExtra);
    }

    /**
     * Passes the event straight to the host, bypassing the cache, the init flag and the settings
     * switch; dropped when no host dependency is set.
     */
    public static void monitorEventByHost(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        IDeepLinkDepend deepLinkDepend = HostCommonServices.getDeepLinkDepend();
        if (deepLinkDepend != null) {
            deepLinkDepend.monitorEvent(eventName, category, metric, extra);
        }
    }

    public static void parseDeepLink(int status, JSONObject logExtra, long start_time) {
        monitor(SERVICE_NAME_PARSE_ZLINK, status, logExtra, start_time);
    }

    /**
     * Does nothing for an empty list; otherwise sends the entries on a background thread.
     */
    private static void processMonitorCache(CopyOnWriteArrayList<MonitorData> monitorDataCache) {
        if (CollectionsUtils.isEmptyList(monitorDataCache)) {
            return;
        }
        ThreadUtils.executeAsync(new Runnable() {
            @Override
            public void run() {
                // Works on a snapshot, so entries added during the loop are not visited here and
                // are kept in the cache for a later replay.
                final List<MonitorData> snapshot = new ArrayList<>(monitorDataCache);
                for (MonitorData monitorData : snapshot) {
                    if (monitorData != null) {
                        if (monitorData.isValid()) {
                            // The init flag is already true whenever a replay runs, so doMonitor
                            // sends directly here instead of caching again.
                            doMonitor(monitorData.getServiceName(), monitorData.getStatus(), monitorData.getDuration(), monitorData.getLogExtra());
                            // Cleared after sending, so an entry is skipped if the same object is
                            // met again before it is removed from the cache.
                            monitorData.setValid(false);
                        }
                    }
                }
                // MonitorData does not override equals, so this removes exactly the snapshot's
                // objects and keeps entries added during the loop.
                monitorDataCache.removeAll(snapshot);
            }
        });
    }

    public static void register(int status, JSONObject logExtra, long start_time) {
        monitor(SERVICE_NAME_REGISTER, status, logExtra, start_time);
    }

    public static void requestFingerPrint(int status, JSONObject logExtra, long start_time) {
        monitor(SERVICE_NAME_FINGER_PRINT, status, logExtra, start_time);
    }

    /**
     * The caller's object is sent as the duration payload with a fixed success status and a fresh
     * extra object holding only the common fields.
     */
    public static void uploadBackground(JSONObject jsonObject) {
        IDeepLinkDepend deepLinkDepend = HostCommonServices.getDeepLinkDepend();
        if (deepLinkDepend == null) {
            return;
        }

        JSONObject logExtra = new JSONObject();
        appendCommonParams(logExtra);
        doMonitor(SERVICE_NAME_BACKGROUND, STATUS_SUCCESS_NUMBER, jsonObject, logExtra);
    }
}
