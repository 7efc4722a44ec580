/*
 * Holds three icon strings, and phone_home_page defaults to empty when the constructor omits it.
 */
package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep

@Keep
data class UserApplicationStatusIconUrl (
    val vr: String,
    val phone: String,
    val phone_home_page: String = ""
)
