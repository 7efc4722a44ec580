package app.friend.status

import androidx.core.app.NotificationManagerCompat
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.friend.service.IFriendService

/**
 * The friends tab's figures for its enter and stay events: the number of friends, whether the app
 * may notify, and the values noted when the tab was entered.
 */
class FriendStatusProvider {
    var cachedFriendCount = 0
    var permissionState = 0
    var pendingCount = 0
    var syncVersion = 0

    /** The number of the user's friends; 0 while the friends service is not there. */
    fun getFriendCount(): Int = ServiceManager.getService(IFriendService::class.java)?.getFriends()?.size ?: 0

    /** 1 when the app may show notifications, else 0. */
    fun getContactsPermission(): Int =
        if (NotificationManagerCompat.from(LaunchApplication.getContext()).areNotificationsEnabled()) 1 else 0
}
