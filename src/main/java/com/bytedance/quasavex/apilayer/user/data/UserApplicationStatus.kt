/*
 * Carries one account's application status with its description texts and extra details, kept as
 * plain data.
 */
package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep

@Keep
data class UserApplicationStatus (
    val status: Int,
    val description: String,
    val description_full: String,
    val account_id: String,
    val extra: UserApplicationStatusExtra,
) {
    /**
     * This is recomputed on each read, and any unrecognised code maps to Offline.
     */
    val statusType: UserApplicationStatusType
        get() {
            return UserApplicationStatusType.create(status)
        }
}
