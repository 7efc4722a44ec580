/*
 * Holds one app's id, package, name, and optional icon and poster strings.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep

@Keep
data class AppInfo(
    val appId: String,
    val appPackage: String,
    val appName: String,
    val appIcon: String?,
    val appPoster: String?,
) {
}
