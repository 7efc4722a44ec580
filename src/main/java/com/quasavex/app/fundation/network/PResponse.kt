/*
 * Generic response wrapper that pairs a payload with a numeric code (0 when omitted), optional
 * error fields and a trace id.
 */
package com.quasavex.app.fundation.network

import androidx.annotation.Keep

@Keep
data class PResponse<T>(
        val code: Long = 0,
        val data: T,
        val em: String?,
        val et: String?,
        val err_no: Int?,
        val err_msg: String?,
        val trace_id: String?
)
