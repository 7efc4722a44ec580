/*
 * Value holder with seven nullable fields; @Keep stops shrinkers removing or renaming it.
 */
package com.bytedance.quasavex.apilayer.stargate.bean

import androidx.annotation.Keep

@Keep
data class StargateCommandData(
    val code: Int?,
    val scene: String?,
    val payload: String?,
    val expires: Long?,
    val ver: String?,
    val id: String?,
    val extra: String?,
)
