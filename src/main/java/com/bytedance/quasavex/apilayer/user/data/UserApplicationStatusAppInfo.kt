/*
 * Pairs an application's package name with its display name for a status.
 */
package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep

@Keep
class UserApplicationStatusAppInfo (
    val package_name: String,
    val app_name: String,
)
