package app.base.feature.stats

import android.app.Application
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager

/**
 * The one-time set-up of the resource-package (Gecko) service, which needs the device id: the id it
 * was set up with.
 */
object CapabilityStore {
    @JvmStatic
    var initialized = false

    /** The device id the packages are fetched for; empty until set up. */
    @JvmStatic
    var geckoDeviceId = ""
        private set

    @JvmStatic
    fun initGecko(application: Application) {
        geckoDeviceId = ServiceManager.getService(IBdtrackerService::class.java)?.deviceId ?: ""
        Logger.i("CapabilityStore", "gecko set up for device $geckoDeviceId in ${application.packageName}")
    }
}
