/*
 * Holds one push payload and gives non-null views of it: expiry defaults to 0, type to empty, user
 * id falls back to the one in data, and notify id falls back to push_id, or in debugId to a random
 * id kept per instance.
 */
package com.quasavex.assistant.friend.model

import androidx.annotation.Keep
import java.util.UUID

@Keep
data class PushMessage(
    val notification: Notification?,
    val data: ExtraData?,
    val user_id: String? = null,
    val push_id: String? = null,
    val msg_type: String?,
    val service_type: String?,
    val expire_at: Long?,
    val time: Long = 0L,
    val desc: String = "",
    val time_stamp: Long = 0L,
    val localExtraData: Map<String, String> = emptyMap()
) {
    // Fallback id for messages that carry no notify id
    private val localId: String by lazy { UUID.randomUUID().toString() }

    val expireAt: Long
        get() = this.expire_at ?: 0

    val userId: String
        get() = if (user_id.isNullOrEmpty()) data?.userId.toString() else user_id

    val msgType: String
        get() = msg_type ?: ""

    val getNotifyId: String?
        get() = notification?.notify_id ?: push_id

    val debugId: String
        get() = notification?.notify_id ?: localId

    fun isNotificationInValid(): Boolean {
        // A missing notification counts as invalid; otherwise an empty type or the notification's
        // own isInValid flag makes it so.
        return if (notification == null) {
            true
        } else {
            msgType.isEmpty() || notification.isInValid
        }
    }
}
