/*
 * Response whose code is text. isSuccess accepts exactly "0", so "00" or " 0" fail.
 */
package com.bytedance.quasavex.stargate.bean

import androidx.annotation.Keep

@Keep
data class StargateHaveReadBean(
        val code: String,
        val em: String,
        val et: String,
        val da: String?
) {
    fun isSuccess(): Boolean = code == "0"
}
