/*
 * Turns a nullable status code into a presence value. Only Online counts as online, so isOnline is
 * false for Leave and Stealth.
 */
package com.bytedance.quasavex.apilayer.user.data

enum class OnlineStatus(val value: Int) {

    /** 未知 */
    Unknown(0),

    /** 在线 */
    Online(1),

    /** 离线、不在线 */
    Offline(2),

    /** 离开 */
    Leave(3),

    /** 隐身 */
    Stealth(4),

    ;

    companion object {

        /** 若状态码不合法则返回 [Unknown] */
        fun create(integer: Int?) = when (integer) {
            1 -> Online
            2 -> Offline
            3 -> Leave
            4 -> Stealth

            else -> Unknown
        }
    }

    /** 是否是在线状态 */
    fun isOnline() = this == Online
}
