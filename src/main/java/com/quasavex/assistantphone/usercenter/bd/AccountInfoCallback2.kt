/*
 * Receives account-info results from the account SDK and does nothing with them, since both the
 * success and error handlers are empty.
 */
package com.quasavex.assistantphone.usercenter.bd

import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback
import com.bytedance.sdk.account.api.response.GetAccountInfoResponse

class AccountInfoCallback2 : GetAccountInfoCallback() {
    override fun onSuccess(response: GetAccountInfoResponse?) {
    }

    override fun onError(response: GetAccountInfoResponse?, errorCode: Int) {
    }
}
