package app.friend.controller

import com.bytedance.quasavex.apilayer.user.data.PicoProfile

/**
 * Result of a friend sync: a new list with its version, an unchanged version, or a failure with a
 * reason.
 */
sealed class FriendListResult {
    data class Success(val version: Int, val friends: List<PicoProfile>) : FriendListResult()
    data class NotChanged(val version: Int) : FriendListResult()
    data class Failed(val reason: String) : FriendListResult()
}
