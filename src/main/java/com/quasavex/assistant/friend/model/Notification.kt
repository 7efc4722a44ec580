/*
 * Describes a notification with optional image and text, and a mutable notificationId that
 * defaults to null.
 */
package com.quasavex.assistant.friend.model

import androidx.annotation.Keep

@Keep
data class Notification(
    val image: String?,
    val deeplink: String = "",
    val title: String?,
    val notify_id: String?,
    val desc: String?,
    var notificationId: Int? = null
) {
    /**
     * True only when both title and desc are null or blank; text in either one keeps it valid.
     */
    val isInValid: Boolean
        get() = title.isNullOrBlank() && desc.isNullOrBlank()
}
