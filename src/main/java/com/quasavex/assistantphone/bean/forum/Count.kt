/*
 * Holds document and view totals, overall and for today, mapped from snake_case JSON keys.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Count(
    @SerializedName("doc_count")
    val docCount: Int,
    @SerializedName("today_doc_count")
    val todayDocCount: Int,
    @SerializedName("today_view_count")
    val todayViewCount: Int,
    @SerializedName("view_count")
    val viewCount: Int
)
