/*
 * Sets up the APM monitoring SDK in two stages: initApm builds an init config and initialises Apm
 * with the application context, and startApm later starts monitoring with a start config. Starting
 * needs a device id, so startApm either starts at once or registers this object as a data listener
 * on the tracker service; onReceive then starts once a non-empty device id arrives and unregisters
 * itself. startInner reads aid, version, channel and device id from services looked up through
 * ServiceManager. CommonMonitorInitializer may adjust each builder just before it is built. The
 * dynamic params object supplies common request params, session id and user id each time the SDK
 * asks.
 */
package com.bytedance.mpaas.commonitor;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.apm.Apm;
import com.bytedance.apm.config.ActivityLeakDetectConfig;
import com.bytedance.apm.config.ApmInitConfig;
import com.bytedance.apm.config.ApmStartConfig;
import com.bytedance.apm.core.IDynamicParams;
import com.bytedance.apm.launch.LaunchInitConfig;
import com.bytedance.apm.listener.IApmLogListener;
import com.bytedance.apm.listener.IApmStartListener;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.applog.IBdtrackerDataListener;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.log.ByteLog;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.http.legacy.message.BasicNameValuePair;

import apm.widget.capability.CapabilityStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonMonitorInit implements IBdtrackerDataListener {
    private static final String TAG = "CommonMonitorInit";

    /**
     * Synchronized on this instance, so calls arriving from startApm and onReceive run one at a
     * time; each call still builds and starts a fresh config.
     */
    private synchronized void startInner() {
        IBdtrackerService idLoaderService = ServiceManager.getService(IBdtrackerService.class);
        AppInfoProvider appInfoService = ServiceManager.getService(AppInfoProvider.class);

        ApmStartConfig.Builder builder = ApmStartConfig.builder();
        // Integer.parseInt throws NumberFormatException when the aid is not a decimal int, so the
        // start fails before Apm.start is reached.
        builder.aid(Integer.parseInt(appInfoService.getAid())) // 通用 aid
                .appVersion(appInfoService.getVersionCode())
                .channel(appInfoService.getChannel())
                .updateVersionCode(appInfoService.getUpdateVersionCode())
                .deviceId(idLoaderService.getDeviceId())
                .useDefaultTTNetImpl(true)
                .batteryDetect(true)
                .blockDetect(true)
                .enableTrafficDetect(false)
                .exceptionTrafficDetect(true)
                .blockThresholdMs(2500)
                .widget(new CapabilityStore())
                .dynamicParams(new IDynamicParams() {
                    @Override
                    public Map<String, String> getCommonParams() {
                        // Copies the common network params into a map, dropping any pair whose
                        // name or value is null or empty; a later pair with the same name
                        // overwrites an earlier one.
                        HashMap<String, String> headers = new HashMap<>();
                        ArrayList<BasicNameValuePair> params = new ArrayList<>();
                        NetworkUtils.putCommonParams(params, true);
                        for (BasicNameValuePair nameValuePair : params) {
                            String key = nameValuePair.getName();
                            String value = nameValuePair.getValue();
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                headers.put(key, value);
                            }
                        }
                        return headers;
                    }

                    @Override
                    public String getSessionId() {
                        // Looked up on every call and null-checked, so a missing service yields a
                        // null session id instead of throwing.
                        IBdtrackerService service = ServiceManager.getService(IBdtrackerService.class);
                        if (service != null) {
                            return service.getSessionId();
                        }
                        return null;
                    }

                    @Override
                    public long getUid() {
                        IBdtrackerService idLoaderService = ServiceManager.getService(IBdtrackerService.class);
                        if (idLoaderService != null) {
                            String userId = idLoaderService.getUserId();
                            // Yields 0 for a missing service, an empty id, or an id that does not
                            // parse as a long; for example "abc" or "99999999999999999999" both
                            // end at the final return 0.
                            try {
                                if (!TextUtils.isEmpty(userId)) {
                                    return Long.parseLong(userId);
                                } else {
                                    return 0;
                                }
                            } catch (NumberFormatException ignore) {
                            }
                        }
                        return 0;
                    }
                })
                .apmStartListener(new IApmStartListener() {
                    @Override
                    public void onReady() {
                        ByteLog.d(TAG, "onReady");
                    }

                    @Override
                    public void onStartComplete() {
                        ByteLog.d(TAG, "onStartComplete");
                    }
                })
                .apmLogListener(new IApmLogListener() {
                    @Override
                    public void onLog(String tag, String msg, JSONObject jsObject) {

                    }
                });

        // Runs after all defaults above are set, so the initializer's changes win over them.
        CommonMonitorInitializer.beforeStart(builder);

        ByteLog.d(TAG, "startApm");
        Apm.getInstance().start(builder.build());
    }

    /**
     * 初始化
     */
    public void initApm(Context app) {
        ByteLog.i(TAG, "initApm");
        ApmInitConfig.Builder builder = ApmInitConfig.builder();
        builder.cacheBufferCount(1000);
        builder.traceExtraFlag(1);
        // 30 * 1000 = 30000 ms; the other "* 1000" values below follow the same milliseconds
        // pattern, e.g. 100 * 1000 = 100000 ms.
        builder.traceExtraCollectTimeMs(30 * 1000);
        builder.reportEvilMethodSwitch(true);
        builder.evilMethodThresholdMs(1000);
        builder.detectActivityLeak(ActivityLeakDetectConfig.builder()
                .gcDetectActivityLeak(false)
                .reportActivityLeakEvent(true)
                .waitDetectActivityTimeMs(100 * 1000)
                .unbindActivityLeakSwitch(true)
                .build());
        builder.maxValidPageLoadTimeMs(20 * 1000);
        builder.fullFpsTracer(true);
        builder.limitEvilMethodDepth(true);
        builder.launchInitConfig(new LaunchInitConfig.Builder().collectNetData().collectPerfData()
                .collectDeviceInfo().collectSlowLaunchTrace().collectTimingTrace().setMaxCollectTimeMs(10 * 1000)
                .build());

        // Same hook as beforeStart, applied to the init config before it is built.
        CommonMonitorInitializer.beforeInit(builder);
        // The application context is passed rather than the given context, so an Activity passed
        // in is not kept by the SDK.
        Apm.getInstance().init(app.getApplicationContext(), builder.build());
    }

    @Override
    public void onReceive(String did, String iid) {

        ByteLog.i(TAG, "onReceive did=", did, ",iid=", iid);
        // An empty did returns early and leaves the listener registered, so a later callback can
        // still trigger the start.
        if (TextUtils.isEmpty(did)) {
            return;
        }

        startInner();

        // Unregistering after the start means later id updates do not start APM again.
        ServiceManager.getService(IBdtrackerService.class).unregisterDataListener(this);
    }

    public void startApm() {
        IBdtrackerService idLoaderService = ServiceManager.getService(IBdtrackerService.class);
        // With a device id already known the start happens immediately; otherwise it waits for
        // onReceive.
        if (TextUtils.isEmpty(idLoaderService.getDeviceId())) {
            ByteLog.i(TAG, "did is empty,wait for idloader");
            idLoaderService.registerDataListener(this);
        } else {
            ByteLog.i(TAG, "did is not empty,start apm now");

            startInner();
        }
    }
}
