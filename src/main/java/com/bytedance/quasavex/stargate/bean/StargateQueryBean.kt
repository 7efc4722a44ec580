/*
 * Response envelope whose optional data is a StargateCommandData. isSuccess holds only for code 0,
 * and data may still be null then.
 */
package com.bytedance.quasavex.stargate.bean

import androidx.annotation.Keep
import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData

@Keep
data class StargateQueryBean(
        val code: Int,
        val em: String,
        val et: String,
        val data: StargateCommandData?
) {
    fun isSuccess() = code == 0
}
