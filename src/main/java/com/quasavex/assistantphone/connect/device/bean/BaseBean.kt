/*
 * Generic Gson envelope for replies: data holds the typed payload, and ret_code with ret_msg
 * describe the outcome.
 */
package com.quasavex.assistantphone.connect.device.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BaseBean<T>(
    @SerializedName("data")
    val data: T? = null,
    @SerializedName("ret_code")
    val retCode: String? = "",
    @SerializedName("ret_msg")
    val retMsg: String? = ""
) {
    val code: String
        get() = retCode ?: ""

    val msg: String
        get() = retMsg ?: ""

    /**
     * Case-insensitive match, so "SUCCESS" also counts; a null retCode yields false.
     */
    val isSuccess: Boolean
        get() = "success".equals(retCode, true)

    override fun toString(): String {
        return "BaseBean(data=${data}, errMsg='${retMsg}', errNo=${retCode})"
    }
}
