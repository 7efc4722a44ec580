/*
 * Builds the analytics bundle shared by the show and click notification events of a local friend
 * push. Besides the passed ids, it adds the friend's unread message count from the conversation
 * service, and the last-online time and online status from the cached friend profile.
 */
package app.friend.tracker

import android.os.Bundle
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistant.im.service.IConversationService

object FriendTracker {
    suspend fun genPushBundle(
        categoryName: String?,
        pushId: String?,
        friendUid: String?
    ): Bundle {
        val bundle = Bundle()
        // A null friend uid returns an empty bundle, so the event is still tracked but carries no
        // fields.
        if (friendUid == null) {
            return bundle
        }
        bundle.putString("push_id", pushId)
        bundle.putString("friend_id", friendUid)
        bundle.putString("category_name", categoryName)
        bundle.putString("push_type", "local")
        // When there is no conversation or no unread count, 0 is stored.
        ServiceManager.getService(IConversationService::class.java).getConversationByAccountId(friendUid)?.conversation?.unreadCount.apply {
            bundle.putLong("unread_msg_num", this ?: 0L)
        }

        // With no cached profile, last_login_time is 0 and is_login is 0.
        val friend: PicoProfile? = ServiceManager.getService(IFriendService::class.java).getProfileFromCache(friendUid)
        bundle.putLong("last_login_time", friend?.lastOnlineInMillis ?: 0L)
        bundle.putInt("is_login",
            if (friend?.onlineStatus?.isOnline() == true) {
                1
            } else {
                0
            }
        )
        return bundle
    }
}
