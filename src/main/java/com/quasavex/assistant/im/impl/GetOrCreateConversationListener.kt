/*
 * Adapts an IM SDK request listener to a cancellable continuation, resuming it with the returned
 * conversation on success or with null on failure.
 */
package com.quasavex.assistant.im.impl

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IMError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class GetOrCreateConversationListener(
    private val continuation: CancellableContinuation<Conversation?>
) : IRequestListener<Conversation?> {
    override fun onSuccess(conversation: Conversation?) {
        if (continuation.isActive) continuation.resume(conversation)
    }

    override fun onFailure(error: IMError?) {
        // The IMError is discarded, and a continuation that is no longer active is left untouched.
        if (continuation.isActive) continuation.resume(null)
    }
}
