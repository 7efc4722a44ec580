/*
 * Paging request for the application list; defaults: size 50, next_id 0, unread counts on.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep

@Keep
data class ApplicationListRequestBody(
    val size: Int = 50,
    val next_id: Long = 0,
    val with_unread_count: Boolean = true,
    val is_process: Int = 0,
)
