/*
 * Request body with a single to_id field, serialized under that name.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep

@Keep
data class UserIdBody(
    val to_id: String,
)
