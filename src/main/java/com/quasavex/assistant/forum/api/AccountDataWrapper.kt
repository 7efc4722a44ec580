/*
 * Response payload of account-info lookups: a possibly null list of profiles.
 */
package com.quasavex.assistant.forum.api

import androidx.annotation.Keep
import com.bytedance.quasavex.apilayer.user.data.PicoProfile

class AccountDataWrapper {
    @Keep
    data class Data(val list: List<PicoProfile>?)
}
