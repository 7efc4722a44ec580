/*
 * Describes the voice room attached to a status: its two identifiers and its current and maximum
 * member counts.
 */
package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep

@Keep
class UserApplicationStatusVoiceRoom (
    val room_id: String,
    val room_code: String,
    val room_member: Int,
    val max_member: Int,
)
