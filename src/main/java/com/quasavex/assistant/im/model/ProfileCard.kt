/*
 * Holds a user's aid, nick name and avatar, all non-null strings.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep

@Keep
data class ProfileCard(
    val aid: String,
    val nickName: String,
    val avatar: String
) {
}
