/*
 * JSON body for account-info requests: the account IDs to look up, plus a request option, under
 * snake_case keys.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep
import com.bytedance.quasavex.apilayer.user.data.AccountRequestOption
import com.google.gson.annotations.SerializedName

@Keep
class AccountRequestBody(
    @SerializedName("account_ids")
    val accountIds: List<String>, // 账号ID列表
    @SerializedName("option")
    val option: AccountRequestOption
)
