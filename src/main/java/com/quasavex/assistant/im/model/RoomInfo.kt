/*
 * Describes a room: creator, owner, app, timestamps, invite type, status, members and user limits.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep

/**
 * appInfo and inviteType are var, so they can be reassigned after construction.
 */
@Keep
data class RoomInfo(
    val creatorId: Long,
    val ownerId: Long,
    var appInfo: App?,
    val createdAt: String,
    val dissmissAt: String?,
    var inviteType: String,
    val memberList: List<RoomMember>,
    val roomId: String,
    val status: Int,
    val updated_at: String?,
    val userNum: String,
    val userLimit: Int?,
) {
}
