package app.friend.status

import androidx.core.os.bundleOf
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.ITracker

/**
 * Reports the user's answer to the privacy dialog, with how often the dialog was shown.
 */
object PrivacyStatusTracker {
    fun reportPrivacyInteraction(shownCount: Int, confirm: Boolean) {
        ServiceManager.getService(ITracker::class.java)?.track(
            "privacy_popup_click",
            bundleOf("show_cnt" to shownCount, "action" to if (confirm) "agree" else "disagree")
        )
    }
}
