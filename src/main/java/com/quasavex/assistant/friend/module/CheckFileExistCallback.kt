/*
 * Passes a yes-or-no file-existence answer back to React Native. onResult logs the message id with
 * the flag, then resolves the promise with that flag.
 */
package com.quasavex.assistant.friend.module

import app.chat.listener.BooleanListener
import app.shared.react.utils.resolveSuccess
import com.bytedance.android.standard.tools.logging.Logger
import com.facebook.react.bridge.Promise

class CheckFileExistCallback(private val messageId: String?, private val promise: Promise) :
    BooleanListener {
    override fun onResult(exist: Boolean) {
        Logger.i(
            "RNFriendModule",
            "checkFileExist messageId:$messageId exist:$exist"
        )
        promise.resolveSuccess(exist)
    }
}
