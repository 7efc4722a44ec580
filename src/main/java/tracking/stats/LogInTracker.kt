/*
 * Sends log-in and log-out events, each tagged with a tab name, to the tracker service.
 */
package tracking.stats

import android.os.Bundle
import app.util.text.TextHelper
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.ITracker

object LogInTracker {

    /**
     * Looked up once, when the object is first used; if no tracker is registered, both methods
     * silently do nothing for the rest of the process.
     */
    private val tracker: ITracker? = ServiceManager.getService(ITracker::class.java)

    @JvmStatic
    fun trackLogIn(tabName: String, categoryName: String?, subcategoryName: String?) {
        if (tracker != null) {
            val bundle: Bundle =
                TextHelper.createStringBundle("tab_name", tabName)
            // A null or empty category or subcategory is left out of the bundle rather than sent
            // as an empty value.
            if (categoryName != null && categoryName.isNotEmpty()) {
                bundle.putString("category_name", categoryName)
            }
            if (subcategoryName != null && subcategoryName.isNotEmpty()) {
                bundle.putString("subcategory_name", subcategoryName)
            }
            tracker.track("log_in", bundle)
        }
    }

    @JvmStatic
    fun trackLogOut(tabName: String, loginTime: Long, duration: Long) {
        if (tracker != null) {
            val bundle: Bundle = TextHelper.createStringBundle("tab_name", tabName)
            // Both longs are stored exactly as the caller passes them; the duration is not
            // computed here.
            bundle.putLong("login_time", loginTime)
            bundle.putLong("duration", duration)
            tracker.track("log_out", bundle)
        }
    }
}
