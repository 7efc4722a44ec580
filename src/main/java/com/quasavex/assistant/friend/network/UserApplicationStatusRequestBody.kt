/*
 * Request body carrying user ids, serialized under the key user_id_list.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep

@Keep
data class UserApplicationStatusRequestBody(
    var user_id_list: List<String>
)
