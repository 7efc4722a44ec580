// Stand-in for the push SDK's start in Application.onCreate (no push server or push process here): fills the
// push configuration from the application (ids from the app log, versions and name from the package, events
// to the app log, the push server's host through the app's local-server setting) unless the app set one,
// registers the push display and pull services and the lifecycle observer, and starts the alliance (partner
// wake-up) SDK.
package com.bytedance.push.starter;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.bytedance.alliance.core.AllianceApiImpl;
import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.pull.IPullExternalService;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.applog.AppLog;
import com.bytedance.common.model.PushCommonConfiguration;
import com.bytedance.common.push.ActivityLifecycleObserver;
import com.bytedance.common.push.interfaze.IPushCommonEventSender;
import com.bytedance.common.support.PushCommonSupport;
import com.bytedance.push.notification.PushNotifications;
import com.ss.android.message.AppProvider;
import com.ss.android.pull.support.PullSupport;

import org.json.JSONObject;

public class PushHook {
    /** The push server the SDK asks (partner wake-up among others) unless the app names one. */
    private static final String PUSH_HOST = "https://push.sdk-host.example";
    private static Application sStarted;

    /** Starts once per application (a new application is a new process). */
    public static synchronized boolean onHookApplicationOnCreate(Application application) {
        if (sStarted == application) {
            return false;
        }
        sStarted = application;
        AppProvider.initApp(application);
        PushCommonConfiguration config = PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration();
        if (config == null) {
            config = new PushCommonConfiguration();
        }
        config.mApplication = application;
        if (config.mAid == null) {
            config.mAid = AppLog.getAid();
        }
        if (config.mHost == null) {
            config.mHost = app.core2.TestModeManager.serverFor(PUSH_HOST);
        }
        if (config.mAppName == null) {
            config.mAppName = String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
        }
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            if (config.mVersionCode == null) {
                config.mVersionCode = String.valueOf(info.getLongVersionCode());
            }
            if (config.mUpdateVersionCode == null) {
                config.mUpdateVersionCode = config.mVersionCode;
            }
        } catch (Exception ignored) {
        }
        if (config.mIPushCommonEventSender == null) {
            config.mIPushCommonEventSender = new IPushCommonEventSender() {
                @Override
                public void onEvent(android.content.Context context, String category, String tag, String label, long value, long extValue, JSONObject jsonObject) {
                    AppLog.onEvent(category, tag, label, value, extValue, jsonObject);
                }

                @Override
                public void onEventV3(String eventName, JSONObject params) {
                    AppLog.onEventV3(eventName, params);
                }
            };
        }
        if (config.mIPushCommonConfiguration == null) {
            config.mIPushCommonConfiguration = () -> false;
        }
        PushCommonSupport.getInstance().setPushCommonConfiguration(config);
        application.registerActivityLifecycleCallbacks(ActivityLifecycleObserver.getIns());
        PushServiceManager.get().setPushExternalService(new PushNotifications(application));
        PushServiceManager.get().setPullExternalService(new IPullExternalService() {
            /** Strategy 0 uses only the old compose-data API, 1 only the pull API, 2 both. */
            @Override
            public boolean isUseNewApi(int apiStrategy) {
                return apiStrategy != 0;
            }

            @Override
            public boolean isNeedRequestOldComposeApi(int apiStrategy) {
                return apiStrategy != 1;
            }

            @Override
            public void start(PullConfiguration configuration) {
                PullSupport.getInstance().getPullService().start(configuration);
            }
        });
        AllianceApiImpl.getInstance().onApplicationStart();
        AllianceApiImpl.getInstance().startNetworkDetect();
        return true;
    }
}
