/*
 * Sets up the PIA environment. It builds app info from the app log's app and device ids, the app's
 * name, channel and version, and the device product, and hands that to the PIA setting service
 * when both exist. Then it registers fifteen bridge method classes with the shared registry.
 */
package app.pia;

import android.os.Build;

import app.pia.bridge.method.AppDalneLioMethod;
import com.bytedance.applog.AppLog;
import com.bytedance.ies.xbridge.account.bridge.XGetUserInfoMethod;
import com.bytedance.ies.xbridge.event.bridge.XPublishEventMethod;
import com.bytedance.ies.xbridge.event.bridge.XSubscribeEventMethod;
import com.bytedance.ies.xbridge.event.bridge.XUnsubscribeEventMethod;
import com.bytedance.ies.xbridge.info.bridge.XGetAppInfoMethod;
import com.bytedance.ies.xbridge.info.bridge.XGetSettingsMethod;
import com.bytedance.ies.xbridge.log.bridge.XReportALogMethod;
import com.bytedance.ies.xbridge.log.bridge.XReportAppLogMethod;
import com.bytedance.ies.xbridge.log.bridge.XReportMonitorLogMethod;
import com.bytedance.ies.xbridge.network.bridge.XGetAPIParamsMethod;
import com.bytedance.ies.xbridge.storage.bridge.XGetStorageInfoMethod;
import com.bytedance.ies.xbridge.storage.bridge.XGetStorageItemMethod;
import com.bytedance.ies.xbridge.storage.bridge.XRemoveStorageItemMethod;
import com.bytedance.ies.xbridge.storage.bridge.XSetStorageItemMethod;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.pia.core.api.PiaAppInfo;
import com.bytedance.pia.core.api.services.IPiaSettingService;

/**
 * 初始化Pia环境与相关配置
 */
public final class PiaInitTask implements Runnable {

    public static final PiaInitTask INSTANCE = new PiaInitTask();

    @Override
    public final void run() {
        PiaAppInfo.Builder build = new PiaAppInfo.Builder();
        // Long.parseLong throws NumberFormatException when the aid is null, empty or non-numeric,
        // which ends the task before any bridge is registered.
        build.setAppID(Long.parseLong(AppLog.getAid()));
        build.setDeviceID(AppLog.getDid());
        build.setAppName(AppInfo.getInstatnce().getAppName());
        build.setChannel(AppInfo.getInstatnce().getChannel());
        build.setDeviceType(Build.PRODUCT);
        build.setAppVersion(AppInfo.getInstatnce().getVersionName());
        build.setSettingFrequency(-1L);
        PiaAppInfo appInfo = build.build();
        // Initialization is skipped when the builder returns null or no setting service instance
        // exists; bridge registration below still runs either way.
        if (appInfo != null) {
            IPiaSettingService setting = IPiaSettingService.inst();
            if (setting != null) {
                setting.initialize(appInfo, "abtest.example");
            }
        }

        //Register Bridges
        DalneLioRegistry.INSTANCE.registerDalneLio(XGetAppInfoMethod.class);
        // With the call above, the registered set is app info, API params, user info and settings;
        // four storage methods; three logging methods; the app's own method; and three event
        // methods.
        DalneLioRegistry.INSTANCE.registerDalneLio(XGetAPIParamsMethod.class);
        DalneLioRegistry.INSTANCE.registerDalneLio(XGetUserInfoMethod.class);
        DalneLioRegistry.INSTANCE.registerDalneLio(XGetSettingsMethod.class);
        DalneLioRegistry.INSTANCE.registerDalneLio(XSetStorageItemMethod.class);
        DalneLioRegistry.INSTANCE.registerDalneLio(XGetStorageItemMethod.class);
        DalneLioRegistry.INSTANCE.registerDalneLio(XGetStorageInfoMethod.class);
        DalneLioRegistry.INSTANCE.registerDalneLio(XRemoveStorageItemMethod.class);
        DalneLioRegistry.INSTANCE.registerDalneLio(XReportAppLogMethod.class);
        DalneLioRegistry.INSTANCE.registerDalneLio(XReportMonitorLogMethod.class);
        DalneLioRegistry.INSTANCE.registerDalneLio(XReportALogMethod.class);
        // This is the only method class here from the app's own package; the rest come from the
        // xbridge library.
        DalneLioRegistry.INSTANCE.registerDalneLio(AppDalneLioMethod.class);
        DalneLioRegistry.INSTANCE.registerDalneLio(XSubscribeEventMethod.class);
        DalneLioRegistry.INSTANCE.registerDalneLio(XUnsubscribeEventMethod.class);
        DalneLioRegistry.INSTANCE.registerDalneLio(XPublishEventMethod.class);
    }
}
