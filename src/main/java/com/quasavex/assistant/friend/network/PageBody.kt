/*
 * Paging request body starting at nextId; size is always 50.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PageBody(
    @SerializedName("next_id")
    val nextId: Long,
) {
    //默认size = 50
    val size = 50
}
