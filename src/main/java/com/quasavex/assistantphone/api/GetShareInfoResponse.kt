/*
 * Payload of the share-info reply, where user_info may be null but scenes is non-null.
 */
package com.quasavex.assistantphone.api

import androidx.annotation.Keep
import com.bytedance.quasavex.apilayer.user.data.PicoProfile

@Keep
data class GetShareInfoResponse(
    val user_info: PicoProfile?,
    val scenes: String
)
