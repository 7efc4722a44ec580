/*
 * Lists the known status codes and turns a raw integer code into one of them.
 */
package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep

@Keep
enum class UserApplicationStatusType(val value: Int) {
    Online (1),
    Offline (2),
    InGaming (6),
    InVoiceTeam (7),
    ;

    companion object {
        /**
         * Matches the code against each constant's value, and any other code, e.g. 3 or 0, yields
         * Offline, so the result is never null.
         */
        fun create(code: Int): UserApplicationStatusType {
            return when (code) {
                Online.value -> Online
                Offline.value -> Offline
                InGaming.value -> InGaming
                InVoiceTeam.value -> InVoiceTeam
                else -> Offline
            }
        }
    }
}
