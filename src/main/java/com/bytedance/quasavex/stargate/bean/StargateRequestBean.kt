/*
 * Response envelope holding optional QuestData. isSuccess is true only for code 0, whatever data
 * holds.
 */
package com.bytedance.quasavex.stargate.bean

import androidx.annotation.Keep

@Keep
data class StargateRequestBean(val code: Int,
                               val em: String,
                               val et: String,
                               val data: QuestData?) {
    fun isSuccess() = code == 0
}
