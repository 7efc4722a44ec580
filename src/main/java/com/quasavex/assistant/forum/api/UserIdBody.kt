/*
 * Request body naming the target user, serialized under its property name to_id.
 */
package com.quasavex.assistant.forum.api

import androidx.annotation.Keep

@Keep
data class UserIdBody(val to_id: String)
