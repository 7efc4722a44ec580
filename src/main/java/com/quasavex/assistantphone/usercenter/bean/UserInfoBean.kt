/*
 * Holds a user's profile fields and renders itself as JSON through Gson. Each string property's
 * getter turns a stored null into an empty string, so callers never read null even after a setter
 * stores one.
 */
package com.quasavex.assistantphone.usercenter.bean

import com.blankj.utilcode.util.GsonUtils

class UserInfoBean {
    var gender: String? = ""
        get() = field ?: ""
    var local: String? = ""
        get() = field ?: ""
    var userSource: String? = ""
        get() = field ?: ""
    var avatar: String? = ""
        get() = field ?: ""
    var phone: String? = ""
        get() = field ?: ""
    var uniqid: String? = ""
        get() = field ?: ""
    var username: String? = ""
        get() = field ?: ""
    /** P coin balance of the account. */
    var picoCoin: Int = 0

    /** The account's unique id, stored as uniqid. */
    fun getUniqueId(): String = uniqid ?: ""

    override fun toString(): String {
        // Gson reads the backing fields directly, so the null-to-empty getters do not shape this
        // output.
        return GsonUtils.toJson(this)
    }
}
