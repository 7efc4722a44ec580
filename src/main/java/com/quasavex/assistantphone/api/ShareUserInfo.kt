/*
 * Data holder with one account_id field, marked @Keep so shrinking leaves its name intact.
 */
package com.quasavex.assistantphone.api

import androidx.annotation.Keep

@Keep
data class ShareUserInfo(
    val account_id: String
)
