/*
 * Sets up the payment SDKs, a settings fetch, Gecko offline resources, the hybrid kit and the PIA
 * environment in one pass of run(). Each step reads shared singletons such as AppInfo, AppLog and
 * LaunchApplication's application, so the SDKs receive whatever values those hold at call time.
 * Gecko setup is guarded by a flag in CapabilityStore. When no device id is known yet, Gecko setup
 * is handed to a tracker data listener instead. One resource config for Lynx templates goes both
 * to the resource service and to the kit config, so both share one offline root.
 */
package com.quasavex.assistant.hybrid.init

import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.applog.AppLog
import com.bytedance.geckox.logger.GeckoLogger
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lynx.hybrid.HybridConfig
import com.bytedance.lynx.hybrid.HybridKit
import com.bytedance.lynx.hybrid.init.LynxConfig
import com.bytedance.lynx.hybrid.resource.HybridResourceService
import com.bytedance.lynx.hybrid.resource.config.HybridResourceConfig
import com.bytedance.lynx.hybrid.resourcex.ResourceWrapper
import com.bytedance.lynx.hybrid.service.IBridgeService
import com.bytedance.lynx.hybrid.service.impl.HybridService
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.pia.core.api.PiaEnv
import com.ss.android.dypay.api.DyPay

import app.bridge.AppBridgeService
import app.devtools.HybridManager
import app.pia.ExperimentSettingsProvider
import app.pia.PiaInitTask
import app.pia.PiaObserverFactory
import app.pia.PiaRetrofitFactory
import app.pia.UserAgentFactory
import app.pia.webview.AppHybridConfig
import app.pia.webview.WebViewProvider
import com.bytedance.lynx.hybrid.base.IWebConfig
import app.base.feature.stats.CapabilityStore
import app.base.feature.stats.StatsDataListener
import app.pay3.PayEventLogger
import app.pay3.PayEventMonitor
import app.pay3.SchemeOpener
import app.settings.SettingsManager2

import java.io.File
import java.util.concurrent.CountDownLatch

class HybridInitTask : IInitTask() {

    override fun run() {
        Logger.d("HybridInitTask", "begin HybridInitTask")

        // A null lookup makes the safe call below skip registering the latch listener.
        val bdtrackerService: IBdtrackerService? = ServiceManager.getService(IBdtrackerService::class.java)

        val countDownLatch = CountDownLatch(1)
        bdtrackerService?.registerDataListener(DataReceiveLatchListener(countDownLatch))

        // The pay SDK gets the app id and the device id AppLog holds at this moment. init() runs
        // only after every setter on the same singleton has been applied.
        TTCJPayUtils.getInstance()
            .setContext(LaunchApplication.getContext())
            .setAid(AppInfo.getInstatnce().aid)
            .setDid(AppLog.getDid())
            .setMonitor(PayEventMonitor.INSTANCE)
            .init()
        SettingsManager2.getInstance().fetchSettings("init")
        TTCJPayUtils.getInstance().setOpenSchemeWithContextCallback(SchemeOpener.INSTANCE)

        DyPay.setAppId(AppInfo.getInstatnce().aid)
            .setDyPayCallback(PayEventLogger())

        // One-time Gecko setup; without a device id yet, it waits for the tracker to report one
        val application = LaunchApplication.sApplication
        // The flag is raised before any setup call, so if initGecko throws, later runs still skip
        // this block.
        if (!CapabilityStore.initialized) {
            CapabilityStore.initialized = true
            GeckoLogger.enable()
            val trackerService: IBdtrackerService? = ServiceManager.getService(IBdtrackerService::class.java)
            // A null and an empty device id both count as missing: deviceId "" registers
            // StatsDataListener instead of calling initGecko. With no tracker service, neither
            // happens.
            if (trackerService != null && trackerService.deviceId != null && trackerService.deviceId != "") {
                CapabilityStore.initGecko(application)
            } else if (trackerService != null) {
                trackerService.registerDataListener(StatsDataListener(application))
            }
        }

        HybridKit.init(LaunchApplication.sApplication)
        // The web containers' pages reach the app's bridge methods through this factory.
        HybridService.instance().bind(HybridService.DEFAULT, IBridgeService::class.java, AppBridgeService())
        // Lynx pages' templates: the offline packages in Gecko's default root, else the CDN through the disk cache.
        val resources = HybridResourceConfig(dftGeckoCfg = HybridResourceConfig.GeckoConfig("", File(application.filesDir, "gecko_offline_res_x")))
        ResourceWrapper.defaultService = HybridResourceService(application, resources)
        // The kits' base info (app id, version, device id); without it no web page gets its view.
        val appInfo = AppInfo.getInstatnce()
        // Country comes from the default locale, lowercased ("US" becomes "us"). A null app id,
        // version name or device id is passed as an empty string.
        HybridKit.setHybridConfig(HybridConfig.build(AppHybridConfig(java.util.Locale.getDefault().country.lowercase(), appInfo.aid ?: "",
            appInfo.versionName ?: "", AppLog.getDid() ?: "", appInfo.isApkDebuggable)) {
            setWebConfig(object : IWebConfig { override val webViewProvider = WebViewProvider() })
            setLynxConfig(LynxConfig(application))
            setResourceConfig(resources)
        }, LaunchApplication.sApplication)
        // The Retrofit factory is passed as a constructor reference, so PiaEnv builds an instance
        // each time it invokes it. HybridManager.init runs last, after the whole PIA environment
        // is set.
        PiaEnv.setApplicationContext(LaunchApplication.sApplication)
        PiaEnv.setSettingsProvider(ExperimentSettingsProvider())
        PiaEnv.setWorkerUserAgentFactory(UserAgentFactory.INSTANCE)
        PiaEnv.setRetrofitFactory(::PiaRetrofitFactory)
        PiaEnv.registerPiaMetricObserver(PiaObserverFactory.INSTANCE)
        PiaEnv.setLazyInitializeTask(PiaInitTask.INSTANCE)
        HybridManager.init()
    }
}
