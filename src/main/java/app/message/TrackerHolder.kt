/*
 * Process-wide holder for a flag and the ITracker service, which is looked up once on first
 * access.
 */
package app.message

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.ITracker

object TrackerHolder {
    @JvmField
    var enabled = false
    @JvmField
    val tracker: ITracker? = ServiceManager.getService(ITracker::class.java)
}
