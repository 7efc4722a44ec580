/*
 * Groups an activity's nullable display strings with its nested sub-details and button actions;
 * expireTime stays a raw string here.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep

@Keep
data class ActivityInfo(
    val activityIcon: String?,
    val activityName: String?,
    val activityDesc: String?,
    val type: String?,
    val activitySubDetails: ActivitySubDetails?,
    val expireTime: String?,
    val activityActionInfo: ActivityActionInfo?,
)
