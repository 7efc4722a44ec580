/*
 * Three flags, all false by default, that choose whether badge, presence and relation data are
 * requested.
 */
package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep

@Keep
data class AccountRequestOption(
    /** 是否需要用户badge */
    val with_badge: Boolean = false,
    /** 是否需要用户在线状态 */
    val with_presence: Boolean = false,
    /** 是否需要用户关系 */
    val with_relation: Boolean = false,
) {
}
