/*
 * Outcome of a friend operation: a failure reason, or the blocked users' profiles.
 */
package app.friend.controller

import com.bytedance.quasavex.apilayer.user.data.PicoProfile

sealed class FriendResult{
    data class Failed(val reason: String) : FriendResult()
    data class Success(val blockedUsers: List<PicoProfile>) : FriendResult()
}
