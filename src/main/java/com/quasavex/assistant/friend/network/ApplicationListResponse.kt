/*
 * One page of friend applications, with a paging cursor and counts; every field may be null.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep
import com.quasavex.assistant.friend.model.FriendApply

@Keep
data class ApplicationListResponse(
    val list: List<FriendApply>?,
    val has_more: Boolean?,
    val next_id: Long?,
    val unread_count: Int?,
    val count: Int?,
)
