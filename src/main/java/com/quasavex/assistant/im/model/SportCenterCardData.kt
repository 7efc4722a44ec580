/*
 * Holds the sender's and receiver's calorie strings with a unit, and Gson fills type from the
 * period_type key.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SportCenterCardData(
    val senderBurnCalories: String,
    val receiverBurnCalories: String,
    val unit: String,
    @SerializedName("period_type") val type: String,
)
