/*
 * Holds the account-info response payload: a nullable list of profiles.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep
import com.bytedance.quasavex.apilayer.user.data.PicoProfile

class AccountDataWrapper {

    @Keep
    data class Data(
        val list: List<PicoProfile>? // 账号列表
    )
}
