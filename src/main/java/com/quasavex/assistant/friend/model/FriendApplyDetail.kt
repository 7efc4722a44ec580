/*
 * Groups friend applications with their unread and total counts; each field defaults to empty or
 * zero.
 */
package com.quasavex.assistant.friend.model

import androidx.annotation.Keep

@Keep
data class FriendApplyDetail(
    val applyInfoList: List<FriendApply> = emptyList(),
    val unreadCount: Int = 0,
    val totalCount: Int = 0
)
