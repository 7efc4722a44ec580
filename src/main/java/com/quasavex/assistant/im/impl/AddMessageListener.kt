/*
 * Bridges the callback of MessageModel.addMessage into a suspended coroutine. The outcome is
 * logged, and the waiting CancellableContinuation resumes with true on success or false on
 * failure.
 */
package com.quasavex.assistant.im.impl

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 将添加消息的结果回传给挂起的协程
 */
internal class AddMessageListener(
    private val message: Message,
    private val continuation: CancellableContinuation<Boolean>
) : IRequestListener<Message> {

    override fun onFailure(e: IMError?) {
        Logger.i("IFriendService", "addMessage failed, $message $e")
        // The isActive check skips resuming a continuation that was already cancelled or resumed,
        // since resuming twice would throw.
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }

    override fun onSuccess(result: Message?) {
        Logger.i("IFriendService", "addMessage success, $message")
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }
}
