/*
 * Turns the JSON payload of a clicked friend push into the URL to open, and reports a click event
 * in the background. The top-level object supplies "msg_type", "user_id" and "push_id", while the
 * nested "data" object supplies the redirect fields. Tracking is launched on the process lifecycle
 * scope, so the URL is returned without waiting for the conversation, profile and tracker lookups.
 */
package com.bytedance.push.handler

import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.ITracker
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistant.im.service.IConversationService
import kotlinx.coroutines.launch
import org.json.JSONObject

object FriendPushOnClickHandler {
    private fun getFriendService(): IFriendService =
        ServiceManager.getService(IFriendService::class.java)

    fun onGetFriendPushClickUrl(
        jsonObject: JSONObject
    ): String {
        // Without a "data" object, nothing is tracked and an empty string is returned.
        val dataObject = jsonObject.optJSONObject("data")
        if (dataObject != null) {
            val redirectType = dataObject.optInt("redirect_type")
            val msgType = jsonObject.optString("msg_type")
            // For example, "1000" maps to "message" and "201" to "new_request". Any other type is
            // tracked with an empty category.
            val categoryName = when (msgType) {
                "1000" -> "message"
                "201" -> "new_request"
                else -> ""
            }
            val friendUid = jsonObject.optString("user_id")
            // A click is tracked only when a user id is present. The redirect decision below does
            // not depend on it.
            if (friendUid.isNotEmpty()) {
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    val params = Bundle()
                    params.putString("push_id", jsonObject.optString("push_id"))
                    params.putString("friend_id", friendUid)
                    params.putString("category_name", categoryName)
                    val conversationService = ServiceManager.getService(IConversationService::class.java)
                    // A missing conversation counts as zero unread messages.
                    val unReadMsgNum = conversationService.getConversationByAccountId(friendUid)
                        ?.conversation
                        ?.unreadCount ?: 0L
                    params.putLong("unread_msg_num", unReadMsgNum)
                    val cacheProfile = getFriendService().getProfileFromCache(friendUid)
                    val lastLoginTime = cacheProfile?.lastOnlineInMillis ?: 0L
                    params.putLong("last_login_time", lastLoginTime)
                    // Counts as logged in only when the cached profile reports online. A missing
                    // profile or status gives 0.
                    val isOnline = cacheProfile?.onlineStatus?.isOnline() == true
                    params.putInt("is_login", if (isOnline) 1 else 0)
                    ServiceManager.getService(ITracker::class.java).track("click_notification", params)
                }
            }
            // A missing "redirect_type" reads as 0. So only an explicit 5 returns
            // "redirect_value", which may itself be empty.
            if (redirectType == 5) {
                return dataObject.optString("redirect_value")
            }
        }
        return ""
    }
}
