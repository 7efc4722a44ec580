package com.quasavex.assistant.util

import androidx.annotation.Keep
import com.quasavex.assistant.im.model.RoomInfo

/**
 * 语音房邀请
 *
 */
@Keep
data class VoiceRoomInviteCard(
    val roomId: String,
    val inviteId: String,
    var roomInfo: RoomInfo? = null,
)
