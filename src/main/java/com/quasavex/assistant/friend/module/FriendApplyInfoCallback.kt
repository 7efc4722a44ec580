/*
 * Works as a plain Kotlin function from FriendApplyDetail to Unit, so it can be passed wherever
 * such a lambda is expected. Each call logs both counts and resolves the promise with a map of the
 * unread and total counts.
 */
package com.quasavex.assistant.friend.module

import com.bytedance.android.standard.tools.logging.Logger
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import com.quasavex.assistant.friend.model.FriendApplyDetail
import app.shared.react.utils.resolveSuccess

class FriendApplyInfoCallback(
    private val promise: Promise
) : (FriendApplyDetail) -> Unit {
    override fun invoke(friendApplyDetail: FriendApplyDetail) {
        Logger.i(
            "RNFriendModule",
            "getFriendApplyInfo unreadCount: " + friendApplyDetail.unreadCount
                + " totalCount:" + friendApplyDetail.totalCount
        )
        val map: WritableMap = Arguments.createMap().apply {
            putInt("unreadCount", friendApplyDetail.unreadCount)
            // The total count is put under the key count, not totalCount.
            putInt("count", friendApplyDetail.totalCount)
        }
        promise.resolveSuccess(map)
    }
}
