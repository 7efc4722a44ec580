/*
 * Resolves the promise with true when onExit runs; onEnter does nothing, so only the exit settles
 * the call.
 */
package com.quasavex.assistant.friend.module

import app.friend.callback.FriendCallback
import app.shared.react.utils.resolveSuccess
import com.facebook.react.bridge.Promise

class ResolveTrueCallbackI(private val promise: Promise) : FriendCallback {

    override fun onEnter() {
    }

    override fun onExit() {
        promise.resolveSuccess(true)
    }
}
