/*
 * Initializes the IMC resource SDK and requests ad resources once the tracker has reported both
 * ids. run only registers a listener and returns. On the first report where device id and install
 * id are both non-empty, initImc configures the SDK and sets ImcSdkInit.initSuccess. The listener
 * then requests resource data only if the network is available and that flag is set, and
 * afterwards it unregisters itself.
 */
package com.bytedance.picovr.inittasks

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.imc.resource.IMCResourceSDK
import com.bytedance.imc.resource.config.IUidConfig
import com.bytedance.imc.resource.config.ResourceConfig
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerDataListener
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.api.IRunModeService
import com.ss.android.init.tasks.ImcSdkInit

import app.ad.manager.AdResourceCallback
import app.network.util.NetworkUtils2

@InitTask(
    id = "InitImcTask",
    moduleName = "InitImcTask",
    desc = "Imc初始化",
    earliestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    mustRunInMainThread = true,
    dependon = "BdtrackerInitTask",
    getExecutePriority = -100
)
class InitImcTask : IInitTask() {

    override fun run() {
        Logger.d("mPaaSInit", "InitImcTask start")
        var trackerService = ServiceManager.getService(IBdtrackerService::class.java)
        // If no tracker service is registered, the safe call skips registration and the task does
        // nothing more. run returns before any report arrives, so the "end" log does not mean IMC
        // is ready.
        trackerService?.registerDataListener(object : IBdtrackerDataListener {
            override fun onReceive(did: String?, iid: String?) {
                // Both ids must be non-empty. A report such as did = "1" and iid = "" is ignored,
                // and the listener keeps waiting.
                if (did != null && did.isNotEmpty() && iid != null && iid.isNotEmpty()) {
                    initImc()
                    // Request ad resources once the network is available and the SDK is ready
                    val context = LaunchApplication.sApplication
                    Logger.d("AdManager", "start")
                    if (!NetworkUtils2.isNetworkAvailable(context)) {
                        Logger.d("AdManager", "return")
                    } else if (!ImcSdkInit.initSuccess) {
                        Logger.d("AdManager", "ImcSdkInit not init return")
                    } else {
                        val runModeService = ServiceManager.getService(IRunModeService::class.java)
                        // The list holds one resource id, and isRLS chooses which one.
                        IMCResourceSDK.requestResourceData(
                            listOf(if (runModeService.isRLS()) "298" else "12367"),
                            AdResourceCallback(context)
                        )
                    }
                    // The listener unregisters after the first complete report, even when the
                    // network check or the init check returned early. In that case this listener
                    // never makes the resource request.
                    trackerService.unregisterDataListener(this)
                }
            }
        })

        Logger.d("mPaaSInit", "InitImcTask end")
    }

    /**
     * Reads the three services on each call. isRLS picks both the access key and the secret key.
     * The device id is taken from the tracker at this moment. The uid callback reads the user id
     * again each time it is called. initSuccess is set only after initResource and changeBoe
     * return, so if either throws, the flag is left unset.
     */
    private fun initImc() {
        val appInfoProvider = ServiceManager.getService(AppInfoProvider::class.java)
        val applog = ServiceManager.getService(IBdtrackerService::class.java)
        val runModeService = ServiceManager.getService(IRunModeService::class.java)
        IMCResourceSDK.initResource(
            ResourceConfig.Builder()
                .debug(appInfoProvider.isApkDebuggable())
                .setAccessKey(if (runModeService.isRLS()) "YOUR_RLS_ACCESS_KEY" else "YOUR_ACCESS_KEY")
                .setSecretKey(if (runModeService.isRLS()) "YOUR_RLS_SECRET_KEY" else "YOUR_SECRET_KEY")
                .setDeviceId(applog.deviceId)
                .setUidConfig(object : IUidConfig {
                    // This reads userId each time it is called, so the current user is used rather
                    // than a value fixed when IMC was initialised. No user signed in (an empty id)
                    // is 0, which the SDK sends as no user.
                    override fun getUid(): Long {
                        val uid = applog.userId
                        return uid.toLongOrNull() ?: 0L
                    }
                })
                .setAppId(264482L)
                .build(), LaunchApplication.sApplication
        )

        IMCResourceSDK.changeBoe(runModeService.isBOE())
        ImcSdkInit.initSuccess = true
    }
}
