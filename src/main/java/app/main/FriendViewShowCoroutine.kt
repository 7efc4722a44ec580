/*
 * Notifies the registered IFriendService that the app view has been shown.
 */
package app.main

import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.friend.service.IFriendService

object FriendViewShowCoroutine {
    fun show() {
        ServiceManager.getService(IFriendService::class.java).onAppViewShow()
    }
}
