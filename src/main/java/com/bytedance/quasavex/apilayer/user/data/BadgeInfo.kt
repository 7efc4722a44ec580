/*
 * Nullable badge fields mapped by Gson; background reads the JSON key "backGround", and the others
 * use their property names.
 */
package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BadgeInfo(
    val badgeId: String?,
    val name: String?,
    val describe: String?,
    val resource: String?,
    val acquiredNum: String?,
    @SerializedName("backGround")
    val background: String?
)
