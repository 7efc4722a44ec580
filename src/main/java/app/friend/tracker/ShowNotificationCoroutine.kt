/*
 * Records a show_notification event for a local friend push. Each call gets the tracker service,
 * builds the event bundle through FriendTracker.genPushBundle and sends it.
 */
package app.friend.tracker

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.ITracker

class ShowNotificationCoroutine(
    private val categoryName: String,
    private val pushId: String,
    private val friendUid: String
) {
    suspend operator fun invoke() {
        val tracker = ServiceManager.getService(ITracker::class.java)
        val bundle = FriendTracker.genPushBundle(categoryName, pushId, friendUid)
        tracker.track("show_notification", bundle)
    }
}
