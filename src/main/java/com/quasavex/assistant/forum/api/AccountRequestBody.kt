/*
 * JSON request body for account-info lookups, sent as account_ids plus an option object.
 */
package com.quasavex.assistant.forum.api

import androidx.annotation.Keep
import com.bytedance.quasavex.apilayer.user.data.AccountRequestOption
import com.google.gson.annotations.SerializedName

@Keep
class AccountRequestBody(
    @SerializedName("account_ids")
    val accountIds: List<String>,
    @SerializedName("option")
    val option: AccountRequestOption,
)
