/*
 * Pairs a Conversation with its last message, unread count and a mutable extra map that stores its
 * PicoProfile.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep
import com.bytedance.im.core.model.Conversation
import com.bytedance.quasavex.apilayer.user.data.PicoProfile

@Keep
data class PicoConversation(
    val conversation: Conversation,
    val lastMessage: String?,
    val unReadCount: Long,
    val extra: MutableMap<String, Any>
) {
    val chatProfile: PicoProfile?
        get() {
            // Null when the key is missing or holds another type.
            return extra[EXT_PROFILE] as? PicoProfile
        }

    fun modifyChatProfile(profile: PicoProfile) {
        extra[EXT_PROFILE] = profile
    }

    companion object {
        const val EXT_PROFILE = "ext_profile"
    }
}
