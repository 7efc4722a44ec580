/*
 * Forwards app events to the manager that MSManagerUtils returns for config's aid, setting device
 * and install ids where needed and then reporting a named scene. Both services are fetched once,
 * when the object is built. If config or the manager is null, every call silently does nothing.
 * Mode changes share ModeChangeCounter, so their scene names keep numbering across instances.
 */
package com.bytedance.mpaas.mssdk

import com.bytedance.mobsec.metasec.ml.MSManagerUtils
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager

internal class MsSdkService : IMsSdkService {

    /**
     * Looked up once at construction and may be null, in which case reportColdStart sends nothing.
     */
    var trackerService = ServiceManager.getService(IBdtrackerService::class.java)
    var TAG: String = "MsSdkService"
    var config: AppInfoProvider? =
        ServiceManager.getService(AppInfoProvider::class.java)


    override fun reportColdStart() {
        config?.run {
            val manger = MSManagerUtils.get(aid)
            manger?.run {
                // Cold start is reported only when both ids are non-empty; otherwise nothing is
                // set or sent, and this method does not retry.
                if (null != trackerService && trackerService!!.getDeviceId().isNotEmpty() && trackerService!!.getInstallId().isNotEmpty()) {
                    setInstallID(trackerService!!.getInstallId())
                    setDeviceID(trackerService!!.getDeviceId())

                    report("cold_start")
                }

            }
        }

    }

    override fun collectModeUpdate(mode: CollectMode) {
        config?.run {
            val manger = MSManagerUtils.get(aid)
            manger?.run {
                // Only Mini and Normal bump the shared counter and report; USEA and NONUSEA are
                // ignored. For example, Mini followed by Normal reports mode_change_1 and then
                // mode_change_2.
                when (mode) {
                    CollectMode.Mini -> {
                        ModeChangeCounter.count += 1
                        setCollectMode(290)
                        report("mode_change_" + ModeChangeCounter.count)
                    }
                    CollectMode.Normal -> {
                        ModeChangeCounter.count += 1
                        setCollectMode(99999)
                        report("mode_change_" + ModeChangeCounter.count)
                    }
                    else -> {
                    }
                }
            }

        }

    }

    override fun report(scene: String) {

        config?.run {
            val manger = MSManagerUtils.get(aid)
            manger?.run {
                report(scene)
            }

        }

    }

    /**
     * Unlike reportColdStart, these ids are set without any empty check before did-iid-update is
     * reported.
     */
    override fun reportDidIidUpdate(did: String, iid: String) {
        config?.run {
            val manger = MSManagerUtils.get(aid)
            manger?.run {
                setDeviceID(did)
                setInstallID(iid)
                report("did-iid-update")
            }

        }

    }

    override fun reportLogin() {
        config?.run {
            val manger = MSManagerUtils.get(aid)
            manger?.run {
                report("login")
            }

        }
    }
}
