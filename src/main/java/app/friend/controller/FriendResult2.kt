package app.friend.controller

import com.bytedance.quasavex.apilayer.user.data.PicoProfile

/**
 * Result of a friend sync: a new list with its version, an unchanged version, or a failure with a
 * reason.
 */
sealed class FriendResult2 {
    data class Success(val version: Int, val friends: List<PicoProfile>) : FriendResult2()
    data class NotChanged(val version: Int) : FriendResult2()
    data class Failed(val reason: String) : FriendResult2()
}
