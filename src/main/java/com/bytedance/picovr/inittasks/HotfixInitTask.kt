/*
 * Starts hotfix only once a device id is known. run reads the id from the tracker service. If the
 * id is already there, it initializes Reparo and loads the patch at once. If not, it registers a
 * listener and does the same work when the first non-empty id arrives. The task runs during
 * APP_ONCREATE2SUPER, after BdtrackerInitTask, and is not required to run on the main thread.
 */
package com.bytedance.picovr.inittasks

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerDataListener
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.hotfix.Hotfix
import com.bytedance.picovr.hotfix.HotfixInfo

/**在Application#onCreate执行*/
@InitTask(
    id = "PicoHotfixInitTask",
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    latestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    dependon = "BdtrackerInitTask",
    desc = "Initialize hotfix",
    getExecutePriority = 1,
    mustRunInMainThread = false
)
class HotfixInitTask : IInitTask() {

    companion object {
        private const val TAG = "HotfixInitTask"
    }

    /**
     * Combines aid, update version code and channel from AppInfoProvider with the given device id
     * and the main-process flag. initialize must come before loadPatch so that Reparo is
     * configured when the patch is requested.
     */
    private fun doJob(did: String) {
        val appInfoProvider = ServiceManager.getService(AppInfoProvider::class.java)
        Hotfix.initialize(
            LaunchApplication.getInstance(),
            HotfixInfo(
                appInfoProvider.aid,
                did,
                appInfoProvider.updateVersionCode,
                appInfoProvider.channel,
                LaunchApplication.sIsMainProcess
            )
        )
        Hotfix.loadPatch()
    }

    override fun run() {
        val bdtrackerService = ServiceManager.getService(IBdtrackerService::class.java)
        val deviceId = bdtrackerService.deviceId
        val iid = bdtrackerService.installId
        Logger.i(TAG, "init did = $deviceId iid= $iid")
        // This path runs doJob on the current thread and registers no listener.
        if (deviceId.isNotEmpty()) {
            doJob(deviceId)
        } else {
            bdtrackerService.registerDataListener(object : IBdtrackerDataListener {
                override fun onReceive(did: String?, iid: String?) {
                    Logger.d(TAG, "onReceive() called with: did = $did, iid = $iid")
                    // A null or empty did is ignored and the listener stays registered. For
                    // example, onReceive(null, "5") does nothing, and a later onReceive("123",
                    // "5") runs doJob. The listener then removes itself, so later reports cannot
                    // initialize hotfix a second time.
                    if (!did.isNullOrEmpty()) {
                        doJob(did)
                        bdtrackerService.unregisterDataListener(this)
                    }
                }
            })
        }
    }
}
