/*
 * Gson model whose Data holds a nullable list of UserApplicationStatus entries.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus

class UserApplicationStatusResponse {
    @Keep
    data class Data(
        val list: List<UserApplicationStatus>?
    ) {}
}
