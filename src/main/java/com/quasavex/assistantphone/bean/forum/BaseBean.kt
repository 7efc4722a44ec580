/*
 * Holds a forum API response parsed by Gson: a payload of any type, plus an error code and
 * message, an item count, a paging cursor and a more-pages flag.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BaseBean<T>(
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("data")
    val data: T? = null,
    @SerializedName("err_msg")
    val errMsg: String,
    @SerializedName("err_no")
    val errNo: Int = 0,
    @SerializedName("cursor")
    val cursor: String,
    @SerializedName("has_more")
    val hasMore: Boolean
) {
    /**
     * Only an error code of zero counts as success, and zero is also its default.
     */
    fun isSuccess(): Boolean {
        return errNo == 0
    }

    override fun toString(): String {
        return "BaseBean(count=$count, data=$data, errMsg='$errMsg', errNo=$errNo, cursor='$cursor', hasMore=$hasMore)"
    }
}
