package com.quasavex.assistantphone.bean.forum

import com.google.gson.annotations.SerializedName

/**
 * A forum user's type; type 11 is an administrator.
 */
data class BeanUserGet(
    @SerializedName("user_type")
    val userType: String?
)
