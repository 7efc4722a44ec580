/*
 * Holds nullable text and action strings for a negative and a positive button, plus a tip string
 * for the expired case.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep

@Keep
data class ActivityActionInfo(
    val btnNegative: String?,
    val btnNegativeClicked: String?,
    val btnNegativeClientAction: String?,
    val btnNegativeAction: String?,
    val btnPositive: String?,
    val btnPositiveClicked: String?,
    val btnPositiveClientAction: String?,
    val btnPositiveAction: String?,
    val btnExpiredTip: String?,
)
