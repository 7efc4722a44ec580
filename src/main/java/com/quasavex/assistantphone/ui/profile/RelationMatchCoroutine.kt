/*
 * Predicate that is true only for a FriendRemoved event whose uid equals the bound user id.
 */
package com.quasavex.assistantphone.ui.profile

import app.ui.util.FriendEvent

internal class RelationMatchCoroutine(private val userId: String) {
    operator fun invoke(e: FriendEvent): Boolean {
        return (e as? FriendEvent.FriendRemoved)?.uid == userId
    }
}
