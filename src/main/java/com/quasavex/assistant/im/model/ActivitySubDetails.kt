/*
 * Three nullable strings for a secondary icon, type and description.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep

@Keep
data class ActivitySubDetails(
    val subIcon: String?,
    val subType: String?,
    val subDesc: String?,
)
