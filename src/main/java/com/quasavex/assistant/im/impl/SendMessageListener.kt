/*
 * Turns the callback-based send request into a suspending result. Each outcome resumes the waiting
 * continuation with true on success or false on failure, so a failed send comes back as a value
 * rather than an exception.
 */
package com.quasavex.assistant.im.impl

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import kotlinx.coroutines.CancellableContinuation

class SendMessageListener(private val message: Message, private val continuation: CancellableContinuation<Boolean>) : IRequestListener<Message> {
    override fun onFailure(e: IMError?) {
        Logger.i("IFriendService", "sendMessage failed, $message $e")
        // The isActive check skips resuming once the continuation has been cancelled or already
        // resumed.
        if (continuation.isActive) {
            val success = Result.success(false)
            continuation.resumeWith(success)
        }
    }

    override fun onSuccess(result: Message?) {
        Logger.i("IFriendService", "sendMessage success, $message")
        if (continuation.isActive) {
            val success = Result.success(true)
            continuation.resumeWith(success)
        }
    }
}
