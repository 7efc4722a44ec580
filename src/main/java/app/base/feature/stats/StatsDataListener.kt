package app.base.feature.stats

import android.app.Application
import com.bytedance.mpaas.applog.IBdtrackerDataListener
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager

/**
 * Sets up the resource-package service once the tracker reports the device id, then stops listening.
 */
class StatsDataListener(private val application: Application) : IBdtrackerDataListener {
    override fun onReceive(did: String?, iid: String?) {
        if (did.isNullOrEmpty()) {
            return
        }
        ServiceManager.getService(IBdtrackerService::class.java)?.unregisterDataListener(this)
        CapabilityStore.initGecko(application)
    }
}
