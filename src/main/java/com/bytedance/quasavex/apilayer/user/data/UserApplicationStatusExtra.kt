/*
 * Groups the optional status details (icon, voice room and app info), and each of them may be
 * null.
 */
package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep

@Keep
class UserApplicationStatusExtra (
    val icon_url: UserApplicationStatusIconUrl?,
    val voice_room: UserApplicationStatusVoiceRoom?,
    val app_info: UserApplicationStatusAppInfo?,
)
