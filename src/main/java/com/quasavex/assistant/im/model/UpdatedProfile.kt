/*
 * Carries a user id with a nickname and an avatar string.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep

@Keep
data class UpdatedProfile(val userId: String, val nickName: String, val avatar: String)
