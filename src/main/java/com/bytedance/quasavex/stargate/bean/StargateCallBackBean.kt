/*
 * Response envelope with code, em, et and optional CallBackData. isSuccess treats only code 0 as
 * success.
 */
package com.bytedance.quasavex.stargate.bean

import androidx.annotation.Keep

@Keep
data class StargateCallBackBean(val code: Int,
                                val em: String,
                                val et: String,
                                val data: CallBackData?) {

    fun isSuccess() = code == 0

}
