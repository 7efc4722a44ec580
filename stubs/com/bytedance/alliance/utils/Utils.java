// Stand-in for the alliance SDK's helpers: process and ROM checks, partner app and SDK presence (through the
// package manager), comma lists, session ids, boot time, the notification channel, common request params,
// the hand-over from the main-process provider to the smp provider, and the event upload request.
package com.bytedance.alliance.utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.alliance.bean.WakeUpLog;
import com.bytedance.alliance.core.AllianceApiImpl;
import com.bytedance.alliance.services.interfaze.IBasicConfigService;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.android.service.manager.PushServiceManager;
import com.ss.android.message.util.ToolUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Utils {
    public static volatile boolean sNeedInitOnSmpProcess;
    public static volatile boolean sHasInitOnSmpProcess;
    private static final Random sRandom = new Random();

    public static boolean isHw() {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return m.contains("huawei") || m.contains("honor");
    }

    public static boolean isMiui() {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return m.contains("xiaomi");
    }

    public static String getCurProcessName(Context context) {
        return ToolUtils.getCurProcessName(context);
    }

    public static boolean isSmpProcess(String processName) {
        return processName != null && processName.endsWith(":smp");
    }

    public static boolean isMainProcess(Context context) {
        return ToolUtils.isMainProcess(context);
    }

    /** Whether this smp process came up before the app's main process (started by a partner). */
    public static boolean isSmpFirstProcess(Context context) {
        return ToolUtils.isSmpProcess(context) && !ToolUtils.isMainProcessStart(context);
    }

    public static String getProcessInfo(Context context) {
        return getCurProcessName(context) + ":" + Process.myPid();
    }

    public static List<String> stringDividedByCommaToList(String text) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String item : text.split(",")) {
                if (!TextUtils.isEmpty(item.trim())) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    public static String listToStringDivideByComma(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static boolean isInstalledApp(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    /** A partner carries the alliance SDK when it declares the SDK's provider. */
    public static boolean isInstalledSDK(Context context, String pkg) {
        return isInstalledApp(context, pkg)
                && context.getPackageManager().resolveContentProvider(pkg + ".alliance.provider", 0) != null;
    }

    public static JSONObject getSdkByAppInfo(Context context, String pkg) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            JSONObject object = new JSONObject();
            object.put("partner_version_name", info.versionName);
            object.put("partner_version_code", info.getLongVersionCode());
            return object;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getSessionId(String aid, String deviceId) {
        return aid + "_" + deviceId + "_" + System.currentTimeMillis() + "_" + sRandom.nextInt(10000);
    }

    public static String getDeviceId(Context context) {
        return AllianceSupport.getSupport().getBasicConfigService().getDeviceId();
    }

    /** Boot time in milliseconds, cut to the given precision so two apps compute the same value. */
    public static long getBootTime(int precision) {
        long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        return precision <= 0 ? bootTime : bootTime / precision * precision;
    }

    public static long randomConservativeDelay() {
        return TimeUnit.SECONDS.toMillis(30 + sRandom.nextInt(30));
    }

    public static long randomLocalPushDelayInMillis() {
        return TimeUnit.SECONDS.toMillis(sRandom.nextInt(10));
    }

    /** Query parameters of a component uri such as "com.x.Instr?instrumentation_type=1". */
    public static Map<String, String> parseArgsFromComponentUri(String uri) {
        Map<String, String> map = new HashMap<>();
        if (uri == null || !uri.contains("?")) {
            return map;
        }
        for (String pair : uri.substring(uri.indexOf('?') + 1).split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                map.put(Uri.decode(pair.substring(0, index)), Uri.decode(pair.substring(index + 1)));
            }
        }
        return map;
    }

    public static String parseFinalUriForInstrumentation(String uri) {
        return uri == null || !uri.contains("?") ? uri : uri.substring(0, uri.indexOf('?'));
    }

    public static boolean checkChannelExists(Context context, String channelId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.getNotificationChannel(channelId) != null;
    }

    public static void tryCreateDefaultChannelsSynchronously(Context context, String from) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel("push") == null) {
            manager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static void tryCreateDefaultChannelsAsynchronously(final Context context, final String from) {
        com.ss.android.message.PushThreadHandlerManager.inst().postRunnable(new Runnable() {
            @Override
            public void run() {
                tryCreateDefaultChannelsSynchronously(context, from);
            }
        });
    }

    public static void startOrBindService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Throwable e) {
            context.bindService(intent, new com.bytedance.alliance.base.connection.AllianceServiceConnection(intent, false, context), Context.BIND_AUTO_CREATE);
        }
    }

    /** The smp process is set up: wake-ups queued for it may run now. */
    public static void initOnSmp(Context context) {
        sNeedInitOnSmpProcess = false;
        sHasInitOnSmpProcess = true;
        AllianceApiImpl.getInstance().onWorkerApplicationStart();
    }

    /** Once the network client is in place, the worker process starts the alliance work. */
    public static void doAfterNetworkReady(Context context) {
        if (context == null || PushServiceManager.get().getPushExternalService() == null) {
            return;
        }
        if (PushServiceManager.get().getPushExternalService().curIsWorkerProcess((Application) context.getApplicationContext())) {
            AllianceApiImpl.getInstance().onWorkerApplicationStart();
        }
    }

    /** The common parameters of the alliance server's requests; type 1 for pulls, 2 for event reports. */
    public static Map<String, String> getHttpCommonParams(Context context, int type) {
        IBasicConfigService config = AllianceSupport.getSupport().getBasicConfigService();
        Map<String, String> params = new LinkedHashMap<>();
        putIfNotEmpty(params, "aid", config.getSelfAid());
        putIfNotEmpty(params, "device_id", config.getDeviceId());
        putIfNotEmpty(params, "version_code", config.getVersionCode());
        putIfNotEmpty(params, "update_version_code", config.getUpdateVersionCode());
        putIfNotEmpty(params, "channel", config.getChannel());
        params.put("device_platform", "android");
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("request_type", String.valueOf(type));
        return params;
    }

    private static void putIfNotEmpty(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * Hands a wake-up that reached the main-process provider on to this app's smp provider, with the
     * partner's parameters and the main provider's timestamps.
     */
    public static void querySmpProviderFromMainProc(String smpAuthority, Context context, WakeUpLog log, Uri uri, JSONObject extra) {
        if (TextUtils.isEmpty(smpAuthority)) {
            smpAuthority = context.getPackageName() + ".alliance.provider";
        }
        Uri.Builder builder = new Uri.Builder().scheme("content").authority(smpAuthority);
        for (String name : uri.getQueryParameterNames()) {
            builder.appendQueryParameter(name, uri.getQueryParameter(name));
        }
        builder.appendQueryParameter("is_from_main_process", "1");
        if (extra != null) {
            builder.appendQueryParameter("main_provider_on_create_timestamp", extra.optString("extra_on_create_timestamp"));
            builder.appendQueryParameter("main_provider_query_timestamp", extra.optString("extra_query_timestamp"));
            builder.appendQueryParameter("main_provider_get_type_timestamp", extra.optString("extra_get_type_timestamp"));
        }
        try {
            context.getContentResolver().getType(builder.build());
        } catch (Throwable e) {
            android.util.Log.e("BDAlliance", "query smp provider from main process failed", e);
        }
    }

    /** Posts the batched events (a JSON array) to the report url; returns the response or the failure. */
    public static Pair<String, Throwable> encryptSend(String url, String body) {
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            String response = AllianceSupport.getSupport().getBasicConfigService().getNetwork()
                    .post(url, body.getBytes("UTF-8"), headers);
            return new Pair<>(response, null);
        } catch (Throwable e) {
            return new Pair<>(null, e);
        }
    }
}
