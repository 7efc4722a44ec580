/*
 * Request body for ShareApiService.getShareInfo, carrying a single statement string.
 */
package com.quasavex.assistantphone.api

import androidx.annotation.Keep

@Keep
data class GetShareInfoRequest(
    val statement: String
)
